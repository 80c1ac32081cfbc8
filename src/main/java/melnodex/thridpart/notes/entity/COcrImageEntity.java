package melnodex.thridpart.notes.entity;

import android.util.Base64;

import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.volley.BaseEntity;
import melnodex.thridpart.volley.JiXinEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An OCR request for one picture, and the recognised items of its reply. Flag 1 asks for a
 * business card, any other flag for general text.
 */
public class COcrImageEntity<T> extends BaseEntity {
    private int flag;
    private String image_path;
    private List<T> item_list;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public List<T> getItem_list() {
        return item_list;
    }

    /**
     * The request's form: the picture as Base64; a failure when the picture can't be read.
     */
    public void params(INotesCallback<Map<String, String>> callback) {
        File file = new File(String.valueOf(image_path));
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            callback.onResponseFailure(new JiXinEntity("-1", e.getMessage()));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("image", Base64.encodeToString(data, Base64.NO_WRAP));
        callback.onResponseSuccess(params);
    }

    /**
     * One recognised item: its name and text.
     */
    public static class OcrItemList {
        private String item;
        private String itemstring;

        public String getItem() {
            return item;
        }

        public String getItemstring() {
            return itemstring;
        }
    }
}
