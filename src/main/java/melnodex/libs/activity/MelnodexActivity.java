package melnodex.libs.activity;

import android.content.Intent;
import android.os.Bundle;

import melnodex.thridpart.activity.BaseActivity;

/**
 * The launcher: opens the sign-in screen with the extras it was given, and closes.
 */
public class MelnodexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(IntentAction.ACTION.ACTION_LOGIN);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
