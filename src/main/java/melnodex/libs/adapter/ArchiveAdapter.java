/*
 * Shows the customers a group can be archived to, one row each with the customer's name and
 * company, and passes the tapped customer to the item callback. updateAdapter swaps in a new list
 * and refreshes the rows. getView reuses a recycled row when it can, fills it from the customer at
 * that position, and sets a fresh click listener each time. The callback is read when the tap
 * happens, not when the row is bound, so one set after binding still gets taps.
 */
package melnodex.libs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CIncSyncCustomers.CCustomerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The customers a group can be archived to (ArchiveActivity): each row shows the customer's name
 * and company; a tap on a row goes to the item callback.
 */
public class ArchiveAdapter extends BaseAdapter {

    /**
     * A customer row was tapped.
     */
    public interface IArchiveItemCallback {
        void onArchiveItemClick(CCustomerInfo info);
    }

    private final Context mContext;
    private final List<CCustomerInfo> mCustomers = new ArrayList<CCustomerInfo>();
    /**
     * Null until addItemCallback is called; taps are dropped while it is null.
     */
    private IArchiveItemCallback mCallback;

    public ArchiveAdapter(Context context) {
        mContext = context;
    }

    public void addItemCallback(IArchiveItemCallback callback) {
        mCallback = callback;
    }

    /**
     * The customers replace the shown ones.
     */
    public void updateAdapter(List<CCustomerInfo> customers) {
        // Clearing first means a null list empties the adapter rather than failing.
        mCustomers.clear();
        if (customers != null) {
            mCustomers.addAll(customers);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCustomers.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustomers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_archive_customer, parent, false);
        }
        // Final so the click listener below captures the customer now bound to this row.
        final CCustomerInfo info = mCustomers.get(position);
        ((TextView) convertView.findViewById(R.id.tv_archive_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.tv_archive_company)).setText(info.getCompany());
        // A new listener on every bind replaces the one from the customer this recycled row showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onArchiveItemClick(info);
                }
            }
        });
        return convertView;
    }
}
