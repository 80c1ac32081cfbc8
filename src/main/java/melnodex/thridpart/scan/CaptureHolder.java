package melnodex.thridpart.scan;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the camera's preview in the SurfaceView while its surface exists, and reads QR codes from
 * it: each request takes one preview frame (NV21, whose first width x height bytes are the
 * luminance), decodes it with ZXing's QR reader on a worker thread and hands the result to
 * ICaptureCallback.onDecodeSuccess on the main thread, null when the frame holds no readable
 * code. The next frame is taken only after restartPreview.
 */
public class CaptureHolder implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Activity mActivity;
	private CaptureView mCaptureView;
	private Camera mCamera;
	private ICaptureCallback mCallback;

	public CaptureHolder(Activity activity, SurfaceView surfaceView, CaptureView captureView) {
		mActivity = activity;
		mCaptureView = captureView;
		surfaceView.getHolder().addCallback(this);
	}

	public void addCallback(ICaptureCallback callback) {
		this.mCallback = callback;
	}

	/**
	 * Starts the preview (again) and asks for the next frame. Does nothing without a camera.
	 */
	public void restartPreview() {
		if (mCamera != null) {
			mCamera.startPreview();
			mCamera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = Camera.open();
		// A back camera's sensor lies landscape (90 degrees): turn the preview by the screen's
		// rotation so that it shows upright.
		int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
		mCamera.setDisplayOrientation((90 - rotation * 90 + 360) % 360);
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		restartPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Result result = decode(data, width, height);
				mCaptureView.post(new Runnable() {
					@Override
					public void run() {
						if (mCallback != null) {
							mCallback.onDecodeSuccess(result);
						}
					}
				});
			}
		}).start();
	}

	/** The QR code in the frame, or null. */
	private static Result decode(byte[] data, int width, int height) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (ReaderException e) {
			return null;
		}
	}

	public interface ICaptureCallback {
		/** The code read from a frame, or null when it held none. Called on the main thread. */
		void onDecodeSuccess(Result result);
	}
}
