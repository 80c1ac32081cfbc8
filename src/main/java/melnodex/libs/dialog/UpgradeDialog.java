/*
 * Shows an upgrade prompt for the version held in a CCheckVersion, downloads the APK from its
 * download URL on a background thread into a fixed file name in the download directory, and opens
 * the package installer when the stream ends. checkVersion must be called before the dialog is
 * shown, because onCreate reads the version name from it. The worker thread talks to the UI only
 * by posting messages to mHandler (failure, success, or progress in arg1), and handleMessage does
 * all view updates. mIsDownloading is the shared flag: cancel clears it so the loop stops, and the
 * worker clears it in finally.
 */
package melnodex.libs.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CCheckVersion;
import melnodex.thridpart.utils.FileUtils;
import melnodex.thridpart.utils.LayoutUtils;
import melnodex.thridpart.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeDialog extends BaseDialog implements View.OnClickListener {

	private static final String APK_NAME = "melnodex.apk";

	/**
	 * Values for Message.what, sent from the download thread and switched on in mHandler.
	 */
	private static final int DOWNLOAD_FAILED = 1;
	private static final int DOWNLOAD_SUCCESS = 2;
	private static final int DOWNLOAD_UPDATE = 3;

	private Resources mResources;
	private ProgressBar mPbProgress;
	private TextView mTvVersion;
	private TextView mTvTryagain;
	private ImageView mIvUpgrade;
	private LinearLayout mLlTryagain;

	/**
	 * Pixel size of one dp unit; the progress bar height is 1x of it on the prompt and 15x while
	 * downloading.
	 */
	private int mHeigth1DP;

	/**
	 * Volatile because onClick writes it on the UI thread while the download thread reads it after
	 * every chunk.
	 */
	private volatile boolean mIsDownloading = false;

	private CCheckVersion mCheckVersion;
	private File mFileAPK;// 保存APK的文件路径

	public UpgradeDialog(Context context) {
		super(context);
		// With setCanceledOnTouchOutside(false) in onCreate as well, this code closes the dialog
		// only through the cancel icon or a finished download.
		setBackKeyToDismiss(false);
		mHeigth1DP = context.getResources().getDimensionPixelSize(
				R.dimen.textsize_dp_1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upgrade);
		setCanceledOnTouchOutside(false);

		mResources = getContext().getResources();
		// Throws NullPointerException if checkVersion was not called before the dialog was
		// created.
		showViewToVersionUpgrade(mCheckVersion.getVersionname());
	}

	/**
	 * Returns this so the setters can be chained before show().
	 */
	public UpgradeDialog checkVersion(CCheckVersion checkVersion) {
		this.mCheckVersion = checkVersion;
		return this;
	}

	public UpgradeDialog addCallback(BaseDialog.IDialogCallback callback) {
		this.mCallback = callback;
		return this;
	}

	private void showViewToVersionUpgrade(String versionName) {
		mPbProgress = (ProgressBar) findViewById(R.id.pb_vresion_progress);
		mTvVersion = (TextView) findViewById(R.id.tv_version_info);
		mIvUpgrade = (ImageView) findViewById(R.id.iv_version_upgrade);
		mLlTryagain = (LinearLayout) findViewById(R.id.ll_version_tryagain);
		mTvTryagain = (TextView) findViewById(R.id.tv_version_tryagain);

		mIvUpgrade.setVisibility(View.VISIBLE);
		mLlTryagain.setVisibility(View.GONE);
		LayoutUtils.getInstance().layout(mPbProgress, mHeigth1DP);

		mTvVersion.setText(mResources.getString(R.string.dialog_version_upgrade,
				versionName));
		mIvUpgrade.setOnClickListener(this);
		mTvTryagain.setOnClickListener(this);
		findViewById(R.id.iv_version_cancel).setOnClickListener(this);
	}

	/**
	 * The enable flag controls the retry link and progress is 0 to 100; for example, progress 42
	 * sets the bar to 42 and formats "42%" into the download text.
	 */
	private void showViewToVersionDownload(boolean enable, int progress) {
		mIvUpgrade.setVisibility(View.GONE);
		mLlTryagain.setVisibility(View.VISIBLE);
		LayoutUtils.getInstance().layout(mPbProgress, mHeigth1DP * 15);

		mTvTryagain.setEnabled(enable);
		mPbProgress.setProgress(progress);
		mTvVersion.setText(mResources.getString(
				R.string.dialog_version_download, progress + "%"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_version_cancel:// 点击取消
			dismiss();
			// Clearing the flag makes a running worker return after its current chunk; its finally
			// block still closes the streams.
			this.mIsDownloading = false;
			executeCallbackCancel();
			break;
		case R.id.iv_version_upgrade:// 点击升级
			// Retry stays disabled until DOWNLOAD_FAILED enables it again, so a second download
			// thread cannot start while one is running.
			showViewToVersionDownload(false, 0);
			downLoadApkUpdateProgress();
			break;
		case R.id.tv_version_tryagain:// 点击重新载入
			showViewToVersionDownload(false, 0);
			downLoadApkUpdateProgress();
			break;
		}
	}

	private void downLoadApkUpdateProgress() {
		this.mFileAPK = FileUtils.createNewFile(FileUtils.getDownloadFile(),
				APK_NAME);

		if (mFileAPK == null) {
			// The failure goes through the handler so the same UI path shows the failure text and
			// re-enables retry.
			mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			return;
		}

		// Set before the thread starts so the loop's first cancel check sees true.
		mIsDownloading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				executeDownloadApkTask();
			}
		}).start();
	}

	private void executeDownloadApkTask() {
		HttpURLConnection httpConnection = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			String downUrl = this.mCheckVersion.getDownloadurl();
			URL url = new URL(downUrl);
			httpConnection = (HttpURLConnection) url
					.openConnection();
			inputStream = httpConnection.getInputStream();
			outputStream = new FileOutputStream(mFileAPK);
			httpConnection.connect();

			// Is -1 when the server sends no length, and the progress formula below handles that
			// case.
			long maxLength = httpConnection.getContentLength();
			long offset = 0;
			byte[] bytes = new byte[1024];
			int length;

			// Returning here still runs finally, which releases the connection and streams.
			if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
				return;
			}

			while (true) {
				// 网络不可用
				if (!NetworkUtils.getInstance().isActivite()) {
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
					break;
				}

				length = inputStream.read(bytes);
				// read returns -1 at end of stream, and that is taken as success without comparing
				// offset to maxLength.
				if (length <= 0) {
					mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
					break;
				}

				outputStream.write(bytes, 0, length);
				offset += length;
				//更新进度
				float progress = maxLength > 0 ? offset * 100.0F / maxLength : 0;
				Message message = mHandler.obtainMessage();
				message.arg1 = (int) progress;
				message.what = DOWNLOAD_UPDATE;
				mHandler.sendMessage(message);

				// Checked after the write, so at most one more chunk lands in the file after
				// cancel, and no message is posted.
				if (!mIsDownloading)// 用户已经点击取消
					return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
		} finally {
			// Each release has its own try so one exception cannot skip the others, including when
			// an early exception left a field null.
			mIsDownloading = false;
			try {
				httpConnection.disconnect();
			} catch (Exception e) {
			}
			try {
				inputStream.close();
			} catch (Exception e) {
			}
			try {
				outputStream.close();
			} catch (Exception e) {
			}
		}
	}

	private void installApplication() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed to start an activity from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(mFileAPK),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * Created without a Looper, so it binds to the thread that builds the dialog; handleMessage
	 * touches views and must run on that UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_FAILED:
				mTvTryagain.setEnabled(true);
				mTvVersion.setText(R.string.dialog_text_failure);
				break;

			case DOWNLOAD_SUCCESS:
				// Shows 100% before the installer opens, then dismisses and hands mCheckVersion to
				// the success callback.
				showViewToVersionDownload(false, 100);
				installApplication();
				dismiss();

				executeCallbackSuccess(mCheckVersion);
				break;

			case DOWNLOAD_UPDATE:
				showViewToVersionDownload(false, msg.arg1);
				break;

			}

		}

	};
}
