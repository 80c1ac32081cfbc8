/*
 * Shows one file note as a bubble holding the file name and a type icon, using the left or right
 * layout by the niv_left attribute. The host fills it through setText and switches the bubble
 * between pressed and normal looks through changedBackground.
 */
package melnodex.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.utils.JumpActivityUtils;
import melnodex.thridpart.utils.LayoutUtils;

public class NotesFileView extends RelativeLayout implements INotesView {

    /**
     * Indexed by the type number from mineType: 0 is the unknown icon and several types share one
     * icon. The number must be 0..8, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] FILE_ICON = new int[]{R.drawable.icon_file_unknow, R.drawable.icon_file_doc,
            R.drawable.icon_file_pdf, R.drawable.icon_file_doc, R.drawable.icon_file_doc, R.drawable.icon_file_xls,
            R.drawable.icon_file_xls, R.drawable.icon_file_ppt, R.drawable.icon_file_ppt};
    private TextView mTvBg, mTvFile;
    private LinearLayout mLlBg;
    private ImageView mIvIcon;

    public NotesFileView(Context context) {
        this(context, null);
    }

    public NotesFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the NotesImagView styleable. Its niv_left defaults to true, which picks the
        // left-hand layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NotesImagView);
        int resource = a.getBoolean(R.styleable.NotesImagView_niv_left, true) ? R.layout.layout_sujicreate_fileview_l :
                R.layout.layout_sujicreate_fileview_r;
        a.recycle();
        inflate(context, resource, this);

        mTvBg = (TextView) findViewById(R.id.tv_sujicreate_bg);
        mLlBg = (LinearLayout) findViewById(R.id.ll_sujicreate_layout);
        mTvFile = (TextView) findViewById(R.id.tv_sujicreate_filename);
        mIvIcon = (ImageView) findViewById(R.id.iv_sujicreate_icon);
    }

    public void setText(CIncSyncNotes.CNotesInfo info) {
        mTvFile.setText(info.getNotes());

        // The type is read from the note's url path, while the shown name comes from getNotes.
        int mime = JumpActivityUtils.getInstance().mineType(info.getUrl_path());
        mIvIcon.setImageResource(FILE_ICON[mime]);

        LayoutUtils.getInstance().layout(mTvBg, mLlBg);
    }

    @Override
    public void changedBackground(boolean isPressed, boolean isRight) {
        if (isPressed) {
            mTvBg.setBackgroundResource(isRight ? R.drawable.bg_notes_bubble_r_pressed : R.drawable.bg_notes_bubble_l_pressed);
        } else {
            mTvBg.setBackgroundResource(isRight ? R.drawable.bg_notes_bubble_r_normal : R.drawable.bg_notes_bubble_l_normal);
        }
    }
}
