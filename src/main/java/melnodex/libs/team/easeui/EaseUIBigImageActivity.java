/*
 * Shows one chat image in a zoomable view. onCreate reads the local path and message id from the
 * intent. If the file already exists, it is shown through the album cache. Otherwise, if a message
 * id was given, downloadImage fetches the attachment through the chat manager while a progress
 * dialog is shown. The download callback may run off the UI thread, so it posts every view change
 * through runOnUiThread. It shares imageUrl, pd and mZivImage with the rest of the activity.
 */
package melnodex.libs.team.easeui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;

import melnodex.app.R;
import melnodex.libs.loader.album.AlbumMgrCache;
import melnodex.thridpart.activity.BaseActivity;
import melnodex.thridpart.view.zoom.ZoomableImageView;

import java.io.File;

public class EaseUIBigImageActivity extends BaseActivity implements View.OnClickListener
{
	private String imageUrl;
	private int default_res = R.drawable.ease_msg_image_def;

	private ProgressDialog pd;
	private ZoomableImageView mZivImage;
	private Bitmap bitmap;
	private String mMsgId;
	private AlbumMgrCache mAlbumCache;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_layout_activity_big_image);

		mAlbumCache = new AlbumMgrCache();

		mMsgId = getIntent().getStringExtra("msg_id");

		imageUrl = getIntent().getStringExtra("imageUrl");

		findViewById(R.id.ease_big_image_iv_back).setOnClickListener(this);

		mZivImage = (ZoomableImageView) findViewById(R.id.ease_big_image_ziv_pic);
		File file = new File(imageUrl);
		if (file.exists())
		{
			// The path is stored as the view's tag before the cached load is started.
			mZivImage.setTag(imageUrl);
			mAlbumCache.displayImageBigger(mZivImage, imageUrl);
		}
		else if (mMsgId != null)
		{
			downloadImage(mMsgId);
		}
	}

	@SuppressLint("NewApi")
	private void downloadImage(final String msgId)
	{
		String downloadText = getResources().getString(R.string.easeui_download_pic);

		pd = new ProgressDialog(EaseUIBigImageActivity.this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(downloadText);
		pd.show();

		final File imageFile = new File(imageUrl);
		// The temp file sits beside the target with a prefix; for example, /a/b/pic.jpg gives
		// /a/b/temp_pic.jpg. onSuccess renames it onto imageUrl and onError deletes it.
		final String tempPath = imageFile.getParent() + "/temp_" + imageFile.getName();

		EMCallBack callback = new EMCallBack()
		{
			public void onSuccess()
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						// The rename must happen before decoding, because the decode reads from
						// imageUrl rather than from the temp path.
						new File(tempPath).renameTo(new File(imageUrl));
						final DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metrics);
						int width = metrics.widthPixels;
						int height = metrics.heightPixels;
						// 按屏幕尺寸解码缩放后的大图
						bitmap = ImageUtils.decodeScaleImage(imageUrl, width, height);

						// A failed decode shows the default image resource instead of leaving the
						// view empty.
						if (bitmap == null)
						{
							mZivImage.setImageResource(default_res);
						}
						else
						{
							mZivImage.setImageBitmap(bitmap);
						}

						// The dialog is dismissed only while the activity is still alive;
						// isDestroyed is the call that needs the NewApi suppression on this
						// method.
						if (!EaseUIBigImageActivity.this.isFinishing() && !isDestroyed())
						{
							if (pd != null)
							{
								pd.dismiss();
							}
						}
					}
				});
			}

			public void onError(int error, String msg)
			{
				// The partial temp file is removed on the callback's own thread, before any UI
				// work is posted.
				File file = new File(tempPath);
				if (file.exists() && file.isFile())
				{
					file.delete();
				}

				runOnUiThread(new Runnable()
				{
					public void run()
					{
						if (!EaseUIBigImageActivity.this.isFinishing() && !isDestroyed())
						{
							mZivImage.setImageResource(default_res);
							pd.dismiss();
						}
					}
				});
			}

			public void onProgress(final int progress, String status)
			{
				// The message becomes this text followed by the progress and a percent sign, so 42
				// gives the text followed by "42%".
				final String progressText = getResources().getString(R.string.easeui_download_pic_process);
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						if (!EaseUIBigImageActivity.this.isFinishing() && !isDestroyed())
						{
							pd.setMessage(progressText + progress + "%");
						}
					}
				});
			}
		};

		// The callback is attached to the message before downloadAttachment is called, so progress
		// and completion reach it.
		EMMessage msg = EMClient.getInstance().chatManager().getMessage(msgId);
		msg.setMessageStatusCallback(callback);
		EMClient.getInstance().chatManager().downloadAttachment(msg);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// Only the back button is handled; any other id is ignored.
		case R.id.ease_big_image_iv_back:
			finish();
			break;
		default:
			break;
		}

	}
}
