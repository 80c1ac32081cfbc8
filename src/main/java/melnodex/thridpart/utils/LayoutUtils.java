package melnodex.thridpart.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Changes the size of views that are already laid out.
 */
public class LayoutUtils {
    private static LayoutUtils instance;

    public static LayoutUtils getInstance() {
        if (instance == null) {
            instance = new LayoutUtils();
        }
        return instance;
    }

    /**
     * Gives the view the height in pixels and keeps its width. A view without layout params gets
     * params of wrap_content width.
     */
    public void layout(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        } else {
            params.height = height;
        }
        // setLayoutParams asks for a new layout, so the height shows at once.
        view.setLayoutParams(params);
    }

    /**
     * Gives the view the width and height in pixels.
     */
    public void layout(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Gives the view the size of the group once the group is laid out (a background behind it).
     */
    public void layout(final View view, final ViewGroup group) {
        group.post(new Runnable() {
            @Override
            public void run() {
                layout(view, group.getWidth(), group.getHeight());
            }
        });
    }

    /**
     * Gives a view inside a RelativeLayout the width and height in pixels, keeping its rules.
     */
    public void layoutRela(View view, int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
