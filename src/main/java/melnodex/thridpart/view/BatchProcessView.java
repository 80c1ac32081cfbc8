/*
 * Inflates a bar of four buttons (move, copy, delete and share) and passes each click to the
 * single IBatchCallback given to addCallback. Clicks made before a callback is set do nothing.
 */
package melnodex.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import melnodex.app.R;

/**
 * The bar shown in place of the input while notes are picked in batch mode: move, copy, delete
 * and share the picked notes.
 */
public class BatchProcessView extends LinearLayout implements View.OnClickListener {

    private IBatchCallback mCallback;

    /**
     * Passes null attributes so that views made in code also inflate the layout and wire the
     * buttons.
     */
    public BatchProcessView(Context context) {
        this(context, null);
    }

    public BatchProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain the four ids looked up below, or findViewById returns null and
        // the constructor throws.
        inflate(context, R.layout.view_notes_batch, this);
        findViewById(R.id.tv_notes_batch_move).setOnClickListener(this);
        findViewById(R.id.tv_notes_batch_copy).setOnClickListener(this);
        findViewById(R.id.tv_notes_batch_delete).setOnClickListener(this);
        findViewById(R.id.tv_notes_batch_share).setOnClickListener(this);
    }

    /**
     * Keeps only one listener, replacing any earlier one; passing null makes clicks do nothing.
     */
    public void addCallback(IBatchCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (mCallback == null) {
            return;
        }
        // Each button id leads to exactly one callback method; a click from any other view matches
        // no branch and calls nothing.
        if (v.getId() == R.id.tv_notes_batch_move) {
            mCallback.onExecuteBatchToMove();
        } else if (v.getId() == R.id.tv_notes_batch_copy) {
            mCallback.onExecuteBatchToCopy();
        } else if (v.getId() == R.id.tv_notes_batch_delete) {
            mCallback.onExecuteBatchToDelete();
        } else if (v.getId() == R.id.tv_notes_batch_share) {
            // The share button calls onExecuteBatcbToShare, spelled as in the interface, so
            // implementers must use that exact name.
            mCallback.onExecuteBatcbToShare();
        }
    }

    public interface IBatchCallback {
        void onExecuteBatchToMove();

        void onExecuteBatchToCopy();

        void onExecuteBatchToDelete();

        void onExecuteBatcbToShare();
    }
}
