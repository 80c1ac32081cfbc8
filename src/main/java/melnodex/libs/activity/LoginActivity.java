/*
 * Sign-in screen with account and password fields, each with a clear icon that is visible only
 * while its field holds text. The enter button hashes the password with MD5 and passes it to
 * LoginExecutor, which reports back through IExecutorCallback. Success switches the progress
 * dialog to a sync message, failure hides it and shows the server message, and finish opens the
 * home tab, forwarding the extras this screen was launched with. Other buttons open the
 * forgot-password and registration screens or start ShareWXUtils login.
 */
package melnodex.libs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.loader.ShareWXUtils;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.utils.LoginExecutor;
import melnodex.thridpart.utils.MD5HelperUtils;
import melnodex.thridpart.utils.SharedUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseTitleBarActivity implements
        View.OnClickListener, LoginExecutor.IExecutorCallback {
    private EditText mEtName, mEtWord;
    /**
     * Index 0 belongs to the account field and 1 to the password field; CTextWatcher depends on
     * this order.
     */
    private ImageView[] mIvCancels;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEtName = (EditText) findViewById(R.id.et_login_account);
        mEtWord = (EditText) findViewById(R.id.et_login_password);
        // A text field of the password variation. The transformation method below masks the
        // typed characters.
        mEtWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findViewById(R.id.tv_login_enter).setOnClickListener(this);
        findViewById(R.id.tv_login_forget).setOnClickListener(this);
        findViewById(R.id.tv_login_regist).setOnClickListener(this);
        findViewById(R.id.iv_login_watch).setOnClickListener(this);

        mIvCancels = new ImageView[]{(ImageView) findViewById(R.id.iv_login_cancel1),
                (ImageView) findViewById(R.id.iv_login_cancel2),};
        mIvCancels[0].setOnClickListener(this);
        mIvCancels[1].setOnClickListener(this);

        mEtName.addTextChangedListener(new CTextWatcher(mEtName));
        mEtWord.addTextChangedListener(new CTextWatcher(mEtWord));

        // Watchers are attached before these setText calls, so the clear icons start in the right
        // state. The account comes from the stored app_username, and the password field gets the
        // jixin_default string resource.
        mEtName.setText(SharedUtils.getInstance().getString("app_username", null));
        mEtWord.setText(R.string.jixin_default);
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar_2;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        center.setText(R.string.login_title);
        left.setVisibility(View.GONE);
        right.setText(R.string.login_watch_regist);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_forget) {//忘记密码
            this.startActivity(new Intent("melnodex.libs.activity.action.ForgetPasswordActivity"));
        } else if (v.getId() == R.id.tv_login_regist) { //注册
            this.startActivity(new Intent("melnodex.libs.activity.action.RegistActivity"));
        } else if (v.getId() == R.id.tv_login_enter) {//登陆
            String name = mEtName.getText().toString();
            String word = mEtWord.getText().toString();
            // Login proceeds only when StringUtils.isLogin returns false for the typed name and
            // password.
            if (!StringUtils.getInstance().isLogin(this, name, word)) {
                mInputMethodManager.hideSoftInputFromWindow(mLayoutContent.getWindowToken(), 0); //隐藏键盘
                this.showRequestDialog(R.string.dialog_request_login);
                // Only the MD5 digest of the typed password is sent; the account name is passed as
                // both the first and the third argument.
                String password = MD5HelperUtils.getInstance().md5(word);
                new LoginExecutor().login(name, password, name, this);
            }
        } else if (v.getId() == R.id.iv_login_cancel1) {
            // The clear icons reset their field to the jixin_default resource, the same text the
            // password field starts with; the watcher then updates the icon.
            mEtName.setText(R.string.jixin_default);

        } else if (v.getId() == R.id.iv_login_cancel2) {
            mEtWord.setText(R.string.jixin_default);
        } else if (v.getId() == R.id.iv_login_watch) { //微信登录
            ShareWXUtils.getInstance().login(this);
        }
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        this.startActivity(new Intent("melnodex.libs.activity.action.RegistActivity"));
    }

    @Override
    public void onExecuteLoginSuccess() {
        // The same progress dialog stays up, now with the sync message, until onExecuteLoginFinish
        // hides it.
        this.showRequestDialog(R.string.dialog_request_incsyncdata);
    }

    @Override
    public void onExecuteLoginFailure(JiXinEntity entity) {
        this.hideRequestDialog();
        this.showToast(entity.getMsg());
    }

    @Override
    public void onExecuteLoginFinish() {
        this.hideRequestDialog();
        // Extras from the launching intent are copied to the home screen; a missing notification
        // extra becomes 0, missing string extras pass on as null, and login_incsyn is always true.
        int notification = this.getIntent().getIntExtra("notification", 0);
        String remind = this.getIntent().getStringExtra("remind_localid");
        String file = this.getIntent().getStringExtra("file_path");
        String local = this.getIntent().getStringExtra("group_local");
        Intent intent = new Intent("melnodex.libs.activity.action.HomeTabActivity");
        intent.putExtra("notification", notification);
        intent.putExtra("remind_localid", remind);
        intent.putExtra("file_path", file);
        intent.putExtra("group_local", local);
        intent.putExtra("login_incsyn", true);
        this.startActivity(intent);
    }

    /**
     * One watcher per field; it compares its field by reference to pick which clear icon to
     * toggle.
     */
    private class CTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CTextWatcher(EditText editText) {
            this.mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //在发生改变的时候什么也不做
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isNameField = mEditText == mEtName;
            boolean isEmpty = StringUtils.getInstance().isEmpty(s.toString());
            // The icon is hidden when StringUtils.isEmpty reports the text empty, and shown
            // otherwise.
            mIvCancels[isNameField ? 0 : 1].setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }
}
