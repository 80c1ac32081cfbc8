/*
 * Shows one section of search results, at most count rows, with the search key coloured. The
 * group, customer and clear updates all go through update, which replaces the list, the count and
 * the key together before refreshing. getView picks the row's texts by result type. Type 2 is a
 * customer: its name, and its company under it. Any other type is a group: its name, or a default
 * title when that is empty. Only type 1 also shows the matched note text. colour marks every match
 * of the key in those texts.
 */
package melnodex.libs.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CJixinSearch;
import melnodex.thridpart.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the search (JixinSearchActivity): at most count of the results, each row with its
 * name and, under it, the note text that matched (groups) or the company (customers); the search
 * words are coloured.
 */
public class JixinSearchAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CJixinSearch> mList = new ArrayList<CJixinSearch>();
    /**
     * Rows past this number are kept in mList but not shown.
     */
    private int mCount;
    /**
     * Used to colour both the name and the text; null or empty turns the colouring off.
     */
    private String mKey;

    public JixinSearchAdapter(Context context) {
        mContext = context;
    }

    public void updateAdapterGroup(List<CJixinSearch> list, int count, String key) {
        update(list, count, key);
    }

    public void updateAdapterCustomer(List<CJixinSearch> list, int count, String key) {
        update(list, count, key);
    }

    public void updaterAdapterClear() {
        // A count of 0 makes getCount return 0.
        update(null, 0, null);
    }

    private void update(List<CJixinSearch> list, int count, String key) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mCount = count;
        mKey = key;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 12 results with count 3 show 3 rows, and 2 results with count 3 show 2.
        return Math.min(mList.size(), mCount);
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_jixin, parent, false);
        }
        CJixinSearch search = mList.get(position);
        String name;
        String text;
        if (search.getType() == 2) {
            name = search.getCustomer().getName();
            text = search.getCustomer().getCompany();
        } else {
            name = search.getGroups().getName();
            if (StringUtils.getInstance().isEmpty(name)) {
                name = mContext.getString(R.string.suji_title_create);
            }
            // Types other than 1 and 2 get a null text, which hides the second line below.
            text = search.getType() == 1 ? search.getNotes() : null;
        }
        ((TextView) convertView.findViewById(R.id.tv_search_name)).setText(colour(name));
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_search_text);
        tvText.setText(colour(text));
        // Set on every bind, so a recycled row never keeps a line it showed for another result.
        tvText.setVisibility(StringUtils.getInstance().isEmpty(text) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /** The text with each place of the search words coloured. */
    private CharSequence colour(String text) {
        if (text == null || StringUtils.getInstance().isEmpty(mKey)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int color = mContext.getResources().getColor(R.color.group_menu_search_key);
        // Each search resumes after the end of the last match, so matches never overlap. For "aa"
        // in "aaaa", 0–2 and 2–4 are coloured, not 1–3. The match is case sensitive.
        for (int i = text.indexOf(mKey); i >= 0; i = text.indexOf(mKey, i + mKey.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), i, i + mKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
