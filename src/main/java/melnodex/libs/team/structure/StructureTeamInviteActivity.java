/*
 * Shows a QR code that invites people to a team, with a line naming the current user and the team.
 * onChangedTitleBar reads the team id, name and action from the launching intent. onCreate starts
 * TwoCodeAsyncTask, which encodes a link into a square bitmap on a background thread.
 * onPostExecute then puts the result into the ImageView on the main thread.
 */
package melnodex.libs.team.structure;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.http.CNoteHttpPost;

import java.util.HashMap;
import java.util.Map;

public class StructureTeamInviteActivity extends BaseTitleBarActivity {
    private ImageView mIvCode;
    private TextView mTvName;

    private int mWidth;
    private String mTeamAction;
    private String mTeamID;
    private String mTeamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_structure_teaminvite);

        mIvCode = (ImageView) findViewById(R.id.iv_invite_qrcode);
        mTvName = (TextView) findViewById(R.id.tv_invite_name);

        // The code is square, mWidth pixels per side, taken from a dimension resource. It must be
        // set before the task starts, because the task sizes the matrix and the pixel array from
        // it.
        mWidth = getResources().getDimensionPixelSize(R.dimen.textsize_dp_200);
        new TwoCodeAsyncTask().execute("生成二维码");

        String owner_name = CNoteHttpPost.getInstance().getRealName();
        // mTeamName is assigned only in onChangedTitleBar, so that call must have happened by this
        // point for the team name to appear in the text.
        mTvName.setText(getString(R.string.team_scan_info, owner_name, mTeamName));
    }

    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar_2;
    }

    @Override
    protected void onChangedTitleBar(TextView tv_left, TextView tv_center, TextView tv_right) {
        super.onChangedTitleBar(tv_left, tv_center, tv_right);
        tv_center.setText(R.string.structure_team_request);

        mTeamID = getIntent().getStringExtra("team_id");
        mTeamName = getIntent().getStringExtra("team_name");
        mTeamAction = getIntent().getStringExtra("team_action");
    }

    // ------------------------------------------------------------------------------------------
    private class TwoCodeAsyncTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... str) {
            // The link carries the current time in seconds, so each opening of the screen encodes
            // a different link. The action and id come from fields filled from the intent.
            long time = System.currentTimeMillis() / 1000;
            String content = "http://203.0.113.10:8006/ws/jx/QRcode_jx?action="+mTeamAction+"&id="+mTeamID + "&t="+time;

            try {

                // Sets UTF-8 for the text, the highest error-correction level and a quiet border
                // of 2 modules.
                Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, 2);

                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, mWidth, mWidth, hints);

                // Builds row-major ARGB pixels: module (x, y) goes to index y * mWidth + x. With
                // mWidth 200 the array holds 40000 values, and (3, 1) lands at 203. Set modules
                // become opaque black and the rest opaque white.
                int pixels[] = new int[mWidth * mWidth];

                for (int y = 0; y < mWidth; y++) {
                    for (int x = 0; x < mWidth; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * mWidth + x] = 0xff000000;
                        } else {
                            pixels[y * mWidth + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(mWidth, mWidth, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mWidth);

                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    return null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the main thread, which is why the ImageView is touched here and not in
            // doInBackground.
            mIvCode.setImageBitmap(result);
        }
    }
}
