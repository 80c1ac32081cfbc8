package melnodex.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.utils.StringUtils;

/**
 * The user's header row: the avatar, the name and an arrow. The avatar is the user's picture;
 * without a picture it is the name's first character on a coloured square, and without a name
 * either it is the default avatar.
 */
public class UserHeadView extends LinearLayout {

    private CacheImageView mCivPicture;
    private TextView mTvChar;
    private TextView mTvName;

    public UserHeadView(Context context) {
        this(context, null);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_user_head, this);
        // A white row with side padding, unless the layout gives its own.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.view_item_bg));
        }
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int padding = (int) (15 * getResources().getDisplayMetrics().density);
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        mCivPicture = (CacheImageView) findViewById(R.id.civ_userhead_picture);
        mTvChar = (TextView) findViewById(R.id.tv_userhead_char);
        mTvName = (TextView) findViewById(R.id.tv_userhead_name);
    }

    /**
     * Shows the user's name and avatar. url is the picture's address (empty or null when there is
     * none); width x height is the size in pixels the picture is decoded to.
     */
    public void showHeadView(String name, String url, int width, int height) {
        boolean noName = StringUtils.getInstance().isEmpty(name);
        String text = noName ? "" : name.trim();
        mTvName.setText(text);

        if (StringUtils.getInstance().isEmpty(url) && !noName) {
            // The first character, whole even when it is outside the BMP.
            mTvChar.setText(text.substring(0, Character.charCount(text.codePointAt(0))));
            mTvChar.setVisibility(VISIBLE);
        } else {
            mTvChar.setVisibility(GONE);
        }
        // Shows the default avatar until the picture has loaded, or alone when there is none.
        mCivPicture.setImageUrl(url, width, height, R.drawable.view_userhead_default);
    }
}
