package melnodex.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells its callback how far each scroll moved the page: a positive y when the
 * page moved on (towards its end), a negative y when it moved back.
 */
public class ObservableWebView extends WebView {

    public interface IWebViewCallback {
        void onWebViewScroll(int x, int y);
    }

    private IWebViewCallback mCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(IWebViewCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallback != null) {
            mCallback.onWebViewScroll(l - oldl, t - oldt);
        }
    }
}
