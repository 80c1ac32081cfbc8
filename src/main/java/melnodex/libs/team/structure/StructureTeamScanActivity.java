/*
 * Scans a code with the camera and hands the decoded text to the commit screen. CaptureHolder
 * drives the preview on the surface view and reports decodes through onDecodeSuccess. The activity
 * is also the Runnable posted on the finder view to restart the preview later. It closes with
 * RESULT_OK once the commit screen reports archive_flags true.
 */
package melnodex.libs.team.structure;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.Result;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseActivity;
import melnodex.thridpart.scan.CaptureHolder;
import melnodex.thridpart.scan.CaptureView;

public class StructureTeamScanActivity extends BaseActivity implements CaptureHolder.ICaptureCallback, View.OnClickListener, Runnable {
	private static final int REQUESTCODE_COMMIT = 1;
	private CaptureHolder mCaptureHolder;
	private SurfaceView mSurfaceView;
	private CaptureView mCaptureView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_structure_teamscan);
		mSurfaceView = (SurfaceView) findViewById(R.id.sfv_scan_surface);
		mCaptureView = (CaptureView) findViewById(R.id.sfv_scan_finder);
		mCaptureHolder = new CaptureHolder(this, mSurfaceView, mCaptureView);
		mCaptureHolder.addCallback(this);
		findViewById(R.id.iv_scan_back).setOnClickListener(this);
	}

	@Override
	public void onDecodeSuccess(Result result) {
		if (result == null || result.getText() == null) {
			// With no readable text, scanning retries after 5 seconds through run().
			mCaptureView.postDelayed(this, 5000);
		} else {
			Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamCommitActivity");
			intent.putExtra("archive_result", result.getText());
			// restartPreview is only called again after the commit screen returns and
			// onActivityResult posts run().
			startActivityForResult(intent, REQUESTCODE_COMMIT);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_scan_back) {
			finish();
		}
	}

	@Override
	public void run() {
		mCaptureHolder.restartPreview();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE_COMMIT && resultCode == RESULT_OK) {
			// archive_flags true means the commit is done, so this screen closes with RESULT_OK.
			// Otherwise, as after a cancelled commit, scanning resumes 50 ms later.
			if (data.getBooleanExtra("archive_flags", false)) {
				setResult(RESULT_OK);
				finish();
			} else {
				mCaptureView.postDelayed(this, 50);
			}
		} else if (requestCode == REQUESTCODE_COMMIT) {
			// Covers every non-OK result code from the commit screen.
			mCaptureView.postDelayed(this, 50);
		}
	}
}
