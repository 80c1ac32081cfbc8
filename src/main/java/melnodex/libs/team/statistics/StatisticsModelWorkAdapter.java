/*
 * Holds only the work templates whose flag is "1" and shows each one as a list row with a fixed
 * work icon, the template name and a default info text. updateAdapter replaces the whole list and
 * redraws it. templateID and templateName read the first kept entry, so they follow the latest
 * update.
 */
package melnodex.libs.team.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CWorkTemplate;
import melnodex.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsModelWorkAdapter extends BaseAdapter {
    private Context mContext;

    private List<CWorkTemplate> mList;

    public StatisticsModelWorkAdapter(Context mContext) {
        super();

        this.mContext = mContext;
        this.mList = new ArrayList<CWorkTemplate>();
    }

    /**
     * Clears the old entries first, so a null or empty list leaves the adapter empty. Only entries
     * whose flag equals "1" are kept: flags "1", "0", "1" give two rows. A null flag is skipped
     * without error because the literal is the receiver of equals.
     */
    public void updateAdapter(List<CWorkTemplate> list) {
        mList.clear();

        if (list != null && list.size() != 0) {
            for (CWorkTemplate item : list) {
                if ("1".equals(item.getFlag())) {
                    this.mList.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Gives the id of the first kept template, or null when no entry passed the flag filter,
     * because the failed get is caught.
     */
    public String templateID() {
        String id = null;
        try {
            id = mList.get(0).getTemplate_id();
        } catch (Exception e) {

        }

        return id;
    }

    /**
     * Follows the same rule as templateID: it returns null when the filtered list is empty.
     */
    public String templateName() {
        String name = null;
        try {
            name = mList.get(0).getTemplate_name();
        } catch (Exception e) {

        }

        return name;
    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public CWorkTemplate getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its views. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.layout_statistics_item_modelwork, null);

            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_record_name);
            holder.mTvInfo = (TextView) convertView.findViewById(R.id.tv_record_info);
            holder.mTvLine = (TextView) convertView.findViewById(R.id.tv_record_line);
            holder.mCivHead = (CacheImageView) convertView.findViewById(R.id.civ_record_header);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CWorkTemplate info = mList.get(position);

        // Passes no URL, with the work drawable as the default image, at 64 by 64.
        holder.mCivHead.setImageUrl(null, 64, 64, R.drawable.icon_structure_work);
        holder.mTvName.setText(info.getTemplate_name());
        holder.mTvInfo.setText(R.string.jixin_default);

        // Hides the divider on the last row only. With 3 rows, position 2 gives 2 + 1 == 3, so
        // that divider is GONE.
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
    }
}
