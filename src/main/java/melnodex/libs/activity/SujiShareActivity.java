/*
 * Shows a share preview page for the local note group in a WebView and lets the user pick a page
 * style, a burn-after-reading time, a personal card switch and a share channel. On create it
 * queries the group through CNotesManager and asks ShareNotesUtils for a share record. It hands
 * that record to the ShareWXUtils singleton, and only then builds the WebView and loads the URL
 * that ShareWXUtils builds. The style and time pages report back through onActivityResult: a new
 * style rebuilds the WebView, while time and card choices only update ShareWXUtils. A channel
 * click in the horizontal list calls ShareWXUtils.share and marks the result as OK for the caller.
 */
package melnodex.libs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.adapter.HListViewAdapter;
import melnodex.libs.loader.ShareWXUtils;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.notes.entity.ShareHistoryEntity;
import melnodex.thridpart.utils.ShareNotesUtils;
import melnodex.thridpart.view.HorizontalListView;
import melnodex.thridpart.view.ObservableWebView;
import melnodex.thridpart.view.UserItemView;
import melnodex.thridpart.volley.JiXinEntity;

@SuppressLint("SetJavaScriptEnabled")
public class SujiShareActivity extends BaseTitleBarActivity implements
		ObservableWebView.IWebViewCallback, View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** 页面样式 **/
	private static final int REQUESTCODE_MODEL = 0x01;
	/** 阅后即焚 **/
	private static final int REQUESTCODE_TIME = 0x02;
	// 水平的list view
	private HorizontalListView mHListView;
	/**
	 * Holds the share channels as string resource IDs; onItemClick maps the clicked ID to a
	 * channel code.
	 */
	private HLvAdapter mHLvAdapter;
	/**
	 * Container for at most one WebView; onCreateWebView2LoadUrl empties it before adding a new
	 * one.
	 */
	private LinearLayout mLlWebView;
	/**
	 * Stays null until the share record arrives, so the back handlers and onDestroy check it
	 * before use.
	 */
	private ObservableWebView mWebView;
	private UserItemView mUivModel, mUivRead;
	/** 页面类型 **/
	private int mViewType;
	/** 阅读时间 **/
	private int mTimeType;
	/** 个人名片开关 **/
	private ImageView mIvCard;
	/**
	 * Starts false, so the first share request in onCreate sends "0"; the card switch in onClick
	 * flips it.
	 */
	private boolean mUseCard = false;
	/**
	 * Created in onCreate and used to post the delayed list visibility update after a page
	 * finishes.
	 */
	private Handler mHandler;
	private ShareNotesUtils mShareNotesUtils;
	/**
	 * Read once from ShareWXUtils in onCreate; used both for the group query and for
	 * ShareWXUtils.init.
	 */
	private String mLocalGroupID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notesshare);
		mHListView = (HorizontalListView) findViewById(R.id.hlv_share_list);
		mHLvAdapter = new HLvAdapter(this);
		mHListView.setAdapter(mHLvAdapter);
		mHListView.setOnItemClickListener(this);

		mUivModel = (UserItemView) findViewById(R.id.uiv_share_model);
		mUivModel.setOnClickListener(this);
		mUivRead = (UserItemView) findViewById(R.id.uiv_read_destroy);
		mUivRead.setOnClickListener(this);

		mUivModel.backgroup(R.drawable.bg_notes_share_model);
		mUivRead.backgroup(R.drawable.bg_notes_share_model);

		mLlWebView = (LinearLayout) findViewById(R.id.ll_share_webview);

		mIvCard = (ImageView) findViewById(R.id.iv_personal_card_switch);
		mIvCard.setOnClickListener(this);

		mHandler = new Handler();
		mShareNotesUtils = new ShareNotesUtils();
		mLocalGroupID = ShareWXUtils.getInstance().getLocalGroupId();

		// The caller may preselect a page style; this is 0 when the extra is absent.
		mViewType = getIntent().getIntExtra("help_type", 0);
		// Starts the chain: group query, then share ID request, then page load, with the card as
		// the switch shows it. The card switch below does not repeat this request; it only updates
		// the flag in ShareWXUtils.
		executeTask2Perview(mUseCard ? "1" : "0");
	}

	/**
	 * Rebuilds the preview from scratch: the old WebView is removed and destroyed, and a new one
	 * is configured and loads ShareWXUtils.buildUrl(viewType, isShare). It runs once after the
	 * share record arrives and again after each style change, so each style appears on a fresh
	 * view with no back history.
	 */
	private void onCreateWebView2LoadUrl(int viewType, boolean isShare) {
		mLlWebView.removeAllViews();
		if (mWebView != null)
			mWebView.destroy();
		mWebView = new ObservableWebView(this);
		mLlWebView.addView(mWebView);
		mWebView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setSupportZoom(true);
		// No cache, so each load fetches the page anew.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Registers this activity for scroll events, which drive onWebViewScroll.
		mWebView.addCallback(this);
		mWebView.setHapticFeedbackEnabled(false);
		mWebView.setWebViewClient(new WebViewClient() {
			// Loads every clicked link in this same WebView and returns true so the system does
			// not handle it.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showRequestDialog(R.string.dialog_request_webview);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After 200 ms the share list is hidden when ShareWXUtils.getScrollBottom() is
				// true and shown otherwise; the request dialog is hidden at once.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mHListView
								.setVisibility(ShareWXUtils.getInstance()
										.getScrollBottom() ? View.GONE
										: View.VISIBLE);
					}
				}, 200);
				hideRequestDialog();
			}
		});
		mWebView.loadUrl(ShareWXUtils.getInstance().buildUrl(viewType, isShare));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null)
			mWebView.destroy();
	}

	@Override
	protected int addTitleBarLayout() {
		return R.layout.layout_common_titlebar_2;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center,
			TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.group_more_sharepre);
	}

	@Override
	protected void onTitleBarClickLeft(View view) {
		// Steps back in page history first; only when there is no history does it return
		// mResultCode to the caller and finish.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.goBack();
		} else {
			// mResultCode becomes RESULT_OK once any channel has been clicked in onItemClick.
			setResult(mResultCode);
			finish();
		}
	}

	@Override
	protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
		// Takes the same history step as the title bar, or else delegates to onTitleBarClickLeft,
		// which then finishes. Both branches return true, so the back key counts as handled.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.goBack();
		} else {
			onTitleBarClickLeft(mTvLeft);
		}
		return true;
	}

	@Override
	public void onWebViewScroll(int x, int y) {
		// A positive y hides the share list and a negative y shows it; a y of 0 leaves it as it
		// is. For example, y = 12 hides the list and y = -5 shows it.
		if (y != 0) {
			mHListView.setVisibility(y > 0 ? View.GONE : View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uiv_share_model:
			// Passes the current style so the style page starts from it; its choice comes back
			// under REQUESTCODE_MODEL.
			Intent intent = new Intent(
					"melnodex.libs.activity.action.SujiShareModelActivity");
			intent.putExtra("help_type", mViewType);
			startActivityForResult(intent, REQUESTCODE_MODEL);
			break;
		case R.id.uiv_read_destroy:
			startActivityForResult(new Intent(
					"melnodex.libs.activity.action.SujiShareBurnTimeActivity"),
					REQUESTCODE_TIME);
			break;
		case R.id.iv_personal_card_switch:
			// Toggles the switch image, the stored flag and the card value in ShareWXUtils
			// together ("1" for on, "0" for off) without reloading the page.
			if (mUseCard) {
				mIvCard.setImageResource(R.drawable.bg_switch_button_off);
				ShareWXUtils.getInstance().addShowCard("0");
				mUseCard = false;
			} else {
				mIvCard.setImageResource(R.drawable.bg_switch_button_on);
				ShareWXUtils.getInstance().addShowCard("1");
				mUseCard = true;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * First step of the preview chain: it queries the local group and, when the query returns a
	 * group, requests a share ID for it with the given card flag.
	 */
	private void executeTask2Perview(final String showCard) {
		/** 分享预览任务 **/
		IGroupCallback<CIncSyncGroups.CGroupsInfo> callback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {

			@Override
			public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo info) {
				// A null group or a failed group query is ignored, and a failed share ID request
				// only shows its error. No WebView is then created, and the back handlers just
				// finish.
				if (info != null) {
					requestShareID(info.getId(), showCard);
				}
			}

			@Override
			public void onQueryGroupFailure(JiXinEntity responseBean) {

			}
		};
		CNotesManager.getInstance().queryGroup(mLocalGroupID, callback);
	}

	/**
	 * Second step: on success the response is stored in ShareWXUtils with the local group ID, and
	 * only then is the WebView built and loaded with isShare false.
	 */
	private void requestShareID(String group_id, String showCard) {
		INotesCallback<ShareHistoryEntity.ShareHistory> callback = new INotesCallback<ShareHistoryEntity.ShareHistory>() {
			@Override
			public void onResponseSuccess(ShareHistoryEntity.ShareHistory t) {
				ShareWXUtils.getInstance().init(mLocalGroupID, t);
				onCreateWebView2LoadUrl(mViewType, false);
			}

			@Override
			public void onResponseFailure(JiXinEntity errInfo) {
				// On failure only the error is shown, and the preview stays empty.
				showToastNewWork(errInfo);
			}
		};
		mShareNotesUtils.shareID(new ShareHistoryEntity.ShareRequest(group_id,
				"2", null, showCard, "0", "0"), callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A style result with RESULT_OK updates the label for codes 0, 1, 5, 7 and 8. Any other
		// code keeps the old label but still rebuilds the WebView. For example, code 5 sets
		// share_model_xiangce and reloads with viewType 5.
		if (requestCode == REQUESTCODE_MODEL && resultCode == RESULT_OK) {
			mViewType = data.getIntExtra("help_type", 0);
			switch (mViewType) {
			case 0:
				mUivModel.setText(R.string.share_model_default);
				break;
			case 1:
				mUivModel.setText(R.string.share_model_wenzhang);
				break;
			case 5:
				mUivModel.setText(R.string.share_model_xiangce);
				break;
			case 7:
				mUivModel.setText(R.string.share_model_riji);
				break;
			case 8:
				mUivModel.setText(R.string.share_model_yuyanc);
				break;
			}
			onCreateWebView2LoadUrl(mViewType, false);
		} else if (requestCode == REQUESTCODE_TIME && resultCode == RESULT_OK) {
			// Time codes map to ShareWXUtils.addStatusRemark: 0 sends "1" with an empty remark,
			// while 1, 5 and 10 send "3" with the same number as text, so 5 gives ("3", "5").
			// Other codes change nothing, and the page is not reloaded.
			mTimeType = data.getIntExtra("time_type", 0);
			switch (mTimeType) {
			case 0:
				mUivRead.setText(R.string.share_time_close_def);
				ShareWXUtils.getInstance().addStatusRemark("1", "");
				break;
			case 1:
				mUivRead.setText(R.string.share_time_one_min);
				ShareWXUtils.getInstance().addStatusRemark("3", "1");
				break;
			case 5:
				mUivRead.setText(R.string.share_time_five_min);
				ShareWXUtils.getInstance().addStatusRemark("3", "5");
				break;
			case 10:
				mUivRead.setText(R.string.share_time_ten_min);
				ShareWXUtils.getInstance().addStatusRemark("3", "10");
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items are string resource IDs, and this switch maps each label to a channel code for
		// ShareWXUtils.share: share_watch_session 0, share_watch_timeline 1, share_watch_private
		// 5, share_watch_copylink 4, share_watch_twocode 3.
		switch (mHLvAdapter.getItem(position)) {
		case R.string.share_watch_session:
			ShareWXUtils.getInstance().share(this, mViewType, 0);
			break;
		case R.string.share_watch_timeline:
			ShareWXUtils.getInstance().share(this, mViewType, 1);
			break;
		case R.string.share_watch_private:
			ShareWXUtils.getInstance().share(this, mViewType, 5);
			break;
		case R.string.share_watch_copylink:
			ShareWXUtils.getInstance().share(this, mViewType, 4);
			break;
		case R.string.share_watch_twocode:
			ShareWXUtils.getInstance().share(this, mViewType, 3);
			break;
		}
		// Set after every click, so closing the page reports RESULT_OK to the caller.
		mResultCode = RESULT_OK;

	}

	/**
	 * Fixed list of five channel labels; the order here is the order shown in the horizontal list.
	 */
	private class HLvAdapter extends HListViewAdapter<Integer> {

		public HLvAdapter(Context context) {
			super(context);
			// Clears mList first so only these five entries appear.
			mList.clear();
			mList.add(R.string.share_watch_session);
			mList.add(R.string.share_watch_timeline);
			mList.add(R.string.share_watch_private);
			mList.add(R.string.share_watch_copylink);
			mList.add(R.string.share_watch_twocode);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row inflates the layout and stores its views in the tag; a recycled row takes
			// them back from the tag.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.layout_item_notes_share, null);
				holder.mTvName = (TextView) convertView
						.findViewById(R.id.tv_share_name);
				holder.mIvIcon = (ImageView) convertView
						.findViewById(R.id.iv_share_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row's text and icon both come from the same string resource ID.
			int resid = mList.get(position);
			holder.mTvName.setText(resid);
			switch (resid) {
			case R.string.share_watch_timeline:
				holder.mIvIcon.setImageResource(R.drawable.icon_share_timeline);
				break;
			case R.string.share_watch_session:
				holder.mIvIcon.setImageResource(R.drawable.icon_share_session);
				break;
			case R.string.share_watch_group:
				holder.mIvIcon.setImageResource(R.drawable.icon_share_group_normal);
				break;
			case R.string.share_watch_twocode:
				holder.mIvIcon.setImageResource(R.drawable.icon_share_twocode);
				break;
			case R.string.share_watch_private:
				holder.mIvIcon.setImageResource(R.drawable.icon_share_private);
				break;
			case R.string.share_watch_copylink:
				holder.mIvIcon.setImageResource(R.drawable.icon_share_copylink);
				break;
			default:
				break;
			}
			return convertView;
		}

		private class ViewHolder {
			TextView mTvName;
			ImageView mIvIcon;
		}
	}
}
