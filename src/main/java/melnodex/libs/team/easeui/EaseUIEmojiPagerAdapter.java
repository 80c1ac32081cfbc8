/*
 * Pages through a list of views that is built beforehand. instantiateItem attaches the view at a
 * position to the pager's container and returns that same view as the page's key; destroyItem
 * detaches it again.
 */
package melnodex.libs.team.easeui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the emoji pages that EaseUIEmojiViewPager built, one view per page.
 */
public class EaseUIEmojiPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public EaseUIEmojiPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity, because the key instantiateItem returns is the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
