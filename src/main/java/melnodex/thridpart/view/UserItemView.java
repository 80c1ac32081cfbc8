package melnodex.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melnodex.app.R;

/**
 * One row of a settings-like list (the "myself" tab): an icon, a name, a value text and an arrow.
 * The layout gives them with the attributes of R.styleable.UserItemView (res/values/views.xml):
 * app:uiv_icon, app:uiv_name, app:uiv_text and app:uiv_arrow (default true), with
 * xmlns:app="http://schemas.android.com/apk/res-auto". The icon shows only when given.
 */
public class UserItemView extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvText;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.view_item_height));
        inflate(context, R.layout.view_user_item, this);
        // A white row with side padding, unless the layout gives its own.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.view_item_bg));
        }
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int padding = (int) (15 * getResources().getDisplayMetrics().density);
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        mIvIcon = (ImageView) findViewById(R.id.iv_useritem_icon);
        mTvName = (TextView) findViewById(R.id.tv_useritem_name);
        mTvText = (TextView) findViewById(R.id.tv_useritem_text);
        ImageView ivArrow = (ImageView) findViewById(R.id.iv_useritem_arrow);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        int icon = a.getResourceId(R.styleable.UserItemView_uiv_icon, 0);
        if (icon != 0) {
            mIvIcon.setImageResource(icon);
            mIvIcon.setVisibility(VISIBLE);
        }
        mTvName.setText(a.getText(R.styleable.UserItemView_uiv_name));
        mTvText.setText(a.getText(R.styleable.UserItemView_uiv_text));
        ivArrow.setVisibility(a.getBoolean(R.styleable.UserItemView_uiv_arrow, true) ? VISIBLE : GONE);
        a.recycle();
    }

    /** Sets the value text shown at the right of the row. */
    public void setText(CharSequence text) {
        mTvText.setText(text);
    }

    public void setText(int resId) {
        mTvText.setText(resId);
    }

    /** The row's background, a drawable. */
    public void backgroup(int resId) {
        setBackgroundResource(resId);
    }

    /** The value text now shown. */
    public String getInfo() {
        return mTvText.getText().toString();
    }
}
