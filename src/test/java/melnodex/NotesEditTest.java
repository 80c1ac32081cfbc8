package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import melnodex.app.R;
import melnodex.libs.activity.SujiCreateActivity;
import melnodex.libs.activity.SujiEditTextActivity;
import melnodex.libs.activity.SujiEditTextActivityNew;
import melnodex.libs.activity.SujiEditTextLinkActivity;
import melnodex.libs.activity.SujiNotesActivity;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.view.refresh.PullToRefreshListView;

public class NotesEditTest extends AppTestBase {

    private static SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("melnodex_pro_13800000001.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static String query(String sql, String... args) {
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery(sql, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    /** Opens the group of this server id as the Jixin tab does (HomeTabActivity.onFloatClick2Group). */
    private static SujiNotesActivity open(String serverId, String name, String keywords) {
        Intent intent = new Intent("melnodex.libs.activity.action.SujiNotesActivity")
                .putExtra("input_type", 0).putExtra("group_server", serverId)
                .putExtra("group_local", query("SELECT local_id FROM table_groups_8 WHERE id=?", serverId))
                .putExtra("group_name", name).putExtra("group_share", false).putExtra("notes_keywords", keywords);
        ActivityController<SujiNotesActivity> controller = Robolectric.buildActivity(SujiNotesActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private static ListView list(android.app.Activity activity) {
        return list((ListView) activity.findViewById(R.id.pulltorefreshlistview));
    }

    private static ListView list(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** A finger pulls the list down from its top. */
    private static void pull(ListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {10, 40, 400};
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, action, 100, ys[Math.min(i, ys.length - 1)], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the view of this id in the row at position. */
    private static void tap(ListView list, int position, int id) {
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id).performClick();
    }

    private static CIncSyncNotes.CNotesInfo row(ListView list, int i) {
        return (CIncSyncNotes.CNotesInfo) list.getAdapter().getItem(i);
    }

    @Test
    public void groupNotesLoadTwentyAtATimeAndByKeyword() {
        signIn("13800000001", "123456");
        SQLiteDatabase db = db();
        String local = query("SELECT local_id FROM table_groups_8 WHERE id='201'");
        for (int i = 4; i <= 25; i++) {
            db.execSQL("INSERT INTO table_notes_8 (local_group_id, group_id, userid, upload_status, data_type, notes, idx) VALUES (?,?,?,?,?,?,?)",
                    new Object[]{local, "201", "10001", "1", "3", "第" + i + "条", String.valueOf(i)});
        }
        db.close();
        ListView list = list(open("201", "工作", null));
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("第6条", row(list, 0).getNotes());
        assertEquals("第25条", row(list, 19).getNotes());
        pull(list);
        assertEquals(25, list(list).getAdapter().getCount());
        assertEquals("周一上午九点部门例会", row(list, 0).getNotes());

        list = list(open("201", "工作", "王五"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("给王五发报价单", row(list, 0).getNotes());
    }

    @Test
    public void textNoteEditorSetsBoldAlignmentLockAndLinkThenSyncs() {
        signIn("13800000001", "123456");
        // a group still without a server id, as a new group has until its first note
        Robolectric.buildActivity(SujiCreateActivity.class, new Intent()).setup();
        SujiNotesActivity activity = open("201", "工作", null);
        tap(list(activity), 0, R.id.ntv_sujicreate_l);
        Intent toEdit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("melnodex.libs.activity.action.SujiEditTextActivityNew", toEdit.getAction());

        SujiEditTextActivityNew edit = Robolectric.buildActivity(SujiEditTextActivityNew.class, new Intent(toEdit)).setup().get();
        edit.findViewById(R.id.sujiedit_new_iv_bold).performClick();
        edit.findViewById(R.id.sujiedit_new_iv_aligh).performClick();
        edit.findViewById(R.id.sujiedit_new_iv_lock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
        assertTrue(!edit.findViewById(R.id.sujiedit_new_et_input).isEnabled());
        edit.findViewById(R.id.sujiedit_new_iv_link).performClick();
        Intent toLink = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("201", toLink.getStringExtra("group_id"));

        ActivityController<SujiEditTextLinkActivity> linkController = Robolectric.buildActivity(SujiEditTextLinkActivity.class, new Intent(toLink)).setup();
        linkController.windowFocusChanged(true);
        ListView groups = list((ListView) linkController.get().findViewById(R.id.suji_link_ptrl_groups));
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("生活", ((CIncSyncGroups.CGroupsInfo) groups.getAdapter().getItem(1)).getName());
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        waitFor(() -> linkController.get().isFinishing());
        shadowOf(edit).receiveResult(toLink, Activity.RESULT_OK, shadowOf(linkController.get()).getResultIntent());
        edit.findViewById(R.id.sujiedit_new_tv_complete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(activity).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        CIncSyncNotes.CNotesInfo note = row(list(activity), 0);
        assertEquals("1", note.getIs_boldface());
        assertEquals("1", note.getIcenter());
        assertEquals("1", note.getIlock());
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
        signIn("13800000001", "123456");
        SQLiteDatabase db = db();
        db.execSQL("INSERT INTO table_notes_8 (local_group_id, userid, upload_status, data_type, notes, idx) VALUES (?,?,?,?,?,?)",
                new Object[]{query("SELECT local_id FROM table_groups_8 WHERE id='202'"), "10001", "1", "10", "识别文宇", "3"});
        db.close();
        SujiNotesActivity activity = open("202", "生活", null);
        tap(list(activity), 2, R.id.ntv_sujicreate_l);
        Intent toEdit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("melnodex.libs.activity.action.SujiEditTextActivity", toEdit.getAction());
        SujiEditTextActivity edit = Robolectric.buildActivity(SujiEditTextActivity.class, new Intent(toEdit)).setup().get();
        assertEquals("识别文宇", ((EditText) edit.findViewById(R.id.et_sujiedit_input)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_sujiedit_input)).setText("识别文字");
        edit.findViewById(R.id.tv_titlebar_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(activity).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("识别文字", row(list(activity), 2).getNotes());
        waitFor(() -> server.notes("10001").stream().anyMatch(n -> "识别文字".equals(n.get("notes"))));
        assertEquals("识别文字", query("SELECT notes FROM table_notes_8 WHERE data_type='10'"));

        // a text note emptied in its editor is deleted, here, locally and on the server
        tap(list(activity), 0, R.id.ntv_sujicreate_l);
        toEdit = shadowOf(activity).getNextStartedActivityForResult().intent;
        SujiEditTextActivityNew editNew = Robolectric.buildActivity(SujiEditTextActivityNew.class, new Intent(toEdit)).setup().get();
        ((EditText) editNew.findViewById(R.id.sujiedit_new_et_input)).setText("");
        editNew.findViewById(R.id.sujiedit_new_tv_complete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(activity).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(editNew).getResultIntent());
        assertEquals(2, list(activity).getAdapter().getCount());
        assertNull(query("SELECT local_id FROM table_notes_8 WHERE id='404'"));
        waitFor(() -> server.notes("10001").stream().noneMatch(n -> "404".equals(n.get("id"))));

        // leaving reports that notes changed
        activity.findViewById(R.id.tv_titlebar_left).performClick();
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("suji_delete", -1));
    }
}
