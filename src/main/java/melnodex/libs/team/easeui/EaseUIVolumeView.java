/*
 * Shows the recording indicator for voice input: a volume image, a cancel image and a tip line,
 * inflated from ease_layout_volume_view. Callers set the normal state with initVolumeView and
 * switch to the release-to-cancel state with showCancelView. They pass volume levels 0 to 11 to
 * updateEaseVolume.
 */
package melnodex.libs.team.easeui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melnodex.app.R;

public class EaseUIVolumeView extends LinearLayout {

    private ImageView mIvRecord;
    private ImageView mIvCancel;
    private TextView mTvTips;

    private boolean isUpdate = true;

    /**
     * This constructor inflates nothing and leaves the child fields null, so the other methods
     * need a view built from XML through the AttributeSet constructor.
     */
    public EaseUIVolumeView(Context context) {
        super(context);
    }

    public EaseUIVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.ease_layout_volume_view, this);
        mIvRecord = (ImageView) findViewById(R.id.ease_volume_view_iv);
        mIvCancel = (ImageView) findViewById(R.id.ease_volume_view_iv_cancel);
        mTvTips = (TextView) findViewById(R.id.ease_volume_view_tv_tip);
    }

    public void updateEaseVolume(int index) {
        if(isUpdate) {
            isUpdate = false;
            mIvRecord.setImageResource(switchVolume(index));
            isUpdate =true;
        }
    }

    /**
     * Restores the release-to-send tip and hides the cancel image, undoing showCancelView.
     */
    public void initVolumeView() {
        mTvTips.setText(R.string.easeui_keyboard_release_to_send);
        mIvCancel.setVisibility(GONE);
    }

    public void showCancelView() {
        mTvTips.setText(R.string.easeui_keyboard_release_to_cancel);
        mIvCancel.setVisibility(VISIBLE);
    }

    /**
     * Maps levels 0 to 11 onto frames 01 to 12, so 5 gives ease_record_animate_06; any other
     * value, such as 12 or -1, falls back to frame 01.
     */
    private int switchVolume(int index){
        int result = R.drawable.ease_record_animate_01;
        switch(index){
            case 0:
                result = R.drawable.ease_record_animate_01;
                break;
            case 1:
                result = R.drawable.ease_record_animate_02;
                break;
            case 2:
                result = R.drawable.ease_record_animate_03;
                break;
            case 3:
                result = R.drawable.ease_record_animate_04;
                break;
            case 4:
                result = R.drawable.ease_record_animate_05;
                break;
            case 5:
                result = R.drawable.ease_record_animate_06;
                break;
            case 6:
                result = R.drawable.ease_record_animate_07;
                break;
            case 7:
                result = R.drawable.ease_record_animate_08;
                break;
            case 8:
                result = R.drawable.ease_record_animate_09;
                break;
            case 9:
                result = R.drawable.ease_record_animate_10;
                break;
            case 10:
                result = R.drawable.ease_record_animate_11;
                break;
            case 11:
                result = R.drawable.ease_record_animate_12;
                break;
        }
        return result;
    }

}
