package melnodex.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import melnodex.app.R;

/**
 * The home screen's title bar. showTitleBar(int) switches its look to the tab shown:
 * 1 jixin (search on the left, help and remind on the right), 2 contacts (an "add" button on the
 * right), 3 message, 4 myself, 6 work (scan on the left, the team name in the centre, "create" on
 * the right). Each button calls the IHomeTabTitleBarCallback given to addCallback.
 */
public class HomeTabTitlebar extends FrameLayout implements View.OnClickListener {

    private static final int TITLEBAR_JIXIN = 1;
    private static final int TITLEBAR_CONTACTS = 2;
    private static final int TITLEBAR_MESSAGE = 3;
    private static final int TITLEBAR_MYSELF = 4;
    private static final int TITLEBAR_WORK = 6;

    /**
     * The clicks of the title bar's buttons. Each gets the view that was clicked.
     */
    public interface IHomeTabTitleBarCallback {
        void onHomeTabTitleBarSearch(View view);

        void onHomeTabTitleBarHelp(View view);

        void onHomeTabTitleBarRemind(View view);

        void onHomeTabTitleBarLeft(View view);

        void onHomeTabTitleBarRight(View view);

        void onHomeTabTitleBarCenter(View view);
    }

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;
    private View mIvSearch;
    private View mIvHelp;
    private View mIvRemind;
    private ProgressBar mPbLoading;

    private IHomeTabTitleBarCallback mCallback;

    private int mType;
    // The work tab's title, kept so it shows again when the work tab comes back.
    private String mWorkName;

    public HomeTabTitlebar(Context context) {
        this(context, null);
    }

    public HomeTabTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_hometab_titlebar, this);
        mTvLeft = (TextView) findViewById(R.id.tv_hometab_title_left);
        mTvCenter = (TextView) findViewById(R.id.tv_hometab_title_center);
        mTvRight = (TextView) findViewById(R.id.tv_hometab_title_right);
        mIvSearch = findViewById(R.id.iv_hometab_title_search);
        mIvHelp = findViewById(R.id.iv_hometab_title_help);
        mIvRemind = findViewById(R.id.iv_hometab_title_remind);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_hometab_title_loading);

        mTvLeft.setOnClickListener(this);
        mTvCenter.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
        mIvRemind.setOnClickListener(this);
    }

    public HomeTabTitlebar addCallback(IHomeTabTitleBarCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * Shows the parts of the tab: 1 jixin, 2 contacts, 3 message, 4 myself, 6 work. Other values
     * show the bar with no title and no buttons.
     */
    public void showTitleBar(int type) {
        mType = type;
        mTvLeft.setVisibility(GONE);
        mTvRight.setVisibility(GONE);
        mIvSearch.setVisibility(GONE);
        mIvHelp.setVisibility(GONE);
        mIvRemind.setVisibility(GONE);
        mTvCenter.setText("");

        switch (type) {
            case TITLEBAR_JIXIN:
                mTvCenter.setText(R.string.view_hometab_title_jixin);
                mIvSearch.setVisibility(VISIBLE);
                mIvHelp.setVisibility(VISIBLE);
                mIvRemind.setVisibility(VISIBLE);
                break;
            case TITLEBAR_CONTACTS:
                mTvCenter.setText(R.string.view_hometab_title_contacts);
                mTvRight.setText(R.string.view_hometab_title_add);
                mTvRight.setVisibility(VISIBLE);
                break;
            case TITLEBAR_MESSAGE:
                mTvCenter.setText(R.string.view_hometab_title_message);
                break;
            case TITLEBAR_MYSELF:
                mTvCenter.setText(R.string.view_hometab_title_myself);
                break;
            case TITLEBAR_WORK:
                mTvLeft.setText(R.string.view_hometab_title_scan);
                mTvLeft.setVisibility(VISIBLE);
                mTvRight.setText(R.string.view_hometab_title_create);
                mTvRight.setVisibility(VISIBLE);
                showWorkName();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the work tab's title to the team name; null or empty shows the default work title.
     * It shows at once when the work tab is shown, otherwise the next time it is.
     */
    public void createTitlebarWork(String name) {
        mWorkName = name;
        if (mType == TITLEBAR_WORK) {
            showWorkName();
        }
    }

    private void showWorkName() {
        if (mWorkName == null || mWorkName.trim().length() == 0) {
            mTvCenter.setText(R.string.view_hometab_title_work);
        } else {
            mTvCenter.setText(mWorkName);
        }
    }

    public void showProgressBar(boolean isShow) {
        mPbLoading.setVisibility(isShow ? VISIBLE : GONE);
    }

    public View rightView() {
        return mTvRight;
    }

    public View centerView() {
        return mTvCenter;
    }

    @Override
    public void onClick(View v) {
        if (mCallback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_hometab_title_left:
                mCallback.onHomeTabTitleBarLeft(v);
                break;
            case R.id.tv_hometab_title_center:
                mCallback.onHomeTabTitleBarCenter(v);
                break;
            case R.id.tv_hometab_title_right:
                mCallback.onHomeTabTitleBarRight(v);
                break;
            case R.id.iv_hometab_title_search:
                mCallback.onHomeTabTitleBarSearch(v);
                break;
            case R.id.iv_hometab_title_help:
                mCallback.onHomeTabTitleBarHelp(v);
                break;
            case R.id.iv_hometab_title_remind:
                mCallback.onHomeTabTitleBarRemind(v);
                break;
            default:
                break;
        }
    }
}
