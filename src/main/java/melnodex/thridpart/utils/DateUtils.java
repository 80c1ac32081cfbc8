package melnodex.thridpart.utils;

import android.content.Context;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CIncSyncNotes;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as text: days as "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    private static DateUtils instance;

    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    private Calendar calendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        return calendar;
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss".
     */
    public String createDate(long timeMillis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(timeMillis);
    }

    public String createDate() {
        return createDate(System.currentTimeMillis());
    }

    /**
     * A note's place in its group: its local time ("yyyy-MM-dd HH:mm:ss") in epoch milliseconds.
     */
    public String idx(String localTime) {
        try {
            return String.valueOf(new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(localTime).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(localTime, e);
        }
    }

    /**
     * A place between two neighbouring notes: halfway between their places, or one after the
     * current note when it is the last; the local time when there is no current note.
     */
    public String idx(CIncSyncNotes.CNotesInfo current, CIncSyncNotes.CNotesInfo next, String localTime) {
        if (current == null || current.getIdx() == null) {
            return idx(localTime);
        }
        BigDecimal from = new BigDecimal(current.getIdx());
        BigDecimal to = next == null || next.getIdx() == null ? from.add(BigDecimal.ONE) : new BigDecimal(next.getIdx());
        return from.add(to).divide(BigDecimal.valueOf(2)).stripTrailingZeros().toPlainString();
    }

    /**
     * The date's start in epoch milliseconds.
     */
    public long parseSeconds(String date) {
        return calendar(date).getTimeInMillis();
    }

    /**
     * The weekday as an RRULE day: SU, MO, ...
     */
    public String getDayInWeek(String date) {
        return WEEK_DAYS[calendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public int getDayInMonth(String date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month, 1 to 12.
     */
    public int getMonth(String date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    /**
     * The time text ("yyyy-MM-dd HH:mm:ss") shown for a note or message: "HH:mm" today,
     * "昨天 HH:mm" yesterday, "M月d日 HH:mm" earlier this year, "yyyy年M月d日 HH:mm" before.
     * Without isShowTime the hour is left out (today reads "今天").
     */
    public String notesTime(Context context, String time, boolean isShowTime) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(Long.parseLong(idx(time)));
        Calendar today = Calendar.getInstance();
        String day;
        if (sameDay(date, today)) {
            day = isShowTime ? "" : context.getString(R.string.date_today);
        } else {
            today.add(Calendar.DAY_OF_MONTH, -1);
            if (sameDay(date, today)) {
                day = context.getString(R.string.date_yesterday);
            } else {
                String pattern = date.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日";
                day = new SimpleDateFormat(pattern, Locale.CHINA).format(date.getTime());
            }
        }
        if (!isShowTime) {
            return day;
        }
        String hour = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date.getTime());
        return day.isEmpty() ? hour : day + " " + hour;
    }

    private boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
