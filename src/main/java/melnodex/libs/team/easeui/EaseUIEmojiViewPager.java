/*
 * A ViewPager that lays out the emoji codes from EaseUIEmojUtils as grid pages, with a delete cell
 * closing every page. Calling init() fetches the codes, builds the pages through createPages,
 * installs the adapter and page listener, and returns the page count. Taps on grid cells and page
 * changes are forwarded to the optional IEaseUIEmojiPagerListner set through setPagerViewListener.
 */
package melnodex.libs.team.easeui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import melnodex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @function ViewPager
 */
public class EaseUIEmojiViewPager extends ViewPager {
    private List<String> emojiList;
    private List<View> viewPages;
    private PagerAdapter pagerAdapter;
    /**
     * Rows times columns gives 21 cells per page, and createPages reserves one of them for the
     * delete cell.
     */
    private int emojiconRows = 3;
    private int emojiconColumns = 7;
    private Context context;
    /**
     * Optional callback target. Every call site checks for null, so events are silently dropped
     * until a listener is set.
     */
    private IEaseUIEmojiPagerListner mPagerListner;

    public EaseUIEmojiViewPager(Context context) {
        this(context, null);
    }

    public EaseUIEmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Nothing is shown until this is called. With the 35 codes it returns 2.
     */
    public int init() {
        emojiList = EaseUIEmojUtils.getInstance().getEmojis();
        viewPages = new ArrayList<>();
        viewPages = createPages(emojiList);
        pagerAdapter = new EaseUIEmojiPagerAdapter(viewPages);
        setAdapter(pagerAdapter);
        setOnPageChangeListener(new EaseUIEmojiPagerChangeListner());
        return viewPages.size();
    }

    /**
     * @param emojiList 表情总集
     * @return 动态生成的页面集
     */
    private List<View> createPages(final List<String> emojiList) {
        // Cells per page available to emojis: 7 * 3 - 1 = 20, leaving the last cell for delete.
        int itemSize = emojiconColumns * emojiconRows - 1;
        int totalSize = emojiList.size();
        int pageCount;
        // Ceiling division. For 35 codes, 35 % 20 = 15, so pageCount = 35 / 20 + 1 = 2. An empty
        // list gives 0 pages.
        if (totalSize % itemSize == 0) {
            pageCount = totalSize / itemSize;
        } else {
            pageCount = totalSize / itemSize + 1;
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            View view = inflate(context, R.layout.ease_layout_pager_view, null);
            final GridView gv = (GridView) view.findViewById(R.id.ease_pager_gv_emoji);
            gv.setNumColumns(emojiconColumns);
            List<String> list = new ArrayList<>();
            // Full pages take exactly 20 codes. The last page takes only what remains (indices 20
            // to 34 here), so subList never runs past totalSize.
            if (i != pageCount - 1) {
                list.addAll(emojiList.subList(i * itemSize, (i + 1) * itemSize));
            } else {
                list.addAll(emojiList.subList(i * itemSize, totalSize));
            }
            // The delete key always goes at the end, so the last cell is delete even on a short
            // page. On the second page it sits at position 15.
            list.add(EaseUIEmojUtils.EE_DELETE);
            final EaseUIEmojiGridAdapter gridAdapter = new EaseUIEmojiGridAdapter(context, list);
            gv.setAdapter(gridAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Relies on delete being the last item added above. Any other position is an
                    // emoji code.
                    if (position == gridAdapter.getCount() - 1) {
                        if (mPagerListner != null) {
                            mPagerListner.onEmojiDelete(view);
                        }
                    } else {
                        // Expects getItem to return the code string stored at that position of the
                        // page list.
                        String emoji = (String) gridAdapter.getItem(position);
                        if (mPagerListner != null) {
                            mPagerListner.onEmojiClick(emoji);
                        }
                    }
                }
            });
            views.add(view);
        }
        return views;
    }

    /**
     * The listener is read when each event fires, so it can be set before or after init().
     */
    public void setPagerViewListener(IEaseUIEmojiPagerListner pagerViewListener) {
        mPagerListner = pagerViewListener;
    }

    public interface IEaseUIEmojiPagerListner {
        void onPagerChanged(int position);

        void onEmojiDelete(View view);

        void onEmojiClick(String emoji);
    }

    public class EaseUIEmojiPagerChangeListner implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mPagerListner != null) {
                mPagerListner.onPagerChanged(position);
            }
        }
    }
}
