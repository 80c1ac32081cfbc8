/*
 * Fills a pull-to-refresh list from two sources: team messages fetched by
 * CNotesManager.team2message and returned through the INotesCallback methods, and local chat
 * conversations from EMClient. Each refresh shows the host's loading view and requests team
 * messages. Success or failure then updates the adapter, loads the conversations and hides the
 * loading view. Tapping an item starts an activity chosen by its data_type, and coming back from
 * it starts another refresh.
 */
package melnodex.libs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import melnodex.app.R;
import melnodex.libs.activity.HomeTabActivity;
import melnodex.libs.team.easeui.EaseUIManager;
import melnodex.libs.team.structure.StructureMessageAdapter;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CTeamMsgInfo;
import melnodex.thridpart.view.refresh.PullToRefreshListView;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeTabMessageFragment extends
		BaseTCFragment implements AdapterView.OnItemClickListener,
		INotesCallback<List<CTeamMsgInfo>> {

	/**
	 * One request code covers every item activity, so any return refreshes the list.
	 */
	private static final int REQUESTCODE_DEFAULT = 1;
	private PullToRefreshListView mRefreshListView;

	private StructureMessageAdapter mMessageAdapter;

	@Override
	protected int addLayoutResID() {
		return R.layout.fragment_hometab_message;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mRefreshListView = (PullToRefreshListView) mView
				.findViewById(R.id.pulltorefreshlistview);
		mMessageAdapter = new StructureMessageAdapter(mAct);
		mRefreshListView.setAdapter(mMessageAdapter);
		// Both pull directions are off, so the list reloads only through onAutoRefresh.
		mRefreshListView.setCanPullUpAndDowm(false, false);
		mRefreshListView.setOnItemClickListener(this);
	}

	@Override
	public void onAutoRefresh(boolean isFocused) {
		((HomeTabActivity) mAct).showLoadingView(true);
		CNotesManager.getInstance()
				.team2message(HomeTabMessageFragment.this);
	}

	@Override
	public void onResponseSuccess(List<CTeamMsgInfo> t) {
		mMessageAdapter.updateAdapter(t);
		// 加载环信会话消息
		onRequestHXMessage();
		((HomeTabActivity) mAct).showLoadingView(false);
	}

	@Override
	public void onResponseFailure(JiXinEntity entity) {
		// Passing null sends failure down the success path, so conversations still load and the
		// loading view is hidden; the adapter receives null team messages.
		onResponseSuccess(null);
	}

	public void onRequestHXMessage() {
		Map<String, EMConversation> conversationMap = EMClient.getInstance()
				.chatManager().getAllConversations();
		// A null or empty map passes null to updateAdapterHX.
		if (conversationMap == null || conversationMap.size() == 0) {
			mMessageAdapter.updateAdapterHX(null);
			return;
		}

		List<CTeamMsgInfo> msgList = new ArrayList<CTeamMsgInfo>();

		for (Map.Entry<String, EMConversation> entry : conversationMap.entrySet()) {
			EMConversation conversation = entry.getValue();
			String isPush = EaseUIManager.getInstance().conversation2text(
					conversation, "pushmessage");
			// Skips conversations whose "pushmessage" text is "true"; calling equals on the
			// literal also handles a null result.
			if ("true".equals(isPush)) {
				continue;
			}
			CTeamMsgInfo info = new CTeamMsgInfo();
			// The "100" tag is what onItemClick matches to open the chat screen with this
			// conversation.
			info.setData_type("100");
			// The map key is stored as the type name and is later sent as easeui_name.
			info.setType_name(entry.getKey());
			info.setConversation(conversation);
			msgList.add(info);
		}

		mMessageAdapter.updateAdapterHX(msgList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		CTeamMsgInfo teamMsgInfo = mMessageAdapter.getItem(position);
		String data_type = teamMsgInfo.getData_type();

		if ("1".equals(data_type)) {
			intent = new Intent("melnodex.libs.team.message.action.MessageTeamHelpActivity");
		} else if ("2".equals(data_type)) {
			intent = new Intent("melnodex.libs.team.message.action.MessageRecordHelpActivity");
		} else if ("4".equals(data_type)) {
			intent = new Intent("melnodex.libs.team.message.action.MessageTeamNewHelpActivity");
		} else if ("100".equals(data_type)) {
			intent = new Intent("melnodex.libs.team.easeui.action.EaseUIChatActivity");
			EMConversation conversation = teamMsgInfo.getConversation();
			intent.putExtra("easeui_cid", conversation.conversationId());
			intent.putExtra("easeui_type", conversation.getType());
			intent.putExtra("easeui_name", teamMsgInfo.getType_name());
		}
		// 未知的消息类型不做跳转
		if (intent == null) {
			return;
		}
		// Added for every launched type, including chat items.
		intent.putExtra("team_type", data_type);
		startActivityForResult(intent, REQUESTCODE_DEFAULT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes whatever the result code, including when the user just backed out.
		if (requestCode == REQUESTCODE_DEFAULT) {
			// 刷新adapter
			onAutoRefresh(true);
		}
	}


}
