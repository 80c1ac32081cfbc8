/*
 * Turns each reminder still to come into one AlarmManager wake-up alarm. It reads the reminders
 * from CNotesManager, parses their date and time, skips any already past, and sends a broadcast
 * limited to the app's own package. The request code is the reminder's local id. Running execute
 * again therefore replaces each reminder's alarm through FLAG_UPDATE_CURRENT rather than adding a
 * second one.
 */
package melnodex.libs.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import melnodex.app.BaseApplication;
import melnodex.libs.activity.IntentAction;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.bean.CRemindInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Schedules the pending reminders of the local store with the AlarmManager.
 */
public class RemindMgrUtils {
    private static RemindMgrUtils instance;

    public static RemindMgrUtils getInstance() {
        if (instance == null) {
            instance = new RemindMgrUtils();
        }
        return instance;
    }

    /**
     * One alarm per pending reminder, at its date and time, sending ACTION_REMINDRECEIVER with
     * the reminder's local id.
     */
    public void execute() {
        Context context = BaseApplication.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The date part (yyyy-MM-dd) and time part (HH:mm) are joined by one space to match this
        // pattern, and read in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (CRemindInfo remind : CNotesManager.getInstance().remind2Notification()) {
            try {
                long time = format.parse(remind.getRemind_date() + " " + remind.getRemind_time()).getTime();
                // A reminder whose moment has already passed gets no alarm, even if it is still
                // listed as pending.
                if (time < System.currentTimeMillis()) {
                    continue;
                }
                Intent intent = new Intent(IntentAction.ACTION.ACTION_REMINDRECEIVER);
                intent.setPackage(context.getPackageName());
                intent.putExtra("remind_localid", remind.getLocal_id());
                PendingIntent pending = PendingIntent.getBroadcast(context, Integer.parseInt(remind.getLocal_id()),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // RTC_WAKEUP wakes the device at that wall-clock time. Setting it again with an
                // equal PendingIntent replaces the earlier alarm.
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pending);
            } catch (ParseException | NullPointerException e) {
                // a reminder without a date and time has nothing to schedule
            }
        }
    }
}
