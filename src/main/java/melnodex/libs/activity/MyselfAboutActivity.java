/*
 * About screen that shows the installed version name, a tappable agreement link and a manual
 * update check. The check button shows a progress dialog and calls CNotesManager.checkVersion with
 * this activity as callback. On success the server's version name is compared part by part with
 * the local one: when the local one is older UpgradeDialog opens, otherwise mTvUpgrade is shown.
 * Failure hides it and shows a toast, and choosing ignore in the dialog stores a preference flag.
 */
package melnodex.libs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import melnodex.app.AppContext;
import melnodex.app.R;
import melnodex.libs.dialog.BaseDialog;
import melnodex.libs.dialog.UpgradeDialog;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CCheckVersion;
import melnodex.thridpart.utils.SharedUtils;
import melnodex.thridpart.volley.JiXinEntity;

public class MyselfAboutActivity extends BaseTitleBarActivity implements
		View.OnClickListener, BaseDialog.IDialogCallback,
		INotesCallback<CCheckVersion> {

	private TextView mTvVersion, mTvUpgrade, mTvProtocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_about);
		mTvVersion = (TextView) findViewById(R.id.tv_about_version);
		mTvUpgrade = (TextView) findViewById(R.id.tv_about_upgrade);
		mTvProtocol = (TextView) findViewById(R.id.tv_about_protocol);
        
		// Plain text goes in first and the clickable protocol text is appended after it, so only
		// the appended part reacts to taps.
		mTvProtocol.setText(R.string.myself_about_jixin);
		String string = this.getString(R.string.myself_about_protocol);
		SpannableString sp = new SpannableString(string);
		ClickableSpan proS = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#56769b"));
				ds.setUnderlineText(false);  //没有下划线
			}

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent("melnodex.libs.activity.action.WebViewActivity");
				intent.putExtra("help_url", "http://www.vendor.example/m/visit/agreement.html");
				// help_name is sent as a resource id (an int), not as the resolved string.
				intent.putExtra("help_name", R.string.myself_about_protocol);
				MyselfAboutActivity.this.startActivity(intent);
			}

		};
		// The span covers the whole protocol string. The transparent highlight removes the tap
		// background, and LinkMovementMethod is what routes taps to the span's onClick.
		sp.setSpan(proS, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvProtocol.setHighlightColor(Color.TRANSPARENT);
		mTvProtocol.append(sp);
		mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
		//在这里获取当前的版本
		mTvVersion.setText(AppContext.getInstance().versionName());
		// Hidden until a check returns.
		mTvUpgrade.setVisibility(View.GONE);
		findViewById(R.id.tv_about_check).setOnClickListener(this);
	}

	@Override
	protected int addTitleBarLayout() {
		return R.layout.layout_common_titlebar_2;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center,
			TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.myself_title_about);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_about_check:
			this.showRequestDialog(R.string.dialog_request_upgrade);
			// The progress dialog is hidden again in both response callbacks.
			CNotesManager.getInstance().checkVersion("", this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseSuccess(CCheckVersion data) {
		this.hideRequestDialog();
		String version = AppContext.getInstance().versionName(); 
		//如果存在更新的话就显示
		if(version!=null&&(compareVersion(version, data.getVersionname())<0)){
			mTvUpgrade.setVisibility(View.GONE);
			 new UpgradeDialog(this).addCallback(this).checkVersion(data).show();
		}else{
			mTvUpgrade.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Compares dotted versions part by part as numbers, so 1.9 is older than 1.10; a missing
	 * part counts as 0 and a part that is not a number as 0.
	 */
	private static int compareVersion(String version1, String version2) {
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			// Parts are limited to 1–9 digits so parseInt cannot overflow. For example, "1.2.x"
			// against "1.2.0" compares equal, and "1.2" against "1.2.1" gives -1 because the
			// absent third part counts as 0.
			int part1 = i < parts1.length && parts1[i].matches("\\d{1,9}") ? Integer.parseInt(parts1[i]) : 0;
			int part2 = i < parts2.length && parts2[i].matches("\\d{1,9}") ? Integer.parseInt(parts2[i]) : 0;
			if (part1 != part2) {
				return part1 < part2 ? -1 : 1;
			}
		}
		return 0;
	}

	@Override
	public void onResponseFailure(JiXinEntity entitys) {
		mTvUpgrade.setVisibility(View.GONE);
		this.hideRequestDialog();
		Toast.makeText(this, R.string.myself_about_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDialogCommit(Object value) {
		
	}

	@Override
	public void onDialogCancel() {
		
	}

	@Override
	public void onDialogIgnore() {
		// Ignoring the dialog stores app_upgrade as true in shared preferences; commit and cancel
		// do nothing here.
		SharedUtils.getInstance().putBoolean("app_upgrade", true);
	}
}
