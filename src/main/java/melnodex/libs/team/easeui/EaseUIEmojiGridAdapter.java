package melnodex.libs.team.easeui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melnodex.app.R;

import java.util.List;

/**
 * The cells of one emoji page: each code shown as its picture (the last cell is the delete key,
 * whose code also has a picture).
 */
public class EaseUIEmojiGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mEmojis;

    public EaseUIEmojiGridAdapter(Context context, List<String> emojis) {
        mContext = context;
        mEmojis = emojis;
    }

    @Override
    public int getCount() {
        return mEmojis.size();
    }

    /**
     * The emoji code of the cell.
     */
    @Override
    public Object getItem(int position) {
        return mEmojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ease_layout_emoji_item, null);
        }
        TextView tvEmoji = (TextView) convertView.findViewById(R.id.ease_emoji_tv_item);
        tvEmoji.setText(EaseUIEmojUtils.getInstance().text(mContext, mEmojis.get(position)), TextView.BufferType.SPANNABLE);
        return convertView;
    }
}
