package melnodex.thridpart.utils;

import android.content.Context;
import android.widget.Toast;

import melnodex.app.R;

public class StringUtils {
    private static StringUtils instance;

    public static StringUtils getInstance() {
        if (instance == null) {
            instance = new StringUtils();
        }
        return instance;
    }

    /**
     * True for null, "" and the text "null".
     */
    public boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * True when the name or the password is missing; it then shows why. False lets the login go.
     */
    public boolean isLogin(Context context, String name, String password) {
        int error = isEmpty(name) ? R.string.login_name_empty : (isEmpty(password) ? R.string.login_password_empty : 0);
        if (error != 0) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
        return error != 0;
    }

    /**
     * The label of a question left without text: "问题" and its number, counted from 1.
     */
    public String getQuestionDef(int position) {
        return "问题" + (position + 1);
    }

    /**
     * The label of an option left without text: "选项" and its number, counted from 1.
     */
    public String getOptionDef(int position) {
        return "选项" + (position + 1);
    }
}
