/*
 * Covers notes that carry media or are changed through the long-press tools, each test starting
 * from a freshly created group of the signed-in account. Results that the create screen asks other
 * apps for (album, camera, OCR camera, text insert) are answered by hand through answer, and the
 * checks then read table_notes_8 scoped to the newest group by local_id, the list adapter and the
 * server's stored files and notes. Uploads are awaited through upload_status '1'; a failed upload
 * is left at '2' and must show a retry. The quick camera tests work against ShadowCamera
 * parameters.
 */
package melnodex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import melnodex.app.R;
import melnodex.libs.activity.SujiCreateActivity;
import melnodex.libs.activity.SujiNotesActivity;
import melnodex.libs.loader.COssManager;
import melnodex.libs.loader.album.AlbumMgrUtils;
import melnodex.libs.loader.album.ImageItem;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.view.NotesCameraFloatView;

/**
 * Native graphics make bitmaps, PNG encoding and text drawing produce real pixels, which the size,
 * upload and OCR checks depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesMediaTest extends AppTestBase {

    /** How many notes of the newest group match the condition. */
    private static String count(String where) {
        // The condition is appended as raw SQL, so callers pass literals such as "data_type='10'"
        // or "1=1"; the newest group is the one with the largest local_id.
        return query("SELECT COUNT(*) FROM table_notes_8 WHERE local_group_id=(SELECT MAX(local_id) FROM table_groups_8) AND " + where);
    }

    private static ListView list(Activity activity) {
        // Same fixed 480 by up to 4000 layout as a real screen would give, so rows exist as child
        // views for getChildAt.
        ListView list = activity.findViewById(R.id.pulltorefreshlistview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Signs in first, because the create screen belongs to the signed-in account's store.
     */
    private static SujiCreateActivity newGroup() {
        signIn("13800000001", "123456");
        return start(SujiCreateActivity.class, new Intent());
    }

    /** The request the screen started for a result; the test answers it as the system would. */
    private static void answer(Activity activity, Intent data) {
        // Takes the request the screen recorded most recently and answers it with RESULT_OK and
        // the given data, as the system would after the other app returns.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static File picture(String name, int color) throws Exception {
        // A 40 by 30 picture filled with one color; picture_size is later expected as "40,30".
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The group's notes screen, opened by its local id. */
    private static SujiNotesActivity reopen(String localGroup) {
        // Only group_local is given, so the screen must find the group from the local store.
        return Robolectric.buildActivity(SujiNotesActivity.class, new Intent().putExtra("group_local", localGroup))
                .setup().windowFocusChanged(true).get();
    }

    /**
     * Waits until count notes of this data_type in the newest group reach upload_status '1', then
     * returns the photos key of the newest such note.
     */
    private static String uploaded(String dataType, int count) {
        waitFor(() -> String.valueOf(count).equals(count("data_type=" + dataType + " AND upload_status='1'")));
        return query("SELECT photos FROM table_notes_8 WHERE data_type=? ORDER BY local_id DESC", dataType);
    }

    @Test
    public void albumAndCameraPicturesBecomeUploadedPictureNotes() throws Exception {
        SujiCreateActivity activity = newGroup();
        File album = picture("album.png", Color.RED);
        activity.findViewById(R.id.tv_notes_keyboard_album_open).performClick();
        // The album choice is stored before the result arrives, since the result itself only
        // carries album_update false.
        AlbumMgrUtils.getInstance().choose().put(album.getPath(), new ImageItem(album.getPath()));
        answer(activity, new Intent().putExtra("album_update", false));
        String albumKey = uploaded("2", 1);
        assertEquals("40,30", query("SELECT picture_size FROM table_notes_8 WHERE photos=?", albumKey));
        assertArrayEquals(Files.readAllBytes(album.toPath()), server.file(albumKey));

        activity.findViewById(R.id.tv_notes_keyboard_camera_system).performClick();
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The system camera answers with a 64 by 48 bitmap under "data"; the saved file for its
        // key must match the uploaded bytes.
        answer(activity, new Intent().putExtra("data", shot));
        String cameraKey = uploaded("2", 2);
        assertEquals("64,48", query("SELECT picture_size FROM table_notes_8 WHERE photos=?", cameraKey));
        assertArrayEquals(Files.readAllBytes(COssManager.getInstance().createFileImage(cameraKey).toPath()), server.file(cameraKey));

        ListView rows = list(activity);
        assertEquals(2, rows.getCount());
        ImageView shown = rows.getChildAt(0).findViewById(R.id.civ_sujicreate_pic);
        // Waits until the first row's picture view gets a drawable.
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void recordingBecomesAudioNotePlaysAndAsksForItsWords() throws Exception {
        SujiCreateActivity activity = newGroup();
        activity.findViewById(R.id.tv_notes_keyboard_audio).performClick();
        activity.findViewById(R.id.tv_notes_keyboard_record).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_suji_audio).getVisibility());
        // Starting to record creates one file in the audio directory; espeak-ng then writes speech
        // into that file so the words step has something to recognize, and must exit 0.
        File[] recordings = COssManager.getInstance().createFileAudio("x").getParentFile().listFiles();
        assertEquals(1, recordings.length);
        assertEquals(0, new ProcessBuilder("espeak-ng", "-s", "130", "-w", recordings[0].getPath(),
                "hello world").start().waitFor());
        // Three real seconds pass before the main looper runs, so the timer reads 00:03 and the
        // saved audio_length is "3".
        SystemClock.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.tv_notes_keyboard_duration)).getText().toString());
        activity.findViewById(R.id.tv_notes_keyboard_record).performClick();
        waitFor(() -> "1".equals(query("SELECT upload_status FROM table_notes_8 WHERE data_type='4'")));
        String key = query("SELECT audio_url FROM table_notes_8 WHERE data_type='4'");
        assertEquals("3", query("SELECT audio_length FROM table_notes_8 WHERE data_type='4'"));
        assertNotNull(server.file(key));
        String id = query("SELECT id FROM table_notes_8 WHERE data_type='4'");
        assertEquals("3", server.notes("10001").stream().filter(n -> id.equals(n.get("id"))).findFirst().get().get("audio_length"));

        // The player gets a 3000 ms length for the note's local file; the first tap shows the
        // playing label, the second stops it and the bare length returns.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(COssManager.getInstance().createFileAudio(key).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        View bubble = list(activity).getChildAt(0).findViewById(R.id.ll_sujicreate_audio);
        bubble.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView length = list(activity).getChildAt(0).findViewById(R.id.tv_sujicreate_audio);
        assertEquals("播放中 3″", length.getText().toString());
        list(activity).getChildAt(0).findViewById(R.id.ll_sujicreate_audio).performClick();
        assertEquals("3″", ((TextView) list(activity).getChildAt(0).findViewById(R.id.tv_sujicreate_audio)).getText().toString());

        // With the server at a dead address the words request fails with the network toast, and
        // the row's text line stays hidden.
        System.setProperty("melnodex.server", "http://127.0.0.1:1");
        try {
            tool(activity, 0, R.id.ll_sujicreate_audio, R.id.tv_popup_towords);
            waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("melnodex.server", server.url());
        }
        assertEquals(View.GONE, list(activity).getChildAt(0).findViewById(R.id.ntv_sujicreate_audio_l).getVisibility());

        tool(activity, 0, R.id.ll_sujicreate_audio, R.id.tv_popup_towords);
        waitFor(() -> query("SELECT notes FROM table_notes_8 WHERE data_type='4'") != null);
        String heard = query("SELECT notes FROM table_notes_8 WHERE data_type='4'");
        // The recognized words must be neither blank nor the placeholder text, must stay uploaded
        // and reach the server's copy of the note.
        assertTrue(heard, !heard.isBlank() && !heard.equals(activity.getString(R.string.suji_create_audiotxt)));
        assertEquals("1", query("SELECT upload_status FROM table_notes_8 WHERE data_type='4'"));
        assertEquals(heard, server.notes("10001").stream().filter(n -> id.equals(n.get("id"))).findFirst().get().get("notes"));
        assertEquals(View.VISIBLE, list(activity).getChildAt(0).findViewById(R.id.ntv_sujicreate_audio_l).getVisibility());
    }

    @Test
    public void ocrPictureGetsItsTextNoteAndTheServiceAnswer() {
        SujiCreateActivity activity = newGroup();
        // A blank 64 by 48 picture adds an OCR row (data_type 10) at once; when no text is found a
        // toast shows, the row is removed, and the picture is still uploaded as a picture note.
        activity.findViewById(R.id.tv_notes_keyboard_ocr_camera).performClick();
        answer(activity, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        assertEquals(2, list(activity).getCount());
        assertEquals("10", ((CIncSyncNotes.CNotesInfo) list(activity).getAdapter().getItem(1)).getData_type());
        assertEquals("1", count("data_type='10'"));
        waitFor(() -> "未识别出文字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list(activity).getCount());
        assertEquals("0", count("data_type='10'"));
        String key = uploaded("2", 1);
        assertNotNull(server.file(key));

        // Black anti-aliased text at size 80 on a white 720 by 160 bitmap, large enough for
        // recognition to return it.
        Bitmap words = Bitmap.createBitmap(720, 160, Bitmap.Config.ARGB_8888);
        words.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        new Canvas(words).drawText("MELNODEX 2026", 20, 110, paint);
        activity.findViewById(R.id.tv_notes_keyboard_ocr_camera).performClick();
        answer(activity, new Intent().putExtra("data", words));
        uploaded("2", 2);
        // The OCR note counts only once uploaded, then its text is looked up on the server.
        waitFor(() -> "1".equals(count("data_type='10' AND upload_status='1'")));
        String text = query("SELECT notes FROM table_notes_8 WHERE data_type='10'");
        assertTrue(text, text.contains("MELNODEX 2026"));
        assertNotNull(serverNote(text));
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_notes_keyboard_input)).setText(text);
        activity.findViewById(R.id.tv_notes_keyboard_send).performClick();
    }

    /**
     * Sends each text in order and waits until that many notes are uploaded, so tests start with
     * stable rows: three texts give three rows at status '1'.
     */
    private static SujiCreateActivity groupOf(String... texts) {
        SujiCreateActivity activity = newGroup();
        for (String text : texts) {
            send(activity, text);
        }
        waitFor(() -> String.valueOf(texts.length).equals(count("upload_status='1'")));
        return activity;
    }

    /** Long-presses the bubble of the row and taps the item of the tools window. */
    private static void tool(Activity activity, int row, int bubble, int item) {
        // A long press opens the tools popup; the newest popup window on the application is taken
        // as that popup.
        list(activity).getChildAt(row).findViewById(bubble).performLongClick();
        PopupWindow tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tools.getContentView().findViewById(item).performClick();
    }

    private static Map<String, Object> serverNote(String text) {
        // Finds the server copy of a note by its text among user 10001's notes, or null when it is
        // gone.
        return server.notes("10001").stream().filter(n -> text.equals(n.get("notes"))).findFirst().orElse(null);
    }

    private static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        ListAdapter adapter = list(activity).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CIncSyncNotes.CNotesInfo info = (CIncSyncNotes.CNotesInfo) adapter.getItem(i);
            // Reminders show as R: plus their title, pictures (data_type 2) as P, others as their
            // text, joined by single spaces; "一 R:一 一半 二 P 三" is six rows.
            texts.append(info.getRemind_info() != null ? "R:" + info.getRemind_info().getTitle()
                    : "2".equals(info.getData_type()) ? "P" : info.getNotes()).append(" ");
        }
        return texts.toString().trim();
    }

    @Test
    public void longPressToolsCopyTitleBoldAndDelete() {
        SujiCreateActivity activity = groupOf("拜访王五", "电话李四");
        // remark copies the note's text to the clipboard.
        tool(activity, 0, R.id.ntv_sujicreate_l, R.id.tv_popup_remark);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("拜访王五", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tool(activity, 0, R.id.ntv_sujicreate_l, R.id.tv_popup_title);
        tool(activity, 0, R.id.ntv_sujicreate_l, R.id.tv_popup_bold);
        // Title and bold are set in turn, and both must reach the local row and the server copy.
        waitFor(() -> "1".equals(query("SELECT is_title FROM table_notes_8 WHERE notes='拜访王五' AND upload_status='1'"))
                && "1".equals(serverNote("拜访王五").get("is_boldface")));
        assertEquals("1", serverNote("拜访王五").get("is_title"));
        assertEquals("1", query("SELECT is_boldface FROM table_notes_8 WHERE notes='拜访王五'"));

        String id = (String) serverNote("电话李四").get("id");
        // Deleting row 1 removes it from the list and the local table at once, and from the server
        // later.
        tool(activity, 1, R.id.ntv_sujicreate_l, R.id.tv_popup_delete);
        assertEquals("拜访王五", texts(activity));
        assertEquals(null, query("SELECT id FROM table_notes_8 WHERE id=?", id));
        waitFor(() -> serverNote("电话李四") == null);
    }

    @Test
    public void insertsGoBetweenTwoNotesAndADragKeepsItsOrder() throws Exception {
        SujiCreateActivity activity = groupOf("一", "二", "三");
        // Inserting text after row 0 gives 一 一半 二 三; a reminder inserted after row 0 takes 一 as
        // its title, and a picture inserted after row 3 (二) comes before 三.
        tool(activity, 0, R.id.ntv_sujicreate_l, R.id.tv_popup_insert_text);
        answer(activity, new Intent().putExtra("notes_textual", "一半"));
        tool(activity, 0, R.id.ntv_sujicreate_l, R.id.tv_popup_insert_remind);
        File album = picture("insert.png", Color.BLUE);
        tool(activity, 3, R.id.ntv_sujicreate_l, R.id.tv_popup_insert_pic);
        AlbumMgrUtils.getInstance().choose().put(album.getPath(), new ImageItem(album.getPath()));
        answer(activity, new Intent().putExtra("album_update", false));
        assertEquals("一 R:一 一半 二 P 三", texts(activity));
        waitFor(() -> "6".equals(count("upload_status='1'")));

        ListView rows = list(activity);
        int[] at = new int[2];
        rows.getLocationOnScreen(at);
        View handle = rows.getChildAt(0).findViewById(R.id.iv_sujicreate_drag);
        // Touch positions are screen y values: the list's screen offset plus a row's top plus 5.
        // Pressing row 0's handle and lifting over row 5 moves 一 to the end.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, at[1] + rows.getChildAt(0).getTop() + 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, at[1] + rows.getChildAt(5).getTop() + 5, 0));
        assertEquals("R:一 一半 二 P 三 一", texts(activity));
        waitFor(() -> "6".equals(count("upload_status='1'")));
        String group = query("SELECT local_group_id FROM table_notes_8 WHERE notes='一'");
        // Reopening from the local store must give back the dragged order, so the order was saved,
        // not only shown.
        SujiNotesActivity reopened = reopen(group);
        waitFor(() -> list(reopened).getCount() == 6);
        assertEquals("R:一 一半 二 P 三 一", texts(reopened));
    }

    @Test
    public void aFailedUploadShowsItsRetryAndTheRetryUploadsIt() {
        SujiCreateActivity activity = newGroup();
        // The note is sent while the server is unreachable, so it settles at upload_status '2' and
        // its row shows the retry icon and the network message.
        System.setProperty("melnodex.server", "http://127.0.0.1:1");
        try {
            send(activity, "断网时记的");
            waitFor(() -> "1".equals(count("upload_status='2'")));
        } finally {
            System.setProperty("melnodex.server", server.url());
        }
        View row = list(activity).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_sujicreate_failed).getVisibility());
        assertEquals("网络连接失败，请检查网络", ((TextView) row.findViewById(R.id.tv_sujicreate_error)).getText().toString());

        String group = query("SELECT local_group_id FROM table_notes_8 WHERE notes=?", "断网时记的");
        SujiNotesActivity reopened = reopen(group);
        waitFor(() -> list(reopened).getCount() == 1);
        View failed = list(reopened).getChildAt(0).findViewById(R.id.iv_sujicreate_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // On a reopened screen the failed mark is still shown; tapping it uploads the note and
        // hides the mark.
        failed.performClick();
        waitFor(() -> "1".equals(count("upload_status='1'")));
        assertNotNull(serverNote("断网时记的"));
        assertEquals(View.GONE, list(reopened).getChildAt(0).findViewById(R.id.iv_sujicreate_failed).getVisibility());
    }

    private static String idOf(String text) {
        return (String) serverNote(text).get("id");
    }

    @Test
    public void batchModeDeletesSharesMovesAndCopiesTheChosenNotes() {
        SujiCreateActivity activity = groupOf("甲", "乙", "丙", "丁");
        String group = (String) serverNote("甲").get("group_id");
        // Entering batch from row 0 already selects 甲; tapping row 2 adds 丙, and delete removes
        // both, closes batch mode and removes them on the server.
        tool(activity, 0, R.id.ntv_sujicreate_l, R.id.tv_popup_batch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.batchprocessview).getVisibility());
        list(activity).getChildAt(2).performClick();
        activity.findViewById(R.id.tv_notes_batch_delete).performClick();
        waitFor(() -> "2".equals(count("1=1")));
        assertEquals("乙 丁", texts(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.batchprocessview).getVisibility());
        assertEquals(null, serverNote("甲"));
        assertEquals(null, serverNote("丙"));

        tool(activity, 1, R.id.ntv_sujicreate_l, R.id.tv_popup_batch);
        activity.findViewById(R.id.tv_notes_batch_share).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_suji_share).getVisibility() == View.VISIBLE);
        // Sharing a batch started from row 1 sends only 丁's server id as recordids for the group.
        assertEquals(idOf("丁"), server.shares(group).get(0).get("recordids"));
        assertEquals(View.GONE, activity.findViewById(R.id.batchprocessview).getVisibility());

        tool(activity, 0, R.id.ntv_sujicreate_l, R.id.tv_popup_batch);
        list(activity).getChildAt(1).performClick();
        activity.findViewById(R.id.tv_notes_batch_move).performClick();
        Intent move = shadowOf(activity).getNextStartedActivity();
        assertEquals("melnodex.libs.activity.action.BatchProcessActivity", move.getAction());
        assertEquals(0, move.getIntExtra("batch_type", -1));
        // Move starts BatchProcessActivity with batch_type 0 and the chosen server ids joined by
        // commas in list order; copy uses batch_type 1 and the same batch_group.
        assertEquals(idOf("乙") + "," + idOf("丁"), move.getStringExtra("batch_server"));
        activity.findViewById(R.id.tv_notes_batch_copy).performClick();
        Intent copy = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, copy.getIntExtra("batch_type", -1));
        assertEquals(move.getStringExtra("batch_group"), copy.getStringExtra("batch_group"));
    }

    @Test
    public void afterABatchDeleteOfAllItsNotesTheGroupIsCreatedAgainOnTheServer() {
        SujiCreateActivity activity = groupOf("戊", "己");
        String group = (String) serverNote("戊").get("group_id");
        tool(activity, 0, R.id.ntv_sujicreate_l, R.id.tv_popup_batch);
        list(activity).getChildAt(1).performClick();
        activity.findViewById(R.id.tv_notes_batch_delete).performClick();
        // Once every note is deleted the server no longer holds the group, so the next note must
        // be filed under a new server group id.
        waitFor(() -> "0".equals(count("1=1")));
        assertTrue(server.groups("10001").stream().noneMatch(g -> group.equals(g.get("id"))));
        send(activity, "庚");
        waitFor(() -> "1".equals(count("upload_status='1'")));
        assertNotEquals(group, serverNote("庚").get("group_id"));
    }

    /** The quick camera of the keyboard, its surface created and sized as the system does. */
    private static NotesCameraFloatView quickCamera(SujiCreateActivity activity) {
        activity.findViewById(R.id.tv_notes_keyboard_camera).performClick();
        NotesCameraFloatView camera = (NotesCameraFloatView) ((ViewGroup) activity.findViewById(R.id.ll_suji_camera)).getChildAt(0);
        // The surface callbacks are called by hand with a 600 by 800 size, then the looper runs
        // whatever they posted.
        camera.surfaceCreated(null);
        camera.surfaceChanged(null, 0, 600, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /** Touches the preview down at x 100, moves to each x, lifts, and lets the focus succeed. */
    private static void touch(NotesCameraFloatView camera, float... moves) {
        View preview = camera.findViewById(R.id.sfv_float_surface);
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (float x : moves) {
            preview.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        // The view's mCamera field is read by reflection so its auto-focus callback can be fired
        // as successful.
        Camera opened = ReflectionHelpers.getField(camera, "mCamera");
        shadowOf(opened).invokeAutoFocusCallback(true, opened);
    }

    @Test
    public void quickCameraWithoutACameraTakesTouchesAndFlash() {
        NotesCameraFloatView camera = quickCamera(newGroup());
        camera.findViewById(R.id.sfv_float_surface).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        camera.findViewById(R.id.iv_float_flash).performClick();
        // With no camera registered mCamera stays null, and touches and the flash button must not
        // throw.
        assertEquals(null, ReflectionHelpers.getField(camera, "mCamera"));
    }

    @Test
    public void quickCameraKeepsFlashZoomAndEachCamerasLargestPreview() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // Both cameras get preview sizes, and the back one gets zoom up to 30; the test keeps
        // these parameter objects and reads back what the view set. The larger area wins:
        // 1920x1080 (2,073,600 pixels) over 1600x1200 (1,920,000).
        Camera.Parameters backParameters = Camera.open(0).getParameters();
        backParameters.set("preview-size-values", "1920x1080,1600x1200");
        backParameters.set("zoom-supported", "true");
        backParameters.set("max-zoom", "30");
        Camera.Parameters frontParameters = Camera.open(1).getParameters();
        frontParameters.set("preview-size-values", "1280x720,640x480");

        NotesCameraFloatView camera = quickCamera(newGroup());
        assertEquals("1920x1080", backParameters.get("preview-size"));
        camera.findViewById(R.id.iv_float_flash).performClick();
        int width = camera.getWidth();
        // The expected zoom fits a width fraction times max zoom, added to the current zoom and
        // rounded down: half the width gives 15, then 0.35 adds 10.5 to reach 25, then two moves
        // at -0.15 take away 4.5 once to reach 20.
        touch(camera, 100 + width * 0.5f);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, backParameters.getFlashMode());
        assertEquals(15, backParameters.getZoom());
        touch(camera, 100 + width * 0.35f);
        assertEquals(25, backParameters.getZoom());
        touch(camera, 100 - width * 0.15f, 100 - width * 0.15f);
        assertEquals(20, backParameters.getZoom());

        // After switching to the front camera its larger preview size, 1280x720, is set.
        camera.findViewById(R.id.iv_float_switch).performClick();
        touch(camera);
        assertEquals("1280x720", frontParameters.get("preview-size"));
    }
}
