/*
 * Shows one group's comments in a pull-to-refresh list, ten per page. The intent supplies a local
 * group id. On first window focus, CNotesManager resolves it to a server id, and success starts
 * the first refresh. Each refresh or load-more goes through loadCommentData, which requests one
 * page for the server id and passes the rows and the refresh flag to SujiCommentAdapter. A short
 * page sets mIsNoneData, which stops further load-more requests.
 */
package melnodex.libs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.adapter.SujiCommentAdapter;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CCommentInfo;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.view.refresh.PullToRefreshListView;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.List;

/**
 * 随记评论列表
 * 
 */
public class SujiCommentListActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {
	private static final int PAGE_SIZE = 10;
	/**
	 * Window focus can change many times, for example after a dialog or on return from another
	 * screen, so this flag makes the group lookup run only once.
	 */
	private boolean mIsFirst = true;
	private String mLocalGroupId;
	private String mServerGroupId;

	private PullToRefreshListView mRefreshList;
	private SujiCommentAdapter mAdapter;
	private int mPageIndex = 1;
	/**
	 * Recomputed after every successful page. It is true when the page held fewer than PAGE_SIZE
	 * items, so onLoadMore then answers without a request until a later refresh resets it.
	 */
	private boolean mIsNoneData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes_commentlist);
		mRefreshList = (PullToRefreshListView) findViewById(R.id.comment_list_ptrlv_list);
		mRefreshList.setCanPullUpAndDowm(true, true, true);
		mRefreshList.setOnRefreshListener(this);

		mAdapter = new SujiCommentAdapter(this);
		mRefreshList.setAdapter(mAdapter);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (mIsFirst) {
			mIsFirst = false;
			// 此处查询服务器的群组ID
			IGroupCallback<CIncSyncGroups.CGroupsInfo> groupCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {

				@Override
				public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo info) {
					if (info != null) {
						mServerGroupId = info.getId();
						onRefresh(mRefreshList);
					}
				}

				@Override
				public void onQueryGroupFailure(JiXinEntity entity) {

				}
			};
			// Reads mLocalGroupId, which onChangedTitleBar fills, so that hook must run before
			// first focus. Nothing loads until this query succeeds with non-null info. A failure
			// or null info leaves the list empty.
			CNotesManager.getInstance().queryGroup(mLocalGroupId, groupCallback);
		}
	}

	@Override
	protected int addTitleBarLayout() {
		return R.layout.layout_common_titlebar_2;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.group_more_comment);
		mLocalGroupId = getIntent().getStringExtra("local_group_id");
	}

	@Override
	protected void onTitleBarClickLeft(View leftView) {
		super.onTitleBarClickLeft(leftView);
	}

	@Override
	protected void onTitleBarClickRight(View rightView) {
		super.onTitleBarClickRight(rightView);
	}

	@Override
	public void onRefresh(PullToRefreshListView pullToRefreshListView) {
		loadCommentData(true);
	}

	@Override
	public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
		if (mIsNoneData) {
			// Skips the request when the last page was short, reporting the same status 2 that the
			// success path uses for an empty page.
			mRefreshList.loadmoreFinish(2);
		} else {
			loadCommentData(false);
		}
	}

	/**
	 * 查询评论列表
	 * 
	 * @param isRefresh 是否下拉刷新
	 */
	private void loadCommentData(final boolean isRefresh) {
		// The page index moves before the request. A failed load-more undoes it; for example, a
		// failed page 3 returns the index to 2, so the next load-more asks for page 3 again. A
		// failed refresh keeps the index of the pages still shown.
		showRequestDialog(R.string.jixin_default);
		// Captures the index before it moves, so a failed refresh can put it back.
		final int pageIndex = mPageIndex;
		if (isRefresh) {
			mPageIndex = 1;
		} else {
			mPageIndex++;
		}
		INotesCallback<List<CCommentInfo>> callback = new INotesCallback<List<CCommentInfo>>() {

			@Override
			public void onResponseFailure(JiXinEntity entity) {
				hideRequestDialog();
				if (isRefresh) {
					mPageIndex = pageIndex;
					mRefreshList.refreshFinish(1);
				} else {
					// 加载失败时回退页码，下次重新请求同一页
					mPageIndex--;
					mRefreshList.loadmoreFinish(1);
				}
				showToastNewWork(entity);
			}

			@Override
			public void onResponseSuccess(List<CCommentInfo> t) {
				hideRequestDialog();
				// With 4 items, mIsNoneData is true but isNodata is false: the rows are shown with
				// status 0 and the next load-more is blocked. With 0 items or null, both are true.
				mIsNoneData = (t == null || t.size() < PAGE_SIZE);
				boolean isNodata = (t == null || t.size() == 0);
				mAdapter.updateAdapter(isRefresh, t);
				if (!isRefresh) {
					mRefreshList.loadmoreFinish(isNodata ? 2 : 0);
				} else {
					// After a refresh the list scrolls back to its first row.
					mRefreshList.setSelection(0);
					mRefreshList.refreshFinish(0);
				}
			}

		};
		// Page and size are sent as strings. After a refresh and two load-mores, this asks for
		// page "3" with size "10".
		CNotesManager.getInstance().suji2comment(mServerGroupId, mPageIndex + "", PAGE_SIZE + "", callback);
	}

}
