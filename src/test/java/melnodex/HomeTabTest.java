/*
 * Exercises the home screen under Robolectric against the shared test server and the per-account
 * database that AppTestBase prepares. Most tests follow the same path: sign in, build the activity
 * with home or signedInHome, wait for background work, then act on views and check the next
 * started intent, latest dialog, popup or toast. Views are read only after list has forced a
 * layout, because rows must exist as children before texts or getChildAt can see them. Preferences
 * such as app_bottombar and app_teamid are written before the activity is built, because the shown
 * tests expect them to change which tabs appear and which team loads.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import melnodex.app.R;
import melnodex.libs.activity.HomeTabActivity;
import melnodex.libs.activity.IntentAction;
import melnodex.libs.activity.MyselfAboutActivity;
import melnodex.libs.dialog.ExitAppDialog;
import melnodex.libs.dialog.UpgradeDialog;
import melnodex.libs.loader.NotesAudioFloatUtils;
import melnodex.libs.activity.SujiCreateActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.utils.SharedUtils;

/**
 * Relies on AppTestBase for signIn, waitFor, query, start and the static server, whose state each
 * test changes through setLatestVersion or direct database edits.
 */
public class HomeTabTest extends AppTestBase {

    /**
     * setup runs the activity through create, start and resume, and the focus change is delivered
     * after that, so any work the activity does on gaining window focus has run before the caller
     * looks at views.
     */
    private HomeTabActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeTabActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * Signs in with the same number and password that signInElsewhere posts, so the token test
     * acts on this same account; the waitFor condition is already true when it is checked.
     */
    private HomeTabActivity signedInHome(Intent intent) {
        signIn("13800000001", "123456");
        HomeTabActivity activity = home(intent);
        waitFor(() -> true);
        return activity;
    }

