/*
 * Exercises the group notes screen's title-bar menu and the screens it leads to: preview and
 * share, share cancel, archive, delete, statistics and comments, plus search from the home tab.
 * Each test signs in, changes the account database directly with exec or reads it with query, and
 * opens SujiNotesActivity by server or local group id. It then checks three places: the activity's
 * widgets, the local table rows and what NotesServer holds for user 10001. Activities the app
 * starts are read from the shadow and rebuilt by hand with focused or start, and their results are
 * handed back with receiveResult.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import melnodex.app.R;
import melnodex.libs.activity.ArchiveActivity;
import melnodex.libs.activity.HomeTabActivity;
import melnodex.libs.activity.JixinSearchActivity;
import melnodex.libs.activity.SujiCommentListActivity;
import melnodex.libs.activity.SujiNotesActivity;
import melnodex.libs.activity.SujiNotesStatisticActivity;
import melnodex.libs.activity.SujiShareActivity;
import melnodex.libs.activity.SujiShareModelActivity;
import melnodex.libs.loader.COssManager;
import melnodex.libs.loader.NotesAudioFloatUtils;
import melnodex.libs.loader.ShareWXUtils;
import melnodex.thridpart.view.HorizontalListView;
import melnodex.thridpart.view.UserItemView;

public class GroupMenuTest extends AppTestBase {

    private static void exec(String sql, Object... args) {
        SQLiteDatabase db = db();
        db.execSQL(sql, args);
        db.close();
    }

    /**
     * Maps a server group id to the local_id that the notes screen takes as group_local; returns
     * null when no row has that id, as after a delete.
     */
    private static String local(String serverId) {
        return query("SELECT local_id FROM table_groups_8 WHERE id=?", serverId);
    }

    private static SujiNotesActivity notes(Intent intent) {
        return focused(SujiNotesActivity.class, intent);
    }

    private static SujiNotesActivity notes(String serverId) {
        // Passes both ids; the draft in previewShowsTheSharePageAndSharesIt gets only group_local.
        return notes(new Intent().putExtra("group_server", serverId).putExtra("group_local", local(serverId)));
    }

    /** Opens the group's "more" menu from the title bar and taps the item. */
    private static void menu(SujiNotesActivity activity, int item) {
        activity.findViewById(R.id.tv_titlebar_right).performClick();
        // 150 ms lets the popup appear before its content view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static Intent started(Activity activity) {
        // Started activities can come from a server reply, so this waits for one before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T focused(Class<T> type, Intent intent) {
        // Builds from a copy, so changes the activity makes to its own intent leave the caller's
        // intent as it was, ready for a second build or for receiveResult.
        return Robolectric.buildActivity(type, new Intent(intent)).setup().windowFocusChanged(true).get();
    }

    private static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> serverGroup(String id) {
        // The server's record with this id among user 10001's groups, or null once that group is
        // gone.
        return server.groups("10001").stream().filter(g -> id.equals(g.get("id"))).findFirst().orElse(null);
    }

    /** The notes screens left open here must not take the next test's groups. */
    @After
    public void forgetTheNotesScreen() {
        NotesAudioFloatUtils.getInstance().addLocalGroupID(null);
    }

    @Test
    public void previewShowsTheSharePageAndSharesIt() {
        signIn("13800000001", "123456");
        // A group inserted only locally has no server id. Preview refuses it with the notshare
        // toast and starts nothing.
        exec("INSERT INTO table_groups_8 (name, userid) VALUES ('草稿', '10001')");
        SujiNotesActivity draft = notes(new Intent().putExtra("group_local", query("SELECT local_id FROM table_groups_8 WHERE name='草稿'")));
        menu(draft, R.id.tv_create_preview);
        assertEquals(draft.getString(R.string.group_share_notshare), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(draft).getNextStartedActivity());

        SujiNotesActivity activity = notes("201");
        menu(activity, R.id.tv_create_preview);
        SujiShareActivity share = start(SujiShareActivity.class, started(activity));
        LinearLayout web = share.findViewById(R.id.ll_share_webview);
        // The share page adds its WebView asynchronously, so the test waits for that child.
        waitFor(() -> web.getChildCount() == 1);
        String url = shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.matches("http://share\\.example/\\w+/sh/\\d+\\?viewtype=99"));
        // Previewing marked group 201 as shared on the server.
        assertEquals("1", serverGroup("201").get("share"));

        share.findViewById(R.id.uiv_share_model).performClick();
        Intent modelIntent = shadowOf(share).getNextStartedActivity();
        SujiShareModelActivity model = start(SujiShareModelActivity.class, new Intent(modelIntent));
        model.findViewById(R.id.tv_model_riji).performClick();
        assertTrue(model.isFinishing());
        // The model screen's result is handed back by hand; the page then shows 日记 and reloads
        // with the new viewtype.
        shadowOf(share).receiveResult(modelIntent, shadowOf(model).getResultCode(), shadowOf(model).getResultIntent());
        assertEquals("日记", ((UserItemView) share.findViewById(R.id.uiv_share_model)).getInfo());
        assertTrue(shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl().endsWith("?viewtype=997"));

        HorizontalListView targets = share.findViewById(R.id.hlv_share_list);
        // Five targets. The first three add requests to WXStandIn.SENT, the fourth copies the link
        // and the fifth opens a code screen.
        assertEquals(5, targets.getChildCount());
        for (int i = 0; i < 3; i++) {
            targets.getChildAt(i).performClick();
            // An effectively final copy of the count for the lambda.
            int sentCount = i + 1;
            waitFor(() -> WXStandIn.SENT.size() == sentCount);
        }
        SendMessageToWX.Req[] reqs = WXStandIn.SENT.toArray(new SendMessageToWX.Req[0]);
        assertEquals("工作", reqs[0].message.title);
        // The scenes go 0, 1, 0 across the first three targets, and the second request carries
        // buildUrl(7).
        assertEquals(0, reqs[0].scene);
        assertEquals(1, reqs[1].scene);
        assertEquals(0, reqs[2].scene);
        String sent = ((WXWebpageObject) reqs[1].message.mediaObject).webpageUrl;
        assertEquals(ShareWXUtils.getInstance().buildUrl(7), sent);
        assertTrue(sent.endsWith("?viewtype=7"));
        assertTrue(((WXWebpageObject) reqs[2].message.mediaObject).webpageUrl.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?"));

        targets.getChildAt(3).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard and the code screen get the same url that the second target sent.
        assertEquals(sent, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        targets.getChildAt(4).performClick();
        Intent code = shadowOf(share).getNextStartedActivity();
        assertEquals("melnodex.libs.activity.action.TwoCodeActivity", code.getAction());
        assertEquals(sent, code.getStringExtra("group_text"));
    }

    @Test
    public void shareBarCancelStopsSharing() {
        signIn("13800000001", "123456");
        SujiNotesActivity activity = notes("201");
        View bar = activity.findViewById(R.id.ll_suji_share);
        assertEquals(View.GONE, bar.getVisibility());
        menu(activity, R.id.tv_create_share);
        // The bar appears once the share request completes, and locally is_share becomes 1.
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("1", query("SELECT is_share FROM table_groups_8 WHERE id='201'"));

        activity.findViewById(R.id.suji_share_tv_cancel).performClick();
        // Cancel asks for confirmation; committing clears the share flag on the server and
        // locally.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_notes_dialog_commit).performClick();
        waitFor(() -> bar.getVisibility() == View.GONE);
        assertEquals("0", serverGroup("201").get("share"));
        assertEquals("0", query("SELECT is_share FROM table_groups_8 WHERE id='201'"));
    }

    @Test
    public void archiveListsCustomersAndArchivesTheGroup() {
        signIn("13800000001", "123456");
        SujiNotesActivity activity = notes("203");
        menu(activity, R.id.tv_create_archive);
        Intent intent = started(activity);
        // The archive screen receives the group's server id.
        assertEquals("203", intent.getStringExtra("archive_groupid"));
        ArchiveActivity archive = focused(ArchiveActivity.class, intent);
        ListView list = laidOut(archive.findViewById(R.id.pulltorefreshlistview));
        // Three customers are listed, with 赵六 third.
        assertEquals(3, list.getCount());
        assertEquals("赵六", text(list.getChildAt(2), R.id.tv_archive_name));

        // Picking a customer archives the group to them and finishes with RESULT_OK. This is
        // stored as customer_id 302 on the server and as customerid locally.
        list.getChildAt(2).performClick();
        waitFor(archive::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(archive).getResultCode());
        assertEquals("302", serverGroup("203").get("customer_id"));
        assertEquals("302", query("SELECT customerid FROM table_groups_8 WHERE id='203'"));
        ListView again = laidOut(focused(ArchiveActivity.class, intent).findViewById(R.id.pulltorefreshlistview));
        // Reopened with the same intent, the list shows 赵六 at position 1 instead of 2.
        assertEquals("赵六", text(again.getChildAt(1), R.id.tv_archive_name));

        // Each of the three clicks starts an activity. They are read back in click order, and each
        // carries the group id.
        archive.findViewById(R.id.ll_searchbar).performClick();
        archive.findViewById(R.id.tv_archive_object).performClick();
        archive.findViewById(R.id.tv_archive_seeall).performClick();
        for (String action : new String[]{"ContactsActivity", "ArchiveCreateActivity", "ArchiveSearchActivity"}) {
            Intent next = shadowOf(archive).getNextStartedActivity();
            assertEquals("melnodex.libs.activity.action." + action, next.getAction());
            assertEquals("203", next.getStringExtra("archive_groupid"));
        }
    }

    @Test
    public void archiveRefusedByTheServerKeepsTheScreen() {
        signIn("13800000001", "123456");
        // Customer 399 exists only locally and appears as the fourth row, and the server refuses
        // to archive group 201 to it.
        exec("INSERT INTO table_customers_8 (id, name, pinyin, userid) VALUES ('399', '孙七', 'zz', '10001')");
        ArchiveActivity archive = focused(ArchiveActivity.class, new Intent().putExtra("archive_groupid", "201"));
        ListView list = laidOut(archive.findViewById(R.id.pulltorefreshlistview));
        list.getChildAt(3).performClick();
        waitFor(() -> archive.getString(R.string.archive_error_request).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(archive.isFinishing());
        // Nothing changed: the server's customer_id stays empty and no archive row was written.
        assertEquals("", serverGroup("201").get("customer_id"));
        assertNull(query("SELECT id FROM table_archive_8"));
    }

    @Test
    public void deleteRemovesTheGroupFromServerStoreAndTab() {
        signIn("13800000001", "123456");
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent()).setup().windowFocusChanged(true).get();
        ListView groups = laidOut(home.findViewById(R.id.lv_hometab_jixin));
        // Three groups on the home tab; the one at position 1 has server id 202.
        assertEquals(3, groups.getCount());
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("202", open.getStringExtra("group_server"));

        SujiNotesActivity activity = notes(open);
        menu(activity, R.id.tv_create_delete);
        // Delete asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
        waitFor(activity::isFinishing);
        // The result carries suji_delete, and the home tab receives it below.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("suji_delete", 0));
        // The group and its notes are gone from the server and from both local tables.
        assertNull(serverGroup("202"));
        assertTrue(server.notes("10001").stream().noneMatch(n -> "202".equals(n.get("group_id"))));
        assertNull(local("202"));
        assertEquals("0", query("SELECT COUNT(*) FROM table_notes_8 WHERE group_id='202'"));

        // Handing the result back to home drops that row: 3 - 1 = 2.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(2, laidOut(groups).getCount());
    }

    @Test
    public void statisticsCountTheNotesByKindAndSumCachedSizes() throws Exception {
        signIn("13800000001", "123456");
        String group = local("201");
        // Each entry gives data_type, photos, audio_url and content_size; idx comes from the loop
        // as 10 through 17.
        String[][] added = {{"2", "customer_notes_image/1_a.jpg", null, "1048576"}, {"2", "customer_notes_image/2_b.jpg", null, "2097152"},
                {"4", null, "customer_notes_audio/3.amr", null}, {"6", null, null, null}, {"11", null, null, null},
                {"7", null, null, null}, {"8", null, null, null}, {"10", null, null, null}};
        for (int i = 0; i < added.length; i++) {
            exec("INSERT INTO table_notes_8 (local_group_id, data_type, photos, audio_url, content_size, idx) VALUES (?,?,?,?,?,?)",
                    group, added[i][0], added[i][1], added[i][2], added[i][3], String.valueOf(10 + i));
        }
        // Only 1_a.jpg gets a cached file, one byte long; 2_b.jpg gets none.
        try (FileOutputStream out = new FileOutputStream(COssManager.getInstance().createFileImage("1_a.jpg"))) {
            out.write(1);
        }
        SujiNotesActivity activity = notes("201");
        menu(activity, R.id.tv_create_statistic);
        SujiNotesStatisticActivity statistic = focused(SujiNotesStatisticActivity.class, started(activity));
        int[] rows = {R.id.notes_statistics_uiv_amount, R.id.notes_statistics_uiv_pics, R.id.notes_statistics_uiv_audios,
                R.id.notes_statistics_uiv_txts, R.id.notes_statistics_uiv_notify, R.id.notes_statistics_uiv_files,
                R.id.notes_statistics_uiv_links, R.id.notes_statistics_uiv_ocr};
        // The amount of 11 is the 8 rows added plus 3 the group already held. Pictures show
        // 1.00MB, which is 1048576 bytes, the content_size of 1_a.jpg alone; 2_b.jpg's 2097152 is
        // not included. The audio row has no size, so it shows 0.00MB.
        String[] shown = {"11", "2(1.00MB)", "1(0.00MB)", "3", "1", "1", "2", "1"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], ((UserItemView) statistic.findViewById(rows[i])).getInfo());
        }
        statistic.findViewById(R.id.notes_statistics_uiv_pics).performClick();
        Intent pictures = shadowOf(statistic).getNextStartedActivity();
        // The pictures row opens a screen for the same local group.
        assertEquals(group, pictures.getStringExtra("group_local"));
    }

    @Test
    public void commentsArePagedFromTheServer() {
        signIn("13800000001", "123456");
        SujiNotesActivity activity = notes("201");
        menu(activity, R.id.tv_create_comment);
        SujiCommentListActivity comments = focused(SujiCommentListActivity.class, started(activity));
        ListView list = comments.findViewById(R.id.comment_list_ptrlv_list);
        // The first page holds 10 comments; a second page then brings the count to 12 with no
        // further action from the test.
        waitFor(() -> list.getCount() == 10);
        assertEquals("期待更新", text(laidOut(list).getChildAt(0), R.id.tv_comment_text));
        waitFor(() -> list.getCount() == 12);
        assertEquals("写得很清楚", text(laidOut(list).getChildAt(11), R.id.tv_comment_text));
    }

    @Test
    public void searchFindsGroupsAndCustomersAndOpensAGroup() {
        signIn("13800000001", "123456");
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent()).setup().windowFocusChanged(true).get();
        home.findViewById(R.id.iv_hometab_title_search).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        JixinSearchActivity search = start(JixinSearchActivity.class, new Intent(open));
        // Two local-only groups with 王五 in their names, inserted after the search screen opened.
        exec("INSERT INTO table_groups_8 (name, userid, update_time) VALUES ('王五回访', '10001', '1600000000001'), ('约王五', '10001', '1600000000002')");

        ((EditText) search.findViewById(R.id.et_jixin_search)).setText("王五");
        ListView groups = laidOut(search.findViewById(R.id.lv_jixin_group));
        ListView customers = laidOut(search.findViewById(R.id.lv_jixin_customer));
        // Two group results, the first being group 工作 with a note text containing the keyword.
        // Customers give one result, yet their header stays GONE while the group header is
        // VISIBLE.
        assertEquals(2, groups.getCount());
        assertEquals("工作", text(groups.getChildAt(0), R.id.tv_search_name));
        assertEquals("给王五发报价单", text(groups.getChildAt(0), R.id.tv_search_text));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_jixin_group).getVisibility());
        assertEquals(1, customers.getCount());
        assertEquals(View.GONE, search.findViewById(R.id.tv_jixin_customer).getVisibility());

        // Opening a result passes the keyword and the group's local id to the notes screen.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Intent group = shadowOf(search).getNextStartedActivity();
        assertEquals("melnodex.libs.activity.action.SujiNotesActivity", group.getAction());
        assertEquals("王五", group.getStringExtra("notes_keywords"));
        assertEquals(local("201"), group.getStringExtra("group_local"));

        // The notes screen returns OK. Cancel then finishes the search screen after 150 ms, and
        // its result code goes back to home.
        shadowOf(search).receiveResult(group, Activity.RESULT_OK, new Intent());
        search.findViewById(R.id.tv_jixin_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(search.isFinishing());
        shadowOf(home).receiveResult(open, shadowOf(search).getResultCode(), null);
        // Home now lists the server's groups plus the 2 inserted locally.
        assertEquals(server.groups("10001").size() + 2, laidOut(home.findViewById(R.id.lv_hometab_jixin)).getCount());

        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_jixin_clear).getVisibility());
        ((EditText) search.findViewById(R.id.et_jixin_search)).setText("");
        assertEquals(View.GONE, search.findViewById(R.id.ll_jixin_group).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_jixin_customer).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_jixin_search).getVisibility());
    }
}
