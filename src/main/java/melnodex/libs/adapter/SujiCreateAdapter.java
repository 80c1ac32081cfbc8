package melnodex.libs.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.loader.NotesUploadUtils;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.bean.CRemindInfo;
import melnodex.thridpart.utils.DateUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.NotesFileView;
import melnodex.thridpart.view.NotesImageView;
import melnodex.thridpart.view.NotesTextView;
import melnodex.thridpart.view.NotesUrlLinkView;
import melnodex.thridpart.view.refresh.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The notes of one group, oldest first: a row per note with a bubble by its data type (text 3,
 * link text 6, OCR text 10, archive line 5, picture 2, recording 4, file 8, web page 11,
 * reminder 7), on the left, or on the right for rl "2" (a text with icenter "1" in the middle),
 * its upload state beside it (spinner for upload_status "3", the retry mark for "2" with the
 * error under the bubble) and a drag handle. Taps and long presses go to the ISujiItemCallback.
 * <p>
 * Batch mode shows a check on every row; a tap chooses or unchooses the note (a locked one can't
 * be chosen), and notesIDs gives the chosen notes' server ids. Dragging a row by its handle moves
 * it: it gets an idx between its new neighbours and is reported through onSujiItemTouchScroll.
 * A long-pressed row shows pressed until the tools window reports its dismissal (updateAdapter
 * with type 4), and a playing recording shows playing (type 3).
 */
public class SujiCreateAdapter extends BaseAdapter {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LINKTEXT = 1;
    private static final int TYPE_OCR = 2;
    private static final int TYPE_PLAIN = 3;
    private static final int TYPE_IMAGE = 4;
    private static final int TYPE_AUDIO = 5;
    private static final int TYPE_FILE = 6;
    private static final int TYPE_LINK = 7;
    private static final int TYPE_REMIND = 8;
    /**
     * The bubble layout of each row type, added to the row's fl_sujicreate_body.
     */
    private static final int[] LAYOUTS = {R.layout.item_sujicreate_text, R.layout.item_sujicreate_text,
            R.layout.item_sujicreate_text, R.layout.item_sujicreate_text, R.layout.item_sujicreate_image,
            R.layout.item_sujicreate_audio, R.layout.item_sujicreate_file, R.layout.item_sujicreate_link,
            R.layout.item_sujicreate_remind};

    private final Context mContext;
    private final PullToRefreshListView mListView;
    private final List<CIncSyncNotes.CNotesInfo> mNotesList = new ArrayList<CIncSyncNotes.CNotesInfo>();
    private final int mImageMax;
    private ISujiItemCallback mCallback;
    private boolean mIsBatch;
    /**
     * The long-pressed note's local id and the id of the view pressed in its row.
     */
    private String mPressedID;
    private int mPressedViewID;
    /**
     * The row being dragged: its position and the finger's screen y when the drag began.
     */
    private int mDragFrom = -1;
    private float mDragStartY;
    private View mDragRow;

    public SujiCreateAdapter(Context context, PullToRefreshListView listView) {
        mContext = context;
        mListView = listView;
        mImageMax = context.getResources().getDimensionPixelSize(R.dimen.notes_ui_image_max);
    }

    public void addCallback(ISujiItemCallback callback) {
        mCallback = callback;
    }

//---------------------------------------------------------------------------------------
// the list's content
//---------------------------------------------------------------------------------------

    /**
     * A new note (one already shown is replaced): with inset after the row at position (the
     * long-pressed one), otherwise at the end; with last the list scrolls to it.
     */
    public void updateAdapter(CIncSyncNotes.CNotesInfo notesInfo, int position, boolean inset, boolean last) {
        int index = indexOf(notesInfo);
        if (index >= 0) {
            mNotesList.set(index, notesInfo);
        } else if (inset && position >= 0 && position < mNotesList.size()) {
            index = position + 1;
            mNotesList.add(index, notesInfo);
        } else {
            mNotesList.add(notesInfo);
            index = mNotesList.size() - 1;
        }
        notifyDataSetChanged();
        if (last) {
            selection(index);
        }
    }

