/*
 * Shows a resizable floating camera preview with toolbar toggles for sharpening, flash, grid and
 * window size, and hands each photo to an ICameraCallback as a file. The surface callbacks drive
 * the camera's life: surfaceCreated opens it through changeCamera and initCamera, which also lays
 * out the window, and surfaceChanged applies preview, picture, flash and focus parameters. Touches
 * on the preview start autofocus, and horizontal drags change zoom through the GestureDetector.
 * While a shot is in progress the shutter icon is disabled, and that state blocks clicks and
 * touches until onPictureTaken saves the image, re-enables it and restarts the preview.
 */
package melnodex.thridpart.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melnodex.app.AppContext;
import melnodex.app.R;
import melnodex.thridpart.activity.BaseActivity;
import melnodex.thridpart.utils.BitmapUtils;
import melnodex.thridpart.utils.LayoutUtils;
import melnodex.thridpart.utils.LogUtils;
import melnodex.thridpart.utils.SharedUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own surface, click, picture, touch and gesture listener, so the camera state is kept
 * in the fields below and shared across those callbacks and the public setters.
 */
public class NotesCameraFloatView extends RelativeLayout implements SurfaceHolder.Callback, View.OnClickListener, Camera.PictureCallback, View.OnTouchListener, GestureDetector.OnGestureListener {

    private ImageView mIvSharpen, mIvFlash, mIvShowGrid, mIvBigger, mIvPaOcr, mIvCamera;
    private GridSurfaceView mSurfaceView;
    /**
     * Null while no camera is open, including after a failed open, close or surfaceDestroyed.
     */
    private Camera mCamera; // 相机
    /**
     * Chosen once per opened camera by maxSize, and reset to null by initCamera so the next camera
     * gets its own choice.
     */
    private Camera.Size mSizePre; // 相机预览尺寸
    private Camera.Size mSizePic; // 拍照尺寸
    /**
     * Passed to setDisplayOrientation when a camera opens, and used by onPictureTaken as its
     * starting value; set through degree from DEGREE_ROTATION.
     */
    private int mDegree = 90; // 摄像头旋转角度
    /**
     * Looked up by index: 0 gives 90, 1 gives 0, 2 gives 270, 3 gives 180.
     */
    private final static int[] DEGREE_ROTATION = {90, 0, 270, 180};
    /**
     * Kept at one of 0, 90, 180 or 270 as rotation maps it; onPictureTaken reads it to turn the
     * saved image.
     */
    private int mRotation = 90; // 设备旋转角度
    /**
     * True while the back-facing camera is in use and false for the front one, as changeCamera
     * sets it.
     */
    private boolean mCameraFlag = true; // 相机(前,后)置
    private boolean mGridLine = false; // 显示网格
    private boolean mSharpen = false; // 图片锐化
    private boolean mFlash = false; // 闪光灯
    private boolean mIsOCR = false; // 是否OCR识别拍照
    private boolean mIsBigger = false; // 放大拍照窗口
    private GestureDetector mGestureDetector;
    /**
     * Zoom level last applied to the camera; mZoomStart snapshots it on each touch down so a drag
     * is measured from where it began.
     */
    private int mZoomCurrent; // 当前缩放
    private int mZoomStart; // 拖动开始时的缩放
    private ICameraCallback mCallback; // 回调接口

    public NotesCameraFloatView(Context context) {
        super(context);
        inflate(context, R.layout.layout_notes_cameraview, this);
        mIvSharpen = (ImageView) findViewById(R.id.iv_float_sharpen);
        mIvFlash = (ImageView) findViewById(R.id.iv_float_flash);
        mIvShowGrid = (ImageView) findViewById(R.id.iv_float_showgrid);
        mIvBigger = (ImageView) findViewById(R.id.iv_float_big);
        mIvPaOcr = (ImageView) findViewById(R.id.iv_float_ocr);
        mIvCamera = (ImageView) findViewById(R.id.iv_float_camera);
        mSurfaceView = (GridSurfaceView) findViewById(R.id.sfv_float_surface);
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        int width = AppContext.getInstance().getDisplayWidth();
        int height = AppContext.getInstance().getDisplayHeight();
        // The surface buffer is fixed at the full display size, whatever size the window is laid
        // out at.
        mSurfaceView.getHolder().setFixedSize(width, height);
        mSurfaceView.getHolder().setKeepScreenOn(true);
        // Registering this view as the holder callback is what opens the camera, once the surface
        // is created.
        mSurfaceView.getHolder().addCallback(this);
        mIvCamera.setOnClickListener(this);
        mSurfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(getContext(), this);
        mIvSharpen.setOnClickListener(this);
        mIvFlash.setOnClickListener(this);
        mIvShowGrid.setOnClickListener(this);
        mIvBigger.setOnClickListener(this);
        mIvPaOcr.setOnClickListener(this);
        findViewById(R.id.iv_float_switch).setOnClickListener(this);
    }

