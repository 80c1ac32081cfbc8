/*
 * Lists the account's customers. initViews binds a list adapter, and each onAutoRefresh asks
 * CNotesManager for the contacts, with this fragment as the callback; the first refresh comes from
 * BaseTCFragment.onActivityCreated. Success replaces the list's contents, and failure is handled
 * as an empty result, so old rows are cleared. onJumpToCustomerADD builds the import popup once
 * and reuses it. The popup's choice comes back as a label string holding a string resource id, and
 * that id picks the screen to start.
 */
package melnodex.libs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.activity.IntentAction;
import melnodex.libs.popup.ContactsImportPopupWindow;
import melnodex.libs.popup.SelectLabelsPopupWindown.ISelectLabelsCallback;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncCustomers;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab: the account's customers from the local store; the title bar's right button
 * shows the import popup, whose choice starts its screen.
 */
public class HomeTabContactsFragment extends BaseTCFragment implements INotesCallback<List<CIncSyncCustomers.CCustomerInfo>>, ISelectLabelsCallback {
    private ArrayAdapter<CIncSyncCustomers.CCustomerInfo> mAdapter;
    private ContactsImportPopupWindow mImportPopupWindow;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_hometab_contacts;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ArrayAdapter itself fills tv_contacts_name from the item's toString; the override then
        // sets the name and company fields from the info object.
        mAdapter = new ArrayAdapter<CIncSyncCustomers.CCustomerInfo>(mAct, R.layout.item_hometab_contacts, R.id.tv_contacts_name) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                CIncSyncCustomers.CCustomerInfo info = getItem(position);
                ((TextView) view.findViewById(R.id.tv_contacts_name)).setText(info.getName());
                ((TextView) view.findViewById(R.id.tv_contacts_company)).setText(info.getCompany());
                return view;
            }
        };
        ((ListView) mView.findViewById(R.id.lv_hometab_contacts)).setAdapter(mAdapter);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        CNotesManager.getInstance().queryContacts(this);
    }

    @Override
    public void onResponseSuccess(List<CIncSyncCustomers.CCustomerInfo> list) {
        mAdapter.clear();
        // A null list becomes an empty one, because addAll of null would throw; addAll also
        // notifies the list view.
        mAdapter.addAll(list == null ? new ArrayList<CIncSyncCustomers.CCustomerInfo>() : list);
    }

    @Override
    public void onResponseFailure(JiXinEntity entity) {
        onResponseSuccess(null);
    }

    public void onJumpToCustomerADD() {
        if (mImportPopupWindow == null) {
            mImportPopupWindow = new ContactsImportPopupWindow(mAct).addCallback(this);
        }
        mImportPopupWindow.showPopupWindow();
    }

    @Override
    public void onSelectLabelsResult(String label) {
        // The label is the decimal text of the chosen string id, for example
        // R.string.contacts_import_phone written as a number. parseInt throws on any non-number,
        // and an id that matches no case starts nothing.
        switch (Integer.parseInt(label)) {
            case R.string.contacts_import_create:
                startActivity(new Intent(IntentAction.ACTION.ACTION_ARCHIVECREATE));
                break;
            case R.string.contacts_import_ocrcard:
                startActivity(new Intent(IntentAction.ACTION.ACTION_CUSTOMERCARD));
                break;
            case R.string.contacts_import_phone:
                startActivity(new Intent(IntentAction.ACTION.ACTION_STRUCTUREPHONEBOOK));
                break;
        }
    }
}
