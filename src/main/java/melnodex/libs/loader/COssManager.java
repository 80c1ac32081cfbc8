package melnodex.libs.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import melnodex.app.R;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.volley.BaseEntity;
import melnodex.thridpart.volley.HttpRequest;
import melnodex.thridpart.volley.JiXinEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The files kept in the object store, and their local copies under the app's folder.
 * An object is uploaded as the bytes of an HTTP POST to the app server's file store, under its
 * object key; the store serves it back at /files/<key>.
 */
public class COssManager {
    private static final String SERVER = "http://203.0.113.1:8006";
    private static final String UPLOAD_URL = SERVER + "/ws/jx/upload?key=";
    private static final String FILE_URL = SERVER + "/files/";
    private static final String KEY_FILE = "customer_notes_file/";

    private static COssManager instance;
    private Context mContext;
    private File mImageDir;
    private File mAudioDir;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static COssManager getInstance() {
        if (instance == null) {
            instance = new COssManager();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mImageDir = new File(mContext.getFilesDir(), "oss_images");
        mImageDir.mkdirs();
        mAudioDir = new File(mContext.getFilesDir(), "oss_audios");
        mAudioDir.mkdirs();
    }

    /**
     * The local copy of a picture by its object key (the key's last part names the file).
     */
    public File createFileImage(String key) {
        return new File(mImageDir, key.substring(key.lastIndexOf('/') + 1));
    }

    /**
     * The local copy of a recording by its object key ("audios/<name>") or by its file name.
     */
    public File createFileAudio(String key) {
        return new File(mAudioDir, key.substring(key.lastIndexOf('/') + 1));
    }

    /**
     * A new object key for a file of this name; it keeps the name, so its extension tells the type.
     */
    public String createFilePath(String name) {
        return KEY_FILE + System.currentTimeMillis() + "_" + name;
    }

    /**
     * Where the store serves the object of the key.
     */
    public String fileUrl(String key) {
        return HttpRequest.serverUrl(FILE_URL + key);
    }

    /**
     * Sends the file's bytes to the store under the key, on a background thread. The callback gets
     * the key on the main thread, or the store's code and msg (the network error code when the
     * store can't be reached).
     */
    public void upload(final String key, final File file, final INotesCallback<String> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final JiXinEntity failure = executeUpload(key, file);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onResponseSuccess(key);
                        } else {
                            callback.onResponseFailure(failure);
                        }
                    }
                });
            }
        });
    }

    private JiXinEntity executeUpload(String key, File file) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(HttpRequest.serverUrl(UPLOAD_URL + URLEncoder.encode(key, "UTF-8")));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream body = in) {
                copy(body, reply);
            }
            BaseEntity entity = new Gson().fromJson(new String(reply.toByteArray(), StandardCharsets.UTF_8), BaseEntity.class);
            if (entity != null && HttpRequest.CODE_SUCCESS.equals(entity.getCode())) {
                return null;
            }
            return entity == null ? new JiXinEntity(String.valueOf(connection.getResponseCode()), null)
                    : new JiXinEntity(entity.getCode(), entity.getMsg());
        } catch (IOException | RuntimeException e) {
            return new JiXinEntity(HttpRequest.CODE_NETWORK, mContext.getString(R.string.work_network_error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
