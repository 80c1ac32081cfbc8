/*
 * Lets the user edit a plain text note passed in the notes_textual extra and returns the edited
 * text under the same key. Both title bar actions close the soft keyboard first and finish 100 ms
 * later. Only text that differs from the incoming note produces RESULT_OK.
 */
package melnodex.libs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.softkeyboard.SoftKeyBoardHelper;

/**
 * 文字编辑
 * 
 */
public class SujiEditTextActivity extends BaseTitleBarActivity implements TextWatcher {
	private EditText mEditText;
	private String mNotes;
	private SoftKeyBoardHelper mKeyBoardHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sujiedittext);
		mEditText = (EditText) findViewById(R.id.et_sujiedit_input);
		mEditText.addTextChangedListener(this);
		mNotes = getIntent().getStringExtra("notes_textual");
		// Missing or whitespace-only text leaves the field empty and sets mNotes to "", so the
		// equals check on completion never sees null. For example, incoming "  " followed by
		// submitting "" counts as unchanged.
		if (mNotes != null && mNotes.trim().length() != 0) {
			mEditText.setText(mNotes);
			mEditText.setSelection(mNotes.length());
		} else {
			mNotes = "";
		}

		mKeyBoardHelper = new SoftKeyBoardHelper(mLayoutContent);
		mKeyBoardHelper.softKeyBoard(this).open(false);
	}

	@Override
	protected int addTitleBarLayout() {
		return R.layout.layout_common_titlebar_2;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		center.setText(R.string.popup_list_edit);
		right.setText(R.string.archive_right_over);
	}

	@Override
	protected void onTitleBarClickLeft(View leftView) {
		mKeyBoardHelper.close();
		// The delay gives the keyboard time to close before the activity finishes.
		mLayoutContent.postDelayed(new Runnable() {

			@Override
			public void run() {
				setResult(RESULT_CANCELED);
				finish();
			}
		}, 100);
	}

	@Override
	protected void onTitleBarClickRight(View rightView) {
		mKeyBoardHelper.close();
		mLayoutContent.postDelayed(new Runnable() {

			@Override
			public void run() {
				String notes = mEditText.getText().toString();
				if (mNotes.equals(notes)) {
					// No setResult here, so when the text is unchanged the caller gets Android's
					// default RESULT_CANCELED with no data.
					finish();
				} else {
					setResult(RESULT_OK, new Intent().putExtra("notes_textual", notes));
					finish();
				}
			}
		}, 100);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
