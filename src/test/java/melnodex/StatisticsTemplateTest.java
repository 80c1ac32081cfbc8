/*
 * Tests the statistics template screens of team 601: the default-template grid, the question
 * editor and the template popup menu. Each test signs in as the owner first. Editor tests open the
 * editor with team, template and team-type extras and wait until question rows exist. They edit
 * questions by passing option-screen results back through receiveResult, then publish or save
 * through the commit dialog. Outcomes are read from started intents, toasts, dialogs, the activity
 * result and the templates the server object holds for 601.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import melnodex.app.R;
import melnodex.libs.activity.IntentAction;
import melnodex.libs.dialog.StatisticsCommitDialog;
import melnodex.libs.popup.ModelDetailMorePopupWindow;
import melnodex.libs.team.statistics.StatisticsModelCreateActivity;
import melnodex.libs.team.statistics.StatisticsModelDefaultActivity;
import melnodex.thridpart.notes.bean.CWorkModel;

public class StatisticsTemplateTest extends AppTestBase {

    /**
     * Runs before every test, so each screen starts with the owner 13800000001 signed in.
     */
    @Before
    public void signInOwner() {
        signIn("13800000001", "123456");
    }

    /**
     * Every screen here reads team_id, template_id and team_type from its intent; focus is given
     * after setup as on a shown window. The default-template screen is opened with a null template
     * id.
     */
    private static <T extends Activity> T focused(Class<T> type, String teamId, String templateId, int teamType) {
        Intent intent = new Intent().putExtra("team_id", teamId).putExtra("template_id", templateId).putExtra("team_type", teamType);
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * Always targets team 601 and waits until at least one question row is laid out, so assertions
     * never read the list while the template is still loading.
     */
    private static StatisticsModelCreateActivity editor(String templateId, int teamType) {
        StatisticsModelCreateActivity activity = focused(StatisticsModelCreateActivity.class, "601", templateId, teamType);
        waitFor(() -> questions(activity).size() > 0);
        return activity;
    }

    /**
     * Fixes the list at 480 wide and at most 4000 tall; getChildAt only sees rows that were laid
     * out, so this must precede any child lookup.
     */
    private static <T extends AbsListView> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Collects the question text of each laid-out child in order; the tests compare it with the
     * full question order of each template.
     */
    private static List<String> questions(Activity activity) {
        ListView list = laidOut((ListView) activity.findViewById(R.id.model_create_clv_model_list));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), R.id.model_create_item_tv_model_question));
        }
        return texts;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a question row: the editor sends it to the option screen. */
    private static Intent openQuestion(StatisticsModelCreateActivity activity, int position) {
        ListView list = laidOut((ListView) activity.findViewById(R.id.model_create_clv_model_list));
        // The click goes to the row's option area, not the row itself; the returned intent is
        // consumed, so later reads see only newer intents.
        list.getChildAt(position).findViewById(R.id.model_create_item_rl_option).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds the option screen's reply: tags_name, team_name holding the question text, and
     * team_info holding its options.
     */
    private static Intent optionResult(String tag, String question, String... options) {
        return new Intent().putExtra("tags_name", tag).putExtra("team_name", question)
                .putStringArrayListExtra("team_info", new ArrayList<>(Arrays.asList(options)));
    }

    /**
     * Linear search over the 601 templates; an absent id throws AssertionError naming it, which
     * fails the test.
     */
    private static Map<String, Object> template(String templateId) {
        for (Map<String, Object> template : server.templates("601")) {
            if (template.get("template_id").equals(templateId)) {
                return template;
            }
        }
        throw new AssertionError("no template " + templateId);
    }

    /**
     * Casts the latest dialog, so it throws ClassCastException if the last dialog shown was of
     * another type.
     */
    private static StatisticsCommitDialog commitDialog() {
        return (StatisticsCommitDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void defaultTemplatesOpenTheEditor() {
        StatisticsModelDefaultActivity activity = focused(StatisticsModelDefaultActivity.class, "601", null, 0);
        // The screen's own action must resolve through the package manager, so it is declared for
        // this app.
        assertNotNull(activity.getPackageManager().resolveActivity(new Intent(IntentAction.ACTION.ATION_MODELDEFAULT), 0));
        GridView grid = activity.findViewById(R.id.gv_model_list);
        // Waits for the three default templates; the count label shows the size of the server's
        // whole 601 list, not the grid's count.
        waitFor(() -> grid.getCount() == 3);
        assertEquals(String.valueOf(server.templates("601").size()), text(activity.getWindow().getDecorView(), R.id.tv_model_number));
        laidOut(grid);
        assertEquals("增员统计", text(grid.getChildAt(1), R.id.tv_model_name));

        // Position 1 is the second default template, so the editor intent carries template 902,
        // team 601 and team type 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_MODELCREATE, intent.getAction());
        assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
        assertEquals("601", intent.getStringExtra("team_id"));
        assertEquals("902", intent.getStringExtra("template_id"));
        assertEquals(0, intent.getIntExtra("team_type", -1));

        // An OK result from the editor finishes the default screen as well.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultTemplatesOfAnUnknownTeamShowTheServerMessage() {
        StatisticsModelDefaultActivity activity = focused(StatisticsModelDefaultActivity.class, "699", null, 0);
        // Team 699 makes the server answer with an error; its message becomes the toast and the
        // grid stays empty.
        waitFor(() -> "团队不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((GridView) activity.findViewById(R.id.gv_model_list)).getCount());
    }

    @Test
    public void editorBuildsQuestionsAndPublishesANewTemplate() {
        // Template 901 loads with its name, the remark switch on, the record switch off and three
        // questions.
        StatisticsModelCreateActivity activity = editor("901", 0);
        EditText name = activity.findViewById(R.id.model_create_et_model_name);
        assertEquals("展业统计", name.getText().toString());
        assertTrue(((Switch) activity.findViewById(R.id.model_create_switch_remark)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.model_create_switch_record)).isChecked());
        assertEquals(Arrays.asList("今日拜访客户数", "拜访方式", "是否成交"), questions(activity));

        Intent edit = openQuestion(activity, 1);
        assertEquals("拜访方式", edit.getStringExtra("team_name"));
        assertEquals(Arrays.asList("上门", "电话", "微信"), edit.getStringArrayListExtra("team_info"));
        // Traced: row 1 becomes 联系方式 with options 电话 and 微信. A tag "2" reply with no question then
        // removes row 2, 是否成交. The title-bar add opens the option screen with tag "1", and its
        // null-tag reply appends "联系方式 " with a trailing space.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, optionResult("3", "联系方式", "电话", "微信"));
        shadowOf(activity).receiveResult(openQuestion(activity, 2), Activity.RESULT_OK, optionResult("2", null));
        activity.findViewById(R.id.tv_titlebar_right).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", add.getStringExtra("tags_name"));
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, optionResult(null, "联系方式 ", "是", "否"));
        assertEquals(Arrays.asList("今日拜访客户数", "联系方式", "联系方式 "), questions(activity));

        // Questions equal after trimming are refused before the publish dialog.
        activity.findViewById(R.id.model_create_tv_enable).performClick();
        assertEquals(activity.getString(R.string.statistics_input_contains_q), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof StatisticsCommitDialog);
        // Replacing row 2 with 是否复访 removes the duplicate, so the next publish click opens the
        // dialog.
        shadowOf(activity).receiveResult(openQuestion(activity, 2), Activity.RESULT_OK, optionResult("3", "是否复访", "是", "否"));

        int before = server.templates("601").size();
        // A blank name still opens the publish dialog; committing then shows the empty-name toast
        // and sends nothing, so the 601 count stays unchanged.
        name.setText("  ");
        activity.findViewById(R.id.model_create_tv_enable).performClick();
        assertEquals(activity.getString(R.string.statistics_fabu_title), text(commitDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        commitDialog().findViewById(R.id.tv_dialog_commit).performClick();
        assertEquals(activity.getString(R.string.statistics_input_modelempty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.templates("601").size());

        name.setText("展业日报");
        activity.findViewById(R.id.model_create_tv_enable).performClick();
        commitDialog().findViewById(R.id.tv_dialog_commit).performClick();
        // The editor starts the detail screen only after the save completes, so the test polls for
        // the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_MODELDETAIL, detail.getAction());
        // The detail intent's template_id names the newly published template, whose status is "1".
        Map<String, Object> saved = template(detail.getStringExtra("template_id"));
        assertEquals("展业日报", saved.get("template_name"));
        assertEquals("1", saved.get("template_status"));
        // Expected values are List and Map toString forms: question 0 keeps its 901 options and
        // rows 1 and 2 carry the replies given above. In extra_data, remark=1 matches the switch
        // left on and record_group_id=0 matches record off.
        assertEquals("[{question=今日拜访客户数, options=[1-3, 4-6, 7以上]}, {question=联系方式, options=[电话, 微信]}, "
                + "{question=是否复访, options=[是, 否]}]", String.valueOf(saved.get("questions")));
        assertEquals("{remark=1, record_group_id=0, contact=1}", String.valueOf(saved.get("extra_data")));

        // Cancelling the detail screen still finishes the editor.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorOfATeamTemplateSavesOverIt() {
        // Template 801 opened with team type 1 is saved in place: the detail intent keeps id 801,
        // its name changes and no template is added.
        StatisticsModelCreateActivity activity = editor("801", 1);
        assertEquals(Arrays.asList("拜访方式", "客户意向"), questions(activity));
        int before = server.templates("601").size();
        ((EditText) activity.findViewById(R.id.model_create_et_model_name)).setText("客户拜访日报");
        activity.findViewById(R.id.model_create_tv_enable).performClick();
        commitDialog().findViewById(R.id.tv_dialog_commit).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("801", shadowOf(activity).getNextStartedActivity().getStringExtra("template_id"));
        assertEquals("客户拜访日报", template("801").get("template_name"));
        assertEquals(before, server.templates("601").size());
    }

    @Test
    public void leavingTheEditorSavesADraftOrDiscards() {
        StatisticsModelCreateActivity draft = editor("902", 0);
        ((EditText) draft.findViewById(R.id.model_create_et_model_name)).setText("增员周报");
        // Back with a changed name asks whether to save the edit; committing stores a new template
        // with status "0" and flag "0" under the id in the started intent.
        draft.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(draft.getString(R.string.message_save_model_edit), text(commitDialog().getWindow().getDecorView(), R.id.tv_dialog_content));
        commitDialog().findViewById(R.id.tv_dialog_commit).performClick();
        waitFor(() -> shadowOf(draft).peekNextStartedActivity() != null);
        Map<String, Object> saved = template(shadowOf(draft).getNextStartedActivity().getStringExtra("template_id"));
        assertEquals("增员周报", saved.get("template_name"));
        assertEquals("0", saved.get("template_status"));
        assertEquals("0", saved.get("flag"));

        int before = server.templates("601").size();
        // Template 902 reopened; title-bar back and then cancel in the dialog finish the editor
        // with RESULT_OK, and no template is added.
        StatisticsModelCreateActivity discard = editor("902", 0);
        discard.findViewById(R.id.tv_titlebar_left).performClick();
        commitDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(discard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(discard).getResultCode());
        assertEquals(before, server.templates("601").size());
    }

    @Test
    public void editorOfAMissingTemplateClosesWithTheServerMessage() {
        // Template 999 is not on the server, so the editor shows the server's message and finishes
        // with RESULT_CANCELED.
        StatisticsModelCreateActivity activity = focused(StatisticsModelCreateActivity.class, "601", "999", 0);
        waitFor(activity::isFinishing);
        assertEquals("模板不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void templateMenuOffersItemsByStatusAndRole() {
        Activity host = Robolectric.setupActivity(Activity.class);
        List<String> chosen = new ArrayList<>();
        // Owner 10001 with status "1": start is hidden and stop shows the close title. Clicking
        // delete closes the popup and reports statistics_del_title to the callback.
        CWorkModel running = new CWorkModel("601", "801");
        running.setOwner_id("10001");
        running.setTemplate_status("1");
        new ModelDetailMorePopupWindow(host).addTemplate(running).addCallback(chosen::add).showPopupWindow();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_popup_start).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_popup_stop).getVisibility());
        assertEquals(host.getString(R.string.statistics_close_title_1), text(menu, R.id.tv_popup_stop));
        menu.findViewById(R.id.tv_popup_delete).performClick();
        assertFalse(popup.isShowing());

        // Owner 10002 with status "2": the stop row is hidden and start shows the open title;
        // start and then cancel are clicked.
        CWorkModel stopped = new CWorkModel("601", "802");
        stopped.setOwner_id("10002");
        stopped.setTemplate_status("2");
        new ModelDetailMorePopupWindow(host).addTemplate(stopped).addCallback(chosen::add).showPopupWindow();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.ll_popup_stop).getVisibility());
        assertEquals(host.getString(R.string.statistics_open_title_1), text(menu, R.id.tv_popup_start));
        menu.findViewById(R.id.tv_popup_start).performClick();
        menu.findViewById(R.id.tv_popup_cancel).performClick();

        // The same template with status "0" is shown again and start is clicked on that menu.
        stopped.setTemplate_status("0");
        new ModelDetailMorePopupWindow(host).addTemplate(stopped).addCallback(chosen::add).showPopupWindow();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_start).performClick();

        // The callback receives string resource ids as text. Exactly two entries arrive, so of the
        // clicks after delete only one reports, and it reports statistics_detail_start.
        assertEquals(Arrays.asList(String.valueOf(R.string.statistics_del_title), String.valueOf(R.string.statistics_detail_start)), chosen);
    }
}
