package melnodex.libs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import melnodex.thridpart.activity.BaseActivity;

/**
 * A home tab: shows its layout, sets up its views, and refreshes when first shown; the home
 * screen calls onAutoRefresh each time it shows the tab again.
 */
public abstract class BaseTCFragment extends Fragment {
    protected BaseActivity mAct;
    protected View mView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAct = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(addLayoutResID(), container, false);
        initViews(savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onAutoRefresh(true);
    }

    protected abstract int addLayoutResID();

    protected abstract void initViews(Bundle savedInstanceState);

    public abstract void onAutoRefresh(boolean isFocused);
}
