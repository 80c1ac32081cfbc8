/*
 * Draws a team's rows in one list, with sub-team rows and member rows sharing one layout, and
 * routes taps to a StructureTeamSubPopupWindow.ITeamCallback. Rows arrive ready-made through
 * updateAdapter(list), while updateAdapter(boolean) only toggles the work button. getView stores
 * each row's member in the holder and on the work button. onClick reads the member back from the
 * tapped view's tag to pick the callback method. With no callback set, taps do nothing.
 */
package melnodex.libs.team.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.popup.StructureTeamSubPopupWindow;
import melnodex.thridpart.notes.bean.CStructureInfo.CStructureMember;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a team's screen: sub-teams (subType 1, each with the member leading it) and members
 * (subType 0). The first row of each kind carries its section title. A tap on a member gives
 * onTeamSubClick, on a sub-team onTeamSubLook; in leader mode a sub-team row also offers its work
 * (onTeamSubWork).
 */
public class StructureTeamMainAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;

    /**
     * Owned by the adapter and filled by copying, so the rows change only through updateAdapter.
     */
    private List<CStructureMember> mList;
    /**
     * False until updateAdapter(true) is called; it is read for each sub-team row in getView.
     */
    private boolean mIsLeader;
    private StructureTeamSubPopupWindow.ITeamCallback mCallback;

    public StructureTeamMainAdapter(Context mContext) {
        super();

        this.mContext = mContext;
        this.mList = new ArrayList<CStructureMember>();
    }

    public void addCallback(StructureTeamSubPopupWindow.ITeamCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Whether the signed-in user leads the team, which shows the work button of sub-team rows.
     */
    public void updateAdapter(boolean isLeader) {
        this.mIsLeader = isLeader;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void updateAdapter(List<CStructureMember> list) {
        mList.clear();

        if (list != null) {
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CStructureMember getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.layout_structure_item_teammain, null);
            holder.mTvSection = (TextView) convertView.findViewById(R.id.tv_structure_section);
            holder.mCivHeader = (CacheImageView) convertView.findViewById(R.id.civ_structure_header);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_structure_name);
            holder.mTvInfo = (TextView) convertView.findViewById(R.id.tv_structure_info);
            holder.mTvOwner = (TextView) convertView.findViewById(R.id.tv_structure_owner);
            holder.mTvWork = (TextView) convertView.findViewById(R.id.tv_structure_work);
            convertView.setTag(holder);
            // Listeners are set once, when the row view is created. Recycled rows keep them and
            // get fresh tags below, so a tap reaches the member now shown.
            convertView.setOnClickListener(this);
            holder.mTvWork.setOnClickListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CStructureMember member = mList.get(position);
        // Both tags must be refreshed on every bind, because onClick finds the member through
        // them.
        holder.mTvWork.setTag(member);
        holder.mMember = member;

        boolean isSubTeam = member.getSubType() == 1;
        // A section title shows wherever the kind differs from the row above. With rows sub-team,
        // sub-team, member, member, titles appear at positions 0 and 2. Unsorted kinds would
        // repeat the title at every switch.
        boolean firstOfKind = position == 0 || (mList.get(position - 1).getSubType() == 1) != isSubTeam;
        holder.mTvSection.setVisibility(firstOfKind ? View.VISIBLE : View.GONE);
        holder.mTvSection.setText(isSubTeam ? R.string.structure_section_subteams : R.string.structure_section_members);

        // The real name is used when there is one, otherwise the user name. On a sub-team row this
        // names the member who leads it.
        String name = StringUtils.getInstance().isEmpty(member.getRealname()) ? member.getUser_name() : member.getRealname();
        if (isSubTeam) {
            // Sub-team rows pass no picture url, so the group icon is shown at the 64 by 64 size
            // given.
            holder.mCivHeader.setImageUrl(null, 64, 64, R.drawable.icon_structure_group);
            holder.mTvName.setText(member.getSubTeam().getSubteams_name());
            holder.mTvInfo.setText(mContext.getString(R.string.structure_subteam_leader, name));
            holder.mTvOwner.setVisibility(View.GONE);
            // Each branch sets both the owner label and the work button, since a recycled row may
            // carry the other kind's state.
            holder.mTvWork.setVisibility(mIsLeader ? View.VISIBLE : View.GONE);
        } else {
            holder.mCivHeader.setImageUrl(member.getHead_url(), 64, 64, R.drawable.view_userhead_default);
            holder.mTvName.setText(name);
            holder.mTvInfo.setText(member.getUser_name());
            // The owner label shows only when getOwner is the string "1".
            holder.mTvOwner.setVisibility("1".equals(member.getOwner()) ? View.VISIBLE : View.GONE);
            holder.mTvWork.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mCallback == null) {
            return;
        }
        // The work button has its own click listener, so its tap is handled here and does not also
        // count as a row tap.
        if (v.getId() == R.id.tv_structure_work) {
            mCallback.onTeamSubWork(((CStructureMember) v.getTag()).getSubTeam());
        } else {
            // A row tap carries the holder as its tag, set in getView, and the holder's member
            // decides between viewing a sub-team and clicking a member.
            CStructureMember member = ((ViewHolder) v.getTag()).mMember;
            if (member.getSubType() == 1) {
                mCallback.onTeamSubLook(member.getSubTeam());
            } else {
                mCallback.onTeamSubClick(member);
            }
        }
    }

    private static class ViewHolder {
        private TextView mTvSection;
        private CacheImageView mCivHeader;
        private TextView mTvName;
        private TextView mTvInfo;
        private TextView mTvOwner;
        private TextView mTvWork;
        private CStructureMember mMember;
    }
}