    /**
     * New notes at the end (the ones already shown are replaced); with last the list scrolls to
     * the end.
     */
    public void updateAdapter(List<CIncSyncNotes.CNotesInfo> notesInfos, boolean last) {
        for (CIncSyncNotes.CNotesInfo notesInfo : notesInfos) {
            int index = indexOf(notesInfo);
            if (index >= 0) {
                mNotesList.set(index, notesInfo);
            } else {
                mNotesList.add(notesInfo);
            }
        }
        notifyDataSetChanged();
        if (last) {
            selection(mNotesList.size() - 1);
        }
    }

    /**
     * A page of notes from the local store.
     *
     * @param isRefresh   they replace the shown notes; otherwise they are older ones, put before
     *                    them
     * @param isSelection the list scrolls: after a refresh to the end, or with isComming back to
     *                    where it was; older notes are put above the rows in sight
     * @param isComming   the screen reloads after a change made while it was open
     */
    public void updateAdapter(List<CIncSyncNotes.CNotesInfo> notesInfos, boolean isRefresh, boolean isSelection,
                              boolean isComming) {
        if (notesInfos == null) {
            notesInfos = new ArrayList<CIncSyncNotes.CNotesInfo>();
        }
        if (isRefresh) {
            int first = mListView.getFirstVisiblePosition();
            mNotesList.clear();
            mNotesList.addAll(notesInfos);
            notifyDataSetChanged();
            if (isSelection) {
                selection(isComming ? first : mNotesList.size() - 1);
            }
        } else {
            mNotesList.addAll(0, notesInfos);
            notifyDataSetChanged();
            if (isSelection) {
                mListView.setSelection(notesInfos.size());
            }
        }
    }

    /**
     * The notes found by a search replace the shown ones; the list shows the last one.
     */
    public void updateAdapter(List<CIncSyncNotes.CNotesInfo> notesInfos) {
        updateAdapter(notesInfos, true, true, false);
    }

