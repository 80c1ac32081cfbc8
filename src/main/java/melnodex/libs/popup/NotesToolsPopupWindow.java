package melnodex.libs.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.NotesTextView;
import melnodex.thridpart.view.refresh.PullToRefreshListView;

/**
 * The tools of a long-pressed note, shown at the note: copy its text (remark), title and bold
 * (text), save (picture), to words (recording), edit link (links), delete and batch mode, and
 * insert a text, a picture or a reminder between it and the next note. Only the items the note's
 * data type allows show. Each item closes the window and then reports to the callback; closing
 * the window in any way (an item, a tap outside, back) reports onPopupListDismiss first.
 */
public class NotesToolsPopupWindow extends BasePopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final int[] ITEMS = {R.id.tv_popup_remark, R.id.tv_popup_title, R.id.tv_popup_bold, R.id.tv_popup_save,
            R.id.tv_popup_towords, R.id.tv_popup_linkedit, R.id.tv_popup_delete, R.id.tv_popup_batch,
            R.id.tv_popup_insert_text, R.id.tv_popup_insert_pic, R.id.tv_popup_insert_remind};

    private IPopupListCallback mCallback;
    private CIncSyncNotes.CNotesInfo mNotesInfo, mNotesNext;
    private RelativeLayout mLayout;
    private View mTouchView;

    public NotesToolsPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.popup_notestools;
    }

    @Override
    protected void initViews() {
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : ITEMS) {
            mViewContent.findViewById(id).setOnClickListener(this);
        }
        mPopupWindow.setOnDismissListener(this);
    }

    public NotesToolsPopupWindow addCallback(IPopupListCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * @param listView the notes list
     * @param layout   the note's row
     * @param view     the pressed view of the row (for a recording: its bubble, or its text)
     * @param current  the note
     * @param next     the note after it, null for the last one
     */
    public void showPopupWindow(PullToRefreshListView listView, RelativeLayout layout, View view,
                                CIncSyncNotes.CNotesInfo current, CIncSyncNotes.CNotesInfo next) {
        if (mPopupWindow == null || mPopupWindow.isShowing()) {
            return;
        }
        mNotesInfo = current;
        mNotesNext = next;
        mLayout = layout;
        mTouchView = view;
        showItems(current, view);

        // Above the pressed view, or under it when there is no room above in the list.
        mViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] list = new int[2];
        listView.getLocationOnScreen(list);
        int[] anchor = new int[2];
        view.getLocationOnScreen(anchor);
        int space = mContext.getResources().getDimensionPixelSize(R.dimen.textsize_dp_1) * 4;
        int y = anchor[1] - mViewContent.getMeasuredHeight() - space;
        if (y < list[1]) {
            y = anchor[1] + view.getHeight() + space;
        }
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int x = Math.max(0, Math.min(anchor[0], width - mViewContent.getMeasuredWidth()));
        mPopupWindow.showAtLocation(listView, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * Text (3) can be copied, made a title and bold; a link text (6), a web page (11), an OCR text
     * (10) and an archive line (5) can be copied; a link's title can be edited; a picture (2) can
     * be saved. A recording (4) pressed on its bubble can be turned into words while it has no
     * text; pressed on its text, the text can be copied and deleted only.
     */
    private void showItems(CIncSyncNotes.CNotesInfo info, View view) {
        String type = info.getData_type();
        boolean isAudioText = "4".equals(type) && view instanceof NotesTextView;
        boolean hasText = !StringUtils.getInstance().isEmpty(info.getNotes());
        boolean isText = "3".equals(type);
        show(R.id.tv_popup_remark, (isText || "5".equals(type) || "6".equals(type) || "10".equals(type) || isAudioText)
                && hasText || "11".equals(type));
        show(R.id.tv_popup_title, isText);
        show(R.id.tv_popup_bold, isText);
        show(R.id.tv_popup_save, "2".equals(type));
        show(R.id.tv_popup_towords, "4".equals(type) && !isAudioText && !hasText);
        show(R.id.tv_popup_linkedit, "6".equals(type) || "11".equals(type));
        show(R.id.tv_popup_batch, !isAudioText);
        mViewContent.findViewById(R.id.ll_popup_insert).setVisibility(isAudioText ? View.GONE : View.VISIBLE);
        ((TextView) mViewContent.findViewById(R.id.tv_popup_title)).setText(
                "1".equals(info.getIs_title()) ? R.string.popup_tools_title_cancel : R.string.popup_tools_title);
        ((TextView) mViewContent.findViewById(R.id.tv_popup_bold)).setText(
                "1".equals(info.getIs_boldface()) ? R.string.popup_tools_bold_cancel : R.string.popup_tools_bold);
    }

    private void show(int id, boolean isShow) {
        mViewContent.findViewById(id).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDismiss() {
        if (mCallback != null) {
            mCallback.onPopupListDismiss(mNotesInfo);
        }
    }

    @Override
    public void onClick(View v) {
        hidePopupWindow();
        if (mCallback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_popup_remark) {
            mCallback.onPopupListRemark(mNotesInfo, mLayout);
        } else if (id == R.id.tv_popup_title) {
            mCallback.onPopupListTitle(mNotesInfo);
        } else if (id == R.id.tv_popup_bold) {
            mCallback.onPopupListBoldface(mNotesInfo);
        } else if (id == R.id.tv_popup_save) {
            mCallback.onPopupListSave(mNotesInfo);
        } else if (id == R.id.tv_popup_towords) {
            mCallback.onPopupListTowords(mNotesInfo);
        } else if (id == R.id.tv_popup_linkedit) {
            mCallback.onPopupListLinkEdit(mNotesInfo);
        } else if (id == R.id.tv_popup_delete) {
            mCallback.onPopupListDelete(mNotesInfo, mTouchView);
        } else if (id == R.id.tv_popup_batch) {
            mCallback.onPopupListBatch(mNotesInfo);
        } else if (id == R.id.tv_popup_insert_text) {
            mCallback.onPopupListInsert(mNotesInfo, mNotesNext, "3");
        } else if (id == R.id.tv_popup_insert_pic) {
            mCallback.onPopupListInsert(mNotesInfo, mNotesNext, "2");
        } else if (id == R.id.tv_popup_insert_remind) {
            mCallback.onPopupListInsert(mNotesInfo, mNotesNext, "7");
        }
    }

    /**
     * What the tools do to the note; the screen carries them out.
     */
    public interface IPopupListCallback {
        /** The window closed: the note's row is no longer shown pressed. */
        void onPopupListDismiss(CIncSyncNotes.CNotesInfo notesInfo);

        /** Copy the note's text; layout is its row. */
        void onPopupListRemark(CIncSyncNotes.CNotesInfo notesInfo, RelativeLayout layout);

        /** Delete the note; view is the pressed view of its row. */
        void onPopupListDelete(CIncSyncNotes.CNotesInfo notesInfo, View view);

        /** Make the text a title, or a plain text again. */
        void onPopupListTitle(CIncSyncNotes.CNotesInfo notesInfo);

        /** Make the text bold, or plain again. */
        void onPopupListBoldface(CIncSyncNotes.CNotesInfo notesInfo);

        /** Save the picture to the album. */
        void onPopupListSave(CIncSyncNotes.CNotesInfo notesInfo);

        /** Enter batch mode with this note chosen. */
        void onPopupListBatch(CIncSyncNotes.CNotesInfo notesInfo);

        /** Insert a note of dateType ("3" text, "2" picture, "7" reminder) between current and next. */
        void onPopupListInsert(CIncSyncNotes.CNotesInfo current, CIncSyncNotes.CNotesInfo next, String dateType);

        /** Turn the recording into words. */
        void onPopupListTowords(CIncSyncNotes.CNotesInfo notesInfo);

        /** Edit the link's title and kind. */
        void onPopupListLinkEdit(CIncSyncNotes.CNotesInfo notesInfo);
    }
}
