/*
 * Shows an image note inside a speech bubble: CacheImageView loads the picture and, once it
 * reports the loaded size, the bubble background is drawn at that size into a second ImageView.
 * setImageUrl takes the bubble side from the note's rl field, and the pressed state adds a grey
 * overlay. Decoded bubble bitmaps are kept per view in mBitmaps.
 */
package melnodex.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CIncSyncNotes;

public class NotesImageView extends RelativeLayout {

    private ImageView mIvImage;
    private CacheImageView mCivImage;
    /**
     * Index 0 holds the left bubble and 1 the right; each is decoded on first use and then reused
     * by this view.
     */
    private Bitmap[] mBitmaps;

    public NotesImageView(Context context) {
        this(context, null);
    }

    public NotesImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // niv_left, true by default, only picks the layout; the bubble side drawn later follows
        // the note's rl field.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NotesImagView);
        int resource = a.getBoolean(R.styleable.NotesImagView_niv_left, true) ? R.layout.layout_sujicreate_imageview_l :
                R.layout.layout_sujicreate_imageview_r;
        a.recycle();
        mBitmaps = new Bitmap[2];
        inflate(context, resource, this);
        mIvImage = (ImageView) findViewById(R.id.iv_sujicreate_bg);
        mCivImage = (CacheImageView) findViewById(R.id.civ_sujicreate_pic);
    }

    /*******************************************************************************************************************
     * setImageUrl
     ******************************************************************************************************************/
    public void setImageUrl(CIncSyncNotes.CNotesInfo info, int maxx, int maxy, final boolean pressed) {
        // 图片宽高
        int width, height;
        try {
            // Expects picture_size as width,height, e.g. 640,480. A null, malformed or one-part
            // value falls back to a maxx by maxx square.
            String[] string = info.getPicture_size().split(",");
            width = Integer.parseInt(string[0]);
            height = Integer.parseInt(string[1]);
        } catch (Exception e) {
            width = height = maxx;
        }
        // 气泡在左侧
        final boolean isLeft = !"2".equals(info.getRl());
        CacheImageView.ILoadImageCallback callback = new CacheImageView.ILoadImageCallback() {
            @Override
            public void onLoadImageSize(int wid, int hig) {
                // The bubble is drawn at the size CacheImageView reports after loading, not at the
                // size parsed above.
                drawBubble(wid, hig, isLeft, pressed);
            }
        };
        mCivImage.addImageCallback(callback);
        mCivImage.setImageUrl(info.getPhotos(), width, height, maxx, maxy, isLeft);
    }

    /*******************************************************************************************************************
     * drawBubble
     ******************************************************************************************************************/
    private void drawBubble(int width, int height, boolean left, boolean pressed) {
        // 默认资源文件
        if (left && mBitmaps[0] == null) {
            mBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.bg_notes_bubble_l_normal);
        } else if (!left && mBitmaps[1] == null) {
            mBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.bg_notes_bubble_r_normal);
        }
        Bitmap bgBubble = mBitmaps[left ? 0 : 1];
        // 新画布
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        // 气泡边框
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Rect src_bg = new Rect(0, 0, bgBubble.getWidth(), bgBubble.getHeight());
        Rect dst_bg = new Rect(0, 0, width, height);
        byte[] np_byte = bgBubble.getNinePatchChunk(); // 获取9.png拉伸参数信息
        // With a nine-patch chunk only the marked areas stretch, so corners keep their shape;
        // without one the whole bitmap is scaled to fill.
        if (np_byte != null && NinePatch.isNinePatchChunk(np_byte)) {
            NinePatch ninePatch = new NinePatch(bgBubble, np_byte, null);//开始拉伸绘制
            ninePatch.draw(canvas, new RectF(dst_bg));
        } else {
            canvas.drawBitmap(bgBubble, src_bg, dst_bg, paint);
        }
        // 按下时叠加灰色遮罩
        if (pressed) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#78999999"));
            // SRC_ATOP lays the grey over the bubble only where it already has pixels, so
            // transparent corners stay clear. Alpha 0x78 is about 47% opacity.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawRect(new RectF(dst_bg), paint);
        }
        // show picture
        mIvImage.setImageBitmap(output);
    }
}
