/*
 * Lists the default statistics templates for a team and opens the template editor on the one
 * tapped. The list and count are fetched once, on the first window focus. A failed fetch still
 * hides the progress dialog by reusing onResponseSuccess(null). The editor is opened with
 * team_type 0, and when it returns RESULT_OK this screen also finishes with RESULT_OK. The
 * separate row rl_model_last opens the template manager instead.
 */
package melnodex.libs.team.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CWorkTemplate;
import melnodex.thridpart.notes.entity.CWorkTempEntity;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * 添加模板
 * 
 */
public class StatisticsModelDefaultActivity extends BaseTitleBarActivity implements INotesCallback<CWorkTempEntity.CWorkTemp>, AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int REQUESTCODE_DETAIL = 1;

    private StatisticsModelDefaultAdapter mModelAdapter;

    private String mTeamID;

    private GridView mGvModel;

    private TextView mTvNumber;

    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics_modeldefault);

        mGvModel = (GridView) findViewById(R.id.gv_model_list);
        mModelAdapter = new StatisticsModelDefaultAdapter(this);
        mGvModel.setAdapter(mModelAdapter);
        mGvModel.setOnItemClickListener(this);

        mTvNumber = (TextView) findViewById(R.id.tv_model_number);

        findViewById(R.id.rl_model_last).setOnClickListener(this);
    }

    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar_2;
    }

    @Override
    protected void onChangedTitleBar(TextView leftText, TextView centerText, TextView rightText) {
        super.onChangedTitleBar(leftText, centerText, rightText);
        centerText.setText(R.string.work_create_model_title);
        mTeamID = getIntent().getStringExtra("team_id");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            // The flag is cleared before the request is sent, so only one request is made whatever
            // its outcome.
            mIsFirst = false;
            showRequestDialog(R.string.jixin_default);
            CNotesManager.getInstance().template2default(mTeamID, this);
        }
    }

    @Override
    public void onResponseSuccess(CWorkTempEntity.CWorkTemp t) {
        hideRequestDialog();
        // A null result, which the failure path also passes, leaves the count and grid as they
        // were.
        if (t == null)
            return;
        // The count is turned into text by concatenation; passing the int alone to setText would
        // be read as a resource id.
        mTvNumber.setText(t.getCount() + "");
        mModelAdapter.updateAdapter(t.getTemplates());
    }

    @Override
    public void onResponseFailure(JiXinEntity entity) {
        this.onResponseSuccess(null);
        this.showToast(entity.getMsg());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.rl_model_last:
            Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsModelManagerActivity");
            intent.putExtra("team_id", mTeamID);
            intent.putExtra("team_type", "2");
            // Started without a result, so returning from the manager leaves this screen open.
            startActivity(intent);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CWorkTemplate mModel = mModelAdapter.getItem(position);
        Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsModelCreateActivity");
        intent.putExtra("team_id", mTeamID);
        intent.putExtra("template_id", mModel.getTemplate_id());
        // team_type 0 makes the editor load with template2detaildef and blank the template id
        // before saving.
        intent.putExtra("team_type", 0);
        startActivityForResult(intent, REQUESTCODE_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the editor closes this screen; a cancelled editor leaves the list in
        // place.
        if (requestCode == REQUESTCODE_DETAIL && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            finish();
        }
    }
}
