/*
 * Shows a saved web link as a bubble with a title, note text, an optional preview image and the
 * favicon of the link's host. The constructor inflates a left or right layout from a styleable
 * flag and looks up the child views once. setText then fills them from a note-info object and
 * finally passes the bubble background and content container to LayoutUtils. changedBackground
 * swaps the bubble drawable for pressed and side state.
 */
package melnodex.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CIncSyncNotes.CNotesInfo;
import melnodex.thridpart.utils.LayoutUtils;
import melnodex.thridpart.utils.StringUtils;

import java.net.URL;

/**
 * 说明：链接
 */
public class NotesUrlLinkView extends RelativeLayout implements INotesView {

    private TextView mTvBg;
    private LinearLayout mLlBg;
    private TextView mTvTitle;
    private TextView mTvText;
    private TextView mTvPath;
    private HttpImageView mHivLink;
    private HolderImageView mHivBig;

    public NotesUrlLinkView(Context context) {
        this(context, null);
    }

    public NotesUrlLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // niv_left true or absent picks the left layout; the array is recycled before inflation,
        // so it is not read afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NotesImagView);
        int layoutResID = (a.getBoolean(R.styleable.NotesImagView_niv_left, true) ? R.layout.layout_sujicreate_urllinkview_l
                : R.layout.layout_sujicreate_urllinkview_r);
        
        a.recycle();

        inflate(context, layoutResID, this);

        mTvBg = (TextView) findViewById(R.id.tv_sujicreate_bg);
        mLlBg = (LinearLayout) findViewById(R.id.ll_sujicreate_layout);
        mTvTitle = (TextView) findViewById(R.id.tv_sujicreate_title);
        mTvText = (TextView) findViewById(R.id.tv_sujicreate_content);
        mTvPath = (TextView) findViewById(R.id.tv_sujicreate_link);
        mHivLink = (HttpImageView) findViewById(R.id.hiv_sujicreate_link);
        mHivBig = (HolderImageView) findViewById(R.id.hiv_sujicreate_image);
    }

    public void setText(CNotesInfo cNotesInfo) {
        mTvTitle.setText(cNotesInfo.getUrl_title());
        mTvText.setText(cNotesInfo.getNotes());
        mTvPath.setText(cNotesInfo.getUrl_path());
        // INVISIBLE hides the link path but keeps its layout space, unlike GONE.
        mTvPath.setVisibility(View.INVISIBLE);
        String imageUrl = cNotesInfo.getUrl_img();
        // An empty image URL removes the preview entirely; otherwise the preview is requested at
        // 80 by 80.
        if (StringUtils.getInstance().isEmpty(imageUrl)) {
            mHivBig.setVisibility(View.GONE);
        } else {
            mHivBig.setVisibility(View.VISIBLE);
            mHivBig.setImageUrl(imageUrl, 80, 80);
        }
        // The favicon is always requested at 32 by 32, even when buildLink returns null.
        mHivLink.setImageUrl(buildLink(cNotesInfo.getUrl_path()), 32, 32);

        LayoutUtils.getInstance().layout(mTvBg, mLlBg);
    }

    @Override
    public void changedBackground(boolean isPressed, boolean isRight) {
        if (isPressed) {
            mTvBg
                    .setBackgroundResource(isRight ? R.drawable.bg_notes_bubble_r_pressed
                            : R.drawable.bg_notes_bubble_l_pressed);
        } else {
            mTvBg.setBackgroundResource(isRight ? R.drawable.bg_notes_bubble_r_normal
                    : R.drawable.bg_notes_bubble_l_normal);
        }
    }

    /** Builds the favicon address of the link's host, or null if the path is no valid URL. */
    private String buildLink(String path) {
        String link = null;
        try {
            // Only protocol and host survive, so port, path and query are dropped; a null or
            // relative path throws here and leaves link null.
            URL url = new URL(path);
            link = url.getProtocol() + "://" + url.getHost() + "/favicon.ico";
        } catch (Exception e) {

        }
        return link;
    }
}
