/*
 * Drives the team-structure screens under Robolectric against a local notes server that is
 * restarted before each test. The screens covered are the members list, leaving, disbanding, team
 * settings, the invite code and the scanner. Helpers open the members screen the way a user
 * reaches it from the home work tab, and read list rows after forcing a layout. Other helpers
 * inspect the server's team records and post form requests as a second device over plain HTTP.
 * Server-side changes made through otherDevice are shown by pulling the list down. ZXing decodes
 * the invite screen's bitmap and encodes synthetic NV21 camera frames for the scanner's preview
 * callback.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import melnodex.app.R;
import melnodex.libs.activity.HomeTabActivity;
import melnodex.libs.activity.IntentAction.ACTION;
import melnodex.libs.team.structure.StructureTeamInviteActivity;
import melnodex.libs.team.structure.StructureTeamMainActivity;
import melnodex.libs.team.structure.StructureTeamManageActivity;
import melnodex.libs.team.structure.StructureTeamScanActivity;
import melnodex.stub.NotesServer;
import melnodex.thridpart.utils.MD5HelperUtils;
import melnodex.thridpart.utils.SharedUtils;

/**
 * Uses the static server, signIn, waitFor and start inherited from AppTestBase; the static helpers
 * below reach server directly.
 */
public class StructureTeamTest extends AppTestBase {

    /** Each test leaves and disbands teams: it gets a freshly seeded server. */
    @Before
    public void freshServer() {
        // The running server is stopped and a new one started, so changes one test makes to teams
        // cannot leak into the next.
        server.stop();
        server = NotesServer.start(0);
        // Set after start, so the property holds this instance's url rather than the stopped
        // one's.
        System.setProperty("melnodex.server", server.url());
    }

    /**
     * Both are kept so a test can later feed the members screen's result back to the home activity
     * that started it, as memberLeavesAfterConfirmingAndTheWorkTabReloads does.
     */
    private HomeTabActivity home;
    private Intent membersIntent;

