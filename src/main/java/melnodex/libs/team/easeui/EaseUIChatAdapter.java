/*
 * Shows a list of Hyphenate chat messages as list rows, choosing one of eleven row layouts by
 * message type and by whether the message was sent or received. getItemViewType maps each message
 * to a type id, and getView sends it to a builder for that type, which inflates or recycles the
 * row through a ViewHolder. Every builder except the system-message one calls showMsgCommon to
 * fill in the name, avatar, time and send status. The adapter is itself the click and long-click
 * listener for the row widgets: each widget carries its message as its tag, and onClick and
 * onLongClick switch on the view id to open activities, resend, or hand the event to
 * IEaseMsgClickListener. Send-status changes come back through one shared EMCallBack, which posts
 * a full refresh through the Handler.
 */
package melnodex.libs.team.easeui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import melnodex.app.R;
import melnodex.thridpart.utils.DateUtils;
import melnodex.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class EaseUIChatAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	//左边view
	private static final int MSG_TEXT_L = 0;
	/**
	 * Received (left) ids and sent (right) ids are interleaved so that together with MSG_CMD they
	 * fill 0 to 10 with no gaps.
	 */
	private static final int MSG_PIC_L = 2;
	private static final int MSG_LOCATION_L = 4;
	private static final int MSG_CMD = 6;
	private static final int MSG_VIDEO_L = 7;
	private static final int MSG_VOICE_L = 9;

	//右边的view
	private static final int MSG_TEXT_R = 1;
	private static final int MSG_PIC_R = 3;
	private static final int MSG_LOCATION_R = 5;
	private static final int MSG_VIDEO_R = 8;
	private static final int MSG_VOICE_R = 10;
	/**
	 * Returned by getViewTypeCount, so it must stay one above the largest id (MSG_VOICE_R = 10),
	 * because ListView's recycler expects every type id to be below this count.
	 */
	private static final int MSG_COUNT = 11;

	/**
	 * Messages in display order; loadDataUpdate can swap in the caller's list, so this is not
	 * always the ArrayList made in the constructor.
	 */
	private List<EMMessage> mMSGList;
	private Context mContext;
	private IEaseMsgClickListener mListener;//消息点击事件
	/**
	 * A single animation instance, loaded in the constructor and started on every state icon whose
	 * message is in progress.
	 */
	private RotateAnimation mAnimation;//发送圈圈转动动画
	/**
	 * Created on first use and then attached to every sent message that is bound, so one instance
	 * serves all of them.
	 */
	private EMCallBack messageSendCallback;
	/**
	 * Created lazily by the first image or video row and shared by both.
	 */
	private EaseUIPicUtils mEaseUIPicUtils;//加载图片
	/**
	 * Bound to the Looper of the thread that builds the adapter; updateView needs that thread to
	 * be the UI thread.
	 */
	private Handler mHandler = new Handler();

	//消息单击/长按操作
	public interface IEaseMsgClickListener{
		/**
		 * Receives only the plain text body, not the message; the other callbacks receive the
		 * whole message.
		 */
		void onTextClick(String text);
		void onTextLongClick(EMMessage msg);
		void onLocationClick(EMMessage msg);
		void onLocationLongClick(EMMessage msg);
		void onVideoLongClick(EMMessage msg);
		void onImageLongClick(EMMessage msg);
		void onAvatarClick();//头像单击时候的操作
		void onAudioLongClick(EMMessage msg);
	}
	
	public EaseUIChatAdapter(Context context) {
		mContext = context;
		mMSGList = new ArrayList<EMMessage>();
		mAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_refresh_rotating);
        // A linear interpolator makes the send spinner turn at a constant speed.
        mAnimation.setInterpolator(new LinearInterpolator());
	}
	
	/**
	 * Lets the anonymous click listener in excuteVoicePlay pass the adapter, since inside that
	 * listener "this" is the listener.
	 */
	public EaseUIChatAdapter getAdapter(){
		return this;
	}
	
	/**
	 * Holds one listener; a second call replaces the first.
	 */
	public void addOnclickListener(IEaseMsgClickListener listener){
		mListener = listener;
	}

	/**
	 * Replaces all rows and redraws the list.
	 */
	public void updateAdapter(List<EMMessage> list){
		mMSGList.clear();
		// With a null argument the list was just cleared, so it adds its own empty contents and
		// the adapter ends up empty.
		mMSGList.addAll(list == null ? mMSGList : list);
		notifyDataSetChanged();
	}

	/**
	 * 将数据添加到列表前面
	 * @param list
	 */
	public void loadDataUpdate(List<EMMessage> list){
		//查看有没有数据
		if( (list == null ? true : list.size() == 0 ) ){
			// A null or empty page changes nothing.
			return;
		}
		
		// Prepends older messages: the current rows are appended behind the new ones inside the
		// caller's list. That list must therefore be mutable.
		list.addAll(mMSGList);//将元数据添加到后面
		// The caller's list becomes the adapter's own storage, so later changes to it show up
		// here. No refresh is triggered, so the new rows appear only after notifyDataSetChanged
		// runs.
		mMSGList = list;
	}
	
	@Override
	public int getCount() {
		return mMSGList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMSGList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return MSG_COUNT;
	}
	
	//获取消息类型
	@Override
	public int getItemViewType(int position) {
		// For example, a sent IMAGE message maps to MSG_PIC_R = 3, and a received one to MSG_PIC_L
		// = 2.
		EMMessage msg = mMSGList.get(position);
		// Any type not matched below, such as a file message, is shown with the system-message
		// row.
		int type = MSG_CMD;
		if ( msg.getType() == EMMessage.Type.TXT ) {
			type = msg.direct() == EMMessage.Direct.SEND ? MSG_TEXT_R : MSG_TEXT_L ;			
		}else if( msg.getType() == EMMessage.Type.IMAGE  ){
			type = msg.direct() == EMMessage.Direct.SEND ? MSG_PIC_R : MSG_PIC_L ;			
		}else if( msg.getType() == EMMessage.Type.LOCATION  ){
			type = msg.direct() == EMMessage.Direct.SEND ? MSG_LOCATION_R : MSG_LOCATION_L ;			
		}else if( msg.getType() == EMMessage.Type.VIDEO ){
			type = msg.direct() == EMMessage.Direct.SEND ? MSG_VIDEO_R : MSG_VIDEO_L ;			
		}else if( msg.getType() == EMMessage.Type.VOICE  ){
			type = msg.direct() == EMMessage.Direct.SEND ? MSG_VOICE_R : MSG_VOICE_L ;			
		}else if( msg.getType() == EMMessage.Type.CMD  ){
			type = MSG_CMD;
		}
		
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView only hands back a convertView that was created for the same type id, so each
		// builder can trust the holder it finds in the tag.
		int type = getItemViewType(position);
		View item = null;
		
		switch (type) {
		case MSG_TEXT_L:
			item = showMsgText(convertView, parent, position, R.layout.ease_layout_txt_message_item_left);
			break;
		case MSG_TEXT_R:
			item = showMsgText(convertView, parent, position, R.layout.ease_layout_txt_message_item_right);
			break;
		case MSG_PIC_L:
			item = showMsgPic(convertView, parent, position, R.layout.ease_layout_pic_message_item_left);
			break;
		case MSG_PIC_R:
			item = showMsgPic(convertView, parent, position, R.layout.ease_layout_pic_message_item_right);
			break;
		case MSG_LOCATION_L:
			item = showMsgLocation(convertView, parent, position, R.layout.ease_layout_location_message_item_left);
			break;
		case MSG_LOCATION_R:
			item = showMsgLocation(convertView, parent, position, R.layout.ease_layout_location_message_item_right);
			break;
		case MSG_VIDEO_L:
			item = showMsgVideo(convertView, parent, position, R.layout.ease_layout_video_message_item_left);
			break;
		case MSG_VIDEO_R:
			item = showMsgVideo(convertView, parent, position, R.layout.ease_layout_video_message_item_right);
			break;
		case MSG_VOICE_L:
			item = showMsgVoice(convertView, parent, position, R.layout.ease_layout_voice_message_item_left);
			break;
		case MSG_VOICE_R:
			item = showMsgVoice(convertView, parent, position, R.layout.ease_layout_voice_message_item_right);
			break;
		case MSG_CMD:
			item = showMsgCMD(convertView, parent, position, R.layout.ease_layout_cmd_message_item);
			break;
		default:
			// Unreachable with the current mapping, since getItemViewType returns only the ids
			// listed above.
			item = showMsgCMD(convertView, parent, position, R.layout.ease_layout_cmd_message_item);
			break;
		}
		
		return item;
	}
	
	/**
	 * Each builder fills only the fields its layout contains; the others stay null for that row.
	 */
	class ViewHolder{
		CacheImageView mAvatat;//头像
		TextView mTvUsername;//昵称
		TextView mTvTime;//发送时间
		ImageView mIvState;//发送状态
		TextView mTvContent;//文本的内容
		ImageView mIvPicture;//图片
		RelativeLayout mRlLocation;//定位
		TextView mTvLocation;//定位位置
		ImageView mIvVideoThumb;//视频缩略图
		ImageView mIvVoiceIcon;//语音图标
		RelativeLayout mRlVoice;//语音背景，区别于消息
		ImageView mIvVoiceAck;//语音未播放标志
		TextView mTvVoiceLength;//语音秒数
		TextView mTvCMD;//系统消息
	}
	
	//文本消息
	private View showMsgText(View convertView, ViewGroup parent,int position, int layout){
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false keeps the layout parameters from the XML
			// without adding the row to the list itself.
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
			holder.mAvatat = (CacheImageView) convertView.findViewById(R.id.ease_message_iv_avatar);
			holder.mTvUsername = (TextView) convertView.findViewById(R.id.ease_message_tv_username);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.ease_message_tv_time);
			holder.mTvContent = (TextView) convertView.findViewById(R.id.ease_message_tv_content);
			holder.mIvState = (ImageView) convertView.findViewById(R.id.ease_message_iv_state);
			// The holder is kept in the tag so recycled rows skip the findViewById calls.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		EMMessage msg = mMSGList.get(position);
		EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
		// Turns emoji codes in the body into image spans before the text is shown.
		Spannable text = EaseUIEmojUtils.getInstance().text(mContext, body.getMessage());
		holder.mTvContent.setText(text, TextView.BufferType.SPANNABLE);
		//点击
		excuteClick(holder.mTvContent , msg);
		//公共
		showMsgCommon(holder , msg);
		
		return convertView;
	}
	
	//图片
	private View showMsgPic(View convertView, ViewGroup parent,int position, int layout){
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
			holder.mAvatat = (CacheImageView) convertView.findViewById(R.id.ease_message_iv_avatar);
			holder.mTvUsername = (TextView) convertView.findViewById(R.id.ease_message_tv_username);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.ease_message_tv_time);
			holder.mIvPicture = (ImageView) convertView.findViewById(R.id.ease_message_iv_pic);
			holder.mIvState = (ImageView) convertView.findViewById(R.id.ease_message_iv_state);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		EMMessage msg = mMSGList.get(position);
		showMsgCommon(holder , msg );
		//加载图片
		if (mEaseUIPicUtils == null) {
			mEaseUIPicUtils = new EaseUIPicUtils();
		}
		mEaseUIPicUtils.loadPic(msg, holder.mIvPicture);
		//点击查看大图
		excuteClick(holder.mIvPicture, msg);
		return convertView;
	}
	
	//地址
	private View showMsgLocation(View convertView, ViewGroup parent,int position, int layout){
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
			holder.mAvatat = (CacheImageView) convertView.findViewById(R.id.ease_message_iv_avatar);
			holder.mTvUsername = (TextView) convertView.findViewById(R.id.ease_message_tv_username);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.ease_message_tv_time);
			holder.mRlLocation = (RelativeLayout) convertView.findViewById(R.id.ease_message_rl_location);
			holder.mTvLocation = (TextView) convertView.findViewById(R.id.ease_message_tv_location);
			holder.mIvState = (ImageView) convertView.findViewById(R.id.ease_message_iv_state);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		EMMessage msg = mMSGList.get(position);
		EMLocationMessageBody body = (EMLocationMessageBody)msg.getBody();
		// Shows only the address text; the coordinates reach listeners through the message on
		// click.
		holder.mTvLocation.setText(body.getAddress());
		//点击事件
		excuteClick(holder.mRlLocation, msg);
		showMsgCommon(holder , msg );
		
		return convertView;
	}
	
	//属于警告等消息
	private View showMsgCMD(View convertView, ViewGroup parent,int position, int layout){
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
			holder.mTvCMD = (TextView) convertView.findViewById(R.id.ease_message_tv_cmd);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Always shows the same fixed label, whatever the message contains.
		holder.mTvCMD.setText("系统消息");
		return convertView;
	}

	//视频消息
	private View showMsgVideo(View convertView, ViewGroup parent,int position, int layout){
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
			holder.mAvatat = (CacheImageView) convertView.findViewById(R.id.ease_message_iv_avatar);
			holder.mTvUsername = (TextView) convertView.findViewById(R.id.ease_message_tv_username);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.ease_message_tv_time);
			holder.mIvVideoThumb = (ImageView) convertView.findViewById(R.id.ease_message_iv_video_thumb);
			holder.mIvState = (ImageView) convertView.findViewById(R.id.ease_message_iv_state);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//显示视频缩略图
		EMMessage msg = mMSGList.get(position);
		if (mEaseUIPicUtils == null) {
			mEaseUIPicUtils = new EaseUIPicUtils();
		}
		mEaseUIPicUtils.loadVideoPic(msg, holder.mIvVideoThumb);
		//点击事件
		excuteClick(holder.mIvVideoThumb , msg );
		showMsgCommon(holder , msg );
		return convertView;
	}

	//语音消息
	private View showMsgVoice(View convertView, ViewGroup parent,int position, int layout){
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
			holder.mAvatat = (CacheImageView) convertView.findViewById(R.id.ease_message_iv_avatar);
			holder.mTvUsername = (TextView) convertView.findViewById(R.id.ease_message_tv_username);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.ease_message_tv_time);
			holder.mIvVoiceIcon = (ImageView) convertView.findViewById(R.id.ease_message_iv_audio_logo);
			holder.mRlVoice = (RelativeLayout) convertView.findViewById(R.id.ease_message_rl_audio);
			holder.mTvVoiceLength = (TextView) convertView.findViewById(R.id.ease_message_tv_audio_length);
			holder.mIvState = (ImageView) convertView.findViewById(R.id.ease_message_iv_state);
			holder.mIvVoiceAck = (ImageView) convertView.findViewById(R.id.ease_message_iv_audio_ack);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		EMMessage msg = mMSGList.get(position);
		EMVoiceMessageBody body = (EMVoiceMessageBody)msg.getBody();
		//时间
		holder.mTvVoiceLength.setText(new StringBuilder().append(body.getLength()).append("″").toString());
		
		// The unplayed mark is only updated for received messages; both branches set it, so a
		// recycled row never keeps the previous message's state.
		if(msg.direct() == EMMessage.Direct.RECEIVE) {
			if(msg.isListened()) {
				holder.mIvVoiceAck.setVisibility(View.INVISIBLE);// 隐藏自己未播放这条语音消息的标志
			} else {
				holder.mIvVoiceAck.setVisibility(View.VISIBLE);
			}
		}
		//播放声音
		excuteVoicePlay(holder, msg);
		
		// The tag serves onLongClick; the tap is handled by the listener from excuteVoicePlay, not
		// by the adapter's onClick.
		holder.mRlVoice.setTag(msg);
		holder.mRlVoice.setOnLongClickListener(this);
		showMsgCommon(holder , msg );
		return convertView;
	}
	
	//播放音乐
	private void excuteVoicePlay(final ViewHolder holder ,final  EMMessage msg) {
		// Each bind installs a fresh listener that captures this row's holder and message.
		holder.mRlVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new player listener is built on each tap and given the icon, the unplayed mark
				// and the adapter, so it can animate and refresh the row.
				new EaseUIVoicePlayClickListner(msg, holder.mIvVoiceIcon, holder.mIvVoiceAck, getAdapter(), mContext).onClick(v);
			}
		});
		
	}

	//其他公共的显示事
	private void showMsgCommon(ViewHolder holder , EMMessage msg ) {
		
		holder.mTvUsername.setText(EaseUIManager.getInstance().message2name(mContext, msg));
		// The avatar is loaded at 80 by 80 with the default avatar drawable as a placeholder;
		// tapping it leads to onAvatarClick.
		holder.mAvatat.setImageUrl(EaseUIManager.getInstance().message2head(mContext, msg) , 80 ,80 , R.drawable.avatar);
		holder.mAvatat.setOnClickListener(this);
		holder.mTvTime.setText(DateUtils.getInstance().notesTime(mContext, DateUtils.getInstance().createDate(msg.getMsgTime()), true));
		
		//消息发送状态
		handleTextMessage(holder , msg);
		// The state icon's tag must hold the message, because the resend branch of onClick reads
		// it from there.
		holder.mIvState.setTag(msg);
	}

	/**
	 * 消息发送状态
	 * @param holder
	 * @param msg
	 */
	protected void handleTextMessage(ViewHolder holder , EMMessage msg) {
		if (msg.direct() == EMMessage.Direct.SEND) {//发送
			// The shared status callback is attached again on every bind of a sent message, so a
			// resend is also tracked.
			setMessageSendCallback(msg);
			switch (msg.status()) {
			case SUCCESS: // 发送成功
				holder.mIvState.setVisibility(View.GONE);
				// A recycled row may still be spinning from an earlier in-progress message.
				holder.mIvState.clearAnimation();
				break;
			case FAIL: // 发送失败
				holder.mIvState.setVisibility(View.VISIBLE);
				holder.mIvState.setImageResource(R.drawable.icon_jixin_send_faiure);
				holder.mIvState.clearAnimation();
				// 点击重发消息
				holder.mIvState.setEnabled(true);
				holder.mIvState.setOnClickListener(this);
				break;
			case INPROGRESS: // 发送中
				holder.mIvState.setVisibility(View.VISIBLE);
				holder.mIvState.setImageResource(R.drawable.icon_upload_loading);
				holder.mIvState.startAnimation(mAnimation);
				// Disabled so the icon cannot trigger a resend while the send is still running.
				holder.mIvState.setEnabled(false);
				break;

			// A created but not yet sent message shows the loading icon without the spin.
			case CREATE:
				holder.mIvState.setVisibility(View.VISIBLE);
				holder.mIvState.setImageResource(R.drawable.icon_upload_loading);
				break;
			default:
				break;
			}
		} else {//接收
			// A read receipt is sent while the row is being bound, and only for one-to-one chats
			// whose message is not yet acknowledged; a failure is only logged.
			if( !msg.isAcked() && msg.getChatType() == EMMessage.ChatType.Chat){//ack为已读回执
				try {
					EMClient.getInstance().chatManager().ackMessageRead(msg.getFrom(), msg.getMsgId());
				} catch (HyphenateException e) {
					e.printStackTrace();
				}				
			}
		}
		
	}
	
	/**
	 * 更新发送消息到服务端的状态
	 * @param message
	 */
	private void setMessageSendCallback(EMMessage message) {
		// One callback serves all messages, so any success or error refreshes the whole list
		// instead of a single row.
		if (messageSendCallback == null) {
			messageSendCallback = new EMCallBack() {
				@Override
				public void onSuccess() {
					updateView();
				}
				@Override
				public void onProgress(int progress, String status) {
				}
				@Override
				public void onError(int code, String error) {
					// Errors refresh too, so the row redraws with the FAIL icon and becomes
					// tappable for resend.
					updateView();
				}
			};
		}
		message.setMessageStatusCallback(messageSendCallback);
	}
	
	/**
	 * 更新一下view
	 */
	private void updateView(){
		// The status callback may arrive off the UI thread, so the refresh is posted to the
		// Handler instead of being run here.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}
	
	//设置显示事件
	public void excuteClick(View view , EMMessage msg){
		// The message goes into the tag because onClick and onLongClick recover it from the view
		// they receive.
		view.setTag(msg);
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
	}

	/**
	 * 点击事件统一在这里设置
	 */
	@Override
	public void onClick(View v) {
		// The avatar branch does not use the message read from the tag.
		EMMessage msg = (EMMessage) v.getTag();
		switch (v.getId()) {
		case R.id.ease_message_iv_avatar://头像点击
			if (mListener != null) {
				mListener.onAvatarClick();
			}
			break;
		case R.id.ease_message_tv_content:// 消息体
			EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
			if (mListener != null) {
				mListener.onTextClick(body.getMessage());
			}
			break;
		case R.id.ease_message_rl_location:
			if (mListener != null) {
				mListener.onLocationClick(msg);
			}
			break;
		case R.id.ease_message_iv_video_thumb:
			// Opens the video screen through an implicit action string and passes the whole
			// message as an extra.
			Intent intent = new Intent("melnodex.libs.team.easeui.action.EaseUIVideoActivity");
			intent.putExtra("msg", msg);
			mContext.startActivity(intent);
			
			break;
		case R.id.ease_message_iv_state:// 重发按钮
			// Resends the same message object; the status callback attached during binding drives
			// the later refresh.
			EMClient.getInstance().chatManager().sendMessage(msg);
			notifyDataSetChanged();
			break;
		case R.id.ease_message_iv_pic://大图
			EMImageMessageBody imgBody = (EMImageMessageBody) msg.getBody();
			String filePath = imgBody.getLocalUrl();
			// While the thumbnail is downloading or pending, the tap is ignored and no viewer
			// opens.
			if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
					|| imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
				return;
			} else if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
				// After a failed thumbnail download the download is started again, and the viewer
				// still opens with the local path.
				EMClient.getInstance().chatManager().downloadThumbnail(msg);
			}
			Intent bigImageIntent = new Intent("melnodex.libs.team.easeui.action.EaseUIBigImageActivity");
			bigImageIntent.putExtra("msg_id", msg.getMsgId());
			bigImageIntent.putExtra("imageUrl", filePath);
			// Tells the viewer whether the image was sent from this device or received.
			bigImageIntent.putExtra("isSend", msg.direct() == EMMessage.Direct.SEND);
			mContext.startActivity(bigImageIntent);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 长按统一设置
	 */
	@Override
	public boolean onLongClick(View v) {
		// The message comes from the tag set by excuteClick or by showMsgVoice for the voice row.
		EMMessage msg = (EMMessage)v.getTag();
		
		switch (v.getId()) {
		case R.id.ease_message_tv_content://消息
			if (mListener != null) {
				mListener.onTextLongClick(msg);
			}
			break;
		case R.id.ease_message_iv_pic:
			if (mListener != null) {
				mListener.onImageLongClick(msg);
			}
			break;
		case R.id.ease_message_rl_location:
			if (mListener != null) {
				mListener.onLocationLongClick(msg);
			}
			break;
		case R.id.ease_message_iv_video_thumb:
			if (mListener != null) {
				mListener.onVideoLongClick(msg);
			}
			break;
		case R.id.ease_message_rl_audio:
			if (mListener != null) {
				mListener.onAudioLongClick(msg);
			}
			break;
		default:
			break;
		}
		// Always consumes the long press so the click listener does not also fire.
		return true;
	}
	

}
