package melnodex.libs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import melnodex.app.R;
import melnodex.thridpart.utils.ActivityStackUtils;

/**
 * Asks whether to leave the app. Commit finishes every open activity and ends the process;
 * cancel only closes the dialog.
 */
public class ExitAppDialog extends BaseDialog implements View.OnClickListener {

    public ExitAppDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_app);
        findViewById(R.id.tv_dialog_commit).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_dialog_commit) {
            ActivityStackUtils.getInstance().finishAllActivity(getContext(), true);
        }
    }
}
