/*
 * Edits a statistics template's name, its questions and three on/off extras, then saves it as a
 * draft or publishes it. The intent extras read in onChangedTitleBar choose the team, the template
 * and which load call to use. The first window focus fetches the template through CNotesManager,
 * and showView2Template fills the form and the question adapter. Adding, editing or removing a
 * question goes through an editor screen and comes back in onActivityResult, which changes
 * mWorkModel and pushes its questions to the adapter again. Saving or publishing passes a confirm
 * dialog, then template2request and template2create; a successful create opens the detail screen,
 * and its return closes this one with RESULT_OK.
 */
package melnodex.libs.team.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.dialog.BaseDialog;
import melnodex.libs.dialog.StatisticsCommitDialog;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CWorkExtraData;
import melnodex.thridpart.notes.bean.CWorkJson;
import melnodex.thridpart.notes.bean.CWorkModel;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.ComListView;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加模板详情
 * 
 */
public class StatisticsModelCreateActivity extends BaseTitleBarActivity implements View.OnClickListener, StatisticsModelCreateAdapter.IModelCreateCallback, BaseDialog.IDialogCallback, INotesCallback<CWorkModel> {

    /**
     * Request code for the question editor, used both for adding a new question and for editing an
     * existing one.
     */
    private static final int REQUESTCODE_EDIT = 1;

    /**
     * Request code for the detail screen opened after a successful create.
     */
    private static final int REQUESTCODE_DETAIL = 2;

    private ComListView mComListView;

    private TextView mTvEnable;

    private EditText mEtTempleteName;

    /**
     * These switches map to the extra_data fields remark, record_group_id and contact, with "1"
     * for on and "0" for off.
     */
    private Switch mSwitchRemark, mSwitchRecord,mSwitchContact;
    /**
     * Index of the question last sent to the editor from onEditGroup; onActivityResult uses it for
     * remove and update results.
     */
    private int mPosition;

    /**
     * Stays true until the first non-null template arrives, so focus changes keep calling the load
     * until then, and only that first load fills the name field and switches.
     */
    private boolean mIsFirst = true;

    private String mTeamID;

    private String mTemplateID;

    private CWorkModel mWorkModel;

    /**
     * Read from the team_type extra, default 0; 1 loads with template2detail, any other value with
     * template2detaildef, and 0 also blanks the template id on the model.
     */
    private int mTeamType;

