/*
 * Fills the grid of the chat keyboard's extend menu from two parallel arrays, titles and pictures,
 * indexed by the same position. The count comes from titles, so pictures must hold at least as
 * many entries.
 */
package melnodex.libs.team.easeui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melnodex.app.R;

/**
 * The cells of the chat keyboard's extend menu: a picture over a name each, in the order given.
 */
public class EaseUIExtendFuncAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mTitles;
    private Drawable[] mPictures;

    public EaseUIExtendFuncAdapter(Context context, String[] titles, Drawable[] pictures) {
        mContext = context;
        mTitles = titles;
        mPictures = pictures;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        // The title serves as the item, so a click handler can tell entries apart by getItem or by
        // position.
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; its picture and its name are both overwritten below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ease_layout_extend_item, null);
        }
        ((ImageView) convertView.findViewById(R.id.ease_extend_iv_icon)).setImageDrawable(mPictures[position]);
        ((TextView) convertView.findViewById(R.id.ease_extend_tv_name)).setText(mTitles[position]);
        return convertView;
    }
}
