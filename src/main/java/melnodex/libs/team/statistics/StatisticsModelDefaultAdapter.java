/*
 * Supplies the grid rows of default templates, each showing the template name and an icon picked
 * by the row's position. updateAdapter copies the given list into the adapter's own list, and a
 * null list leaves it empty.
 */
package melnodex.libs.team.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CWorkTemplate;

import java.util.ArrayList;
import java.util.List;

public class StatisticsModelDefaultAdapter extends BaseAdapter {

    private Context mContext;

    private List<CWorkTemplate> mList;

    public StatisticsModelDefaultAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<CWorkTemplate>();
    }

    public void updateAdapter(List<CWorkTemplate> list) {
        mList.clear();
        // On null, clearing first and then adding the cleared list to itself leaves zero rows.
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Row views are inflated once and recycled through the holder, so every bind must set
            // both the name and the icon.
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_statistics_item_modeldefault, null);
            holder.mTvName = (TextView) view.findViewById(R.id.tv_model_name);
            holder.mIvIcon = (ImageView) view.findViewById(R.id.iv_model_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CWorkTemplate mModel = mList.get(position);
        holder.mTvName.setText(mModel.getTemplate_name());
        // Icons are tied to position, not to the template. Rows from position 2 on get the
        // layout's own icon.
        switch (position) {
        case 0:
            holder.mIvIcon.setImageResource(R.drawable.icon_model_choose_zhanye);
            break;
        case 1:
            holder.mIvIcon.setImageResource(R.drawable.icon_model_choose_zengyuan);
            break;
        // Position 2 falls through to default, so the third row and every row after it get the
        // zidingyi icon set here.
        case 2:
        default:
            holder.mIvIcon.setImageResource(R.drawable.icon_model_choose_zidingyi);
            break;
        }
        return view;
    }

    private class ViewHolder {
        TextView mTvName;

        ImageView mIvIcon;
    }
}