    /**
     * Returns this so setup calls can be chained with degree and rotation.
     */
    public NotesCameraFloatView addCallBack(ICameraCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * ***********************************************************************************************
     * 旋转
     * *********************************************************************************************
     */
    public void close() {
        if (mCamera != null) {
            // Only the camera is released; a later surfaceCreated opens one again.
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 旋转角度
     */
    public NotesCameraFloatView degree(int rotation) {
        // rotation must be 0..3 or the lookup throws ArrayIndexOutOfBoundsException. The new value
        // reaches the camera only the next time initCamera runs.
        mDegree = DEGREE_ROTATION[rotation];
        return this;
    }

    /**
     * 设备旋转角度
     */
    public NotesCameraFloatView rotation(int rotation) {
        // Maps an angle into four buckets: above 45 through 135 gives 180, above 135 through 225
        // gives 270, above 225 through 315 gives 0, and anything else, such as 10, 330 or a
        // negative value, gives 90. E.g. 100 gives 180.
        int _rotation = 90;
        if (rotation <= 315 && rotation > 45) {
            if (rotation > 45 && rotation <= 135) {
                _rotation = 180;
            } else if (rotation > 135 && rotation <= 225) {
                _rotation = 270;
            } else {
                _rotation = 0;
            }
        }

        if (_rotation != mRotation) {
            mRotation = _rotation;
        }
        return this;
    }

    /*************************************************************************************************
     * camera title
     **************************************************************************************************/
    public boolean isOCR() {
        return mIsOCR;
    }

    public boolean isBigger() {
        return mIsBigger;
    }

    /**
     * 更换大小拍照窗口
     */
    public void camera2big(boolean camera2big) {
        // Unlike the size button in onClick, this relayouts without calling onCameraSupaiBigger.
        mIsBigger = camera2big;
        initCameraView();
    }

    /*************************************************************************************************
     * surface callback
     **************************************************************************************************/
    private void initCamera(SurfaceHolder holder, int id) {
        // Switching cameras passes through here, so the old camera is stopped and released before
        // the next one is opened.
        if (null != mCamera) { // 释放资源
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // A camera that fails to open or to start its preview is released and mCamera stays null;
        // initCameraView still runs. The sizes are chosen again for the camera opened.
        mSizePre = null;
        mSizePic = null;
        try {
            if (id < 0) { // (前,后)置
                // Camera.open() with no id opens the first back-facing camera; changeCamera always
                // passes a real index.
                mCamera = Camera.open();
            } else {
                mCamera = Camera.open(id);
            }
            // The preview target and orientation are set before startPreview so the first frames
            // already go to the surface.
            mCamera.setPreviewDisplay(holder); // 将相机的实时预览定向到 SurfaceHolder
            mCamera.setDisplayOrientation(mDegree); // 旋转
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtils.e("notes camera open: " + e);
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }

        // 拍照窗口大小
        initCameraView();
    }

    private void initCameraView() {
        // getContext() must be a BaseActivity, or this cast throws ClassCastException.
        float height = cameraHeight((BaseActivity) getContext());
        // The window is three quarters as wide as it is high, a 3:4 shape.
        float width = height * 3 / 4;
        if (!mIsBigger) { // 正常大小
            LayoutUtils.getInstance().layout(this, (int) width, (int) height);
            initCameraGrid(width, height, false, mGridLine); // 网格
            initCameraSharpen(false, mSharpen); // 锐化
            mIvBigger.setImageResource(R.drawable.icon_keyboard_floatbig);
            mIvPaOcr.setImageResource(R.drawable.icon_keyboard_floatocrpz_s);
            mIvCamera.setImageResource(R.drawable.icon_keyboard_floatpaizhao_s);
        } else { // 沉浸大小
            // The larger mode scales both sides by 1.5; e.g. 570 by 427.5 becomes 855 by 641.25,
            // truncated to 855 by 641 by the int casts.
            width *= 1.5f;
            height *= 1.5f;
            LayoutUtils.getInstance().layout(this, (int) width, (int) height);
            initCameraGrid(width, height, true, mGridLine); // 网格
            initCameraSharpen(true, mSharpen); // 锐化
            mIvBigger.setImageResource(R.drawable.icon_keyboard_floatsmall);
            mIvPaOcr.setImageResource(R.drawable.icon_keyboard_floatocrpz_b);
            mIvCamera.setImageResource(R.drawable.icon_keyboard_floatpaizhao_b);
        }
    }

    private float cameraHeight(BaseActivity activity) {
        // Takes the height left under status bar, title bar, input bar and soft keyboard and uses
        // three quarters of it. The keyboard height is the stored app_software value, or 0 if none
        // was saved. E.g. screen 1920, input 135, keyboard 800, status 75 and title bar 150 leave
        // 760, giving 570.
        int height_screen = AppContext.getInstance().getDisplayHeight();
        int height_status = activity.statusHeight();
        int height_titlebar = AppContext.getInstance().dp2px(R.dimen.textsize_dp_50);
        int height_input = AppContext.getInstance().dp2px(R.dimen.textsize_dp_45);
        int height_keyboard = SharedUtils.getInstance().getInt("app_software", 0);
        return (height_screen - height_input - height_keyboard - height_status - height_titlebar) * 0.75f;
    }

    private void initCameraGrid(float width, float height, boolean isSpread, boolean isOn) {
        // Passes 3 and 4 to drawGrid when on and zeros when off; the two window sizes differ only
        // in the icon set.
        if (isSpread) { // 沉浸大小
            if (isOn) {
                mSurfaceView.drawGrid((int) width, (int) height, 3, 4);
                mIvShowGrid.setImageResource(R.drawable.icon_keyboard_floatgrid_on_b);
            } else {
                mSurfaceView.drawGrid((int) width, (int) height, 0, 0);
                mIvShowGrid.setImageResource(R.drawable.icon_keyboard_floatgrid_off_b);
            }
        } else { // 正常大小
            if (isOn) {
                mSurfaceView.drawGrid((int) width, (int) height, 3, 4);
                mIvShowGrid.setImageResource(R.drawable.icon_keyboard_floatgrid_on_s);
            } else {
                mSurfaceView.drawGrid((int) width, (int) height, 0, 0);
                mIvShowGrid.setImageResource(R.drawable.icon_keyboard_floatgrid_off_s);
            }
        }
    }

    private void initCameraSharpen(boolean isSpread, boolean isOn) {
        // Only the icon changes here; mSharpen itself is passed to the bitmap step in
        // onPictureTaken.
        if (isSpread) { // 沉浸大小
            if (isOn) {
                mIvSharpen.setImageResource(R.drawable.icon_keyboard_floatsharpen_on_b);
            } else {
                mIvSharpen.setImageResource(R.drawable.icon_keyboard_floatsharpen_off_b);
            }
        } else { // 正常大小
            if (isOn) {
                mIvSharpen.setImageResource(R.drawable.icon_keyboard_floatsharpen_on_s);
            } else {
                mIvSharpen.setImageResource(R.drawable.icon_keyboard_floatsharpen_off_s);
            }
        }
    }

    private void initSize2preview(List<Camera.Size> sizes) {
        // The size is computed once per opened camera. Later surface changes reuse the size chosen.
        if (mSizePre == null) {
            mSizePre = maxSize(sizes, true);
            LogUtils.i("notes camera preview: " + mSizePre.width + "," + mSizePre.height);
        }
    }

    private void initSize2picture(List<Camera.Size> sizes) {
        // Same once-per-camera rule as the preview size.
        if (mSizePic == null) {
            mSizePic = maxSize(sizes, false);
            LogUtils.i("notes camera picture: " + mSizePic.width + "," + mSizePic.height);
        }
    }

    /**
     * Sorts the list in place from small to large area. Preview takes the last entry and picture
     * takes the entry at 75% of the list, e.g. index 6 of 8. A null or empty list falls back to the
     * display size, x1 for preview and x3 for picture. That fallback builds the Size through
     * mCamera, so mCamera must not be null.
     */
    private Camera.Size maxSize(List<Camera.Size> sizes, boolean isPre) {
        boolean isNull = null == sizes || sizes.size() == 0;
        if (!isNull) {
            Collections.sort(sizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size s1, Camera.Size s2) {
                    // Collections.sort is stable, so sizes of equal area keep the order the camera
                    // listed them in.
                    return s1.width * s1.height - s2.width * s2.height;
                }
            });
            if (isPre) {
                return sizes.get(sizes.size() - 1);
            } else {
                try {
                    return sizes.get((int) (sizes.size() * 0.75f));
                } catch (Exception e) {
                }
            }
        }
        int width = AppContext.getInstance().getDisplayWidth();
        int height = AppContext.getInstance().getDisplayHeight();
        int x = isPre ? 1 : 3;
        // Camera.Size is an inner class, so a Camera instance is needed to build one.
        return mCamera.new Size(width * x, height * x);
    }

    private void changeCamera(SurfaceHolder holder) {
        // Opens the first camera whose facing is opposite to mCameraFlag and flips the flag to
        // match. When no such camera exists, as on a device with a single camera, the loop ends
        // with nothing opened and the flag unchanged.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int len = Camera.getNumberOfCameras();
        for (int i = 0; i < len; i++) {
            Camera.getCameraInfo(i, info);
            if (mCameraFlag) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mCameraFlag = false;
                    initCamera(holder, i);
                    break;
                }
            } else {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCameraFlag = true;
                    initCamera(holder, i);
                    break;
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Flipping the flag first makes changeCamera look for the facing the flag already held, so
        // a new surface reopens the same side; on first creation the flag goes from true to false
        // and the back camera opens.
        mCameraFlag = !mCameraFlag;
        changeCamera(mSurfaceView.getHolder());
        LogUtils.i("notes camera surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 设置参数
        try {
            // This is also called from the focus callback with null and zeros, and the arguments
            // are unused. Each call reapplies the whole parameter set, flash as set included, and
            // logs failures instead of throwing.
            Camera.Parameters p = mCamera.getParameters();
            p.setPictureFormat(PixelFormat.JPEG);// 设置相片格式
            initSize2preview(p.getSupportedPreviewSizes());
            p.setPreviewSize(mSizePre.width, mSizePre.height);
            LogUtils.i("notes camera preview: " + mSizePre.width + "-" + mSizePre.height);
            p.setPreviewFormat(ImageFormat.NV21);// 预览格式
            p.setFlashMode(mFlash ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO); // 对焦模式
            initSize2picture(p.getSupportedPictureSizes());
            p.setPictureSize(mSizePic.width, mSizePic.height);
            LogUtils.i("notes camera picture: " + mSizePic.width + "-" + mSizePic.height);
            p.setJpegQuality(80); // 设置照片质量
            mCamera.setParameters(p);
            // cancelAutoFocus stops any focus run left from a touch once the continuous mode is
            // set.
            mCamera.cancelAutoFocus();
            LogUtils.i("notes camera surfaceChanged");
        } catch (Exception e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter, true));
            LogUtils.e(stringWriter.toString());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 释放Camera
        if (mCamera != null) {
            // Releasing here and opening in surfaceCreated ties the camera's life to the
            // surface's.
            mCamera.release();
            mCamera = null;
            LogUtils.i("notes camera surfaceDestroyed");
        }
    }

    /*************************************************************************************************
     * click camera
     **************************************************************************************************/
    @Override
    public void onClick(View v) {
        // The shutter icon doubles as the busy flag: it stays disabled from takePicture until
        // onPictureTaken, and every button is ignored meanwhile.
        if (!mIvCamera.isEnabled()) { // 拍摄时候其他操作禁用
            return;
        }
        switch (v.getId()) {
            case R.id.iv_float_sharpen: // 锐化
                mSharpen = !mSharpen;
                initCameraSharpen(mIsBigger, mSharpen);
                break;
            case R.id.iv_float_flash: // 闪光灯
                if (!mFlash) {
                    mFlash = true;
                    mIvFlash.setImageResource(R.drawable.icon_keyboard_floatflash_on);
                } else {
                    mFlash = false;
                    mIvFlash.setImageResource(R.drawable.icon_keyboard_floatflash_off);
                }
                // Applied at once when a camera is open; surfaceChanged also writes mFlash into
                // the parameters each time it runs.
                if (mCamera != null) {
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(mFlash ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(parameters);
                }
                break;
            case R.id.iv_float_showgrid: // 网格
                mGridLine = !mGridLine;
                // Uses the view's current laid-out size rather than the computed size
                // initCameraView passes.
                initCameraGrid(getWidth(), getHeight(), mIsBigger, mGridLine);
                break;
            case R.id.iv_float_big: // 沉浸拍照
                mIsBigger = !mIsBigger;
                initCameraView();
                if (mCallback != null) {
                    mCallback.onCameraSupaiBigger(mIsBigger);
                }
                break;
            case R.id.iv_float_ocr: // OCR识别拍照
                if (mCamera != null) {
                    // mIsOCR is set before the shot so the host can read it through isOCR when the
                    // file arrives. Both shutter buttons share onPictureTaken.
                    mIsOCR = true;
                    mIvCamera.setEnabled(false);
                    // Only the JPEG callback is given, so onPictureTaken receives JPEG bytes.
                    mCamera.takePicture(null, null, this);
                }
                break;
            case R.id.iv_float_camera: // 普通拍照
                if (mCamera != null) {
                    mIsOCR = false;
                    mIvCamera.setEnabled(false);
                    mCamera.takePicture(null, null, this);
                }
                break;
            case R.id.iv_float_switch:
                // Opens the camera of the other facing through initCamera, which also resizes the
                // window.
                changeCamera(mSurfaceView.getHolder());
                break;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // data 数据，依赖于 所选择的图像的格式。
        // 如果所选择的图像格式是一个本地的格式那么你最终得到的是一个 RGB 颜色数据。
        // 如果你选择的图像格式是 JPEG  那么你将会得到一个 JPEG 格式的数据。
        int _degree = mDegree;
        // For the back camera the image turns by mRotation itself; for the front camera 90 and 270
        // swap while 0 and 180 stay. E.g. mRotation 90 with the front camera gives 270.
        if (mRotation == 90) {
            _degree = mCameraFlag ? 90 : 270;
        } else if (mRotation == 270) {
            _degree = mCameraFlag ? 270 : 90;
        } else if (mRotation == 0) {
            _degree = mCameraFlag ? 0 : 0;
        } else if (mRotation == 180) {
            _degree = mCameraFlag ? 180 : 180;
        }
        // Turns and saves the JPEG with mSharpen passed along; the returned file goes to the host.
        File file = BitmapUtils.getInstance().onBitmapSuPai(data, _degree, mSharpen);
        if (mCallback != null) {
            mCallback.onCameraSuPaiOpen(file);
        }
        // Re-enabling the shutter lifts the block on clicks and touches.
        mIvCamera.setEnabled(true);
        // 拍完照须 重新开始预览
        try {
            // Any failure to restart, including mCamera having become null, is swallowed.
            mCamera.startPreview();
        } catch (Exception e) {
        }
        LogUtils.i("degree: " + _degree + ",rotation: " + mRotation + ",_degree: " + mDegree);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mIvCamera.isEnabled() || mCamera == null) { // 拍摄时候或没有相机时其他操作禁用
            return true;
        }
        // Each touch event, down, moves and up alike, starts an autofocus run; a successful one
        // reapplies all parameters through surfaceChanged.
        Camera.AutoFocusCallback callback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    surfaceChanged(null, 0, 0, 0);
                }
            }
        };
        mCamera.autoFocus(callback);
        mGestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so the detector receives every move for zoom.
        return true;
    }

