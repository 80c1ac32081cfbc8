package melnodex.thridpart.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import melnodex.app.R;

/**
 * One tab of the home screen's bottom bar: an icon over a name, and a flag dot at the icon's
 * corner for news. showClick(true) gives the selected look: icon and name in the selected colour.
 */
public class HomeTabView extends FrameLayout {

    private ImageView mIvIcon;
    private TextView mTvName;
    private ImageView mIvFlag;

    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_hometab_view, this);
        mIvIcon = (ImageView) findViewById(R.id.iv_hometab_icon);
        mTvName = (TextView) findViewById(R.id.tv_hometab_name);
        mIvFlag = (ImageView) findViewById(R.id.iv_hometab_flag);
        showClick(false);
    }

    public void showName(int resId) {
        mTvName.setText(resId);
    }

    public void showIcon(int resId) {
        mIvIcon.setImageResource(resId);
    }

    /**
     * The selected look when true: the icon is tinted and the name coloured with the selected
     * colour; otherwise with the normal (grey) colour.
     */
    public void showClick(boolean isClick) {
        int color = getResources().getColor(isClick ? R.color.view_hometab_selected : R.color.view_hometab_normal);
        mIvIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        mTvName.setTextColor(color);
        setSelected(isClick);
    }

    /** View.VISIBLE, View.INVISIBLE or View.GONE for the flag dot. */
    public void showFlag(int visibility) {
        mIvFlag.setVisibility(visibility);
    }
}
