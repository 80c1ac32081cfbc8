/*
 * Writes insurance policy reminders into the device calendar through the Android calendar content
 * provider, and lists or deletes calendar events. A shared instance, created on first use, picks
 * provider URIs by SDK level and loads localized policy type titles. checkCalendarID has to run
 * before addEvent: it stores the first calendar's _id, and addEvent returns -1 while that id is
 * empty. addEvent inserts one event, lets addRrule add a recurrence rule from the repeat period,
 * then inserts one alert reminder per listed remind number.
 */
package melnodex.thridpart.notes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import melnodex.app.BaseApplication;
import melnodex.app.R;
import melnodex.thridpart.notes.bean.CPolicysInfo;
import melnodex.thridpart.utils.DateUtils;
import melnodex.thridpart.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PolicysUtils {

	/** 提醒提前量（分钟），按提醒序号1..3取值 **/
	private static final long[] EVENT_REMIND = new long[] { 15 * 60,
			63 * 60,
			159 * 60
	};
	/** 提醒事件 **/
	private static final long EVENT_TIME = 24 * 3600000 - 60 * 1000;// 24小时-1分钟
	/**
	 * Policy type titles; addEvent maps a 1-based type to an index here, and type 100 to the last
	 * entry.
	 */
	private String[] mEventTitles;

	private Context mContext;
	private String mCalendarUrl;
	private String mEventUrl;
	private String mReminderUrl;
	/**
	 * Null until checkCalendarID runs, "" when no calendar row exists; addEvent checks it before
	 * each insert.
	 */
	private String mCalendarID;
	private static PolicysUtils instance;

	private PolicysUtils() {
		mContext = BaseApplication.getContext();
		boolean isBuild8 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
		// 日历事件"日历表"
		mCalendarUrl = isBuild8 ? "content://com.android.calendar/calendars"
				: "content://calendar/calendars";
		// 日历事件"事件表"
		mEventUrl = isBuild8 ? "content://com.android.calendar/events"
				: "content://calendar/events";
		// 日历事件"提醒表"
		mReminderUrl = isBuild8 ? "content://com.android.calendar/reminders"
				: "content://calendar/reminders";
		// 日历事件"事件"多语言支持
		mEventTitles = mContext.getResources().getStringArray(
				R.array.custom_policys);// 保单类型

	}

	/**
	 * Every caller shares one instance, so a calendar id found by checkCalendarID stays in effect
	 * for later addEvent calls.
	 */
	public static PolicysUtils getInstance() {
		if (instance == null) {
			instance = new PolicysUtils();
		}
		return instance;
	}

	/**
	 * isShowToast:未找到日历时是否弹出提示
	 */
	public void checkCalendarID(boolean isShowToast) {
		// Only the _id column is read, and only the first row is used when several calendars
		// exist.
		Cursor cursor = mContext.getContentResolver().query(
				Uri.parse(mCalendarUrl), new String[] { "_id", }, null, null,
				null);
		if (cursor.moveToFirst()) {
			mCalendarID = cursor.getString(cursor.getColumnIndex("_id"));
		} else {
			// An empty result stores "" rather than keeping an earlier id, so addEvent stops once
			// no calendar is found.
			mCalendarID = "";
		}
		cursor.close();
		if (StringUtils.getInstance().isEmpty(mCalendarID)) {
			if (isShowToast) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						// A Toast needs a Looper on its thread, so it is shown on the main thread.
						Toast.makeText(mContext,
								R.string.notes_customer_calendar,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	/**
	 * 添加提醒事件
	 * 
	 * @return 事件ID，没有日历时返回-1
	 */
	public long addEvent(CPolicysInfo policysCInfo, String customerName) {

		// Nothing is inserted when no calendar id is stored; the -1 returned here is skipped again
		// by delEvent(List).
		if (StringUtils.getInstance().isEmpty(mCalendarID)) {
			return -1;
		}
		ContentValues values = new ContentValues();
		// Types are 1-based: "3" selects index 2; with six titles, "100" selects index 5.
		int typeIndex = Integer.parseInt(policysCInfo.getPolicy_type());
		if (typeIndex == 100) {
			typeIndex = mEventTitles.length - 1;
		} else {
			typeIndex--;
		}
		String policys_type = mEventTitles[typeIndex];
		/** 事件标题:客户名字+保单类型+保单名称 **/
		values.put(CalendarContract.Events.TITLE, customerName + ":"
				+ policys_type + ":" + policysCInfo.getPolicy_name());
		/** 事件内容:客户名字+保单类型-保单名称 **/
		values.put(CalendarContract.Events.DESCRIPTION, customerName + ":"
				+ policys_type + "-" + policysCInfo.getPolicy_name());
		values.put(CalendarContract.Events.CALENDAR_ID, mCalendarID);
		long start = DateUtils.getInstance().parseSeconds(
				policysCInfo.getExpiration_time());
		// DTSTART takes the value from DateUtils.parseSeconds as is.
		values.put(CalendarContract.Events.DTSTART, start);
		// The event lasts 24 h minus 1 min, so DTEND = start + 86,340,000.
		values.put(CalendarContract.Events.DTEND, start + EVENT_TIME);
		values.put(CalendarContract.Events.STATUS, 1);
		// HAS_ALARM is set so the reminder rows added below raise alerts.
		values.put(CalendarContract.Events.HAS_ALARM, 1);
		values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault()
				.getID());
		String repeat_period = policysCInfo.getRepeat_period();
		// Only repeat types 1 to 4 add an RRULE; any other value leaves a one-time event.
		addRrule(repeat_period, values, policysCInfo.getExpiration_time());
		Uri eventUri = mContext.getContentResolver().insert(
				Uri.parse(mEventUrl), values);
		// The new row's id is the last segment of the returned URI and links each reminder row to
		// this event.
		long id = Long.parseLong(eventUri.getLastPathSegment());

		String remind = policysCInfo.getRemind();
		// A null, blank or "0" remind string adds no reminders.
		if (remind != null && remind.trim().length() != 0
				&& !"0".equals(remind)) {
			// Remind is a comma list of numbers; "1,3" adds two reminders, of 900 and 9540.
			String[] reminds = remind.split(",");
			for (String time : reminds) {
				// The same ContentValues is reused, so the event columns must be cleared before
				// each reminder row.
				values.clear();
				values.put(CalendarContract.Reminders.EVENT_ID, id);
				values.put(CalendarContract.Reminders.MINUTES,
						EVENT_REMIND[Integer.parseInt(time) - 1]);
				values.put(CalendarContract.Reminders.METHOD,
						CalendarContract.Reminders.METHOD_ALERT);
				mContext.getContentResolver().insert(Uri.parse(mReminderUrl),
						values);
			}
		}
		return id;
	}

	/**
	 * A null or empty repeat period counts as 0. Day and month values come from the date string;
	 * for example, type 2 gives "FREQ=WEEKLY;WKST=SU;BYDAY=" plus DateUtils.getDayInWeek(date).
	 */
	private void addRrule(String repeat_period, ContentValues values,
			String date) {
		int repeat_type = 0;
		if (!TextUtils.isEmpty(repeat_period)) {
			repeat_type = Integer.parseInt(repeat_period);
		}
		switch (repeat_type) {
		case 1:
			values.put(CalendarContract.Events.RRULE,
					"FREQ=DAILY;WKST=SU");
			// 每日重复
			break;
		case 2: // 每周
			values.put(
					CalendarContract.Events.RRULE,
					"FREQ=WEEKLY;WKST=SU;BYDAY="
							+ DateUtils.getInstance().getDayInWeek(date));// 每周几天数
			break;
		case 3: // 每月
			values.put(
					CalendarContract.Events.RRULE,
					"FREQ=MONTHLY;WKST=SU;BYMONTHDAY="
							+ DateUtils.getInstance().getDayInMonth(date));// 按月数
			break;
		case 4: // 每年
			values.put(
					CalendarContract.Events.RRULE,
					"FREQ=YEARLY;WKST=SU;BYMONTHDAY="
							+ DateUtils.getInstance().getDayInMonth(date)
							+ ";BYMONTH="
							+ DateUtils.getInstance().getMonth(date));// 按月的天数;按月
			break;
		}
	}

	/**
	 * The query has no selection, so every event the provider returns is deleted, whatever its
	 * calendar. Ids are collected and the cursor closed before the deletes run.
	 */
	public void delEvent() {
		List<String> list = new ArrayList<String>();
		Cursor cursor = mContext.getContentResolver().query(
				Uri.parse(mEventUrl), null, null, null, null);
		while (cursor.moveToNext()) {
			String event_id = cursor.getString(cursor
					.getColumnIndex(CalendarContract.Events._ID));
			list.add(event_id);
		}
		cursor.close();
		for (String id : list) {
			String whereStr = CalendarContract.Events._ID + " = "
					+ (id == null ? "" : id);
			mContext.getContentResolver().delete(Uri.parse(mEventUrl),
					whereStr, null);
		}
	}

	/**
	 * Ids that are empty or "-1" (addEvent's result without a calendar) are skipped; each other id
	 * is deleted by an _id where clause.
	 */
	public void delEvent(List<String> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (String id : list) {
			if (!StringUtils.getInstance().isEmpty(id) && !"-1".equals(id)) {
				String whereStr = CalendarContract.Events._ID + " = " + id;
				mContext.getContentResolver().delete(Uri.parse(mEventUrl),
						whereStr, null);
			}
		}
	}

	/**
	 * Returns the _id of every event row as strings, from all calendars, in the provider's order.
	 */
	public List<String> queryEvent() {
		List<String> list = new ArrayList<String>();
		Cursor cursor = mContext.getContentResolver().query(
				Uri.parse(mEventUrl), null, null, null, null);
		while (cursor.moveToNext()) {
			String event_id = cursor.getString(cursor
					.getColumnIndex(CalendarContract.Events._ID));
			list.add(event_id);
		}
		cursor.close();
		return list;
	}

}
