package melnodex.thridpart.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import melnodex.app.BaseApplication;
import melnodex.libs.loader.album.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Opens the system camera, picture picker and video picker for a result, and turns their results
 * into files for the caller (the camera's picture is saved as a JPEG of the pictures folder): the
 * screen passes every onActivityResult here with itself as the callback.
 */
public class JumpActivityUtils {
    private static final int REQUESTCODE_CAMERA = 0x7101;
    private static final int REQUESTCODE_ALBUM = 0x7102;
    private static final int REQUESTCODE_VIDEO = 0x7103;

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

    public interface IJumpCallback {
        /**
         * The camera took the picture, saved in the file.
         */
        void onJumpResultCamera(File file);

        /**
         * The picker chose the item (its media id and path); list holds it alone.
         */
        void onJumpResultAlbum(List<ImageItem> list, ImageItem item);
    }

    public static JumpActivityUtils getInstance() {
        if (instance == null) {
            instance = new JumpActivityUtils();
        }
        return instance;
    }

    /**
     * The camera gives its picture back in the result ("data"), as no file of the app may be
     * handed to it by path.
     */
    public void onJumpToCamera(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUESTCODE_CAMERA);
    }

    public void onJumpToAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUESTCODE_ALBUM);
    }

    public void onJumpToVedio(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUESTCODE_VIDEO);
    }

    /**
     * Results of other requests, and cancelled ones, are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, IJumpCallback callback) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUESTCODE_CAMERA) {
            Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
            File file = bitmap == null ? null : FileUtils.saveBitmap(BitmapUtils.getInstance().imageName(), bitmap, 100);
            if (file != null) {
                callback.onJumpResultCamera(file);
            }
        } else if (requestCode == REQUESTCODE_ALBUM || requestCode == REQUESTCODE_VIDEO) {
            ImageItem item = data == null ? null : mediaItem(data.getData());
            if (item == null) {
                return;
            }
            List<ImageItem> list = new ArrayList<ImageItem>();
            list.add(item);
            callback.onJumpResultAlbum(list, item);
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

    /**
     * A picked file: a file Uri gives its path, a media Uri its media id and path; null when
     * the media store does not know it.
     */
    private ImageItem mediaItem(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new ImageItem(uri.getPath());
        }
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        Cursor cursor = BaseApplication.getContext().getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new ImageItem(cursor.getString(0), cursor.getString(1)) : null;
        } finally {
            cursor.close();
        }
    }
}
