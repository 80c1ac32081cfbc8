/*
 * Backs a list of teams, drawing one row layout in three ways chosen by the type fixed at
 * construction. The adapter holds its own list, replaced or prepended through the two
 * updateAdapter overloads. addTeamID stores the id that isChoose compares against to mark the
 * chosen team in types 1 and 2. Each change calls notifyDataSetChanged so the list redraws.
 */
package melnodex.libs.team.structure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class StructureTeamsListAdapter extends BaseAdapter {

	private Context mContext;
	private List<CStructureInfo> mList;
	/**
	 * Fixed for the adapter's life; getView branches on it for every row.
	 */
	private int mTeamType;
	/**
	 * Id of the selected team, passed to isChoose; null until addTeamID is called.
	 */
	private String mTeamID;

	public StructureTeamsListAdapter(Context context, int type) {
		mContext = context;
		mTeamType = type;
		mList = new ArrayList<CStructureInfo>();
	}

	public void updateAdapter(List<CStructureInfo> list) {
		mList.clear();
		// A null list leaves the adapter empty: mList was just cleared, so adding it to itself
		// adds nothing.
		mList.addAll(list == null ? mList : list);
		notifyDataSetChanged();
	}

	public void updateAdapter(CStructureInfo team) {
		// Inserts at position 0, so a newly added team shows at the top.
		mList.add(0, team);
		notifyDataSetChanged();
	}

	public void addTeamID(String team_id) {
		this.mTeamID = team_id;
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
		// Position doubles as the id, so ids shift when a team is prepended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new view keeps its child views in a ViewHolder tag and a reused one
		// reads them back, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_structure_item_teamlist2, null);
			holder.mCivHeader = (CacheImageView) convertView.findViewById(R.id.civ_structure_header);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_structure_name);
			holder.mTvCreater = (TextView) convertView.findViewById(R.id.tv_structure_creater);
			holder.mTvLine = (TextView) convertView.findViewById(R.id.tv_structure_line);
			holder.mIvArraw = (ImageView) convertView.findViewById(R.id.iv_structure_arrow);
			holder.mIvChoose = (ImageView) convertView.findViewById(R.id.iv_structure_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CStructureInfo structureInfo = mList.get(position);
		// team type 0: managed teams, 1: choose a team, 2: sub-teams only
		if (mTeamType == 0) {
			holder.mIvChoose.setVisibility(View.INVISIBLE);
			holder.mIvArraw.setVisibility(View.VISIBLE);
			if (structureInfo.isLeader()) {
				holder.mTvCreater.setText(R.string.statistics_model_myadd);
			} else {
				holder.mTvCreater.setText(R.string.jixin_default);
			}
			holder.mIvArraw.setImageResource(R.drawable.arrows_right);
		} else if (mTeamType == 1) {
			holder.mIvChoose.setVisibility(View.VISIBLE);
			if (!structureInfo.isChoose(mTeamID)) {
				// Resource 0 clears the check mark on rows that are not the chosen team.
				holder.mIvChoose.setImageResource(0);
			} else {
				holder.mIvChoose.setImageResource(R.drawable.icon_remids_check);
			}
			holder.mIvArraw.setVisibility(View.INVISIBLE);
			holder.mTvCreater.setText(R.string.jixin_default);
		} else if (mTeamType == 2) {
			holder.mIvChoose.setVisibility(View.INVISIBLE);
			if (!structureInfo.isChoose(mTeamID)) {
				holder.mTvName.setTextColor(Color.parseColor("#000000"));
			} else {
				// Type 2 marks the chosen team only by blue name text, with the header icon
				// hidden.
				holder.mTvName.setTextColor(Color.parseColor("#0076ff"));
			}
			holder.mCivHeader.setVisibility(View.GONE);
			holder.mIvArraw.setVisibility(View.INVISIBLE);
			holder.mTvCreater.setText(R.string.jixin_default);
		}
		// Passes no image URL, only a 64x64 size and the group icon resource.
		holder.mCivHeader.setImageUrl(null, 64, 64, R.drawable.icon_structure_group);
		holder.mTvName.setText(structureInfo.getTeam_name());
		// The divider is hidden under the last row only: with 3 teams, position 2 gives 2 + 1 ==
		// 3, so it is GONE.
		holder.mTvLine.setVisibility((position + 1) == mList.size() ? View.GONE : View.VISIBLE);
		return convertView;
	}

	private class ViewHolder {
		private TextView mTvName;
		private TextView mTvCreater;
		private ImageView mIvArraw;
		private TextView mTvLine;
		private ImageView mIvChoose;
		private CacheImageView mCivHeader;
	}
}