    /** Signs in as 张三 and opens the work tab on the team, then its members screen from there. */
    private StructureTeamMainActivity membersFromWorkTab(String teamId, String teamName) {
        // Both preferences are written before the home activity is built, so they are in place
        // while it sets up; the wait on the centre title then confirms the team it shows is
        // teamName.
        signIn("13800000001", "123456");
        SharedUtils.getInstance().putString("app_bottombar", "1");
        SharedUtils.getInstance().putString("app_teamid", teamId);
        home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("notification", 4)).setup().windowFocusChanged(true).get();
        waitFor(() -> teamName.equals(((TextView) home.findViewById(R.id.tv_hometab_title_center)).getText().toString()));
        home.findViewById(R.id.uiv_work_member).performClick();
        // getNextStartedActivity consumes the intent, so later calls on home only see activities
        // started after this click.
        membersIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ACTION.ACTION_TEAMMAIN, membersIntent.getAction());
        assertEquals(teamId, membersIntent.getStringExtra("team_id"));
        // A copy of the intent is used, so the activity under test cannot alter membersIntent,
        // which is reused when a result is delivered to home.
        return Robolectric.buildActivity(StructureTeamMainActivity.class, new Intent(membersIntent)).setup().windowFocusChanged(true).get();
    }

    private static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.pulltorefreshlistview);
        // Without a measure and layout the ListView has no child views and getChildAt returns
        // null. The list is laid out 480 px wide and at most 2000 px high, so only rows fitting in
        // that height become children. Each call lays out again, so conditions polled through it
        // see the adapter's latest rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Reads the server's record rather than the app's screen; returns null when no team has this
     * id, which is how a disband is checked.
     */
    private static List<?> members(String teamId) {
        for (Map<String, Object> team : server.teams()) {
            if (teamId.equals(team.get("id"))) {
                return (List<?>) team.get("members");
            }
        }
        return null;
    }

    /** Another device: signs the account in to the server on its own and posts one request. */
    private static void otherDevice(String username, String password, String path, String... keyValues) throws Exception {
        // The password goes over MD5-hashed, and the response's data object supplies the id and
        // synctoken every later request is signed with.
        JsonObject login = post("/ws/jx/login", "username", username, "password", MD5HelperUtils.getInstance().md5(password));
        JsonObject user = login.getAsJsonObject("data");
        // Puts userid and synctoken first, then appends the caller's pairs; with keyValues
        // {"team_id", "601"} the array grows from 4 to 6 entries.
        String[] params = Arrays.copyOf(new String[]{"userid", user.get("id").getAsString(), "synctoken", user.get("synctoken").getAsString()}, 4 + keyValues.length);
        System.arraycopy(keyValues, 0, params, 4, keyValues.length);
        // Any reply code other than "0" fails the test at once, so the screen checks that follow
        // never run on a server that refused the change.
        assertEquals("0", post(path, params).get("code").getAsString());
    }

    /**
     * keyValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException when
     * the last key has no value.
     */
    private static JsonObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Only values are URL-encoded, since every key the tests pass is plain ASCII; an
            // ampersand separates every pair but the first.
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection.getInputStream throws IOException on an error status, so a failing
        // endpoint surfaces as an exception rather than a null object.
        return new Gson().fromJson(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(ListView list) {
        // The finger travels three times the pull header's height past its first move, for example
        // 180 px if that height were 60 px, ending at y = 220.
        float far = list.getResources().getDimensionPixelSize(R.dimen.view_ptr_height) * 3;
        long time = SystemClock.uptimeMillis();
        // Down at y = 5 near the list top, then moves 10 ms apart, so the list sees a continuous
        // downward drag before the release.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 40 + far, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 40 + far, 0));
    }

    @Test
    public void membersAndSubTeamsListRefreshAndOpen() throws Exception {
        StructureTeamMainActivity main = membersFromWorkTab("601", "销售一组");
        // Three rows: the sub-team first, then the two members, with the team owner's badge shown
        // on the first member only.
        waitFor(() -> list(main).getCount() == 3);
        ListView rows = list(main);
        assertEquals("华东一分队", text(rows.getChildAt(0), R.id.tv_structure_name));
        assertEquals("负责人：李四", text(rows.getChildAt(0), R.id.tv_structure_info));
        assertEquals("张三", text(rows.getChildAt(1), R.id.tv_structure_name));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tv_structure_owner).getVisibility());
        assertEquals("李四", text(rows.getChildAt(2), R.id.tv_structure_name));
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.tv_structure_section).getVisibility());

        // A member row opens the member card; target_name carries the member's login name, not the
        // display name.
        rows.getChildAt(2).performClick();
        Intent member = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION.ACTION_TEAMMEMBERINFO, member.getAction());
        assertEquals("10002", member.getStringExtra("target_id"));
        assertEquals("13800000002", member.getStringExtra("target_name"));
        assertEquals("销售一组", member.getStringExtra("team_name"));
        // The sub-team row opens its list with both its own id and the parent team's id.
        rows.getChildAt(0).performClick();
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION.ACTION_TEAMSUBLIST, look.getAction());
        assertEquals("603", look.getStringExtra("team_c_id"));
        assertEquals("601", look.getStringExtra("team_id"));

        // 李四 leaves on his own phone; his sub-team leaves with him, which a pull shows.
        otherDevice("13800000002", "654321", "/ws/jx/OutTeam_jx", "team_id", "601");
        pullDown(list(main));
        waitFor(() -> list(main).getCount() == 1);
        assertEquals("张三", text(list(main).getChildAt(0), R.id.tv_structure_name));
    }

    @Test
    public void memberLeavesAfterConfirmingAndTheWorkTabReloads() {
        StructureTeamMainActivity main = membersFromWorkTab("602", "市场二组");
        waitFor(() -> list(main).getCount() == 2);

        main.findViewById(R.id.tv_titlebar_right).performClick();
        popup(R.id.tv_popup_create).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION.ACTION_TEAMSUBNEW, create.getAction());
        assertEquals("602", create.getStringExtra("team_id"));
        assertEquals("市场二组", create.getStringExtra("team_name"));

        // The cancelled attempt comes first, so the successful leave below can only come from the
        // confirming button.
        main.findViewById(R.id.tv_titlebar_right).performClick();
        popup(R.id.tv_popup_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        main.findViewById(R.id.tv_titlebar_right).performClick();
        popup(R.id.tv_popup_exit).performClick();
        assertEquals("退出团队", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
        waitFor(main::isFinishing);
        // The server record no longer lists the signed-in account among the team's members.
        assertFalse(members("602").contains("10001"));
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        assertEquals(1, result.getIntExtra("team_type", 0));

        // Delivering the result makes the work tab switch to the remaining team, which its title
        // then shows.
        shadowOf(home).receiveResult(membersIntent, Activity.RESULT_OK, result);
        waitFor(() -> "销售一组".equals(((TextView) home.findViewById(R.id.tv_hometab_title_center)).getText().toString()));
    }

    @Test
    public void leavingATeamDisbandedMeanwhileShowsWhyAndStays() throws Exception {
        StructureTeamMainActivity main = membersFromWorkTab("602", "市场二组");
        waitFor(() -> list(main).getCount() == 2);
        // The team is disbanded on the server after the list loaded, so the screen still offers
        // leaving it.
        otherDevice("13800000002", "654321", "/ws/jx/delMyTeam_jx", "team_id", "602");

        main.findViewById(R.id.tv_titlebar_right).performClick();
        popup(R.id.tv_popup_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
        // The failure reaches the user as a toast, and the screen stays open instead of finishing.
        waitFor(() -> "团队不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());

        pullDown(list(main));
        // After a pull the list is empty because the team is gone.
        waitFor(() -> list(main).getCount() == 0);
    }

    @Test
    public void membersThatFailToLoadLeaveSettingsAloneAndStillInvite() throws Exception {
        signIn("13800000001", "123456");
        // The team is disbanded before the screen opens, so loading its members fails from the
        // start.
        otherDevice("13800000002", "654321", "/ws/jx/delMyTeam_jx", "team_id", "602");
        StructureTeamMainActivity main = Robolectric.buildActivity(StructureTeamMainActivity.class, new Intent(ACTION.ACTION_TEAMMAIN)
                .putExtra("team_id", "602").putExtra("team_name", "市场二组")).setup().windowFocusChanged(true).get();
        View settings = main.findViewById(R.id.tv_titlebar_right);
        // Settings is enabled once loading ends, yet a click starts nothing, because the team's
        // details never arrived.
        waitFor(settings::isEnabled);
        settings.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Inviting needs only the id and name from the intent, so it still works without loaded
        // members.
        main.findViewById(R.id.tv_team_request).performClick();
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION.ACTION_TEAMINVITE, invite.getAction());
        assertEquals("602", invite.getStringExtra("team_id"));
        assertEquals("市场二组", invite.getStringExtra("team_name"));
    }

    @Test
    public void leaderManagesRenamesAndDisbands() {
        StructureTeamMainActivity main = membersFromWorkTab("601", "销售一组");
        waitFor(() -> list(main).getCount() == 3);
        // The team's leader sees the work marker on the sub-team row, and settings opens team
        // management directly instead of a popup.
        assertEquals(View.VISIBLE, list(main).getChildAt(0).findViewById(R.id.tv_structure_work).getVisibility());
        main.findViewById(R.id.tv_titlebar_right).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION.ACTION_TEAMMANAGE, intent.getAction());
        assertEquals("601", intent.getStringExtra("team_id"));

        StructureTeamManageActivity manage = Robolectric.buildActivity(StructureTeamManageActivity.class, new Intent(intent)).setup().windowFocusChanged(true).get();
        waitFor(() -> "华东区销售".equals(((TextView) manage.findViewById(R.id.tv_manager_descrption)).getText().toString()));
        assertEquals("销售一组", text(manage.findViewById(R.id.uiv_manager_teamname), R.id.tv_useritem_text));
        // The parent-team row is hidden for a top-level team.
        assertEquals(View.GONE, manage.findViewById(R.id.uiv_manager_superteam).getVisibility());

        manage.findViewById(R.id.uiv_manager_teamname).performClick();
        Intent name = shadowOf(manage).getNextStartedActivity();
        assertEquals(ACTION.ACTION_TEAMINPUT, name.getAction());
        // team_type 0 asks the input screen for a team name; the returned name replaces the shown
        // one without reloading.
        assertEquals(0, name.getIntExtra("team_type", -1));
        shadowOf(manage).receiveResult(name, Activity.RESULT_OK, new Intent().putExtra("team_name", "销售精英组"));
        assertEquals("销售精英组", text(manage.findViewById(R.id.uiv_manager_teamname), R.id.tv_useritem_text));
        manage.findViewById(R.id.rl_manager_remark).performClick();
        Intent remark = shadowOf(manage).getNextStartedActivity();
        assertEquals("华东区销售", remark.getStringExtra("team_name"));
        shadowOf(manage).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra("team_name", "华东与华南"));
        assertEquals("华东与华南", ((TextView) manage.findViewById(R.id.tv_manager_descrption)).getText().toString());

        manage.findViewById(R.id.tv_titlebar_right).performClick();
        TextView item = (TextView) popup(R.id.tv_popup_item);
        assertEquals("解散团队", item.getText().toString());
        item.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
        // Disbanding removes the team from the server, so members returns null.
        waitFor(manage::isFinishing);
        assertNull(members("601"));
        assertEquals(1, shadowOf(manage).getResultIntent().getIntExtra("team_type", 0));
        assertEquals("销售精英组", shadowOf(manage).getResultIntent().getStringExtra("team_name"));

        // Passing the management result on makes the members screen finish too, forwarding
        // team_type 1 to its own caller.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(manage).getResultIntent());
        assertTrue(main.isFinishing());
        assertEquals(1, shadowOf(main).getResultIntent().getIntExtra("team_type", 0));
    }

    @Test
    public void subTeamSettingsShowTheParentAndNoMoreMenu() {
        signIn("13800000002", "654321");
        StructureTeamManageActivity manage = Robolectric.buildActivity(StructureTeamManageActivity.class,
                new Intent(ACTION.ACTION_TEAMMANAGE).putExtra("team_id", "603")).setup().windowFocusChanged(true).get();
        // For a sub-team the parent-team row becomes visible once the details load, and the
        // titlebar's right button is hidden.
        waitFor(() -> manage.findViewById(R.id.uiv_manager_superteam).getVisibility() == View.VISIBLE);
        assertEquals("销售一组", text(manage.findViewById(R.id.uiv_manager_superteam), R.id.tv_useritem_text));
        assertEquals("华东一分队", text(manage.findViewById(R.id.uiv_manager_teamname), R.id.tv_useritem_text));
        assertEquals(View.GONE, manage.findViewById(R.id.tv_titlebar_right).getVisibility());
    }

    @Test
    public void inviteShowsACodeOfTheInviteAddress() throws Exception {
        signIn("13800000001", "123456");
        StructureTeamInviteActivity invite = start(StructureTeamInviteActivity.class, new Intent(ACTION.ACTION_TEAMINVITE)
                .putExtra("team_id", "601").putExtra("team_name", "销售一组").putExtra("team_action", "invite"));
        assertEquals(invite.getString(R.string.team_scan_info, "张三", "销售一组"), text(invite.getWindow().getDecorView(), R.id.tv_invite_name));
        ImageView code = invite.findViewById(R.id.iv_invite_qrcode);
        // The code image is set asynchronously, so the test waits until a bitmap drawable replaces
        // the placeholder.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The address must name the invite action and team 601, followed by a numeric t parameter.
        assertTrue(text, text.matches("http://203\\.0\\.113\\.10:8006/ws/jx/QRcode_jx\\?action=invite&id=601&t=\\d+"));
    }

    @Test
    public void scanReadsTheCodeOfACameraFrameAndKeepsScanningWithout() throws Exception {
        StructureTeamScanActivity scan = start(StructureTeamScanActivity.class, new Intent(ACTION.ACTION_TEAMSCAN));
        SurfaceView surface = scan.findViewById(R.id.sfv_scan_surface);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The scanner's surface callback opens the camera; surfaceCreated is invoked by hand, and
        // its camera is read from the mCamera field.
        SurfaceHolder.Callback capture = shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next();
        capture.surfaceCreated(holder);
        Field field = capture.getClass().getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        String address = "http://203.0.113.10:8006/ws/jx/QRcode_jx?action=invite&id=601&t=1717300000";

        long now = SystemClock.uptimeMillis();
        // A frame without a code decodes to nothing; the scanner then schedules its next attempt
        // at least 4000 ms ahead and starts no activity.
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() >= now + 4000);
        assertNull(shadowOf(scan).getNextStartedActivity());

        // Running the looper 5 s past that delay lets the scanner ask for a frame again before the
        // coded one arrives.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        shadowOf(camera).invokePreviewCallback(frame(address, size.width, size.height));
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent commit = shadowOf(scan).getNextStartedActivity();
        assertEquals(ACTION.ACTION_TEAMCOMMIT, commit.getAction());
        assertEquals(address, commit.getStringExtra("archive_result"));

        // Clearing the callback copies a real camera's behaviour, so the frame below only reaches
        // a callback the scanner registers again after the cancelled result.
        camera.setOneShotPreviewCallback(null); // a camera hands a one-shot callback one frame only
        shadowOf(scan).receiveResult(commit, Activity.RESULT_CANCELED, null);
        // Within 50 ms of the cancelled commit screen the scanner is scanning again and opens it
        // once more.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        shadowOf(camera).invokePreviewCallback(frame(address, size.width, size.height));
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
    }

    /** An NV21 camera frame: white, with the QR code of text (none when null) in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution:
        // for 640 x 480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xF0);
        // Chroma 128 is neutral, so the frame is grey-scale: near-white luma with dark modules.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        if (text != null) {
            // The code spans two thirds of the shorter side and is centred; for 640 x 480 side is
            // 320, left 160 and top 80.
            int side = Math.min(width, height) * 2 / 3;
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (matrix.get(x, y)) {
                        // Only luma bytes are darkened, one per module pixel, row by row from the
                        // code's top-left corner.
                        frame[(top + y) * width + left + x] = 0x10;
                    }
                }
            }
        }
        return frame;
    }
}
