/*
 * Chat screen for one conversation. onChangedTitleBar reads the title, conversation id and type
 * from intent extras, then creates the conversation handle and the sender. The first window focus
 * loads the newest page of messages. A pull-down then loads older pages anchored at mFirstMsgId.
 * Each send, delete, location result or received message reloads the newest messages through
 * onLoadMessageFromDB. Keyboard and picker callbacks pass content to EaseUISendUtils. mFlag
 * records whether the album was opened for a picture or a video.
 */
package melnodex.libs.team.easeui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

import melnodex.app.R;
import melnodex.libs.loader.album.ImageItem;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.softkeyboard.SoftKeyBoardHelper;
import melnodex.thridpart.utils.BitmapUtils;
import melnodex.thridpart.utils.FileUtils;
import melnodex.thridpart.utils.JumpActivityUtils;
import melnodex.thridpart.utils.SoundUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.refresh.PullToRefreshListView;

import java.io.File;
import java.util.List;

public class EaseUIChatActivity extends BaseTitleBarActivity implements View.OnClickListener, EaseUIChatAdapter.IEaseMsgClickListener, EaseUIKeyBoardView.IEaseUIKeyBoardCallback, JumpActivityUtils.IJumpCallback, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshTouchListener
{
	/**
	 * One page of history holds 20 messages; a load that returns fewer than this also marks the
	 * history as exhausted.
	 */
	private static final int PAGE_SIZE = 20;
	private PullToRefreshListView mLvMessages;
	private EaseUIVolumeView mEvVoice;
	private EaseUIKeyBoardView mKeyboard;
	private String mConversationID;
	private EMConversation.EMConversationType mConversationType;
	private EaseUIChatAdapter mAdapter;
	private EaseUISendUtils mEaseUISendUtils;
	private boolean mIsFirst = true;
	private Handler mHandler = new Handler();
	private EMConversation mConversation;
	/**
	 * A value of 1 means an album pick is sent as a picture and 2 means it is sent as a video; it
	 * is set by onEaseAlbum and onEaseTakeVideo and read in onJumpResultAlbum.
	 */
	private int mFlag = 1;
	/**
	 * Once this is true, onRefresh stops the refresh at once instead of querying again.
	 */
	private boolean mIsNoneData = false;
	/**
	 * The id of the first message of the latest load, used as the starting point for the next
	 * older page.
	 */
	private String mFirstMsgId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ease_layout_chat_activity);

		mLvMessages = (PullToRefreshListView) findViewById(R.id.ease_activity_chat_lv_message);
		mEvVoice = (EaseUIVolumeView) findViewById(R.id.ease_activity_chat_euv_record);
		mKeyboard = (EaseUIKeyBoardView) findViewById(R.id.ease_activity_chat_keyboard);

		mKeyboard.addKeyBoardHelder(new SoftKeyBoardHelper(mLayoutContent));
		mKeyboard.showInputViewStyle(0);
		mKeyboard.addKeyBoardCallback(this);
		mKeyboard.addVoiceView(mEvVoice);

		mAdapter = new EaseUIChatAdapter(this);
		mAdapter.addOnclickListener(this);

		mLvMessages.setCanPullUpAndDowm(true, false);
		mLvMessages.setOnRefreshListener(this);
		mLvMessages.setOnRefreTouchListener(this);
		mLvMessages.setAdapter(mAdapter);
	}

	@Override
	protected int addTitleBarLayout()
	{
		return R.layout.layout_common_titlebar_2;
	}

	@Override
	protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight)
	{
		super.onChangedTitleBar(tvLeft, tvCenter, tvRight);

		tvCenter.setText(getIntent().getStringExtra("easeui_name"));
		mConversationID = getIntent().getStringExtra("easeui_cid");
		mConversationType = (EMConversation.EMConversationType) getIntent().getSerializableExtra("easeui_type");
		mConversation = EMClient.getInstance().chatManager().getConversation(mConversationID, mConversationType, true);
		mEaseUISendUtils = new EaseUISendUtils(mConversationID, mConversationType);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// The flag makes the initial load run only on the first focus gain, so later focus changes
		// do not reload.
		if (mIsFirst)
		{
			mIsFirst = false;
			onLoadMessageFromDB(null, PAGE_SIZE, true, false);
		}
	}

	/**
	 * A null message_id loads the newest pageSize messages, and an id loads the page before it.
	 * With isLoad the page goes to loadDataUpdate and the list is positioned by the page size.
	 * Otherwise the result replaces the adapter data, and isLast scrolls to the bottom.
	 */
	private void onLoadMessageFromDB(final String message_id, final int pageSize, final boolean isLast, final boolean isLoad)
	{
		mConversation.markAllMessagesAsRead();
		final List<EMMessage> list = mConversation.loadMoreMsgFromDB(message_id, pageSize);
		final int size = list.size();
		// For example, 20 results leave more pages possible, while 7 results mark the history as
		// ended.
		mIsNoneData = (list == null || size < PAGE_SIZE) ? true : false;
		if (list == null || size == 0)
		{
			// An empty result still ends the refresh animation.
			mLvMessages.refreshFinish(0);
			return;
		}
		mFirstMsgId = list.get(0).getMsgId();

		if (isLoad)
		{
			mAdapter.loadDataUpdate(list);
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Selecting position size, such as 20 after a full page, places the list just
					// past the rows that were just loaded.
					mLvMessages.setSelection(size);
				}
			}, 200l);
			mLvMessages.refreshFinish(0);

		}
		else
		{
			mAdapter.updateAdapter(list);

			if (isLast)
			{
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Selecting the adapter count moves the list to its last message.
						mLvMessages.setSelection(mAdapter.getCount());
					}
				}, 200l);
			}
		}
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onEaseTextInput(String content)
	{
		mEaseUISendUtils.sendText(content);
		updateDataDelay();
	}

	@Override
	public void onEaseAlbum()
	{
		mFlag = 1;
		JumpActivityUtils.getInstance().onJumpToAlbum(this);
	}

	@Override
	public void onEaseLocation()
	{
		// The map activity is started by action string, and its result returns through
		// onActivityResult under REQUESTCODE_MAP.
		startActivityForResult(new Intent("melnodex.libs.team.easeui.action.EaseUIMapActivity"), REQUESTCODE_MAP);
	}

	@Override
	public void onEaseTakePicture()
	{
		// The camera path leaves mFlag unchanged because its result arrives through
		// onJumpResultCamera.
		JumpActivityUtils.getInstance().onJumpToCamera(this);
	}

	@Override
	public void onEaseTakeVideo()
	{
		mFlag = 2;
		JumpActivityUtils.getInstance().onJumpToVedio(this);

	}

	@Override
	public void onEaseVoiceRecord(File voiceFile, int second)
	{
		mEaseUISendUtils.sendVoice(voiceFile.getAbsolutePath(), second);
		updateDataDelay();
	}

	@Override
	public void onEaseScroll()
	{
		mLvMessages.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mLvMessages.setSelection(mAdapter.getCount());
			}
		}, 200l);
	}

	@Override
	public void onAvatarClick()
	{
	}

	@Override
	public void onTextClick(String content)
	{
	}

	@Override
	public void onTextLongClick(EMMessage msg)
	{
	}

	@Override
	public void onImageLongClick(final EMMessage msg)
	{
	}

	@Override
	public void onLocationClick(EMMessage msg)
	{
		EMLocationMessageBody body = (EMLocationMessageBody) msg.getBody();
		Intent intent = new Intent("melnodex.libs.team.easeui.action.EaseUIMapActivity");
		// The message's coordinates and address are passed to the map activity for display.
		intent.putExtra("type", "2");
		intent.putExtra("latitude", body.getLatitude());
		intent.putExtra("longitude", body.getLongitude());
		intent.putExtra("address", body.getAddress());
		startActivity(intent);
	}

	@Override
	public void onLocationLongClick(final EMMessage msg)
	{
	}

	@Override
	public void onAudioLongClick(EMMessage msg)
	{
	}

	@Override
	public void onVideoLongClick(EMMessage msg)
	{
	}

	private void deleteMsg(EMMessage msg)
	{
		mEaseUISendUtils.deleteMessage(mConversation, msg);
		updateDataDelay();
	}

	private static final int REQUESTCODE_MAP = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Every result goes to JumpActivityUtils first, which may call back onJumpResultCamera or
		// onJumpResultAlbum on this activity.
		JumpActivityUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);

		if (requestCode == REQUESTCODE_MAP && resultCode == RESULT_OK)
		{
			if (data != null)
			{
				// Missing coordinate extras default to 0.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				// 发送位置消息
				mEaseUISendUtils.sendLocation(latitude, longitude, locationAddress);

				updateDataDelay();
			}
		}
	}

	@Override
	public void onEaseUIReceived(List<EMMessage> list)
	{
		super.onEaseUIReceived(list);

		int size = list == null ? 0 : list.size();

		// The reload takes the newest count plus size messages; for example, 40 shown and 3
		// received loads 43.
		onLoadMessageFromDB(null, mAdapter.getCount() + size, true, false);
	}

	@Override
	protected boolean isIncludeConversation(EMMessage message)
	{
		// A null conversation id matches no message.
		// 判断消息是否属于当前会话
		return (mConversationID != null && mConversationID.equals(message.conversationId()));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The reminder sound is released when the screen is destroyed.
		SoundUtils.getInstance().unload(R.raw.sound_remind);
	}

	@Override
	public void onJumpResultCamera(File file)
	{
		mEaseUISendUtils.sendPic(file.getAbsolutePath(), false);
		updateDataDelay();
	}

	@Override
	public void onJumpResultAlbum(List<ImageItem> list, ImageItem item)
	{
		if (mFlag == 1)
		{
			// In picture mode, the chosen item is sent through the same path as a camera photo.
			onJumpResultCamera(new File(item.getImagePath()));
		}
		else if (mFlag == 2)
		{
			// Video mode needs a non-empty image id, because it is parsed as the MediaStore video
			// id used to fetch the thumbnail.
			if (item != null && !StringUtils.getInstance().isEmpty(item.getImageID()))
			{
				int videoLength = FileUtils.getVideoLength(item.getImagePath());
				int videoId = Integer.parseInt(item.getImageID());
				// 图片参数有：MICRO_KIND、MINI_KIND、FULL_SCREEN_KIND
				Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
				// The micro thumbnail is saved to a file at quality 100, and that file is sent
				// with the video.
				File bitmapFile = FileUtils.saveBitmap(BitmapUtils.getInstance().imageName(), bitmap, 100);

				mEaseUISendUtils.sendVideo(item.getImagePath(), bitmapFile.getAbsolutePath(), videoLength);

				updateDataDelay();
			}
		}
	}

	private void updateDataDelay()
	{
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Adding one makes room for the message just sent; for example, 25 shown loads 26.
				onLoadMessageFromDB(null, mAdapter.getCount() + 1, true, false);
			}
		}, 200);
	}

	@Override
	public void onRefresh(PullToRefreshListView pullToRefreshLayout)
	{
		if (mIsNoneData)
		{
			// When no older history remains, the refresh is ended without a query.
			mLvMessages.refreshFinish(0);
			return;
		}
		onLoadMessageFromDB(mFirstMsgId, PAGE_SIZE, false, true);
	}

	@Override
	public void onLoadMore(PullToRefreshListView pullToRefreshLayout)
	{
	}

	@Override
	public void onRefreshTouch()
	{
		// Touching the message list hides the input panel.
		mKeyboard.hideInputView();
	}
}
