package melnodex.libs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups a text can be linked to (SujiEditTextLinkActivity): each row shows the group's name
 * (a group without one is called by the new-group title) and its latest text.
 */
public class SujiLinkGroupsAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CIncSyncGroups.CGroupsInfo> mGroups = new ArrayList<CIncSyncGroups.CGroupsInfo>();

    public SujiLinkGroupsAdapter(Context context) {
        mContext = context;
    }

    /**
     * @param isRefresh the groups replace the shown ones; otherwise they are added after them
     */
    public void updateAdapter(boolean isRefresh, List<CIncSyncGroups.CGroupsInfo> groups) {
        if (isRefresh) {
            mGroups.clear();
        }
        if (groups != null) {
            mGroups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suji_link_group, parent, false);
        }
        CIncSyncGroups.CGroupsInfo info = mGroups.get(position);
        String name = info.getName();
        ((TextView) convertView.findViewById(R.id.tv_link_group_name)).setText(
                StringUtils.getInstance().isEmpty(name) ? mContext.getString(R.string.suji_title_create) : name);
        ((TextView) convertView.findViewById(R.id.tv_link_group_text)).setText(info.getLastText());
        return convertView;
    }
}
