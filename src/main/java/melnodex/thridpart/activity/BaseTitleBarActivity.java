/*
 * Builds a common title bar on top of BaseViewStubActivity's content container. addTitleBarView,
 * which the parent's setContentView calls before adding content, inflates the layout from
 * addTitleBarLayout, wires the left, center and right clicks to overridable hooks and lets
 * onChangedTitleBar adjust the three views. The sized setContentView shrinks the content height by
 * the title bar and status bar heights, and the request-dialog overrides keep the right button
 * disabled while loading.
 */
package melnodex.thridpart.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import melnodex.app.R;

public class BaseTitleBarActivity extends BaseViewStubActivity {

    protected TextView          mTvLeft;
    protected TextView          mTvCenter;
    protected TextView          mTvRight;

    protected View              mViewTitleBar;        // 标题栏View
    protected ProgressBar       mLoading;          // 标题栏里面的加载进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void setContentView(int layoutResID, int width, int height) {
        // The content height leaves room for the bar and the status bar: for example 1920 - 150 -
        // 75 = 1695. If the status bar lookup fails it returns 0, and only the title bar is
        // subtracted.
        super.setContentView(layoutResID, width, (height - titlebarHeight(R.dimen.textsize_dp_50) - statusHeight()));
    }

    @Override
    protected void addTitleBarView() {
        // Inflated with no parent and added last; since the parent calls this before
        // addContentView, the bar becomes the container's first child, above the content.
        mViewTitleBar = View.inflate(BaseTitleBarActivity.this, addTitleBarLayout(), null);
        mTvCenter     = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_name);
        mTvLeft       = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_left);
        mTvRight      = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_right);
        mLoading      = (ProgressBar) mViewTitleBar.findViewById(R.id.titlebar_loading);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarClickLeft(v);
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarClickRight(v);
            }
        });
        mTvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarClickCenter(v);
            }
        });
        // Runs after the listeners are set, so overrides can change text or visibility; the
        // default only hides the right view.
        onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mLayoutContent.addView(mViewTitleBar);
    }

    /**
     * 添加标题栏布局
     */
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar;
    }

    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        right.setVisibility(View.GONE);
    }

    protected void onTitleBarClickLeft(View view) {
        // Sends mResultCode, which is RESULT_CANCELED unless a subclass set it, before closing.
        setResult(mResultCode);
        finish();
    }

    protected void onTitleBarClickRight(View view) {
    }

    protected void onTitleBarClickCenter(View view) {
    }

    /**
     * 加载进度条显示/隐藏
     */
    public void setLodingVisibility(boolean visibility) {
        // mLoading is set only in addTitleBarView, so setContentView must have run before this is
        // called.
        mLoading.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRequestDialog(int resid) {
        // mTvRight must exist, as for mLoading. The int version also reaches the String override
        // through BaseActivity, which disables the button a second time. It stays disabled until
        // hideRequestDialog re-enables it.
        mTvRight.setEnabled(false);
        super.showRequestDialog(resid);
    }

    @Override
    public void showRequestDialog(String text) {
        mTvRight.setEnabled(false);
        super.showRequestDialog(text);
    }

    @Override
    public void hideRequestDialog() {
        mTvRight.setEnabled(true);
        super.hideRequestDialog();
    }

    /**
     * 控件获取焦点
     */
    public void requestFocus(final View view) {
        // Focus is applied 500 ms later on the view's message queue, not at once; the view is
        // first made focusable in both touch and non-touch modes.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }
        }, 500);
    }
}
