package melnodex.libs.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Patterns;

import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks for a web address in a text note. A text that is one becomes a link note (data type "6",
 * whose text the row shows and opens as the link) with the address in url_path and the page's
 * title in url_title (the address itself when the page gives none); the page is fetched on a
 * background thread and the callback runs on the main thread. Reminders go to their own
 * callback, every other note stays as it is.
 */
public class NotesLinkTask {
    private static final String APP_SERVER = "http://203.0.113.1:8006/";
    private static final int MAX_PAGE = 64 * 1024;
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CHARSET = Pattern.compile("charset=[\"']?([\\w-]+)", Pattern.CASE_INSENSITIVE);

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler;

    public NotesLinkTask(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void executeLinkTask(final CIncSyncNotes.CNotesInfo notesInfo, final ILinkTaskCallback callback) {
        if ("7".equals(notesInfo.getData_type())) {
            callback.onExecuteRemind(notesInfo);
            return;
        }
        final String link = "3".equals(notesInfo.getData_type()) ? findLink(notesInfo.getNotes()) : null;
        if (link == null) {
            callback.onExecuteTextual(notesInfo);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String title = pageTitle(link);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notesInfo.setData_type("6");
                        notesInfo.setUrl_path(link);
                        notesInfo.setUrl_title(StringUtils.getInstance().isEmpty(title) ? link : title);
                        callback.onExecuteUrlLink(notesInfo);
                    }
                });
            }
        });
    }

    /**
     * The web address the whole text is, with "http://" put in front when it has no scheme.
     */
    private static String findLink(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text.trim());
        if (!matcher.matches()) {
            return null;
        }
        String link = matcher.group();
        return link.toLowerCase(Locale.ROOT).matches("^[a-z]+://.*") ? link : "http://" + link;
    }

    /**
     * The title of the page, or null when it can't be read. An address on the app's server is
     * fetched through the "melnodex.server" setting; any other as it is.
     */
    private static String pageTitle(String link) {
        HttpURLConnection connection = null;
        try {
            String url = link.startsWith(APP_SERVER) ? HttpRequest.serverUrl(link) : link;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while (page.size() < MAX_PAGE && (n = in.read(buffer)) != -1) {
                    page.write(buffer, 0, n);
                }
            }
            byte[] bytes = page.toByteArray();
            Charset charset = charset(connection.getContentType(), new String(bytes, StandardCharsets.ISO_8859_1));
            Matcher matcher = TITLE.matcher(new String(bytes, charset));
            if (!matcher.find()) {
                return null;
            }
            return Html.fromHtml(matcher.group(1)).toString().trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The charset the reply's type or the page's meta tag names; UTF-8 when none is named.
     */
    private static Charset charset(String contentType, String page) {
        Matcher matcher = CHARSET.matcher(contentType == null ? "" : contentType);
        if (!matcher.find()) {
            matcher = CHARSET.matcher(page);
            if (!matcher.find()) {
                return StandardCharsets.UTF_8;
            }
        }
        try {
            return Charset.forName(matcher.group(1));
        } catch (IllegalArgumentException e) {
            return StandardCharsets.UTF_8;
        }
    }

    public interface ILinkTaskCallback {
        /**
         * The note became a link note.
         */
        void onExecuteUrlLink(CIncSyncNotes.CNotesInfo notesInfo);

        /**
         * The note holds no web address (or is no text note).
         */
        void onExecuteTextual(CIncSyncNotes.CNotesInfo notesInfo);

        void onExecuteRemind(CIncSyncNotes.CNotesInfo notesInfo);
    }
}
