package melnodex.thridpart.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import melnodex.app.BaseApplication;
import melnodex.libs.loader.album.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Opens the system screens a note screen needs (the camera) and hands their results back; and the
 * kinds of attached files by their extension.
 */
public class JumpActivityUtils {
    private static final int REQUESTCODE_CAMERA = 0x301;

    /**
     * File extensions with their MIME types; the position (from 1) is the file icon's index in
     * NotesFileView.FILE_ICON, 0 is an unknown kind.
     */
    private static final String[][] FILE_TYPES = {
            {"doc", "application/msword"},
            {"pdf", "application/pdf"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"txt", "text/plain"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"}};

    private static JumpActivityUtils instance;

    public static JumpActivityUtils getInstance() {
        if (instance == null) {
            instance = new JumpActivityUtils();
        }
        return instance;
    }

    /**
     * Opens the camera; its picture comes back through onActivityResult.
     */
    public void onJumpToCamera(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUESTCODE_CAMERA);
    }

    /**
     * The camera's picture, saved to a file in the cache folder, goes to onJumpResultCamera.
     * Results of other requests are left to the screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, IJumpCallback callback) {
        if (requestCode == REQUESTCODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null) {
                return;
            }
            File file = new File(BaseApplication.getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                return;
            }
            callback.onJumpResultCamera(file);
        }
    }

    /**
     * The file icon index of the path's extension (0 when unknown).
     */
    public int mineType(String path) {
        String extension = extension(path);
        for (int i = 0; i < FILE_TYPES.length; i++) {
            if (FILE_TYPES[i][0].equals(extension)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * The MIME type of the file name's extension; the any-type pattern when unknown.
     */
    public String fileType(String name) {
        int index = mineType(name);
        return index == 0 ? "*/*" : FILE_TYPES[index - 1][1];
    }

    private static String extension(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public interface IJumpCallback {
        void onJumpResultAlbum(List<ImageItem> resultAlbum, ImageItem resultImage);

        void onJumpResultCamera(File cacheFile);
    }
}
