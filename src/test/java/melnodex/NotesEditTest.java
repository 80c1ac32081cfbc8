/*
 * Exercises a group's notes screen against a freshly seeded server for each test, opening it with
 * the intent the home tab builds and checking each change in three places: the list adapter, the
 * local SQLite tables read through query, and the notes or groups the server holds for user 10001.
 * Editors and the link picker are started as separate Robolectric activities from the intent the
 * notes screen recorded, and their results are passed back with receiveResult, since Robolectric
 * does not route results between activities by itself. Helpers lay out the ListView by hand so
 * rows exist as child views.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import melnodex.app.R;
import melnodex.libs.activity.SujiCreateActivity;
import melnodex.libs.activity.SujiEditTextActivity;
import melnodex.libs.activity.SujiEditTextActivityNew;
import melnodex.libs.activity.SujiEditTextLinkActivity;
import melnodex.libs.activity.SujiNotesActivity;
import melnodex.libs.loader.audio.RecordManager;
import melnodex.stub.NotesServer;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;

/**
 * A group's notes (SujiNotesActivity) opened as the Jixin tab opens them: paging, search, the
 * editors, reminders, links, file notes, the group edit and leaving while recording.
 */
public class NotesEditTest extends AppTestBase {

    /** Each test adds notes to the seeded groups: it gets a freshly seeded server. */
    @Before
    public void freshServerSignedIn() {
        // The old server is stopped before a new one starts, and the property is set to the new
        // url before signIn so the sign-in reads this server's seed data.
        server.stop();
        server = NotesServer.start(0);
        System.setProperty("melnodex.server", server.url());
        signIn("13800000001", "123456");
    }

    /** Uploads still running would hold the group's upload queue (a singleton) for the next test. */
    @After
    public void settled() {
        // upload_status '3' is counted across every group, not only the group under test.
        waitFor(() -> "0".equals(query("SELECT COUNT(*) FROM table_notes_8 WHERE upload_status='3'")));
    }

    /** Puts a note straight into the local store (a group's older notes, notes of other kinds). */
    private static void insert(String serverGroupId, String dataType, String notes, String idx) {
        // The subquery maps the server group id to its local_id, so the row joins the group the
        // screen is opened with; user '10001' matches the account whose server notes the tests
        // read.
        query("INSERT INTO table_notes_8 (local_group_id, userid, upload_status, data_type, notes, idx) VALUES "
                + "((SELECT local_id FROM table_groups_8 WHERE id=?), '10001', '1', ?, ?, ?)", serverGroupId, dataType, notes, idx);
    }

    /**
     * Opens the group of this server id as the Jixin tab does (HomeTabActivity.onFloatClick2Group),
     * with more string extras given as name, value.
     */
    private static SujiNotesActivity open(String serverId, String name, String... extras) {
        // The group is found by server id through the same subquery style as insert; group_share
        // false and input_type 0 are the fixed values every test opens with.
        Intent intent = new Intent("melnodex.libs.activity.action.SujiNotesActivity")
                .putExtra("input_type", 0).putExtra("group_server", serverId)
                .putExtra("group_local", query("SELECT local_id FROM table_groups_8 WHERE id=?", serverId))
                .putExtra("group_name", name).putExtra("group_share", false);
        // Extras come in name, value pairs: "notes_keywords", "王五" adds one string extra. An odd
        // count reads past the array's end and throws.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs create, start and resume; focus is then given as it would be to a window that
        // is showing.
        return Robolectric.buildActivity(SujiNotesActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    private static ListView list(Activity activity) {
        return list((ListView) activity.findViewById(R.id.pulltorefreshlistview));
    }

    /**
     * Measures 480 pixels wide and up to 4000 tall, then lays out, so the rows fit and getChildAt
     * and findViewById work on them. It returns the same list, so it can be called again after
     * data changes to refresh the child views.
     */
    private static ListView list(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_notes_keyboard_input)).setText(text);
        activity.findViewById(R.id.tv_notes_keyboard_send).performClick();
    }

