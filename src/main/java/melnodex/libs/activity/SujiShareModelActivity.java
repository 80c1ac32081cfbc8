/*
 * Lets the user pick one of five share page styles and returns the choice to the caller as the
 * "help_type" extra with RESULT_OK. It starts from the style passed in, and each click sets the
 * code, sends the result and finishes.
 */
package melnodex.libs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseTitleBarActivity;

public class SujiShareModelActivity extends BaseTitleBarActivity implements
		android.view.View.OnClickListener {

	private int mViewType;
	private TextView[] mTextViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notesmodel);
		mTextViews = new TextView[] {
				(TextView) this.findViewById(R.id.tv_model_default),
				(TextView) this.findViewById(R.id.tv_model_wenzhang),
				(TextView) this.findViewById(R.id.tv_model_xiangce),
				(TextView) this.findViewById(R.id.tv_model_yuyanc),
				(TextView) this.findViewById(R.id.tv_model_riji), };
		for (TextView textView : mTextViews) {
			textView.setOnClickListener(this);
		}

	}

	@Override
	protected int addTitleBarLayout() {
		return R.layout.layout_common_titlebar_2;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center,
			TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.group_more_sharepre_model);
		// Read here, so a click on any other view returns the incoming style unchanged.
		mViewType = getIntent().getIntExtra("help_type", 0);
	}

	@Override
	public void onClick(View v) {
		// Each view maps to a style code: tv_model_default 0, tv_model_wenzhang 1,
		// tv_model_xiangce 5, tv_model_yuyanc 8, tv_model_riji 7. These are the codes
		// SujiShareActivity labels in onActivityResult.
		switch (v.getId()) {
		case R.id.tv_model_default:
			mViewType = 0;
			break;
		case R.id.tv_model_wenzhang:
			mViewType = 1;
			break;
		case R.id.tv_model_xiangce:
			mViewType = 5;
			break;
		case R.id.tv_model_yuyanc:
			mViewType = 8;
			break;
		case R.id.tv_model_riji:
			mViewType = 7;
			break;
		default:
			break;
		}
		setResult(RESULT_OK,
				new Intent().putExtra("help_type", mViewType));
		finish();
	}

}
