/*
 * Shows the note groups that CNotesManager returns in a list, each row with the group's name, last
 * text and note count, and reloads them on each auto-refresh and after any screen this fragment
 * started returns. Tapping a row hands the group to the hosting HomeTabActivity, and the "new"
 * view opens the create screen for a result. A failed query empties the list.
 */
package melnodex.libs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.activity.HomeTabActivity;
import melnodex.libs.activity.IntentAction;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes tab: the account's note groups from the local store, newest first, and a "new" entry.
 */
public class HomeTabJixinFragment extends BaseTCFragment implements AdapterView.OnItemClickListener,
        INotesCallback<List<CIncSyncGroups.CGroupsInfo>> {
    private static final int REQUESTCODE_NOTES = 1;
    private ArrayAdapter<CIncSyncGroups.CGroupsInfo> mAdapter;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_hometab_jixin;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The super call inflates item_hometab_jixin and fills tv_jixin_name from the item's
        // toString; the override then writes the name, last text and notes_number over the row's
        // three views.
        mAdapter = new ArrayAdapter<CIncSyncGroups.CGroupsInfo>(mAct, R.layout.item_hometab_jixin, R.id.tv_jixin_name) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                CIncSyncGroups.CGroupsInfo info = getItem(position);
                ((TextView) view.findViewById(R.id.tv_jixin_name)).setText(info.getName());
                ((TextView) view.findViewById(R.id.tv_jixin_text)).setText(info.getLastText());
                ((TextView) view.findViewById(R.id.tv_jixin_time)).setText(info.getNotes_number());
                return view;
            }
        };
        ListView listView = (ListView) mView.findViewById(R.id.lv_hometab_jixin);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mView.findViewById(R.id.tv_hometab_jixin_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(IntentAction.ACTION.ACTION_SUJICREATE), REQUESTCODE_NOTES);
            }
        });
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // The result comes back through onResponseSuccess or onResponseFailure on this fragment.
        CNotesManager.getInstance().querySyncData(this);
    }

    @Override
    public void onResponseSuccess(List<CIncSyncGroups.CGroupsInfo> list) {
        // Clearing before addAll replaces the rows instead of appending; a null list leaves the
        // list empty.
        mAdapter.clear();
        mAdapter.addAll(list == null ? new ArrayList<CIncSyncGroups.CGroupsInfo>() : list);
    }

    @Override
    public void onResponseFailure(JiXinEntity entity) {
        // On failure the old rows are dropped, not kept.
        onResponseSuccess(null);
    }

    /**
     * The cast requires the fragment to be hosted by HomeTabActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((HomeTabActivity) mAct).onFloatClick2Group(mAdapter.getItem(position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads after every returned result, whatever the request code or result code,
        // including a cancel.
        onAutoRefresh(false);
    }
}