    /**
     * A change of a note that is shown.
     *
     * @param type 1 its upload ended, 7 it was read again, 9 its words came, 10 the server
     *             answered its deletion: the row shows it; 2 it was deleted, 8 it is gone: its
     *             row goes; 3 a recording plays (flag true) or stopped; 4 the tools window closed
     *             (flag false): no row is pressed; 5 batch mode begins (flag true, with this
     *             note chosen) or ends
     */
    public void updateAdapter(CIncSyncNotes.CNotesInfo notesInfo, boolean flag, int type) {
        switch (type) {
            case 2:
            case 8:
                int index = indexOf(notesInfo);
                if (index >= 0) {
                    mNotesList.remove(index);
                }
                break;
            case 3:
                if (notesInfo == null) {
                    break;
                }
                notesInfo.setIsPlaying(flag);
                for (CIncSyncNotes.CNotesInfo item : mNotesList) {
                    if (isSame(item, notesInfo)) {
                        item.setIsPlaying(flag);
                    } else if (flag) {
                        item.setIsPlaying(false);
                    }
                }
                break;
            case 4:
                mPressedID = flag && notesInfo != null ? notesInfo.getLocal_id() : null;
                break;
            case 5:
                mIsBatch = flag;
                mPressedID = null;
                for (CIncSyncNotes.CNotesInfo item : mNotesList) {
                    item.setSelection(0);
                }
                if (flag && notesInfo != null && !"1".equals(notesInfo.getIlock())) {
                    int chosen = indexOf(notesInfo);
                    if (chosen >= 0) {
                        mNotesList.get(chosen).setSelection(1);
                    }
                }
                break;
            default:
                replace(notesInfo);
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * A note that was changed here (moved, title or bold, text, link, upload retried...): its row
     * shows it; with last the list scrolls to it.
     */
    public void updateAdapter(CIncSyncNotes.CNotesInfo notesInfo, int type, boolean last) {
        int index = replace(notesInfo);
        notifyDataSetChanged();
        if (last && index >= 0) {
            selection(index);
        }
    }

    /**
     * The group of the note's failed upload is on the server now: the note's upload is tried
     * again.
     */
    public void updateAdapter(String localNotesID) {
        final int index = indexOf(new CIncSyncNotes.CNotesInfo(localNotesID));
        if (index >= 0 && mCallback != null) {
            final CIncSyncNotes.CNotesInfo notesInfo = mNotesList.get(index);
            // After the caller has given the upload its group's server id.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onSujiItemTryUpload(notesInfo);
                }
            });
        }
    }

    /**
     * A reminder was checked: a done one moves to the end (its idx is now the newest), one not
     * done stays.
     */
    public void updateAdapterRemind(CIncSyncNotes.CNotesInfo notesInfo, int position, boolean finish) {
        int index = position >= 0 && position < mNotesList.size() && isSame(mNotesList.get(position), notesInfo)
                ? position : indexOf(notesInfo);
        if (index < 0) {
            return;
        }
        if (finish) {
            mNotesList.remove(index);
            mNotesList.add(notesInfo);
        } else {
            mNotesList.set(index, notesInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * The list shows the row at position (the last row for a larger one), after delay ms when
     * isDelay.
     */
    public void selection(boolean isDelay, final int position, long delay) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                selection(position);
            }
        };
        if (isDelay) {
            mListView.postDelayed(runnable, delay);
        } else {
            runnable.run();
        }
    }

    private void selection(int position) {
        if (mNotesList.size() > 0) {
            mListView.setSelection(Math.max(0, Math.min(position, mNotesList.size() - 1)));
        }
    }

    /**
     * The idx of the note at position (the first shown, for loading older ones), null when there
     * is none.
     */
    public String idx(int position) {
        return position >= 0 && position < mNotesList.size() ? mNotesList.get(position).getIdx() : null;
    }

    /**
     * The server ids of the notes chosen in batch mode, comma separated; "" when none is chosen.
     */
    public String notesIDs() {
        StringBuilder ids = new StringBuilder();
        for (CIncSyncNotes.CNotesInfo item : mNotesList) {
            if (item.getSelection() == 1 && !StringUtils.getInstance().isEmpty(item.getId())) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(item.getId());
            }
        }
        return ids.toString();
    }

    /**
     * The recordings to play, in order: the one at position, then the ones after it.
     */
    public List<CIncSyncNotes.CNotesInfo> playAudioList(int position) {
        List<CIncSyncNotes.CNotesInfo> audios = new ArrayList<CIncSyncNotes.CNotesInfo>();
        for (int i = Math.max(0, position); i < mNotesList.size(); i++) {
            CIncSyncNotes.CNotesInfo item = mNotesList.get(i);
            if ("4".equals(item.getData_type()) && !StringUtils.getInstance().isEmpty(item.getAudio_url())) {
                audios.add(item);
            }
        }
        return audios;
    }

    private int indexOf(CIncSyncNotes.CNotesInfo notesInfo) {
        if (notesInfo == null) {
            return -1;
        }
        for (int i = 0; i < mNotesList.size(); i++) {
            if (isSame(mNotesList.get(i), notesInfo)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSame(CIncSyncNotes.CNotesInfo one, CIncSyncNotes.CNotesInfo two) {
        if (one == two) {
            return true;
        }
        return one != null && two != null && one.getLocal_id() != null && one.getLocal_id().equals(two.getLocal_id());
    }

    private int replace(CIncSyncNotes.CNotesInfo notesInfo) {
        int index = indexOf(notesInfo);
        if (index >= 0) {
            mNotesList.set(index, notesInfo);
        }
        return index;
    }

//---------------------------------------------------------------------------------------
// rows
//---------------------------------------------------------------------------------------

    @Override
    public int getCount() {
        return mNotesList.size();
    }

    @Override
    public CIncSyncNotes.CNotesInfo getItem(int position) {
        return mNotesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return LAYOUTS.length;
    }

    @Override
    public int getItemViewType(int position) {
        String type = mNotesList.get(position).getData_type();
        if ("3".equals(type)) {
            return TYPE_TEXT;
        } else if ("6".equals(type)) {
            return TYPE_LINKTEXT;
        } else if ("10".equals(type)) {
            return TYPE_OCR;
        } else if ("2".equals(type)) {
            return TYPE_IMAGE;
        } else if ("4".equals(type)) {
            return TYPE_AUDIO;
        } else if ("8".equals(type)) {
            return TYPE_FILE;
        } else if ("11".equals(type)) {
            return TYPE_LINK;
        } else if ("7".equals(type)) {
            return TYPE_REMIND;
        }
        return TYPE_PLAIN;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sujicreate_notes, parent, false);
            holder = new Holder(convertView, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.position = position;
        bindView(holder, mNotesList.get(position));
        return convertView;
    }

    private void bindView(Holder holder, CIncSyncNotes.CNotesInfo info) {
        boolean right = "2".equals(info.getRl());
        boolean center = holder.type == TYPE_TEXT && "1".equals(info.getIcenter());
        boolean pressed = mPressedID != null && mPressedID.equals(info.getLocal_id());

        holder.ivChoose.setVisibility(mIsBatch ? View.VISIBLE : View.GONE);
        holder.ivChoose.setImageResource(info.getSelection() == 1 ? R.drawable.icon_sujicreate_choose_check
                : R.drawable.icon_sujicreate_choose_normal);
        holder.ivDrag.setVisibility(mIsBatch ? View.GONE : View.VISIBLE);

        // The bubble's side; the upload state sits beside it, the error under it.
        RelativeLayout.LayoutParams body = (RelativeLayout.LayoutParams) holder.flBody.getLayoutParams();
        body.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        body.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        body.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        body.addRule(center ? RelativeLayout.CENTER_HORIZONTAL : right ? RelativeLayout.ALIGN_PARENT_RIGHT
                : RelativeLayout.ALIGN_PARENT_LEFT);
        holder.flBody.setLayoutParams(body);
        RelativeLayout.LayoutParams status = (RelativeLayout.LayoutParams) holder.llStatus.getLayoutParams();
        status.removeRule(RelativeLayout.RIGHT_OF);
        status.removeRule(RelativeLayout.LEFT_OF);
        status.addRule(right ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, R.id.fl_sujicreate_body);
        holder.llStatus.setLayoutParams(status);
        RelativeLayout.LayoutParams error = (RelativeLayout.LayoutParams) holder.tvError.getLayoutParams();
        error.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        error.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        error.addRule(right ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        holder.tvError.setLayoutParams(error);

        String uploadStatus = info.getUpload_status();
        holder.pbUpload.setVisibility("3".equals(uploadStatus) ? View.VISIBLE : View.GONE);
        holder.ivFailed.setVisibility("2".equals(uploadStatus) ? View.VISIBLE : View.GONE);
        boolean showError = "2".equals(uploadStatus) && !StringUtils.getInstance().isEmpty(info.getError_msg());
        holder.tvError.setVisibility(showError ? View.VISIBLE : View.GONE);
        holder.tvError.setText(showError ? info.getError_msg() : null);

        if (holder.left != null) {
            holder.left.setVisibility(right ? View.GONE : View.VISIBLE);
            holder.right.setVisibility(right ? View.VISIBLE : View.GONE);
        }
        View shown = right ? holder.right : holder.left;
        switch (holder.type) {
            case TYPE_TEXT:
                ((NotesTextView) shown).setText(info.getNotes(), "1".equals(info.getIs_title()),
                        "1".equals(info.getIs_boldface()), "1".equals(info.getIproject()),
                        !StringUtils.getInstance().isEmpty(info.getUrl_path()), !right);
                ((NotesTextView) shown).changedBackground(pressed, right);
                break;
            case TYPE_LINKTEXT:
                ((NotesTextView) shown).setText(info.getNotes(), true);
                ((NotesTextView) shown).changedBackground(pressed, right);
                break;
            case TYPE_OCR:
                ((NotesTextView) shown).setText(info);
                ((NotesTextView) shown).changedBackground(pressed, right);
                break;
            case TYPE_PLAIN:
                ((NotesTextView) shown).setText(info.getNotes());
                ((NotesTextView) shown).changedBackground(pressed, right);
                break;
            case TYPE_IMAGE:
                ((NotesImageView) shown).setImageUrl(info, mImageMax, mImageMax, pressed);
                break;
            case TYPE_FILE:
                ((NotesFileView) shown).setText(info);
                ((NotesFileView) shown).changedBackground(pressed, right);
                break;
            case TYPE_LINK:
                ((NotesUrlLinkView) shown).setText(info);
                ((NotesUrlLinkView) shown).changedBackground(pressed, right);
                break;
            case TYPE_AUDIO:
                bindAudio(holder, info, right, pressed);
                break;
            case TYPE_REMIND:
                bindRemind(holder, info, right, pressed);
                break;
        }
    }

    private void bindAudio(Holder holder, CIncSyncNotes.CNotesInfo info, boolean right, boolean pressed) {
        boolean pressedText = pressed && (mPressedViewID == R.id.ntv_sujicreate_audio_l
                || mPressedViewID == R.id.ntv_sujicreate_audio_r);
        holder.llAudioBody.setGravity(right ? Gravity.RIGHT : Gravity.LEFT);
        holder.llAudio.setBackgroundResource(bubble(right, pressed && !pressedText));
        holder.ivAudio.setImageResource(info.isPlaying() ? R.drawable.icon_sujicreate_audio_playing
                : R.drawable.icon_sujicreate_audio_play);
        String length = StringUtils.getInstance().isEmpty(info.getAudio_length()) ? "0" : info.getAudio_length();
        holder.tvAudio.setText(mContext.getString(info.isPlaying() ? R.string.suji_create_audio_playing
                : R.string.suji_create_audio_length, length));
        NotesTextView text = right ? holder.ntvAudioR : holder.ntvAudioL;
        (right ? holder.ntvAudioL : holder.ntvAudioR).setVisibility(View.GONE);
        if (StringUtils.getInstance().isEmpty(info.getNotes())) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setAudioText(info);
            text.changedBackground(pressedText, right);
        }
    }

    private void bindRemind(Holder holder, CIncSyncNotes.CNotesInfo info, boolean right, boolean pressed) {
        CRemindInfo remind = info.getRemind_info();
        boolean done = remind != null && "1".equals(remind.getFinish());
        String title = remind != null && !StringUtils.getInstance().isEmpty(remind.getTitle()) ? remind.getTitle()
                : info.getNotes();
        holder.llRemind.setBackgroundResource(bubble(right, pressed));
        holder.ivRemind.setImageResource(done ? R.drawable.icon_sujicreate_remind_done
                : R.drawable.icon_sujicreate_remind_normal);
        holder.tvRemindTitle.setText(title);
        int flags = holder.tvRemindTitle.getPaintFlags();
        holder.tvRemindTitle.setPaintFlags(done ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvRemindTitle.setTextColor(mContext.getResources().getColor(done ? R.color.notes_ui_text_grey
                : R.color.notes_ui_text));
        StringBuilder time = new StringBuilder();
        if (remind != null) {
            if (!StringUtils.getInstance().isEmpty(remind.getRemind_date())) {
                time.append(remind.getRemind_date());
            }
            if (!StringUtils.getInstance().isEmpty(remind.getRemind_time())) {
                time.append(time.length() > 0 ? " " : "").append(remind.getRemind_time());
            }
        }
        if (done) {
            time.append(time.length() > 0 ? " " : "").append(mContext.getString(R.string.suji_create_remind_done));
        }
        holder.tvRemindTime.setText(time.toString());
        holder.tvRemindTime.setVisibility(time.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private int bubble(boolean right, boolean pressed) {
        if (right) {
            return pressed ? R.drawable.bg_notes_bubble_r_pressed : R.drawable.bg_notes_bubble_r_normal;
        }
        return pressed ? R.drawable.bg_notes_bubble_l_pressed : R.drawable.bg_notes_bubble_l_normal;
    }

//---------------------------------------------------------------------------------------
// taps, long presses, drags
//---------------------------------------------------------------------------------------

    private void onRowClick(Holder holder, View view) {
        if (mCallback == null || holder.position >= mNotesList.size()) {
            return;
        }
        int position = holder.position;
        CIncSyncNotes.CNotesInfo info = mNotesList.get(position);
        int id = view.getId();
        if (mIsBatch) {
            if ("1".equals(info.getIlock())) {
                mCallback.onSujiItemLock(info, position);
            } else {
                info.setSelection(info.getSelection() == 1 ? 0 : 1);
                notifyDataSetChanged();
            }
        } else if (id == R.id.rl_sujicreate_row) {
            // A tap beside the bubble does nothing outside batch mode.
        } else if (id == R.id.iv_sujicreate_failed) {
            // A note whose group never reached the server needs the group first.
            String serverGroupID = NotesUploadUtils.getInstance().serverGroupID(info.getLocal_group_id());
            if (StringUtils.getInstance().isEmpty(serverGroupID)) {
                mCallback.onSujiItemEidtGroup(info.getLocal_group_id(), info.getLocal_id());
            } else {
                mCallback.onSujiItemTryUpload(info);
            }
        } else if (id == R.id.iv_sujicreate_remind) {
            CRemindInfo remind = info.getRemind_info();
            if (remind != null) {
                remind.setFinish("1".equals(remind.getFinish()) ? "0" : "1");
            }
            mCallback.onSujiItemRemindStatus(info, position);
        } else if (id == R.id.ll_sujicreate_remind) {
            mCallback.onSujiItemRemindSettings(info, position);
        } else if (id == R.id.ll_sujicreate_audio) {
            mCallback.onSujiItemPlayAudio(info, position);
        } else {
            String type = info.getData_type();
            if ("2".equals(type)) {
                mCallback.onSujiItemBigImage(info.getLocal_group_id(), info.getPhotos());
            } else if ("8".equals(type)) {
                mCallback.onSujiItemFileOpen(info, position);
            } else if ("11".equals(type)) {
                mCallback.onSujiItemLoadUrl(info);
            } else if ("3".equals(type) || "4".equals(type) || "6".equals(type) || "10".equals(type)) {
                mCallback.onSujiItemEditText(info);
            }
        }
    }

    private boolean onRowLongClick(Holder holder, View view) {
        if (mIsBatch || mCallback == null || holder.position >= mNotesList.size()) {
            return true;
        }
        int position = holder.position;
        CIncSyncNotes.CNotesInfo curr = mNotesList.get(position);
        CIncSyncNotes.CNotesInfo next = position + 1 < mNotesList.size() ? mNotesList.get(position + 1) : null;
        mPressedID = curr.getLocal_id();
        mPressedViewID = view.getId();
        notifyDataSetChanged();
        mCallback.onSujiItemLongClick(curr, next, holder.rlItem, view, position);
        return true;
    }

    private boolean onDragTouch(Holder holder, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mIsBatch || holder.position >= mNotesList.size()) {
                    return false;
                }
                mDragFrom = holder.position;
                mDragStartY = event.getRawY();
                mDragRow = holder.root;
                mDragRow.setAlpha(0.6f);
                // The list does not take the gesture over for scrolling.
                holder.ivDrag.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragFrom < 0) {
                    return false;
                }
                mDragRow.setTranslationY(event.getRawY() - mDragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragFrom < 0) {
                    return false;
                }
                int from = mDragFrom;
                mDragFrom = -1;
                mDragRow.setTranslationY(0);
                mDragRow.setAlpha(1f);
                mDragRow = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(from, dropPosition(event.getRawY()));
                }
                return true;
        }
        return false;
    }

    /**
     * The row under the screen y (rows' own places, not where the dragged one is drawn): above
     * the rows the first shown, below them the last.
     */
    private int dropPosition(float rawY) {
        int[] location = new int[2];
        mListView.getLocationOnScreen(location);
        float y = rawY - location[1];
        int count = mListView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (y < mListView.getChildAt(i).getBottom()) {
                return mListView.getFirstVisiblePosition() + i;
            }
        }
        return mListView.getFirstVisiblePosition() + count - 1;
    }

    /**
     * Moves the note from one row to another; it gets an idx between its new neighbours (before
     * the first: one less than it) and is reported.
     */
    private void moveTo(int from, int to) {
        to = Math.max(0, Math.min(to, mNotesList.size() - 1));
        if (from == to || from < 0 || from >= mNotesList.size()) {
            return;
        }
        CIncSyncNotes.CNotesInfo moved = mNotesList.remove(from);
        mNotesList.add(to, moved);
        CIncSyncNotes.CNotesInfo prev = to > 0 ? mNotesList.get(to - 1) : null;
        CIncSyncNotes.CNotesInfo next = to + 1 < mNotesList.size() ? mNotesList.get(to + 1) : null;
        String localTime = DateUtils.getInstance().createDate();
        if (prev == null && next != null && next.getIdx() != null) {
            moved.setIdx(new BigDecimal(next.getIdx()).subtract(BigDecimal.ONE).toPlainString());
        } else {
            moved.setIdx(DateUtils.getInstance().idx(prev, next, localTime));
        }
        notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onSujiItemTouchScroll(moved, to);
        }
    }

    private class Holder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        final int type;
        int position;
        final View root;
        final RelativeLayout rlItem;
        final ImageView ivChoose, ivDrag, ivFailed;
        final ProgressBar pbUpload;
        final View llStatus;
        final FrameLayout flBody;
        final TextView tvError;
        /**
         * The left and right bubble of a text, picture, file or web page row.
         */
        View left, right;
        LinearLayout llAudioBody, llAudio, llRemind;
        ImageView ivAudio, ivRemind;
        TextView tvAudio, tvRemindTitle, tvRemindTime;
        NotesTextView ntvAudioL, ntvAudioR;

        Holder(View view, int type) {
            this.type = type;
            root = view;
            rlItem = (RelativeLayout) view.findViewById(R.id.rl_sujicreate_item);
            ivChoose = (ImageView) view.findViewById(R.id.iv_sujicreate_choose);
            ivDrag = (ImageView) view.findViewById(R.id.iv_sujicreate_drag);
            ivFailed = (ImageView) view.findViewById(R.id.iv_sujicreate_failed);
            pbUpload = (ProgressBar) view.findViewById(R.id.pb_sujicreate_upload);
            llStatus = view.findViewById(R.id.ll_sujicreate_status);
            flBody = (FrameLayout) view.findViewById(R.id.fl_sujicreate_body);
            tvError = (TextView) view.findViewById(R.id.tv_sujicreate_error);
            LayoutInflater.from(mContext).inflate(LAYOUTS[type], flBody, true);

            if (type <= TYPE_PLAIN) {
                left = view.findViewById(R.id.ntv_sujicreate_l);
                right = view.findViewById(R.id.ntv_sujicreate_r);
            } else if (type == TYPE_IMAGE) {
                left = view.findViewById(R.id.niv_sujicreate_l);
                right = view.findViewById(R.id.niv_sujicreate_r);
            } else if (type == TYPE_FILE) {
                left = view.findViewById(R.id.nfv_sujicreate_l);
                right = view.findViewById(R.id.nfv_sujicreate_r);
            } else if (type == TYPE_LINK) {
                left = view.findViewById(R.id.nulv_sujicreate_l);
                right = view.findViewById(R.id.nulv_sujicreate_r);
            } else if (type == TYPE_AUDIO) {
                llAudioBody = (LinearLayout) view.findViewById(R.id.ll_sujicreate_audio_body);
                llAudio = (LinearLayout) view.findViewById(R.id.ll_sujicreate_audio);
                ivAudio = (ImageView) view.findViewById(R.id.iv_sujicreate_audio);
                tvAudio = (TextView) view.findViewById(R.id.tv_sujicreate_audio);
                ntvAudioL = (NotesTextView) view.findViewById(R.id.ntv_sujicreate_audio_l);
                ntvAudioR = (NotesTextView) view.findViewById(R.id.ntv_sujicreate_audio_r);
                listen(llAudio);
                listen(ntvAudioL);
                listen(ntvAudioR);
            } else if (type == TYPE_REMIND) {
                llRemind = (LinearLayout) view.findViewById(R.id.ll_sujicreate_remind);
                ivRemind = (ImageView) view.findViewById(R.id.iv_sujicreate_remind);
                tvRemindTitle = (TextView) view.findViewById(R.id.tv_sujicreate_remind_title);
                tvRemindTime = (TextView) view.findViewById(R.id.tv_sujicreate_remind_time);
                listen(llRemind);
                ivRemind.setOnClickListener(this);
            }
            if (left != null) {
                listen(left);
                listen(right);
            }
            root.setOnClickListener(this);
            ivFailed.setOnClickListener(this);
            ivDrag.setOnTouchListener(this);
        }

        private void listen(View view) {
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onRowClick(this, v);
        }

        @Override
        public boolean onLongClick(View v) {
            return onRowLongClick(this, v);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return onDragTouch(this, event);
        }
    }

    /**
     * What a tap or a long press on a row asks for; the screen carries it out.
     */
    public interface ISujiItemCallback {
        /** The recording's bubble: play it (and the ones after it), or stop it while it plays. */
        void onSujiItemPlayAudio(CIncSyncNotes.CNotesInfo notesInfo, int position);

        /** The retry mark of a failed upload whose group is on the server. */
        void onSujiItemTryUpload(CIncSyncNotes.CNotesInfo notesInfo);

        /** A long press on a bubble: layout is the row's bubble area, view the pressed view. */
        void onSujiItemLongClick(CIncSyncNotes.CNotesInfo current, CIncSyncNotes.CNotesInfo next, RelativeLayout layout,
                                 View view, int position);

        /** A note was dragged to position and has its new idx. */
        void onSujiItemTouchScroll(CIncSyncNotes.CNotesInfo notesInfo, int position);

        /** A text, link text, OCR text or recording's text: edit it (a link text opens its page). */
        void onSujiItemEditText(CIncSyncNotes.CNotesInfo notesInfo);

        /** A picture: show it large. */
        void onSujiItemBigImage(String localGroupID, String imageName);

        /** The retry mark of a failed upload whose group never reached the server. */
        void onSujiItemEidtGroup(String localGroupID, String localNotesID);

        /** A web page: open it. */
        void onSujiItemLoadUrl(CIncSyncNotes.CNotesInfo notesInfo);

        /** The check of a reminder: its finish was just turned over. */
        void onSujiItemRemindStatus(CIncSyncNotes.CNotesInfo notesInfo, int position);

        /** A reminder: edit it. */
        void onSujiItemRemindSettings(CIncSyncNotes.CNotesInfo notesInfo, int position);

        /** A file: open it. */
        void onSujiItemFileOpen(CIncSyncNotes.CNotesInfo notesInfo, int position);

        /** A locked note tapped in batch mode: it can't be chosen. */
        void onSujiItemLock(CIncSyncNotes.CNotesInfo notesInfo, int position);
    }
}
