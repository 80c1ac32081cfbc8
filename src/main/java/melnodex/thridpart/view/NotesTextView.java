/*
 * Shows one text note as a chat-style bubble, inflated from a left or right layout chosen by a
 * styleable flag. The setText overloads each fill the main text view and set the visibility of a
 * status row, and last of all hand the bubble background and content container to LayoutUtils. The
 * plain, underlined and styled overloads hide the status row. The note-info and audio overloads
 * can show it, with a message that depends on whether the note's create and update times match.
 * changedBackground swaps the bubble drawable for pressed and side state.
 */
package melnodex.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils.TruncateAt;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CIncSyncNotes.CNotesInfo;
import melnodex.thridpart.utils.LayoutUtils;
import melnodex.thridpart.utils.StringUtils;

/**
 * 说明：文本
 */
public class NotesTextView extends RelativeLayout implements INotesView {

    /**
     * Background bubble behind the content; changedBackground swaps its drawable and each setText
     * passes it to LayoutUtils.
     */
    private TextView mTvBg;
    private TextView mTvText;
    /**
     * Status message inside mRelativeLayout, filled only by the note-info and audio overloads.
     */
    private TextView mTextView;
    private LinearLayout mLinearLayout;
    /**
     * Status row holding mTextView; it becomes visible only when the note-info or audio overload
     * receives real note text, and every other setText hides it.
     */
    private RelativeLayout mRelativeLayout;
    /**
     * Project marker, shown only by the six-argument setText.
     */
    private ImageView mIvProject;

    /**
     * With null attributes the styled array yields defaults, so this constructor always inflates
     * the left layout.
     */
    public NotesTextView(Context context) {
        this(context, null);
    }

    public NotesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // NotesImagView_niv_left picks the layout: true or absent gives the _l layout,
        // false gives the _r layout. The array is recycled before inflating, so it must not be
        // read after this point.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NotesImagView);
        int layoutResID = (a.getBoolean(R.styleable.NotesImagView_niv_left, true) ? R.layout.layout_sujicreate_textview_l
                : R.layout.layout_sujicreate_textview_r);
        a.recycle();

        // Inflating into this view makes the layout's views its children, so the lookups below
        // find them.
        inflate(context, layoutResID, this);

