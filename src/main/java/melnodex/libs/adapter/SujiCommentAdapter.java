/*
 * Lists the comments on a shared group: each row shows who wrote it, when, and its text.
 * updateAdapter either replaces the shown comments (refresh) or appends a further page after them,
 * then refreshes the rows. With refresh, a null list empties the adapter; without refresh, a null
 * list leaves it unchanged. Rows are recycled, and getView sets all three fields on every bind.
 */
package melnodex.libs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CCommentInfo;
import melnodex.thridpart.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments on a shared group (SujiCommentListActivity): who wrote each, when, and its text.
 */
public class SujiCommentAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CCommentInfo> mComments = new ArrayList<CCommentInfo>();

    public SujiCommentAdapter(Context context) {
        mContext = context;
    }

    /**
     * @param isRefresh the comments replace the shown ones; otherwise they are added after them
     */
    public void updateAdapter(boolean isRefresh, List<CCommentInfo> comments) {
        // Clearing only on refresh is what lets later pages add to the list instead of replacing
        // it.
        if (isRefresh) {
            mComments.clear();
        }
        if (comments != null) {
            mComments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a refresh replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suji_comment, parent, false);
        }
        // A missing create_time shows "" instead of being formatted. The time is still set in that
        // case, so a recycled row does not keep the previous comment's time.
        CCommentInfo info = mComments.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(info.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(
                info.getCreate_time() == null ? "" : DateUtils.getInstance().notesTime(mContext, info.getCreate_time(), true));
        ((TextView) convertView.findViewById(R.id.tv_comment_text)).setText(info.getComment());
        return convertView;
    }
}
