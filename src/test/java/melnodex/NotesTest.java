/*
 * Drives the note-creation screen end to end. It signs in, types one note through the keyboard
 * bar, and checks the list row, the newest table_notes_8 row and its upload. It then checks the
 * server copy, whose group_id must also exist in table_groups_8. A second screen is opened and
 * destroyed without a note, and the local group count drops by exactly one across it.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import melnodex.app.R;
import melnodex.libs.activity.SujiCreateActivity;
import melnodex.libs.activity.SujiNotesActivity;

public class NotesTest extends AppTestBase {

    /**
     * Fills the input box and clicks send, the same path a user takes, so storing, listing and
     * uploading all start from the send handler.
     */
    private static void type(android.app.Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_notes_keyboard_input)).setText(text);
        activity.findViewById(R.id.tv_notes_keyboard_send).performClick();
    }

    /**
     * Gives the list a 480-wide, at most 4000-tall frame before it is read, so it has a size as it
     * would on screen.
     */
    private static ListView list(android.app.Activity activity) {
        ListView list = activity.findViewById(R.id.pulltorefreshlistview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void newGroupTextNoteIsStoredAndUploaded() {
        signIn("13800000001", "123456");
        ActivityController<SujiCreateActivity> controller = Robolectric.buildActivity(SujiCreateActivity.class, new Intent()).setup();
        SujiCreateActivity activity = controller.get();
        type(activity, "明天拜访王五");
        assertEquals(1, list(activity).getCount());
        assertEquals("明天拜访王五", query("SELECT notes FROM table_notes_8 ORDER BY local_id DESC LIMIT 1"));
        // The upload finishes later than the send click, so the test polls until this note's
        // upload_status reads "1" before reading the server id.
        waitFor(() -> "1".equals(query("SELECT upload_status FROM table_notes_8 WHERE notes=?", "明天拜访王五")));
        String serverId = query("SELECT id FROM table_notes_8 WHERE notes=?", "明天拜访王五");
        // get() throws if no server note for user 10001 carries the local row's id, which fails
        // the test.
        Map<String, Object> note = server.notes("10001").stream().filter(n -> serverId.equals(n.get("id"))).findFirst().get();
        assertEquals("明天拜访王五", note.get("notes"));
        assertNotNull(query("SELECT id FROM table_groups_8 WHERE id=?", (String) note.get("group_id")));

        ActivityController<SujiCreateActivity> empty = Robolectric.buildActivity(SujiCreateActivity.class, new Intent()).setup();
        // Counted after the second screen is set up, so the count already includes anything that
        // setup created; destroying the screen must remove one group.
        long groups = Long.parseLong(query("SELECT COUNT(*) FROM table_groups_8"));
        empty.pause().stop().destroy();
        assertEquals(groups - 1, Long.parseLong(query("SELECT COUNT(*) FROM table_groups_8")));
    }
}