        mTvBg = (TextView) findViewById(R.id.tv_sujicreate_bg);
        mTvText = (TextView) findViewById(R.id.tv_sujicreate_text);
        mTextView = (TextView) findViewById(R.id.tv_sujicreate_ocrtxt);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_sujicreate_text);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_sujicreate_text);
        mIvProject = (ImageView) findViewById(R.id.iv_sujicreate_project);
    }

    public void setText(String text) {
        setText(text, false);
    }

    /**
     * With isLine false, or with null text, the text is set plainly; otherwise the whole string
     * becomes a blue, underlined span.
     */
    public void setText(String text, boolean isLine) {
        // Checking for null here keeps text.length() below from being called on null.
        if (!isLine || text == null) {
            mTvText.setText(text);
        } else {
            SpannableStringBuilder spannableSB = new SpannableStringBuilder(text);
            // The empty onClick means the span only changes how the text looks.
            spannableSB.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View v) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            }, 0, text.length(), 0);

            // A transparent highlight stops the span being tinted when pressed.
            mTvText.setHighlightColor(Color.TRANSPARENT);
            mTvText.setText(spannableSB, TextView.BufferType.SPANNABLE);
        }

        mRelativeLayout.setVisibility(View.GONE);
        LayoutUtils.getInstance().layout(mTvBg, mLinearLayout);
    }

    public void setText(String text, boolean isTitle, boolean isBoldface) {
        setText(text, isTitle, isBoldface, false, false, true);
    }

    /**
     * Typeface, size, color and paint flags are set on every call, so styling from an earlier call
     * to this overload is overwritten; titles get 18 dip and fake bold, other text 15 dip.
     */
    public void setText(String text, boolean isTitle, boolean isBoldface, boolean isProject,
            boolean isBindLink, boolean isLeft) {
        mTvText.getPaint().setTypeface(isBoldface ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvText.getPaint().setFakeBoldText(isTitle);
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTitle ? 18 : 15);
        mTvText.setText(text);
        if (isBindLink) {
            mTvText.setTextColor(Color.BLUE);
            // setFlags replaces every paint flag, so fake bold is kept in it and anti-aliasing
            // must be turned on again afterwards.
            mTvText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | (isTitle ? Paint.FAKE_BOLD_TEXT_FLAG : 0));
            mTvText.getPaint().setAntiAlias(true);
        } else {
            // Clears the underline left by an earlier bound-link call. Fake bold is kept and
            // anti-aliasing restored for the same reason.
            mTvText.getPaint().setFlags(isTitle ? Paint.FAKE_BOLD_TEXT_FLAG : 0);
            mTvText.getPaint().setAntiAlias(true);

            // Outside bound links the color follows the bubble side: one color resource for left,
            // another for right.
            if (isLeft) {
                mTvText.setTextColor(getResources().getColor(R.color.color_43474B));
            } else {
                mTvText.setTextColor(getResources().getColor(R.color.color_ffb97512));
            }
        }

        mIvProject.setVisibility(isProject ? View.VISIBLE : View.GONE);

        mRelativeLayout.setVisibility(View.GONE);
        LayoutUtils.getInstance().layout(mTvBg, mLinearLayout);
    }

    public void setText(CNotesInfo cNotesInfo) {
        // The seven-line limit with end ellipsis stays on mTvText for any later setText call on
        // this view.
        mTvText.setMaxLines(7);
        mTvText.setEllipsize(TruncateAt.END);

        mTvText.setText(cNotesInfo.getNotes());

        mRelativeLayout.setVisibility(View.GONE);
        // Empty notes show the OCR placeholder string with the status row hidden; non-empty notes
        // show the text and a status row reading unedited or edited.
        if (StringUtils.getInstance().isEmpty(cNotesInfo.getNotes())) {
            mTvText.setText(R.string.suji_create_ocrtext);
        } else {
            mTvText.setText(cNotesInfo.getNotes());

            if (isUnedited(cNotesInfo)) {
                mTextView.setText(R.string.suji_create_ocrtext_null);
            } else {
                mTextView.setText(R.string.suji_create_ocrtext_edit);
            }

            mRelativeLayout.setVisibility(View.VISIBLE);
        }

        LayoutUtils.getInstance().layout(mTvBg, mLinearLayout);
    }

    public void setAudioText(CNotesInfo cNotesInfo) {
        mTvText.setMaxLines(7);
        mTvText.setEllipsize(TruncateAt.END);

        mTvText.setText(cNotesInfo.getNotes());

        mRelativeLayout.setVisibility(View.GONE);

        String placeholder = getResources().getString(R.string.suji_create_audiotxt);
        // Notes equal to the audio placeholder keep the row hidden; null notes fail this equals
        // and fall through to the else branch, which shows the row.
        if (placeholder.equals(cNotesInfo.getNotes())) {
            mTvText.setText(placeholder);
        } else {
            mTvText.setText(cNotesInfo.getNotes());

            if (isUnedited(cNotesInfo)) {
                mTextView.setText(R.string.suji_create_audiotxt_null);
            } else {
                mTextView.setText(R.string.suji_create_audiotxt_edit);
            }

            mRelativeLayout.setVisibility(View.VISIBLE);
        }
        
        LayoutUtils.getInstance().layout(mTvBg, mLinearLayout);
    }

    /**
     * True only when create and update times are equal; any exception, such as a null create time,
     * leaves the result false, so the edited message is shown.
     */
    private boolean isUnedited(CNotesInfo cNotesInfo) {
        boolean isSame = false;
        try {
            isSame = cNotesInfo.getLocal_create_time().equals(cNotesInfo.getLocal_update_time());
        } catch (Exception e) {
        }
        return isSame;
    }

    /**
     * isPressed picks pressed or normal and isRight picks the right or left bubble, giving four
     * drawables.
     */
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
}
