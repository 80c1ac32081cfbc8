/*
 * A pop-up list of teams that the caller fills through chained add calls. addList and addInfo fill
 * the inner adapter, addTeamID sets which team is drawn as current, and addCallback sets who hears
 * a pick. initViews reads mViewContent, so it relies on the base class having already inflated the
 * layout from addLayoutResID into it. It wires the list and the outside area to this window's two
 * click handlers. Both handlers dismiss the window first, and only a list tap reaches the
 * callback.
 */
package melnodex.libs.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CStructureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's teams, dropped below the title bar, with the current team coloured and checked. A tap
 * on a team dismisses the window and hands the team to the callback; a tap outside the list only
 * dismisses.
 */
public class WorkChangedTeamPopupWindow extends BasePopupWindow implements OnClickListener,
		OnItemClickListener {

	private ListView mListView;
	/**
	 * Holds the teams and the current team id. Every add method forwards here, and the list
	 * redraws through notifyDataSetChanged.
	 */
	private TeamAdapter mAdapter;
	/**
	 * Stays null until addCallback is called; a tapped team then only dismisses the window.
	 */
	private ITeamChangedCallback mCallback;

	public WorkChangedTeamPopupWindow(Context context) {
		super(context);
	}

	@Override
	protected int addLayoutResID() {
		return R.layout.popup_workchangedteam;
	}

	@Override
	protected void initViews() {
		mListView = (ListView) mViewContent.findViewById(R.id.lv_popup_teams);
		mAdapter = new TeamAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
	}

	@Override
	public void showPopupWindow() {
		// A call while the window is already showing does nothing. The window is placed at the top
		// centre, anchored to its own content view.
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(mViewContent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/** Replaces the teams; null empties the list. */
	public WorkChangedTeamPopupWindow addList(List<CStructureInfo> list) {
		// Each add method returns this so calls chain, as in new
		// WorkChangedTeamPopupWindow(context).addList(teams).addTeamID(id).addCallback(cb).showPopupWindow().
		mAdapter.updateAdapter(list);
		return this;
	}

	/**
	 * Adds one team at the end. A team whose id is already listed replaces that entry instead, so
	 * the same team never shows twice.
	 */
	public WorkChangedTeamPopupWindow addInfo(CStructureInfo info) {
		mAdapter.updateAdapter(info);
		return this;
	}

	/** The current team, marked in the list. Compared with CStructureInfo.isChoose. */
	public WorkChangedTeamPopupWindow addTeamID(String teamID) {
		mAdapter.addTeamID(teamID);
		return this;
	}

	public WorkChangedTeamPopupWindow addCallback(ITeamChangedCallback callback) {
		this.mCallback = callback;
		return this;
	}

	@Override
	public void onClick(View v) {
		// The only view initViews gives this listener is the outside area, so any click here just
		// closes the window.
		hidePopupWindow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The window is hidden before the callback runs, so the callback finds it already gone.
		hidePopupWindow();
		if (mCallback != null) {
			// The position indexes mList directly, the same index getItemId returns.
			mCallback.onTeamChanged(mAdapter.getItem(position));
		}
	}

	public interface ITeamChangedCallback {
		void onTeamChanged(CStructureInfo structureInfo);
	}

	private class TeamAdapter extends BaseAdapter {

		/**
		 * The adapter keeps its own list and copies the caller's items in. Later changes to the
		 * caller's list do not show until the next updateAdapter.
		 */
		private final List<CStructureInfo> mList = new ArrayList<CStructureInfo>();
		private String mTeamID;

		void updateAdapter(List<CStructureInfo> list) {
			mList.clear();
			if (list != null) {
				mList.addAll(list);
			}
			notifyDataSetChanged();
		}

		void updateAdapter(CStructureInfo info) {
			if (info == null) {
				return;
			}
			// Each listed team is asked isChoose with the new team's id. With teams A and B listed
			// and a new B given, slot 1 is overwritten and the count stays 2. A null info changes
			// nothing.
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).isChoose(info.get_id())) {
					mList.set(i, info);
					notifyDataSetChanged();
					return;
				}
			}
			mList.add(info);
			notifyDataSetChanged();
		}

		/**
		 * Only the id is stored; the mark is worked out per row in getView, so a team added later
		 * with this id is marked too.
		 */
		void addTeamID(String teamID) {
			mTeamID = teamID;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public CStructureInfo getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.popup_workchangedteam_item, null);
				holder.mTvName = (TextView) convertView.findViewById(R.id.tv_popup_team_name);
				holder.mIvChoose = (ImageView) convertView.findViewById(R.id.iv_popup_team_choose);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CStructureInfo structureInfo = mList.get(position);
			holder.mTvName.setText(structureInfo.getTeam_name());
			// Rows are recycled, so both branches set the colour and the check. Setting only the
			// chosen row would leave stale marks on reused rows.
			if (structureInfo.isChoose(mTeamID)) {
				holder.mTvName.setTextColor(Color.parseColor("#0076ff"));
				holder.mIvChoose.setVisibility(View.VISIBLE);
			} else {
				holder.mTvName.setTextColor(Color.parseColor("#333333"));
				// INVISIBLE, unlike GONE, keeps the check's space in the row's layout.
				holder.mIvChoose.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		private TextView mTvName;
		private ImageView mIvChoose;
	}
}
