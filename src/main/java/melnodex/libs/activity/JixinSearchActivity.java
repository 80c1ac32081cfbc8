/*
 * Runs a live search over groups and customers as the user types, showing each kind in its own
 * section of at most two rows plus a "see more" link. Every text change starts two queries through
 * CNotesManager with this activity as the ISearchCallback, and the replies arrive in onSearchGroup
 * and onSearchCustomer, which fill the adapters and toggle the sections. Tapping a row or a "see
 * more" link starts another screen for a result. An OK result from any of them sets mResultCode to
 * RESULT_OK and raises a flag on AppContext, and that code is handed back when this screen closes
 * through back or cancel.
 */
package melnodex.libs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import melnodex.app.AppContext;
import melnodex.app.R;
import melnodex.libs.adapter.JixinSearchAdapter;
import melnodex.thridpart.activity.BaseViewStubActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.bean.CIncSyncCustomers;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CJixinSearch;
import melnodex.thridpart.notes.callback.ISearchCallback;
import melnodex.thridpart.softkeyboard.SoftKeyBoardHelper;

import java.util.List;

public class JixinSearchActivity extends BaseViewStubActivity implements
		View.OnClickListener, TextWatcher, ISearchCallback,
		AdapterView.OnItemClickListener,SoftKeyBoardHelper.SoftKeyBoardCallback {

	private EditText mEtSearch;
	private TextView mTvClear, mTvSearch;

	private ListView mLvGroup, mLvCustomer;
	private LinearLayout mLlGroup, mLlCustomer;
	private TextView mTvLookG, mTvLookC;
	private View mTvLineG, mTvLineC;
	/**
	 * Two instances of the same adapter class, one per list; group rows are loaded with
	 * updateAdapterGroup and customer rows with updateAdapterCustomer.
	 */
	private JixinSearchAdapter mJsaGroup, mJsaCustomer;
	private SoftKeyBoardHelper mKeyBoardHelper;

	/**
	 * Rows shown per section; the queries ask for one more (3), so a reply longer than this means
	 * more results exist and the look-more link is shown.
	 */
	private static final int COUNT_2 = 2;
	/**
	 * Codes starting M_ come from the look-more links and codes starting D_ come from tapping a
	 * single result; onActivityResult maps each OK result to an AppContext flag.
	 */
	private static final int REQUESTCODE_M_GROUPS=1;
	private static final int REQUESTCODE_M_CUSTOMER=2;
	private static final int REQUESTCODE_D_GROUPS=3;
	private static final int REQUESTCODE_D_CUSTOMER=4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_jixin);
		mEtSearch = (EditText) findViewById(R.id.et_jixin_search);

		mTvClear = (TextView) findViewById(R.id.tv_jixin_clear);
		mTvSearch = (TextView) findViewById(R.id.tv_jixin_search);

		mLvGroup = (ListView) findViewById(R.id.lv_jixin_group);
		mLvCustomer = (ListView) findViewById(R.id.lv_jixin_customer);

		mLlGroup = (LinearLayout) findViewById(R.id.ll_jixin_group);
		mLlCustomer = (LinearLayout) findViewById(R.id.ll_jixin_customer);

		mTvLineG = findViewById(R.id.tv_jixin_line_g);
		mTvLineC = findViewById(R.id.tv_jixin_line_c);

		mTvLookG = (TextView) findViewById(R.id.tv_jixin_group);
		mTvLookC = (TextView) findViewById(R.id.tv_jixin_customer);

		mEtSearch.addTextChangedListener(this);
		mTvClear.setOnClickListener(this);

		mJsaGroup = new JixinSearchAdapter(this);
		mJsaCustomer = new JixinSearchAdapter(this);

		mLvGroup.setAdapter(mJsaGroup);
		mLvCustomer.setAdapter(mJsaCustomer);

		mLvGroup.setOnItemClickListener(this);
		mLvCustomer.setOnItemClickListener(this);

		mTvLookG.setOnClickListener(this);
		mTvLookC.setOnClickListener(this);

		findViewById(R.id.tv_jixin_cancel).setOnClickListener(this);
		// Bound to the content layout from the base class; open(false) is called once here, and
		// close() comes before every exit or navigation below.
		mKeyBoardHelper = new SoftKeyBoardHelper(mLayoutContent);
		mKeyBoardHelper.addCallback(this).softKeyBoard(this).open(false);
	}

	@Override
	protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
		// Returning true consumes the back key. setResult and finish run 100 ms later on the
		// content view, so the result is whatever mResultCode holds at that moment.
		mKeyBoardHelper.close();
		mLayoutContent.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setResult(mResultCode);
				finish();	
			}
		}, 100);
		
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        //清除搜索文本
		case R.id.tv_jixin_clear:
			// setText also fires the text watcher, so afterTextChanged hides the clear button
			// again; both result sections are hidden directly here.
			mEtSearch.setText("");
			mTvSearch.setVisibility(View.VISIBLE);
			mLlGroup.setVisibility(View.GONE);
			mLlCustomer.setVisibility(View.GONE);
			break;
		case R.id.tv_jixin_cancel:
			mKeyBoardHelper.close();
			// Same close sequence as the back key: keyboard first, then result and finish after
			// 100 ms.
			mLayoutContent.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					setResult(mResultCode);
					finish();	
				}
			}, 100);
			break;
		case R.id.tv_jixin_group:
			mKeyBoardHelper.close();
			// Both look-more links open the same action; search_type tells groups from customers
			// and search_words carries the current text.
			Intent intent_g = new Intent("melnodex.libs.activity.action.SearchGroupActivity");
			intent_g.putExtra("search_words", mEtSearch.getText().toString());
			intent_g.putExtra("search_type", "type_group");
			this.startActivityForResult(intent_g, REQUESTCODE_M_GROUPS);
			break;
		case R.id.tv_jixin_customer:
			mKeyBoardHelper.close();
			Intent intent_c = new Intent("melnodex.libs.activity.action.SearchGroupActivity");
			intent_c.putExtra("search_words", mEtSearch.getText().toString());
			intent_c.putExtra("search_type", "type_customer");
			this.startActivityForResult(intent_c, REQUESTCODE_M_CUSTOMER);
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Runs on every keystroke with the whole current text. The two calls differ only in the second
	 * argument, 0 and 2. Asking for 3 rows lets the callbacks tell whether more than COUNT_2
	 * exist: 3 rows back shows 2 plus the link, and 2 rows back hides the link.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 搜索（多取一条，用于判断是否显示“查看更多”）
		CNotesManager.getInstance().queryJixinSearch(s.toString(),
				0, 3, 0, this);
		CNotesManager.getInstance().queryJixinSearch(s.toString(),
				2, 3, 0, this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clear button and search label are exclusive: empty text shows only the label, any text
		// shows only the clear button.
		mTvClear.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
		mTvSearch.setVisibility(s.toString().isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onSearchGroup(List<CJixinSearch> list) {
		// A null or empty reply hides the whole group section and clears its adapter. Otherwise
		// the link and its divider appear only when more than COUNT_2 rows came back.
		if (list != null && !list.isEmpty()) {
			showLookMoreView(mTvLookG, mTvLineG, list.size() > COUNT_2);
			mLlGroup.setVisibility(View.VISIBLE);
			// The adapter receives the field text as it is when the reply arrives, together with
			// the row limit COUNT_2.
			mJsaGroup.updateAdapterGroup(list, COUNT_2, mEtSearch.getText()
					.toString());
		} else {
			mLlGroup.setVisibility(View.GONE);
			mJsaGroup.updaterAdapterClear();
		}
	}

	@Override
	public void onSearchCustomer(List<CJixinSearch> list) {
		// Same handling as onSearchGroup, applied to the customer section, link, divider and
		// adapter.
		if (list != null && !list.isEmpty()) {
			showLookMoreView(mTvLookC, mTvLineC, list.size() > COUNT_2);
			mLlCustomer.setVisibility(View.VISIBLE);
			mJsaCustomer.updateAdapterCustomer(list, COUNT_2, mEtSearch
					.getText().toString());
		} else {
			mLlCustomer.setVisibility(View.GONE);
			mJsaCustomer.updaterAdapterClear();
		}
	}

	@Override
	public void onSearchGroupCount(long count) {
	}

	/**
	 * Link and divider line are always shown or hidden together.
	 */
	private void showLookMoreView(TextView tv, View line, boolean flags) {
		line.setVisibility(flags ? View.VISIBLE : View.GONE);
		tv.setVisibility(flags ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mKeyBoardHelper.close();
		Intent intent = new Intent();
		// The clicked row is read back from the list's own adapter, so both lists share this
		// handler. Type 0 or 1 opens the notes screen for a group, 2 opens the archive screen for
		// a customer, and any other type starts nothing.
		CJixinSearch cJixinSearch = (CJixinSearch) parent.getAdapter().getItem(
				position);
		switch (cJixinSearch.getType()) {
		case 0:
		case 1:
			CIncSyncGroups.CGroupsInfo group = cJixinSearch.getGroups();
			intent.setAction("melnodex.libs.activity.action.SujiNotesActivity");
			// Both the server id and the local id of the group are sent, with the current search
			// text as notes_keywords.
			intent.putExtra("input_type", 0);
			intent.putExtra("group_server", group.getId());
			intent.putExtra("group_local", group.getLocal_id());
			intent.putExtra("group_name", group.getName());
			intent.putExtra("notes_keywords", mEtSearch.getText()
					.toString());
			this.startActivityForResult(intent, REQUESTCODE_D_GROUPS);
			break;

		case 2:
			CIncSyncCustomers.CCustomerInfo customer = cJixinSearch.getCustomer();
			intent.setAction("melnodex.libs.activity.action.ArchiveGroupActivity");
			intent.putExtra("archive_cstomerid", customer.getId());
			intent.putExtra("archive_cstomername", customer.getName());
			intent.putExtra("archive_flags", true);
			this.startActivityForResult(intent, REQUESTCODE_D_CUSTOMER);
			break;
		default:
			break;
		}

	}

	@Override
	public void onSoftKeyBoardOpen(int keybHeight) {
		
	}

	@Override
	public void onSoftKeyBoardClose() {
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK counts; any other result leaves mResultCode and the flags unchanged.
		// Group screens (look-more or detail) set the groups flag, and customer screens set the
		// archive flag.
		if(requestCode==REQUESTCODE_M_GROUPS&&resultCode==RESULT_OK){
			mResultCode=RESULT_OK;
			AppContext.getInstance().setCustom2Groups(true);
		}else if(requestCode==REQUESTCODE_M_CUSTOMER&&resultCode==RESULT_OK){
			mResultCode=RESULT_OK;
			AppContext.getInstance().setCustom2Archive(true);
		}else if(requestCode==REQUESTCODE_D_GROUPS&&resultCode==RESULT_OK){
			mResultCode=RESULT_OK;
			AppContext.getInstance().setCustom2Groups(true);
		}else if(requestCode==REQUESTCODE_D_CUSTOMER&&resultCode==RESULT_OK){
			mResultCode=RESULT_OK;
			AppContext.getInstance().setCustom2Archive(true);
		}
	}
}