    private static View tab(HomeTabActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Width is exact at 480 and height is capped at 4000, then layout places the list so the
     * adapter's rows become child views. Rows past 4000 pixels would not be created, so
     * getChildCount can be lower than getCount.
     */
    private static ListView list(HomeTabActivity activity, int id) {
        ListView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Reads only rows that layout created, in screen order. A row without a view for textId makes
     * findViewById return null and the cast call throw.
     */
    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void opensOnTheNotifiedTabAfterSyncing() {
        signIn("13800000001", "123456");
        // Takes the sync timestamp before the activity starts, so the wait below ends only once
        // the login sync has written a new value; Objects.equals also covers a null first read.
        String before = query("SELECT systime FROM table_systime_18");
        HomeTabActivity activity = home(new Intent().putExtra("login_incsyn", true).putExtra("notification", 3).putExtra("remind_localid", "1"));
        waitFor(() -> !java.util.Objects.equals(before, query("SELECT systime FROM table_systime_18")));
        assertEquals(IntentAction.ACTION.ACTION_REMINDLIST, shadowOf(activity).getNextStartedActivity().getAction());
        // A second read coming back null shows that exactly one activity, the reminder list, was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(tab(activity, R.id.htv_hometab_myself).isSelected());
        assertEquals(View.GONE, tab(activity, R.id.htv_hometab_message).getVisibility());
        assertEquals(View.GONE, tab(activity, R.id.htv_hometab_work).getVisibility());

        // With the bottom-bar flag set, notification 2 selects the message tab and the work tab
        // becomes visible. Without the flag, notification 3 selected the myself tab and both tabs
        // were gone.
        SharedUtils.getInstance().putString("app_bottombar", "1");
        HomeTabActivity five = home(new Intent().putExtra("notification", 2));
        assertEquals(View.VISIBLE, tab(five, R.id.htv_hometab_work).getVisibility());
        assertTrue(tab(five, R.id.htv_hometab_message).isSelected());
    }

    @Test
    public void tabsSwitchAndBackAsksBeforeLeaving() {
        HomeTabActivity activity = signedInHome(new Intent());
        assertTrue(tab(activity, R.id.htv_hometab_jixin).isSelected());
        tab(activity, R.id.htv_hometab_contacts).performClick();
        waitFor(() -> true);
        assertTrue(tab(activity, R.id.htv_hometab_contacts).isSelected());
        assertFalse(tab(activity, R.id.htv_hometab_jixin).isSelected());
        assertEquals(2, list(activity, R.id.lv_hometab_contacts).getCount());

        // Deletes group 203 straight from the account database, so switching back to the notes tab
        // must reload from local storage and show one fewer row than the server holds.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("melnodex_pro_13800000001.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM table_groups_8 WHERE id=?", new Object[]{"203"});
        db.close();
        tab(activity, R.id.htv_hometab_jixin).performClick();
        waitFor(() -> true);
        assertEquals(server.groups("10001").size() - 1, list(activity, R.id.lv_hometab_jixin).getCount());

        // A second, separately built activity is recreated to check that restored fragments do not
        // pile up: ll_fragment must hold one child afterward.
        ActivityController<HomeTabActivity> recreated = Robolectric.buildActivity(HomeTabActivity.class, new Intent()).setup().windowFocusChanged(true);
        waitFor(() -> true);
        recreated.recreate();
        waitFor(() -> true);
        assertEquals(1, ((ViewGroup) recreated.get().findViewById(R.id.ll_fragment)).getChildCount());

        // Back on the first activity opens the exit dialog instead of finishing, and only its
        // commit button finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ExitAppDialog dialog = (ExitAppDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_commit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadCountShowsTheMessageFlag() {
        HomeTabActivity activity = signedInHome(new Intent());
        // The wait itself is the assertion. It fails unless the flag inside the message tab
        // becomes visible once an unread count arrives.
        waitFor(() -> tab(activity, R.id.htv_hometab_message).findViewById(R.id.iv_hometab_flag).getVisibility() == View.VISIBLE);
    }

    @Test
    public void notesTabListsTheSyncedGroupsAndOpensThem() {
        HomeTabActivity activity = signedInHome(new Intent());
        // Group 203, named 读书, is expected as the first row, and its click carries that server id
        // and name. The local id is generated, so only its presence is checked.
        ListView groups = list(activity, R.id.lv_hometab_jixin);
        assertEquals(server.groups("10001").size(), groups.getCount());
        assertEquals("读书", texts(groups, R.id.tv_jixin_name).get(0));

        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Intent notes = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_SUJINOTES, notes.getAction());
        assertEquals("203", notes.getStringExtra("group_server"));
        assertEquals("读书", notes.getStringExtra("group_name"));
        assertNotNull(notes.getStringExtra("group_local"));

        activity.findViewById(R.id.tv_hometab_jixin_new).performClick();
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IntentAction.ACTION.ACTION_SUJICREATE, create.intent.getAction());
        // The recorded intent is copied so that the create activity works on its own instance.
        // Upload status reaching "1" is taken as the point where the note is stored, and only then
        // is RESULT_OK handed back to the home screen.
        SujiCreateActivity created = Robolectric.buildActivity(SujiCreateActivity.class, new Intent(create.intent)).setup().get();
        ((EditText) created.findViewById(R.id.et_notes_keyboard_input)).setText("新笔记本的第一条");
        created.findViewById(R.id.tv_notes_keyboard_send).performClick();
        waitFor(() -> "1".equals(query("SELECT upload_status FROM table_notes_8 WHERE notes=?", "新笔记本的第一条")));
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, null);
        // After the result, the first notebook row must show the newly sent note as its latest
        // text.
        assertEquals("新笔记本的第一条", texts(list(activity, R.id.lv_hometab_jixin), R.id.tv_jixin_text).get(0));
    }

    @Test
    public void contactsTabListsCustomersAndOffersImport() {
        HomeTabActivity activity = signedInHome(new Intent());
        tab(activity, R.id.htv_hometab_contacts).performClick();
        waitFor(() -> true);
        assertTrue(texts(list(activity, R.id.lv_hometab_contacts), R.id.tv_contacts_name).contains("王五"));

        // The two arrays are parallel: popup item i must start actions[i]. For example,
        // tv_popup_ocrcard at index 1 must start ACTION_CUSTOMERCARD.
        int[] items = {R.id.tv_popup_create, R.id.tv_popup_ocrcard, R.id.tv_popup_phone};
        String[] actions = {IntentAction.ACTION.ACTION_ARCHIVECREATE, IntentAction.ACTION.ACTION_CUSTOMERCARD,
                IntentAction.ACTION.ACTION_STRUCTUREPHONEBOOK};
        for (int i = 0; i < items.length; i++) {
            // The popup is reopened on each pass because clicking an item dismisses it, as the
            // next assertions check.
            activity.findViewById(R.id.tv_hometab_title_right).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(items[i]).performClick();
            assertFalse(popup.isShowing());
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void myselfTabShowsTheUserAndItsRows() {
        // Notification 3 opens the myself tab. The wait for uiv_user_ics keeps the name from being
        // read before the user data has loaded.
        HomeTabActivity activity = signedInHome(new Intent().putExtra("notification", 3));
        waitFor(() -> activity.findViewById(R.id.uiv_user_ics).getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_userhead_name)).getText().toString());

        activity.findViewById(R.id.uiv_user_share).performClick();
        assertTrue(WXStandIn.SENT.get(0) instanceof SendMessageToWX.Req);

        activity.findViewById(R.id.uiv_user_about).performClick();
        assertEquals(IntentAction.ACTION.ACTION_MYSELFABOUT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutChecksForUpdatesAndDownloads() {
        signIn("13800000001", "123456");
        MyselfAboutActivity about = start(MyselfAboutActivity.class, new Intent());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        // With the latest version equal to the installed 1.0, the check must show tv_about_upgrade
        // and no dialog.
        server.setLatestVersion("1.0");
        about.findViewById(R.id.tv_about_check).performClick();
        waitFor(() -> about.findViewById(R.id.tv_about_upgrade).getVisibility() == View.VISIBLE);

        // A higher server version opens UpgradeDialog. Its button downloads the package and starts
        // an installer intent whose file must be 65536 bytes long.
        server.setLatestVersion("2.0.0");
        about.findViewById(R.id.tv_about_check).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_version_upgrade).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(65536, new java.io.File(install.getData().getPath()).length());

        // Points the server property at port 1 on loopback, where the test expects nothing to
        // listen, so the check must end in the error toast. The finally block restores the real
        // address for the steps and tests that follow.
        System.setProperty("melnodex.server", "http://127.0.0.1:1");
        try {
            about.findViewById(R.id.tv_about_check).performClick();
            String error = about.getString(R.string.myself_about_error);
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("melnodex.server", server.url());
        }

        // Server version 1.0.0 against installed 1.0 is expected to give the same visible
        // tv_about_upgrade as plain 1.0.
        server.setLatestVersion("1.0.0");
        about.findViewById(R.id.tv_about_check).performClick();
        waitFor(() -> about.findViewById(R.id.tv_about_upgrade).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signingInElsewhereSignsOut() {
        HomeTabActivity activity = signedInHome(new Intent());
        // A token-sync broadcast on its own must leave the activity running while the token is
        // still current.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(IntentAction.ACTION.ACTION_SYNCTOKEN));
        waitFor(() -> true);
        assertFalse(activity.isFinishing());
        // Takes the server's token first, so the assertion after signInElsewhere shows that the
        // server issued a new one and the app's stored token is now stale.
        String stale = server.tokenOf("10001");
        signInElsewhere();
        assertFalse(stale.equals(server.tokenOf("10001")));
        // Any request made with the stale token must lead to sign-out. The callbacks are empty
        // because the test watches only for the activity finishing and the login screen starting.
        CNotesManager.getInstance().team2list(new melnodex.thridpart.notes.INotesCallback<List<melnodex.thridpart.notes.bean.CStructureInfo>>() {
            @Override
            public void onResponseSuccess(List<melnodex.thridpart.notes.bean.CStructureInfo> list) {
            }

            @Override
            public void onResponseFailure(melnodex.thridpart.volley.JiXinEntity entity) {
            }
        });
        waitFor(() -> activity.isFinishing());
        assertEquals(IntentAction.ACTION.ACTION_LOGIN, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** Another device signs the same account in: the server's token changes, not the app's. */
    private static void signInElsewhere() {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/ws/jx/login").openConnection();
            connection.setDoOutput(true);
            // Sends the password as its MD5 string in a form body to the same login path.
            connection.getOutputStream().write(("username=13800000001&password=" + melnodex.thridpart.utils.MD5HelperUtils.getInstance().md5("123456")).getBytes());
            // Reading the whole response makes the request finish before the method returns.
            connection.getInputStream().readAllBytes();
        } catch (java.io.IOException e) {
            // An IOException fails the test as an assertion instead of being declared.
            throw new AssertionError(e);
        }
    }

    @Test
    public void startWithAGroupOpensItAndRemindersAreScheduled() {
        signIn("13800000001", "123456");
        // A group_local extra makes the home screen open that group's notes at once, before
        // anything else starts.
        ActivityController<HomeTabActivity> controller = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("group_local", "1")).setup().windowFocusChanged(true);
        HomeTabActivity activity = controller.get();
        Intent notes = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_SUJINOTES, notes.getAction());
        assertEquals("1", notes.getStringExtra("group_local"));

        // Building the activity with this account must leave exactly one alarm scheduled, and no
        // further activity may start.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After destroy, a click on the floating audio view for the same group must start nothing
        // on this activity.
        controller.destroy();
        NotesAudioFloatUtils.getInstance().onFloatClick("1", false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void workTabShowsTheTeamAndItsTemplates() {
        // The bottom-bar flag enables the work tab, and team 602 is preselected. Notification 4
        // then opens the work tab, whose title must show that team with no loading indicator and
        // an empty record list.
        SharedUtils.getInstance().putString("app_bottombar", "1");
        SharedUtils.getInstance().putString("app_teamid", "602");
        HomeTabActivity activity = signedInHome(new Intent().putExtra("notification", 4));
        waitFor(() -> "市场二组".equals(((TextView) activity.findViewById(R.id.tv_hometab_title_center)).getText().toString())
                && activity.findViewById(R.id.pb_hometab_title_loading).getVisibility() != View.VISIBLE);
        assertEquals(0, list(activity, R.id.clv_work_record).getCount());

        activity.findViewById(R.id.tv_hometab_title_center).performClick();
        View teams = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView teamList = teams.findViewById(R.id.lv_popup_teams);
        // Same forced layout as list, with a 2000-pixel cap, so the popup's first team row exists
        // to be clicked.
        teamList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        teamList.layout(0, 0, 480, 2000);
        teamList.performItemClick(teamList.getChildAt(0), 0, 0);
        waitFor(() -> list(activity, R.id.clv_work_record).getCount() == 2);
        // Choosing the first team loads two records and saves 601 as the current team id.
        assertEquals("601", SharedUtils.getInstance().getString("app_teamid", null));

        // All three create entries must be visible for team 601.
        activity.findViewById(R.id.tv_hometab_title_right).performClick();
        View create = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_create_model).getVisibility());
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_create_subteam).getVisibility());
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_create_newteam).getVisibility());

        // The invite intent is started asynchronously, so the test waits for it before checking
        // that it carries team 601.
        activity.findViewById(R.id.uiv_work_invite).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_TEAMINVITE, invite.getAction());
        assertEquals("601", invite.getStringExtra("team_id"));
    }

    @Test
    public void fullTeamRefusesInvitations() {
        SharedUtils.getInstance().putString("app_bottombar", "1");
        SharedUtils.getInstance().putString("app_teamid", "602");
        HomeTabActivity activity = signedInHome(new Intent().putExtra("notification", 4));
        waitFor(() -> "市场二组".equals(((TextView) activity.findViewById(R.id.tv_hometab_title_center)).getText().toString()));
        // For team 602 the invite is refused with the team-full toast, and no activity may start.
        activity.findViewById(R.id.uiv_work_invite).performClick();
        String full = activity.getString(R.string.structure_team_number_is_full);
        waitFor(() -> full.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void messageTabListsTeamMessagesAndOpensThem() {
        SharedUtils.getInstance().putString("app_bottombar", "1");
        HomeTabActivity activity = signedInHome(new Intent().putExtra("notification", 2));
        // Notification 2 with the bottom-bar flag opens the message tab. The test waits for the
        // three messages and then expects the first one to open the team-help action with
        // team_type "1".
        waitFor(() -> list(activity, R.id.pulltorefreshlistview).getCount() == 3);
        ListView messages = list(activity, R.id.pulltorefreshlistview);
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("melnodex.libs.team.message.action.MessageTeamHelpActivity", intent.getAction());
        assertEquals("1", intent.getStringExtra("team_type"));
    }
}
