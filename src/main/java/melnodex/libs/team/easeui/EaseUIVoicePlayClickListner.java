package melnodex.libs.team.easeui;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import melnodex.app.R;
import melnodex.thridpart.utils.FileUtils;

import java.io.IOException;

/**
 * Plays the voice message of a chat row on a tap, and stops it on a second tap. One voice plays
 * at a time: starting one stops the one playing. While it plays the row's voice icon shows the
 * playing picture. A received voice is marked listened when it starts, and the list redrawn so
 * that its unplayed mark goes.
 */
public class EaseUIVoicePlayClickListner implements View.OnClickListener {

    private static EaseUIVoicePlayClickListner sPlaying;

    private EMMessage mMessage;
    private ImageView mIvVoice;
    private ImageView mIvAck;
    private BaseAdapter mAdapter;
    private Context mContext;
    private MediaPlayer mPlayer;

    public EaseUIVoicePlayClickListner(EMMessage message, ImageView ivVoice, ImageView ivAck, BaseAdapter adapter, Context context) {
        mMessage = message;
        mIvVoice = ivVoice;
        mIvAck = ivAck;
        mAdapter = adapter;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (sPlaying != null) {
            boolean same = sPlaying.mMessage.getMsgId().equals(mMessage.getMsgId());
            sPlaying.stop();
            if (same) {
                return;
            }
        }
        play();
    }

    private void play() {
        EMVoiceMessageBody body = (EMVoiceMessageBody) mMessage.getBody();
        String path = body.getLocalUrl();
        if (!FileUtils.isExists(path)) {
            Toast.makeText(mContext, R.string.easeui_voice_not_ready, Toast.LENGTH_SHORT).show();
            return;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mPlayer.release();
            mPlayer = null;
            Toast.makeText(mContext, R.string.easeui_voice_play_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mPlayer.start();
        sPlaying = this;
        mIvVoice.setImageResource(R.drawable.ease_voice_playing);

        if (mMessage.direct() == EMMessage.Direct.RECEIVE && !mMessage.isListened()) {
            EMClient.getInstance().chatManager().setVoiceMessageListened(mMessage);
            mIvAck.setVisibility(View.INVISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (sPlaying == this) {
            sPlaying = null;
        }
        mIvVoice.setImageResource(R.drawable.ease_voice_icon);
    }
}