    private StatisticsModelCreateAdapter mDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_modelcreate);

        mEtTempleteName = (EditText) findViewById(R.id.model_create_et_model_name);
        mSwitchRemark = (Switch) findViewById(R.id.model_create_switch_remark);
        mSwitchRecord = (Switch) findViewById(R.id.model_create_switch_record);
        mSwitchContact= (Switch) findViewById(R.id.model_create_switch_contact);//联络点
        mTvEnable = (TextView) findViewById(R.id.model_create_tv_enable);
        mTvEnable.setOnClickListener(this);
        mComListView = (ComListView) findViewById(R.id.model_create_clv_model_list);
        mDetailAdapter = new StatisticsModelCreateAdapter(this);
        mDetailAdapter.addCallback(this);
        mComListView.setAdapter(mDetailAdapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            template2detail(mTeamID, mTemplateID);
        }
    }

    private void template2detail(String team_id, String template_id) {
        showRequestDialog(R.string.jixin_default);
        // A successful response with a null model is handled like a failure and shows the fixed
        // error text passed here.
        INotesCallback<CWorkModel> callback = new INotesCallback<CWorkModel>() {

            @Override
            public void onResponseSuccess(CWorkModel t) {
                showView2Template(t, "数据异常");
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                showView2Template(null, entity.getMsg());
            }
        };
        if (mTeamType == 1) {
            CNotesManager.getInstance().template2detail(team_id, template_id, callback);
        } else {
            CNotesManager.getInstance().template2detaildef(team_id, template_id, true, callback);
        }
    }

    private void showView2Template(CWorkModel mModel, String errorMsg) {
        hideRequestDialog();
        // A null model means the load failed or came back empty, so the screen reports
        // RESULT_CANCELED and closes instead of showing an empty form.
        if (mModel == null) {
            this.showToast(errorMsg);
            this.setResult(RESULT_CANCELED);
            finish();
        } else {
            mWorkModel = mModel;
            mWorkModel.setTeam_id(mTeamID);
            // With team type 0 the template id is set to "", so the model later sent to
            // template2create carries no template id; any other type keeps mTemplateID.
            mWorkModel.setTemplate_id(mTeamType == 0 ? "" : mTemplateID);
            if (mIsFirst) {
                mEtTempleteName.setText(mWorkModel.getTemplate_name());
                // Puts the cursor after the loaded name; a null name puts it at 0 so length is
                // never called on null.
                mEtTempleteName.setSelection(mWorkModel.getTemplate_name() == null ? 0 : mWorkModel.getTemplate_name().length());
                if (mWorkModel.getExtra_data() != null) {
                    mSwitchRemark.setChecked("1".equals(mWorkModel.getExtra_data().getRemark()));
                    mSwitchContact.setChecked("1".equals(mWorkModel.getExtra_data().getContact()));
                    mSwitchRecord.setChecked("1".equals(mWorkModel.getExtra_data().getRecord_group_id()));
                }
                mIsFirst = false;
            }
            // Runs on every call, including after editor results, while the name and switches are
            // filled only once, so the user's changes to them survive later refreshes.
            mDetailAdapter.updateAdapter(mWorkModel.getQuestions());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.model_create_tv_enable:
            // Before publishing, question texts are compared pairwise after trimming; for example
            // "Age" and " Age " count as duplicates and stop the publish with a toast.
            List<CWorkJson.CWorkQuestion> questions = mDetailAdapter.getData();
            List<String> questionList = new ArrayList<String>();
            for (int i = 0; i < questions.size(); i++) {
                questionList.add(questions.get(i).getQuestion());
            }
            for (int i = 0; i < questionList.size() - 1; i++) {
                String question = questionList.get(i).trim();
                for (int j = i + 1; j < questionList.size(); j++) {
                    if (question.equals(questionList.get(j).trim())) {
                        this.showToast(R.string.statistics_input_contains_q);
                        return;
                    }
                }
            }
            // Opens the publish confirmation; with mTag set to statistics_fabu_title, a commit
            // calls template2request(true).
            template2dialog(0, R.string.statistics_fabu_title);
            break;
        }

    }

    @Override
    public void onEditGroup(CWorkJson.CWorkQuestion mWorkQuestion, int position) {
        // Saved so the editor's result is applied to this same row.
        this.mPosition = position;

        Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsModelOptionEditActivity");
        // "2" opens the editor on an existing question with its text and options; the title bar's
        // add action sends "1" instead.
        intent.putExtra("tags_name", "2");
        intent.putExtra("template_name", mWorkModel.getTemplate_name());
        intent.putExtra("team_name", mWorkQuestion.getQuestion());
        // The cast needs getOptions to return an ArrayList, or a ClassCastException is thrown
        // here.
        intent.putStringArrayListExtra("team_info", (ArrayList<String>) mWorkQuestion.getOptions());
        startActivityForResult(intent, REQUESTCODE_EDIT);
    }

    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar_2;
    }

    @Override
    protected void onChangedTitleBar(TextView leftText, TextView centerText, TextView rightText) {
        // These extras feed the template load and the ids set on the model; a missing team_type
        // falls back to 0.
        this.mTeamID = getIntent().getStringExtra("team_id");
        this.mTemplateID = getIntent().getStringExtra("template_id");
        this.mTeamType = getIntent().getIntExtra("team_type", 0);

        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.statistics_add_question);
        mTvRight.setTextColor(getResources().getColor(R.color.color_d48a10));

        mTvCenter.setText(R.string.notes_custom_edit);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsModelOptionEditActivity");
        // Opens the editor in add mode; a returned tag other than "1", "2" or "3" appends a new
        // question.
        intent.putExtra("tags_name", "1");
        startActivityForResult(intent, REQUESTCODE_EDIT);
    }

    private int mTag;

    /**
     * mTag records which dialog is open, so onDialogCommit and onDialogCancel can tell save from
     * publish; the dialog object is created once and reused with the new type each time.
     */
    private void template2dialog(int type, int tag) {
        mTag = tag;
        if (mStatisticsDialog == null)
            mStatisticsDialog = new StatisticsCommitDialog(this);
        mTvRight.setTag(tag);
        mStatisticsDialog.addType(type).addCallback(this).show();
    }

    private StatisticsCommitDialog mStatisticsDialog;

    @Override
    protected void onTitleBarClickLeft(View view) {
        // The back arrow asks whether to save the edits before leaving.
        template2dialog(12, R.string.message_save_model_edit);
    }

    @Override
    protected void onTitleBarClickCenter(View view) {
        super.onTitleBarClickCenter(view);
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the device back button shows the same save
        // dialog instead of closing the screen.
        this.onTitleBarClickLeft(mTvLeft);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_EDIT && resultCode == RESULT_OK) {
            if (data != null) {
                // Tag "1" leaves the model unchanged, "2" removes the question at mPosition, "3"
                // replaces its text and options, and any other value, null included, adds a new
                // question from the returned text and options.
                String tag = data.getStringExtra("tags_name");
                if (!"1".equals(tag)) {
                    if ("2".equals(tag)) {
                        mWorkModel.getQuestions().remove(mPosition);
                    } else if ("3".equals(tag)) {
                        mWorkModel.getQuestions().get(mPosition).setQuestion(data.getStringExtra("team_name"));
                        mWorkModel.getQuestions().get(mPosition).setOptions(data.getStringArrayListExtra("team_info"));
                    } else {
                        CWorkJson.CWorkQuestion mWorkQuestion = new CWorkJson.CWorkQuestion();
                        mWorkQuestion.setQuestion(data.getStringExtra("team_name"));
                        mWorkQuestion.setOptions(data.getStringArrayListExtra("team_info"));
                        mWorkModel.addQuestions(mWorkQuestion);
                    }
                    // Pushes the changed questions to the adapter; mIsFirst is already false once
                    // mWorkModel is set, so the name and switches stay as the user left them.
                    showView2Template(mWorkModel, "数据异常");
                }
            }
        } else if (requestCode == REQUESTCODE_DETAIL) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    private void template2request(boolean isRelease) {
        String templateName = mEtTempleteName.getText().toString().trim();
        // An empty name stops here with a toast, and nothing is sent.
        if (StringUtils.getInstance().isEmpty(templateName)) {
            this.showToast(R.string.statistics_input_modelempty);
        } else {
            mWorkModel.setTemplate_name(templateName);
            // The question JSON is built from the adapter's list, which holds the same questions
            // as the model after showView2Template.
            mWorkModel.setQ_json(mDetailAdapter.json());
            // "1" publishes and "0" saves a draft, as chosen by onDialogCommit.
            if (isRelease) {
                mWorkModel.setRelease("1");
            } else {
                mWorkModel.setRelease("0");
            }
            // A new extra data object replaces the loaded one, so only the three switch values are
            // sent.
            CWorkExtraData mExtraData = new CWorkExtraData();
            mExtraData.setRemark(mSwitchRemark.isChecked() ? "1" : "0");
            mExtraData.setRecord_group_id(mSwitchRecord.isChecked() ? "1" : "0");
            mExtraData.setContact(mSwitchContact.isChecked() ? "1" : "0");
            mWorkModel.setExtra_data(mExtraData);
            showRequestDialog(R.string.jixin_default);
            CNotesManager.getInstance().template2create(mWorkModel, this);
        }
    }

    @Override
    public void onResponseSuccess(CWorkModel t) {
        hideRequestDialog();
        Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsModelDetailActivity");
        intent.putExtra("team_id", mTeamID);
        // A null response falls back to the template id this screen was opened with.
        intent.putExtra("template_id", t == null ? mTemplateID : t.getTemplate_id());
        startActivityForResult(intent, REQUESTCODE_DETAIL);
    }

    @Override
    public void onResponseFailure(JiXinEntity entity) {
        hideRequestDialog();
        this.showToast(entity.getMsg());
    }

    @Override
    public void onDialogCommit(Object object) {
        // Committing the save dialog stores a draft, and committing the publish dialog publishes.
        if (mTag == R.string.message_save_model_edit)
            template2request(false);
        else
            template2request(true);
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the save dialog leaves without saving but still reports RESULT_OK; cancelling
        // the publish dialog does nothing here.
        if (mTag == R.string.message_save_model_edit) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDialogIgnore() {

    }

}
