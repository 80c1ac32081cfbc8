/*
 * Shows the page named by the "help_url" intent extra in a WebView, keeps link navigation inside
 * it and puts each page's title into the title bar. A request dialog is shown from page start to
 * page finish. Back, from the title bar or the key, walks the WebView history first and falls back
 * to the base activity once no history is left.
 */
package melnodex.libs.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseTitleBarActivity;

public class UrlLinkActivity extends BaseTitleBarActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urllink);
		mWebView = (WebView) findViewById(R.id.wv_help_jixin);
		markWebSettings(mWebView.getSettings());
		mWebView.setHapticFeedbackEnabled(false);
		mWebView.setWebViewClient(new CWebViewClient());
		mWebView.setWebChromeClient(new CWebChromeClient());
		mWebView.loadUrl(getIntent().getStringExtra("help_url"));
	}

	@Override
	protected int addTitleBarLayout() {
		return R.layout.layout_common_titlebar_2;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center,
			TextView right) {
		super.onChangedTitleBar(left, center, right);
		// The title stays empty until CWebChromeClient receives the page title.
		mTvCenter.setText("");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void markWebSettings(WebSettings settings) {
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setLightTouchEnabled(true);
		// The first load may come from cache. Going back switches to LOAD_NO_CACHE, and that mode
		// then stays for all later loads.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}
	
	@Override
	protected void onTitleBarClickLeft(View view) {
		if(mWebView.canGoBack()){
			/** 强制不使用缓存 */
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.goBack();
			return;
		}
		super.onTitleBarClickLeft(view);
	}
	
	@Override
	protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
		// Returns true when it steps back, so the key is handled here; otherwise the base class
		// decides.
		if(mWebView.canGoBack()){
			/** 强制不使用缓存 */
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.goBack();
			return true;
		}
		return super.executeKeyDownBack(keyCode, event);
	}

	private class CWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showRequestDialog(R.string.dialog_request_webview);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideRequestDialog();
		}
	}

	private class CWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Each newly received page title replaces the title bar text.
			mTvCenter.setText(title);
		}
	}
}