    /**
     * distX is start x minus current x, so a positive value is a leftward drag, scaled by view
     * width: zoomMax 30, width 600 and distX 200 give 10. A leftward drag subtracts from the zoom
     * at the start of the drag, a rightward drag adds to it. The result is clamped to
     * 0..zoomMax. Nothing happens when zoom is unsupported or the drag is wider than the view.
     */
    private void changeCameraZoom(float distX) {
        Camera.Parameters parameters = mCamera.getParameters();
        int zoomMax = parameters.getMaxZoom();
        if (zoomMax > 0 && getWidth() > 0 && getWidth() >= Math.abs(distX)) {
            float zoomScale = (zoomMax * 1.0f * distX) / getWidth();
            float current = mZoomStart - zoomScale;
            if (current <= 0) {
                mZoomCurrent = 0;
            } else if (current >= zoomMax) {
                mZoomCurrent = zoomMax;
            } else {
                mZoomCurrent = (int) current;
            }
            parameters.setZoom(mZoomCurrent);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The snapshot makes each drag zoom relative to the level at its start instead of adding
        // up scroll steps.
        mZoomStart = mZoomCurrent;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Measured from the down event rather than the last scroll step, so the drag distance is
        // absolute. Drags under 20 px leave zoom alone, so small jitter during a focus tap does
        // not zoom.
        float x = e1.getX() - e2.getX();
        if (Math.abs(x) >= 20) {
            changeCameraZoom(x);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /*************************************************************************************************
     * callback
     **************************************************************************************************/
    public interface ICameraCallback {
        /**
         * Receives the saved photo from onPictureTaken; isOCR tells which shutter button took it.
         */
        void onCameraSuPaiOpen(File file);

        /**
         * Called with the new mode after the size button toggles the window.
         */
        void onCameraSupaiBigger(boolean bigger);
    }
}
