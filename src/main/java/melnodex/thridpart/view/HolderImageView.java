package melnodex.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;

import melnodex.app.R;

/**
 * An HttpImageView that shows a placeholder until its picture has loaded, and keeps it when the
 * picture cannot be loaded.
 */
public class HolderImageView extends HttpImageView {

    public HolderImageView(Context context) {
        super(context);
    }

    public HolderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int holderResource() {
        return R.drawable.notes_views_image_holder;
    }
}
