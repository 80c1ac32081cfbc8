/*
 * Backs a message list that mixes server entries with chat conversations. updateAdapter stores a
 * base list in both mList and mListJx. updateAdapterHX rebuilds mList as that base followed by the
 * given entries, so chat entries can be swapped without losing the base, provided updateAdapter
 * has run. getView fills each row by data_type: "100" reads the conversation through the chat SDK,
 * and other types read the entry's own fields. Each row also gets an unread badge, and its divider
 * is hidden on the last row.
 */
package melnodex.libs.team.structure;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;

import melnodex.app.R;
import melnodex.libs.team.easeui.EaseUIManager;
import melnodex.thridpart.notes.bean.CTeamMsgInfo;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class StructureMessageAdapter extends BaseAdapter {
    private Context mContext;

    private List<CTeamMsgInfo> mList;
    private List<CTeamMsgInfo> mListJx;

    public StructureMessageAdapter(Context mContext) {
        super();

        this.mContext = mContext;
        this.mList = new ArrayList<CTeamMsgInfo>();
        this.mListJx = new ArrayList<CTeamMsgInfo>();
    }

    /**
     * Fills both lists with the same entries, so mListJx keeps the base for later updateAdapterHX
     * calls. A null or empty list clears both.
     */
    public void updateAdapter(List<CTeamMsgInfo> list) {
        mList.clear();
        mListJx.clear();

        if (list != null && list.size() != 0) {
            this.mList.addAll(list);
            this.mListJx.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Restores the base from the last updateAdapter call and appends the new entries after it.
     * Calling this twice does not double the base, because mList is cleared first. A null list
     * leaves only the base.
     */
    public void updateAdapterHX(List<CTeamMsgInfo> list) {
        mList.clear();
        mList.addAll(mListJx);

        if (list != null && list.size() != 0) {
            this.mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public CTeamMsgInfo getItem(int position) {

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
            convertView = View.inflate(mContext, R.layout.layout_structure_item_message, null);

            holder = new ViewHolder();

            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_msg_name);
            holder.mTvInfo = (TextView) convertView.findViewById(R.id.tv_msg_info);
            holder.mTvLine = (TextView) convertView.findViewById(R.id.tv_msg_line);
            holder.mTvNumber = (TextView) convertView.findViewById(R.id.tv_msg_number);
            holder.mCivHead = (CacheImageView) convertView.findViewById(R.id.civ_msg_header);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int number = 0;
        CTeamMsgInfo info = mList.get(position);
        String dateType = info.getData_type();
        // data_type "100" marks a chat conversation. Its name, preview text and unread count come
        // from the chat SDK, not from the entry's own fields. A group or room not known here is
        // named by the conversation id.
        if ("100".equals(dateType)) {
            EMConversation conversation = info.getConversation();
            String conID = conversation.conversationId();
            Spannable text = EaseUIManager.getInstance().conversation2text(mContext, conversation);
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                EMChatRoom groupInfo =  EMClient.getInstance().chatroomManager().getChatRoom(conID);
                holder.mTvName.setText(groupInfo == null ? conID : groupInfo.getName());
                holder.mTvInfo.setText(text, TextView.BufferType.SPANNABLE);
                holder.mCivHead.setImageUrl(null, 88, 88, R.drawable.ease_group_avatar_def);
            } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMGroup groupInfo =  EMClient.getInstance().groupManager().getGroup(conID);
                holder.mTvName.setText(groupInfo == null ? conID : groupInfo.getGroupName());
                holder.mTvInfo.setText(text, TextView.BufferType.SPANNABLE);
                holder.mCivHead.setImageUrl(null, 88, 88, R.drawable.ease_group_avatar_def);
            } else if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                String strName = EaseUIManager.getInstance().conversation2text(conversation, "user_name");
                String strUrl = EaseUIManager.getInstance().conversation2text(conversation, "head_url");
                holder.mTvName.setText(StringUtils.getInstance().isEmpty(strName)?conID:strName);
                holder.mTvInfo.setText(text, TextView.BufferType.SPANNABLE);
                holder.mCivHead.setImageUrl(strUrl, 88, 88, R.drawable.ease_user_avatar_def);
            }

            // Writes the shown name back into the entry, so later reads of type_name on this item
            // see the chat SDK name or the conversation id.
            info.setType_name(holder.mTvName.getText().toString());
            number = conversation.getUnreadMsgCount();
        } else {
            // Non-chat rows take their name and preview from the entry itself. The icon is set
            // only for data_type "1", "2" or "4".
            holder.mTvName.setText(info.getType_name());
            holder.mTvInfo.setText(info.getTitle());

            if ("1".equals(dateType)) {

                holder.mCivHead.setImageUrl(null, 88, 88, R.drawable.icon_statistics_member);
            } else if ("2".equals(dateType)) {

                holder.mCivHead.setImageUrl(null, 88, 88, R.drawable.icon_structure_work);
            } else if ("4".equals(dateType)) {

                holder.mCivHead.setImageUrl(null, 88, 88, R.drawable.icon_structure_customer);
            }

            // msgcnt is text. A null or non-numeric value is caught and leaves the count at 0,
            // which hides the badge.
            try {
                number = Integer.parseInt(info.getMsgcnt());
            } catch (Exception e) {

            }
        }

        // The badge shows only for a positive count, and counts of 100 or more print as "+99": 7
        // shows "7", 99 shows "99" and 150 shows "+99".
        holder.mTvNumber.setVisibility(number <= 0 ? View.GONE : View.VISIBLE);
        holder.mTvNumber.setText(number < 100 ? number + "" : "+99");
        // Hides the divider on the last row only, with the same rule as the other list adapters.
        holder.mTvLine.setVisibility(position + 1 == mList.size() ? View.GONE : View.VISIBLE);

        return convertView;
    }

    // ------------------------------------------------------------------------------------------
    private class ViewHolder {
        // 头像控件
        CacheImageView mCivHead;

        // 名称控件
        TextView mTvName;
        TextView mTvInfo;
        TextView mTvLine;

        TextView mTvNumber;
    }
}
