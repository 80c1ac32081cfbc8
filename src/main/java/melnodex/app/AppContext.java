/*
 * Process-wide singleton that holds the application context, lazily caches display size and
 * package version, and keeps environment strings chosen by initEnvironment. The string getters
 * return null until initEnvironment runs, and BaseApplication.onCreate calls it with false. The
 * hint helpers and resource lookups all read through the stored context, so the first getInstance
 * call must come after BaseApplication has set its instance.
 */
package melnodex.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

public class AppContext
{
    /**
     * Created by getInstance on its first call and kept for the life of the process.
     */
    private static AppContext instance;

    private Context mContext;

    /**
     * Zero until first read; a value of 0 or less makes the getter measure the display again.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private int mVersionCode;
    private String mVersionName;

    private boolean mCustom2Archive = false;
    private boolean mCustom2Groups = false;

    private String mSystemMsg;
    private String mDBTitle;
    private String mSignInShare;
    private String mContactUrl;
    private String mTeamReportUrl;
    private String mTeamCheck;
    private String mMyselfHelp;

    /**
     * Captures BaseApplication's static instance; if this runs before that instance is set,
     * mContext is null and every later lookup through it fails.
     */
    private AppContext()
    {
        mContext = BaseApplication.getContext();
    }

    public static AppContext getInstance()
    {
        if(instance == null)
            instance = new AppContext();
        return instance;
    }

    public int getDisplayWidth()
    {
        // Measured once from the default display and then reused, so the value reflects the
        // display as it was at the first call.
        if(mScreenWidth <= 0)
        {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
        }
        return mScreenWidth;
    }

    public int getDisplayHeight()
    {
        // Same lazy measurement as the width, cached separately, so each getter may query the
        // display once.
        if(mScreenHeight <= 0)
        {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            mScreenHeight = dm.heightPixels;
        }
        return mScreenHeight;
    }

    /**
     * isCustom2Archive:是否自定义有关联跳转
     *
     * @return
     */
    public boolean isCustom2Archive()
    {
        return mCustom2Archive;
    }

    public void setCustom2Archive(boolean custom2Archive)
    {
        mCustom2Archive = custom2Archive;
    }

    /**
     * isCustom2Groups:是否自定义有关群租跳转
     *
     * @return
     */
    public boolean isCustom2Groups()
    {
        return mCustom2Groups;
    }

    public void setCustom2Groups(boolean custom2Groups)
    {
        mCustom2Groups = custom2Groups;
    }

    public void initEnvironment(boolean isDev)
    {
        // Every field gets either its dev or its production value in this one call; until it runs,
        // all the string getters below return null.
        mDBTitle = isDev ? "melnodex_dev_" : "melnodex_pro_";
        mSystemMsg = isDev ? "t" : "f";
        mSignInShare = isDev ? "nt" : "notes";
        mContactUrl = isDev ? "http://pro.app-host.example/devstatics/auv/" : "http://pro.app-host.example/statics/auv/";
        mTeamReportUrl = isDev ? "http://pro.app-host.example/devstatics/atv/" : "http://pro.app-host.example/statics/atv/";
        // Dev values start with & or ? so they can be appended to a URL that already has, or does
        // not yet have, a query string; the production values are empty, so nothing is appended.
        mTeamCheck = isDev ? "&env=dev" : "";
        mMyselfHelp = isDev ? "?env=dev" : "";
    }

    public String getDBTitle()
    {
        return mDBTitle;
    }

    public String getSystemMsg()
    {
        return mSystemMsg;
    }

    public String getSignInShare()
    {
        return mSignInShare;
    }

    public String getContactsUrl()
    {
        return mContactUrl;
    }

    public String getReportUrl()
    {
        return mTeamReportUrl;
    }

    public String getTeamCheckDev()
    {
        return mTeamCheck;
    }

    public String getMyselfHelpDev()
    {
        return mMyselfHelp;
    }

    /**
     * Replaces the first character of the hint text with the drawable, drawn at 50 by 50 pixels.
     * The string resource must have at least one character, because the span covers index 0 to 1.
     */
    public void editTextHint(EditText editText, int hint, int drawableid)
    {
        SpannableString ss = new SpannableString(mContext.getResources().getString(hint));
        Drawable drawable = mContext.getResources().getDrawable(drawableid);
        drawable.setBounds(0, 0, 50, 50); // 设置大小
        ImageSpan span = new ImageSpan(drawable, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    /**
     * Same steps as editTextHint, applied to a TextView's hint.
     */
    public void textViewHint(TextView textView, int hint, int drawableid)
    {
        SpannableString ss = new SpannableString(mContext.getResources().getString(hint));
        Drawable drawable = mContext.getResources().getDrawable(drawableid);
        drawable.setBounds(0, 0, 50, 50); // 设置大小
        ImageSpan span = new ImageSpan(drawable, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setHint(ss);
    }

    public int versionCode()
    {
        // A cached code above 0 is returned at once. If the package lookup throws, the field stays
        // 0, 0 is returned, and the next call tries again.
        if(mVersionCode > 0)
            return mVersionCode;
        try
        {
            mVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        }
        catch(Exception e)
        {
        }
        return mVersionCode;
    }

    public String versionName()
    {
        // Null means not yet read. A failed lookup leaves it null, so the caller gets null and the
        // next call retries.
        if(mVersionName != null)
            return mVersionName;
        try
        {
            mVersionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        }
        catch(Exception e)
        {
        }
        return mVersionName;
    }

    /**
     * Takes a dimension resource id, not a dp number, and returns that dimension converted to
     * whole pixels for the current display.
     */
    public int dp2px(int resid)
    {
        return mContext.getResources().getDimensionPixelSize(resid);
    }

    public String getString(int resid)
    {
        return BaseApplication.getContext().getResources().getString(resid);
    }
}
