/*
 * Application subclass that publishes itself as a static context and starts the push, analytics,
 * file, logging, storage, network, city and chat helpers in onCreate. It then installs itself as
 * the default crash handler. On a crash not raised from the push channel service, it shows a toast
 * for about 1.5 seconds, then cancels recording and finishes every activity through the activity
 * stack helper.
 */
package melnodex.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import melnodex.libs.alpush.ALPushManager;
import melnodex.libs.loader.COssManager;
import melnodex.libs.loader.audio.RecordManager;
import melnodex.libs.team.easeui.EaseUIManager;
import melnodex.thridpart.utils.ActivityStackUtils;
import melnodex.thridpart.utils.CityUtils;
import melnodex.thridpart.utils.FileUtils;
import melnodex.thridpart.utils.LogUtils;
import melnodex.thridpart.utils.SharedUtils;
import melnodex.thridpart.utils.TalkingDataUtils;
import melnodex.thridpart.volley.HttpManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Semaphore;

public class BaseApplication extends Application implements Thread.UncaughtExceptionHandler
{
    public static final String HOSTURL_BASE = "http://203.0.113.10:8006/ws/jx/";
    private static BaseApplication instance;

    public static Application getContext()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set before any init call so that AppContext and the other helpers can reach the context
        // through getContext.
        instance = this;
        ALPushManager.getInstance().cloudChannel(instance);
        TCAgent.init(instance);
        TCAgent.setReportUncaughtExceptions(true);
        FileUtils.init(instance);
        LogUtils.initLogcatAndWriteToFile(false);
        // false selects the production values in AppContext.
        AppContext.getInstance().initEnvironment(false);
        COssManager.getInstance().init(instance);
        HttpManager.getInstance().init(instance, FileUtils.getVolleyFile());
        SharedUtils.getInstance().init(instance);
        CityUtils.getInstance().init(instance);
        //初始化环信SDK,一定要先调用init()
        EaseUIManager.getInstance().init(instance, true);
        TalkingDataUtils.getInstance().setForegound(false);
        // Installed last, so a crash thrown during the init calls above goes to whatever handler
        // was in place before.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // Cleared first so that a second crash raised while handling this one does not re-enter
        // this method.
        Thread.setDefaultUncaughtExceptionHandler(null);
        if(!isPushException(ex))
        {
            // Handshake: the first acquire takes the only permit, the helper thread's handler
            // releases it after 1500 ms, and the second acquire blocks until then, which keeps the
            // toast on screen before the activities are finished.
            final Semaphore semaphore = new Semaphore(1);
            acquire(semaphore);
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Toast and Handler need a Looper on the calling thread, and the new thread
                    // has none until prepare runs.
                    Looper.prepare();
                    Toast.makeText(instance, "程序异常，即将退出...", Toast.LENGTH_LONG).show();
                    new Handler()
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            semaphore.release();
                        }
                    }.sendEmptyMessageDelayed(0, 1500L);
                    Looper.loop();
                }
            }).start();
            acquire(semaphore);
            RecordManager.getInstance().cancel(false);
            ActivityStackUtils.getInstance().finishAllActivity(instance, true);
        }
    }

    /**
     * An interrupt is printed and otherwise ignored, so the wait can end before the 1500 ms delay
     * has passed.
     */
    private void acquire(Semaphore semaphore)
    {
        try
        {
            semaphore.acquire();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null throwable counts as not coming from the push channel. Otherwise the full stack trace
     * is logged and matched by substring against the push channel service class name, so any frame
     * that names it counts.
     */
    private boolean isPushException(Throwable ex)
    {
        if(ex == null)
            return false;
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw, true));
        LogUtils.e(sw.toString());
        return sw.toString().contains("com.alibaba.sdk.android.push.ChannelService");
    }
}
