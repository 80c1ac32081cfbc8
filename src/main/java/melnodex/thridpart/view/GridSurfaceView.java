package melnodex.thridpart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview surface, with optional guide lines drawn over it.
 */
public class GridSurfaceView extends SurfaceView {

    private final Paint mPaint = new Paint();
    private int mWidth, mHeight, mColumns, mRows;

    public GridSurfaceView(Context context) {
        this(context, null);
    }

    public GridSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A SurfaceView skips its own drawing by default; the lines are drawn in onDraw.
        setWillNotDraw(false);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(160);
        mPaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
    }

    /**
     * Divides width x height pixels into columns x rows cells by lines over the preview; 0, 0
     * draws no lines.
     */
    public void drawGrid(int width, int height, int columns, int rows) {
        mWidth = width;
        mHeight = height;
        mColumns = columns;
        mRows = rows;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < mColumns; i++) {
            float x = mWidth * i / (float) mColumns;
            canvas.drawLine(x, 0, x, mHeight, mPaint);
        }
        for (int i = 1; i < mRows; i++) {
            float y = mHeight * i / (float) mRows;
            canvas.drawLine(0, y, mWidth, y, mPaint);
        }
    }
}
