/*
 * Screen listing customers that can be linked to a group, loaded through
 * CNotesManager.queryArchive once the window first gains focus. Picking a customer does one of two
 * things. In request mode it sends an archive request for the group named in the launching intent
 * and finishes with RESULT_OK on success. With request mode off, it returns the customer id as
 * archive_result. Header actions open the create, full contacts and search screens with the same
 * group id and mode, and onActivityResult passes any OK result from them back to the caller.
 */
package melnodex.libs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import melnodex.app.R;
import melnodex.libs.adapter.ArchiveAdapter;
import melnodex.libs.adapter.ArchiveAdapter.IArchiveItemCallback;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CArchiveCustomer;
import melnodex.thridpart.notes.bean.CArchiveRequest;
import melnodex.thridpart.notes.bean.CIncSyncCustomers.CCustomerInfo;
import melnodex.thridpart.notes.callback.IArchiveCallback;
import melnodex.thridpart.view.SearchBarView;
import melnodex.thridpart.view.SearchBarView.ISearchBarCallback;
import melnodex.thridpart.view.refresh.PullToRefreshListView;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.List;

public class ArchiveActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, OnClickListener, IArchiveItemCallback,
        INotesCallback<List<CCustomerInfo>>, IArchiveCallback<CArchiveCustomer>, ISearchBarCallback
{
    /**
     * Request codes that tell the three child screens apart in onActivityResult.
     */
    private final static int REQUESTCODE_CONTACTS = 1;
    private final static int REQUESTCODE_CREATE = 2;
    private final static int REQUESTCODE_SEARCH = 3;

    private PullToRefreshListView mRefreshListView;

    private ArchiveAdapter mArchiveAdapter;

    /**
     * True until the first load starts, so only the first focus change triggers a load.
     */
    private boolean mIsFirst = true;

    private SearchBarView mSbvSearch;
    private TextView mTvLines;

    /**
     * Group id from the launching intent; null if the extra is absent. It is passed on unchanged
     * to child screens and archive requests.
     */
    private String mGroupID;
    /**
     * Defaults to true when the extra is missing, which selects the archive request path in
     * onArchiveItemClick.
     */
    private boolean mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);

        mRefreshListView = (PullToRefreshListView)findViewById(R.id.pulltorefreshlistview);
        View headerView = View.inflate(this, R.layout.layout_archive_headerview, null);

        mSbvSearch = (SearchBarView)headerView.findViewById(R.id.sbv_archive_search);
        mTvLines = (TextView)headerView.findViewById(R.id.tv_archive_linebottom);

        // The header holds the search bar and the create and see-all actions, so it scrolls with
        // the list.
        mRefreshListView.addHeaderView(headerView);
        mArchiveAdapter = new ArchiveAdapter(this);
        mRefreshListView.setAdapter(mArchiveAdapter);
        // Both pull directions are off, so loading happens only through the direct onRefresh call
        // in onWindowFocusChanged.
        mRefreshListView.setCanPullUpAndDowm(false, false);
        mRefreshListView.setOnRefreshListener(this);

        mArchiveAdapter.addItemCallback(this);
        mSbvSearch.addCallback(this);

        headerView.findViewById(R.id.tv_archive_object).setOnClickListener(this);
        headerView.findViewById(R.id.tv_archive_seeall).setOnClickListener(this);

        // archive_groupid
        mGroupID = getIntent().getStringExtra("archive_groupid");
        mRequest = getIntent().getBooleanExtra("archive_request", true);
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right)
    {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.suji_text_relate);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes fire on both gain and loss and can repeat; onRefresh clears mIsFirst, so
        // only the first change loads.
        if(mIsFirst)
            onRefresh(mRefreshListView);
    }

    /**
     * onRefresh:刷新
     *
     * @param pullToRefreshListView
     */
    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView)
    {
        mIsFirst = false;
        // Results arrive in onResponseSuccess, with this activity as the callback.
        CNotesManager.getInstance().queryArchive(null, -1, this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView)
    {
    }

    /**
     * onResponseSuccess:获取客户列表成功
     *
     * @param customerInfos
     */
    @Override
    public void onResponseSuccess(List<CCustomerInfo> customerInfos)
    {
        // Stops the refresh indicator before the list contents are replaced.
        mRefreshListView.refreshFinish(0);
        mArchiveAdapter.updateAdapter(customerInfos);
        // The bottom divider line in the header is hidden when no customers came back.
        mTvLines.setVisibility(mArchiveAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResponseFailure(JiXinEntity entity)
    {
    }

    /**
     * onSearchBarClick:点击搜索按钮
     *
     * @param v
     */
    @Override
    public void onSearchBarClick(View v)
    {
        // Opens the search screen by action string; the group id and mode are forwarded so the
        // child gets the same launch extras as this screen.
        Intent intent = new Intent("melnodex.libs.activity.action.ArchiveSearchActivity");
        intent.putExtra("archive_groupid", mGroupID);
        intent.putExtra("archive_request", mRequest);
        startActivityForResult(intent, REQUESTCODE_SEARCH);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.tv_archive_object:
            {
                Intent intent = new Intent("melnodex.libs.activity.action.ArchiveCreateActivity");
                intent.putExtra("archive_groupid", mGroupID);
                intent.putExtra("archive_request", mRequest);
                startActivityForResult(intent, REQUESTCODE_CREATE);
            }
            break;
            case R.id.tv_archive_seeall:
            {
                Intent intent = new Intent("melnodex.libs.activity.action.ContactsActivity");
                intent.putExtra("archive_groupid", mGroupID);
                intent.putExtra("archive_request", mRequest);
                startActivityForResult(intent, REQUESTCODE_CONTACTS);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from any child is handed up unchanged and this
        // screen closes. A cancelled child leaves this screen open.
        if(requestCode == REQUESTCODE_CONTACTS && resultCode == RESULT_OK)
        { // 通讯录
            setResult(RESULT_OK, data);
            finish();
        }
        else if(requestCode == REQUESTCODE_CREATE && resultCode == RESULT_OK)
        { // 创建建档
            setResult(RESULT_OK, data);
            finish();
        }
        else if(requestCode == REQUESTCODE_SEARCH && resultCode == RESULT_OK)
        { // 搜索
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onArchiveItemClick(CCustomerInfo info)
    {
        // Request mode shows a blocking dialog, and the outcome arrives in
        // onArchiveResponseSuccess or onArchiveResponseFailure.
        if(mRequest)
        { // 申请建档
            showRequestDialog(R.string.dialog_request_archive);
            CArchiveRequest request = new CArchiveRequest();
            request.setGroupID(mGroupID);
            request.setCustomerID(info.getId());
            request.setIType(info.getItype());
            CNotesManager.getInstance().archiveCustomer(request, this);
        }
        else
        { // 自定义跳转
            // Selection mode returns the chosen customer's id without any server call.
            setResult(RESULT_OK, new Intent().putExtra("archive_result", info.getId()));
            finish();
        }
    }

    @Override
    public void onArchiveResponseSuccess(CArchiveCustomer t)
    {
        hideRequestDialog();
        // Success finishes with RESULT_OK and no data, unlike selection mode, which attaches
        // archive_result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onArchiveResponseFailure(JiXinEntity jixinEntity)
    {
        hideRequestDialog();
        // On failure the dialog closes and the screen stays open, so another customer can be
        // picked.
        Toast.makeText(this, R.string.archive_error_request, Toast.LENGTH_SHORT).show();
    }

}
