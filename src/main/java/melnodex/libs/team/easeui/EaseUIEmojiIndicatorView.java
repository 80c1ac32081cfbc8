package melnodex.libs.team.easeui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import melnodex.app.R;

/**
 * A row of dots under the emoji pages, one per page; the dot of the page shown is marked.
 */
public class EaseUIEmojiIndicatorView extends LinearLayout {

    private ImageView[] mDots = new ImageView[0];

    public EaseUIEmojiIndicatorView(Context context) {
        super(context);
    }

    public EaseUIEmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One dot per page, the first one marked.
     */
    public void init(int count) {
        removeAllViews();
        mDots = new ImageView[count];
        int margin = getResources().getDimensionPixelSize(R.dimen.easeui_indicator_margin);
        for (int i = 0; i < count; i++) {
            mDots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(mDots[i], params);
        }
        selectTo(0);
    }

    /**
     * Marks the dot of the page at position.
     */
    public void selectTo(int position) {
        for (int i = 0; i < mDots.length; i++) {
            mDots[i].setImageResource(i == position ? R.drawable.ease_dot_selected : R.drawable.ease_dot_normal);
        }
    }
}
