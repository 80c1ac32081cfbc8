/*
 * Turns press, drag and release on the "press to speak" label into recording events for one
 * registered IEaseUIRecordCallback, changing the label text at each stage. A press starts
 * recording, and dragging above the label's top edge switches to the cancel state. On release, the
 * finger's height decides between finish and cancel, and an interrupted gesture cancels.
 */
package melnodex.libs.team.easeui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melnodex.app.R;

/**
 * 录音View，主要功能：录音
 */

public class EaseUIKeyboardRecordView extends RelativeLayout implements View.OnTouchListener {

    private TextView mTvPressToSpeak;
    private IEaseUIRecordCallback mCallback;

    public EaseUIKeyboardRecordView(Context context) {
        this(context, null);
    }

    public EaseUIKeyboardRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.ease_layout_keyboard_record_view, this);

        mTvPressToSpeak = (TextView) findViewById(R.id.ease_record_view_tv_press);
        // Touches go to the label, so every coordinate read in onTouch is relative to it.
        mTvPressToSpeak.setOnTouchListener(this);
    }

    /**
     * 录音按钮回调监听
     */
    public void addCallback(IEaseUIRecordCallback callback){
        // Holds one listener, so a later call replaces the earlier one; with none, touches only
        // change the label text.
        mCallback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTvPressToSpeak.setText(R.string.easeui_keyboard_release_to_send);
                if(mCallback != null){
                    mCallback.onEaseUIRecordStart(view);
                }
                // Returning true for DOWN claims the gesture, so the following MOVE and UP events
                // are delivered here.
                ret = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float fY = event.getY();
                // A negative y means the finger is above the label's top edge. Each MOVE fires one
                // of the two callbacks, not only when that edge is crossed.
                if(fY < 0){
                    mTvPressToSpeak.setText(R.string.easeui_keyboard_release_to_cancel);
                    if(mCallback != null){
                        mCallback.onEaseUIRecordScrollUp(view);
                    }
                }else{
                    mTvPressToSpeak.setText(R.string.easeui_keyboard_release_to_send);
                    if(mCallback != null){
                        mCallback.onEaseUIRecordScrollBack(view);
                    }
                }
                ret = true;
                break;
            case MotionEvent.ACTION_UP:
                view.setPressed(false);
                mTvPressToSpeak.setText(R.string.easeui_keyboard_press_to_speak);

                float fY1 = event.getY();
                // For example, a release at y = -30 cancels, while a release at y = 40 finishes,
                // even if that is below the bottom edge.
                if(fY1 < 0){
                    if(mCallback != null){
                        mCallback.onEaseUIRecordCancel(view);
                    }
                }else {
                    if (mCallback != null) {
                        mCallback.onEaseUIRecordFinish(view);
                    }
                }
                ret = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // The gesture was taken away (by a parent or the system): the recording is dropped.
                view.setPressed(false);
                mTvPressToSpeak.setText(R.string.easeui_keyboard_press_to_speak);
                if(mCallback != null){
                    mCallback.onEaseUIRecordCancel(view);
                }
                ret = true;
                break;
        }
        // Actions other than DOWN, MOVE, UP and CANCEL are not consumed.
        return ret;
    }

    public interface IEaseUIRecordCallback{
        void onEaseUIRecordStart(View view);
        void onEaseUIRecordFinish(View view);
        void onEaseUIRecordCancel(View view);
        void onEaseUIRecordScrollUp(View view);
        void onEaseUIRecordScrollBack(View view);
    }
}
