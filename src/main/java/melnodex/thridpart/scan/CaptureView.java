/*
 * Draws the scan finder from the view's current size on every draw. It works out the square, dims
 * the four bands around it, strokes a thin border, then fills two short bars at each corner. One
 * Paint and one Rect are reused across draws, so each stage sets the style and colour it needs
 * before drawing.
 */
package melnodex.thridpart.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import melnodex.app.R;

/**
 * The finder drawn over the camera preview: the screen dimmed around a centred square (two thirds
 * of the narrower side) with a frame and corner marks, where the code is to be held.
 */
public class CaptureView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mFrame = new Rect();

	public CaptureView(Context context) {
		this(context, null);
	}

	public CaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// On a 1080x1920 view the side is 1080*2/3 = 720, left is (1080-720)/2 = 180 and top is
		// (1920-720)/2 = 600.
		int side = Math.min(width, height) * 2 / 3;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		mFrame.set(left, top, left + side, top + side);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(getResources().getColor(R.color.scan_color_mask));
		canvas.drawRect(0, 0, width, mFrame.top, mPaint);
		// The side bands only span the frame's height, so they never overlap the full-width top
		// and bottom bands.
		canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
		canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
		canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

		float density = getResources().getDisplayMetrics().density;
		mPaint.setColor(getResources().getColor(R.color.scan_color_frame));
		mPaint.setStyle(Paint.Style.STROKE);
		// The border is one dp wide.
		mPaint.setStrokeWidth(density);
		canvas.drawRect(mFrame, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		int corner = (int) (16 * density);
		int thick = (int) (4 * density);
		// Each row holds a corner point plus the x and y directions that point into the frame.
		int[][] corners = { { mFrame.left, mFrame.top, 1, 1 }, { mFrame.right, mFrame.top, -1, 1 },
				{ mFrame.left, mFrame.bottom, 1, -1 }, { mFrame.right, mFrame.bottom, -1, -1 } };
		for (int[] c : corners) {
			// Min and max order the edges, because a negative direction would put right before
			// left.
			canvas.drawRect(Math.min(c[0], c[0] + c[2] * corner), Math.min(c[1], c[1] + c[3] * thick),
					Math.max(c[0], c[0] + c[2] * corner), Math.max(c[1], c[1] + c[3] * thick), mPaint);
			canvas.drawRect(Math.min(c[0], c[0] + c[2] * thick), Math.min(c[1], c[1] + c[3] * corner),
					Math.max(c[0], c[0] + c[2] * thick), Math.max(c[1], c[1] + c[3] * corner), mPaint);
		}
	}
}
