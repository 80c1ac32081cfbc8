package melnodex.thridpart.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates given as "yyyy-MM-dd" text.
 */
public class DateUtils {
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
}