    /** A finger pulls the list down from its top. */
    private static void pull(ListView list) {
        // Down at y 10, a short move to 40, a long drag to 400 and up at 400, each 50 ms after the
        // last; idling the main looper afterwards runs the load the pull queued.
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 40, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of this id in the row at position. */
    private static void tap(ListView list, int position, int id) {
        // Adapter position minus the first visible position gives the child index: position 3 with
        // first visible 0 is child 3.
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id).performClick();
    }

    private static CIncSyncNotes.CNotesInfo row(ListView list, int i) {
        return (CIncSyncNotes.CNotesInfo) list.getAdapter().getItem(i);
    }

    /** Runs the editor's delayed finish and hands its result to the screen that started it. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        // Idling 200 ms of looper time lets the editor's delayed finish run before its result
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(to).receiveResult(started, Activity.RESULT_OK, shadowOf(from).getResultIntent());
    }

    @Test
    public void groupNotesLoadTwentyAtATimeAndByKeyword() {
        // Adds 22 notes, idx 4 to 25, on top of the group's seeded notes.
        for (int i = 4; i <= 25; i++) {
            insert("201", "3", "第" + i + "条", String.valueOf(i));
        }
        ListView list = list(open("201", "工作"));
        // The first page holds the newest 20 by idx, 第6条 to 第25条; one pull adds the 5 older rows
        // (第4条, 第5条 and the seeded notes), giving 25 with a seeded note first.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("第6条", row(list, 0).getNotes());
        assertEquals("第25条", row(list, 19).getNotes());
        pull(list);
        assertEquals(25, list(list).getAdapter().getCount());
        assertEquals("周一上午九点部门例会", row(list, 0).getNotes());

        // With a keyword only matching rows load, and a pull with nothing older leaves the single
        // row in place.
        list = list(open("201", "工作", "notes_keywords", "王五"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("给王五发报价单", row(list, 0).getNotes());
        pull(list);
        assertEquals(1, list(list).getAdapter().getCount());
    }

    @Test
    public void textNoteEditorSetsBoldAlignmentLockAndLinkThenSyncs() {
        // a group still without a server id, as a new group has until its first note
        Robolectric.buildActivity(SujiCreateActivity.class, new Intent()).setup();
        SujiNotesActivity activity = open("201", "工作");
        // Row 0 of group 201 is a plain text note, and tapping its bubble starts the newer text
        // editor.
        tap(list(activity), 0, R.id.ntv_sujicreate_l);
        Intent toEdit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("melnodex.libs.activity.action.SujiEditTextActivityNew", toEdit.getAction());

        // The editor is built from a copy of the recorded intent, so the intent used later for
        // receiveResult stays as it was.
        SujiEditTextActivityNew edit = Robolectric.buildActivity(SujiEditTextActivityNew.class, new Intent(toEdit)).setup().get();
        edit.findViewById(R.id.sujiedit_new_iv_bold).performClick();
        edit.findViewById(R.id.sujiedit_new_iv_aligh).performClick();
        edit.findViewById(R.id.sujiedit_new_iv_lock).performClick();
        // Locking asks first; confirming the dialog disables the input.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
        assertFalse(edit.findViewById(R.id.sujiedit_new_et_input).isEnabled());
        edit.findViewById(R.id.sujiedit_new_iv_link).performClick();
        Intent toLink = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The link picker is told the group it starts from.
        assertEquals("201", toLink.getStringExtra("group_id"));

        ActivityController<SujiEditTextLinkActivity> linkController = Robolectric.buildActivity(SujiEditTextLinkActivity.class, new Intent(toLink)).setup();
        linkController.windowFocusChanged(true);
        ListView groups = list((ListView) linkController.get().findViewById(R.id.suji_link_ptrl_groups));
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("生活", ((CIncSyncGroups.CGroupsInfo) groups.getAdapter().getItem(1)).getName());
        // The first pick goes to a dead address, so the network error toast must show and the
        // dialog be dismissed before the working server is set back and the same pick is repeated.
        System.setProperty("melnodex.server", "http://127.0.0.1:1");
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        waitFor(() -> edit.getString(R.string.work_network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("melnodex.server", server.url());
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        waitFor(() -> linkController.get().isFinishing());
        // The picker's result goes back to the editor by hand, then completing the editor sends
        // its result to the notes screen.
        shadowOf(edit).receiveResult(toLink, Activity.RESULT_OK, shadowOf(linkController.get()).getResultIntent());
        edit.findViewById(R.id.sujiedit_new_tv_complete).performClick();
        returnResult(edit, activity, toEdit);

        CIncSyncNotes.CNotesInfo note = row(list(activity), 0);
        assertEquals("1", note.getIs_boldface());
        assertEquals("1", note.getIcenter());
        assertEquals("1", note.getIlock());
        // The flags are checked in the adapter right away, but in the table and on the server only
        // after upload_status for note 401 reaches '1'.
        waitFor(() -> "1".equals(query("SELECT upload_status FROM table_notes_8 WHERE id='401'")));
        assertEquals("1,1,1", query("SELECT is_boldface||','||icenter||','||ilock FROM table_notes_8 WHERE id='401'"));
        String path = query("SELECT url_path FROM table_notes_8 WHERE id='401'");
        assertTrue(path, path.startsWith("http://share.example/"));
        Map<String, Object> stored = server.notes("10001").stream().filter(n -> "401".equals(n.get("id"))).findFirst().get();
        assertEquals("1", stored.get("is_boldface"));
        assertEquals("1", stored.get("ilock"));
        assertEquals(path, stored.get("url_path"));
    }

    @Test
    public void ocrTextEditSyncsAndEmptiedTextNoteIsDeleted() {
        // Adds a note of data_type 10 at idx 3, so it is row 2 of group 202.
        insert("202", "10", "识别文宇", "3");
        SujiNotesActivity activity = open("202", "生活");
        tap(list(activity), 2, R.id.ntv_sujicreate_l);
        Intent toEdit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This data_type opens the older editor, not the one row 0 opens.
        assertEquals("melnodex.libs.activity.action.SujiEditTextActivity", toEdit.getAction());
        SujiEditTextActivity edit = Robolectric.buildActivity(SujiEditTextActivity.class, new Intent(toEdit)).setup().get();
        assertEquals("识别文宇", ((EditText) edit.findViewById(R.id.et_sujiedit_input)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_sujiedit_input)).setText("识别文字");
        edit.findViewById(R.id.tv_titlebar_right).performClick();
        returnResult(edit, activity, toEdit);
        // The corrected text must show in row 2, reach the server and replace the note's notes
        // column.
        assertEquals("识别文字", row(list(activity), 2).getNotes());
        waitFor(() -> server.notes("10001").stream().anyMatch(n -> "识别文字".equals(n.get("notes"))));
        assertEquals("识别文字", query("SELECT notes FROM table_notes_8 WHERE data_type='10'"));

        // a text note emptied in its editor is deleted, here, locally and on the server
        tap(list(activity), 0, R.id.ntv_sujicreate_l);
        toEdit = shadowOf(activity).getNextStartedActivityForResult().intent;
        SujiEditTextActivityNew editNew = Robolectric.buildActivity(SujiEditTextActivityNew.class, new Intent(toEdit)).setup().get();
        ((EditText) editNew.findViewById(R.id.sujiedit_new_et_input)).setText("");
        editNew.findViewById(R.id.sujiedit_new_tv_complete).performClick();
        returnResult(editNew, activity, toEdit);
        // The emptied note leaves the list with two rows and its local row is gone, so query
        // returns null.
        assertEquals(2, list(activity).getAdapter().getCount());
        assertNull(query("SELECT local_id FROM table_notes_8 WHERE id='404'"));
        waitFor(() -> server.notes("10001").stream().noneMatch(n -> "404".equals(n.get("id"))));

        // leaving reports that notes changed
        activity.findViewById(R.id.tv_titlebar_left).performClick();
        // The result carries suji_delete 1 after notes changed on this screen.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("suji_delete", -1));
    }

    @Test
    public void reminderNoteIsStoredWithItsReminderAndTheCheckMarksItDone() {
        SujiNotesActivity activity = open("201", "工作");
        // The remind button switches the keyboard so the next sent text becomes a reminder note,
        // appended as row 3 after the seeded rows.
        activity.findViewById(R.id.tv_notes_keyboard_remind).performClick();
        type(activity, "下午三点回电话");
        ListView list = list(activity);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getChildAt(3);
        assertEquals("下午三点回电话", ((TextView) row.findViewById(R.id.tv_sujicreate_remind_title)).getText().toString());
        // The reminder lives in table_remind_3 joined through local_remind_id, read as
        // title,finish; finish goes from 0 to 1 when the check is tapped.
        String remind = "SELECT r.title||','||r.finish FROM table_notes_8 n JOIN table_remind_3 r ON r.local_id=n.local_remind_id WHERE n.data_type='7'";
        assertEquals("下午三点回电话,0", query(remind));
        waitFor(() -> server.notes("10001").stream().anyMatch(n -> n.get("remind_info") != null));

        row.findViewById(R.id.iv_sujicreate_remind).performClick();
        // The child view is looked up again after the tap because laying out the list rebinds the
        // rows.
        assertEquals("已完成", ((TextView) list(activity).getChildAt(3).findViewById(R.id.tv_sujicreate_remind_time)).getText().toString());
        assertEquals("下午三点回电话,1", query(remind));
        // The server copy must carry remind_info with finish "1", not only the local row.
        waitFor(() -> server.notes("10001").stream().anyMatch(n -> n.get("remind_info") != null
                && "1".equals(((Map<?, ?>) n.get("remind_info")).get("finish"))));
    }

    @Test
    public void webAddressBecomesLinkNoteThatOpensItsPage() throws Exception {
        // Uploads an HTML page with a title to the test server, which serves it back under
        // /files/page.html; the link note's title must come from this page.
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/ws/jx/upload?key=page.html").openConnection();
        put.setDoOutput(true);
        put.getOutputStream().write("<html><head><title>季度报价</title></head></html>".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
        String address = server.url() + "/files/page.html";
        SujiNotesActivity activity = open("201", "工作");
        // An address inside other words stays a text note (data_type 3, row 3); only the bare
        // address becomes a link note (data_type 6, row 4) with the page title.
        type(activity, "报价见 " + address);
        type(activity, address);
        waitFor(() -> server.notes("10001").stream().anyMatch(n -> "6".equals(n.get("data_type"))));
        assertEquals("3", row(list(activity), 3).getData_type());
        CIncSyncNotes.CNotesInfo link = row(list(activity), 4);
        assertEquals("6", link.getData_type());
        assertEquals("季度报价", link.getUrl_title());
        assertEquals("6,季度报价," + address, query("SELECT data_type||','||url_title||','||url_path FROM table_notes_8 WHERE notes=?", address));

        // Tapping the link note starts UrlLinkActivity with the address as help_url.
        tap(list(activity), 4, R.id.ntv_sujicreate_l);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("melnodex.libs.activity.action.UrlLinkActivity", page.getAction());
        assertEquals(address, page.getStringExtra("help_url"));
    }

    @Test
    public void filePathExtraMakesAnUploadedFileNote() throws Exception {
        // The file is written to the app's cache directory, and its path is passed as the
        // file_path extra when the group opens.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "合同.pdf");
        Files.write(file.toPath(), "%PDF-1.4 合同".getBytes(StandardCharsets.UTF_8));
        ListView list = list(open("203", "读书", "file_path", file.getPath()));
        // The new file note is row 1, after the group's seeded row, and shows the file's name.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("合同.pdf", ((TextView) list.getChildAt(1).findViewById(R.id.tv_sujicreate_filename)).getText().toString());
        waitFor(() -> "1".equals(query("SELECT upload_status FROM table_notes_8 WHERE data_type='8'")));
        String key = query("SELECT url_path FROM table_notes_8 WHERE data_type='8'");
        // url_path holds the upload key, and the server must return the same bytes for that key.
        assertEquals("%PDF-1.4 合同", new String(server.file(key), StandardCharsets.UTF_8));
        assertTrue(server.notes("10001").stream().anyMatch(n -> "8".equals(n.get("data_type")) && key.equals(n.get("url_path"))
                && "合同.pdf".equals(n.get("notes"))));
    }

    @Test
    public void titleTipAndTitleOpenGroupEditWhoseResultRenamesTheGroup() {
        // A new group shows a tip popup once its window has focus; tapping it starts the group
        // editor after a delay, hence the 200 ms idle.
        ActivityController<SujiCreateActivity> create = Robolectric.buildActivity(SujiCreateActivity.class, new Intent()).setup();
        create.windowFocusChanged(true);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tip.getContentView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent edit = shadowOf(create.get()).getNextStartedActivityForResult().intent;
        assertEquals("melnodex.libs.activity.action.GroupEditActivity", edit.getAction());
        assertEquals("1", edit.getStringExtra("group_type"));
        // group_type "1" and the newest local group id identify the just-created group.
        assertEquals(query("SELECT MAX(local_id) FROM table_groups_8"), edit.getStringExtra("group_local"));

        SujiNotesActivity activity = open("201", "工作");
        activity.findViewById(R.id.tv_titlebar_name).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("工作", edit.getStringExtra("group_name"));
        // The group editor's answer is given by hand, with a new name for server group 201.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("group_name", "工作周报").putExtra("group_server", "201"));
        assertEquals("工作周报", ((TextView) activity.findViewById(R.id.tv_titlebar_name)).getText().toString());
        assertEquals("工作周报", query("SELECT name FROM table_groups_8 WHERE id=?", "201"));
        waitFor(() -> server.groups("10001").stream().anyMatch(g -> "201".equals(g.get("id")) && "工作周报".equals(g.get("name"))));
        // A note sent after the rename must reach the server under the same group id 201.
        type(activity, "周报周五交");
        waitFor(() -> server.notes("10001").stream().anyMatch(n -> "周报周五交".equals(n.get("notes")) && "201".equals(n.get("group_id"))));
    }

    @Test
    public void leavingWhileRecordingAsksFirst() {
        SujiNotesActivity activity = open("201", "工作");
        // Audio mode, then the record button starts recording.
        activity.findViewById(R.id.tv_notes_keyboard_audio).performClick();
        activity.findViewById(R.id.tv_notes_keyboard_record).performClick();
        assertTrue(RecordManager.getInstance().isRecord());
        // Two taps on the left title button must lead to the question dialog while the screen
        // stays open.
        activity.findViewById(R.id.tv_titlebar_left).performClick();
        activity.findViewById(R.id.tv_titlebar_left).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("正在录音，是否转为后台录音？", ((TextView) ask.findViewById(R.id.tv_notes_dialog_title)).getText().toString());
        assertFalse(activity.isFinishing());
        // keep recording in the background: the screen closes, the recording goes on
        ask.findViewById(R.id.tv_notes_dialog_commit).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(RecordManager.getInstance().isRecord());

        // end it: the recording becomes a note, then the screen closes
        SujiNotesActivity again = open("201", "工作");
        // Reopening and tapping back again must show a new dialog; cancelling there stops
        // recording and saves it as an audio note (data_type 4) before the screen finishes.
        again.findViewById(R.id.tv_titlebar_left).performClick();
        again.findViewById(R.id.tv_titlebar_left).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != ask);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_notes_dialog_cancel).performClick();
        assertFalse(RecordManager.getInstance().isRecord());
        waitFor(again::isFinishing);
        assertTrue(server.notes("10001").stream().anyMatch(n -> "4".equals(n.get("data_type"))));
    }
}
