/*
 * Holds one habit reminder alarm, built from a database row, from a Parcel, or fresh for a habit
 * at the current time. Its fields carry the time of day, enabled, vibrate and alert flags, and a
 * seven-bit repeat mask. The time and day fields feed the display helpers formatTime and
 * getRepeatDescription. They also feed the scheduling chain: secondsUntilNext reads the clock and
 * calls secondsUntil, which falls back to nextDayOffset when today is not usable. Alarm(Parcel)
 * and writeToParcel must keep one field order. Static helpers map a ring position to an asset path
 * or a display name.
 */
package com.torbedex.lift.utils.alarm;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.UserSession;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;

public final class Alarm implements Parcelable {

	/**
	 * 闹钟ID
	 */
	public int alarmId = -1;

	/**
	 * 用户ID
	 */
	public String userId;

	/**
	 * 习惯ID
	 */
	public String habitId;

	/**
	 * 习惯名
	 */
	public String habitName;

	/**
	 * 是否开启闹钟:1是0否
	 */
	public int enabled;

	/**
	 * 小时
	 */
	public int hour;

	/**
	 * 分钟
	 */
	public int minutes;

	/**
	 * 一周七天的位掩码，第0位为星期天，依次至第6位为星期六，0x7f表示每天
	 */
	public int daysOfWeek;

	/**
	 * 闹钟时间
	 */
	public int alarmTime;

	/**
	 * 是否启用振动:1是0否
	 */
	public int vibrate;

	/**
	 * 简洁说明
	 */
	public String remark;
	
	/**
	 * 提示方式
	 */
	public int alertAct = 1;

	/**
	 * Entry i is the Calendar day constant for bit i of daysOfWeek (Calendar.SUNDAY is 1), used to
	 * index getShortWeekdays in getRepeatDescription.
	 */
	private static int[] WEEK_DAYS = { 1, 2, 3, 4, 5, 6, 7 };

    /**
     * Android reads a Parcelable's static CREATOR field when unparceling; AlarmCreator builds each
     * Alarm through the Parcel constructor.
     */
    public static final Parcelable.Creator<Alarm> CREATOR = new AlarmCreator();
	
	/**
	 * Reads each field by column name from the row the cursor is currently on, so the cursor must
	 * already be moved to a row.
	 */
	public Alarm(Cursor cursor) {
        alarmId = cursor.getInt(cursor.getColumnIndex("_id"));
        userId = cursor.getString(cursor.getColumnIndex("userid"));
        habitId = cursor.getString(cursor.getColumnIndex("habitid"));
        habitName = cursor.getString(cursor.getColumnIndex("habitname"));
        enabled = cursor.getInt(cursor.getColumnIndex("enabled"));
        hour = cursor.getInt(cursor.getColumnIndex("hour"));
        minutes = cursor.getInt(cursor.getColumnIndex("minutes"));
        daysOfWeek = cursor.getInt(cursor.getColumnIndex("daysofweek"));
        alarmTime = cursor.getInt(cursor.getColumnIndex("alarmtime"));
        vibrate = cursor.getInt(cursor.getColumnIndex("vibrate"));
        remark = cursor.getString(cursor.getColumnIndex("remark"));
        alertAct = cursor.getInt(cursor.getColumnIndex("alertact"));
    }

	/**
	 * Reads in exactly the order writeToParcel writes; changing one side alone shifts every later
	 * value into the wrong field.
	 */
	public Alarm(Parcel p) {
		alarmId = p.readInt();
		userId = p.readString();
		habitId = p.readString();
		habitName = p.readString();
		enabled = p.readInt();
		hour = p.readInt();
		minutes = p.readInt();
		daysOfWeek = p.readInt();
		alarmTime = p.readInt();
		vibrate = p.readInt();
		remark = p.readString();
		alertAct = p.readInt();
	}

    /**
     * New alarm for a habit: current user, current hour and minute, every day (0x7f), vibration on
     * and enabled, while alarmId stays -1 and alertAct stays 1.
     */
    public Alarm(String habitId, String habitName) {
        this.userId = UserSession.getInstance().getUserId();
        this.habitId = habitId;
        this.habitName = habitName;
        GregorianCalendar c = new GregorianCalendar();
        hour = c.get(GregorianCalendar.HOUR_OF_DAY);
        minutes = c.get(GregorianCalendar.MINUTE);
        daysOfWeek = 0x7f;
        this.vibrate = 1;
        this.enabled = 1;
    }

    /**
	 * @return asset path of the ring at the given position
	 */
	public static String getMusicPath(int position) {
		// Positions 1 to 9 map to bundled ogg assets; 0 and any other value give an empty string.
		String music = "";
		switch (position) {
		case 1:
			music = "music/music1.ogg";
			break;
		case 2:
			music = "music/music2.ogg";
			break;
		case 3:
			music = "music/music3.ogg";
			break;
		case 4:
			music = "music/music4.ogg";
			break;
		case 5:
			music = "music/music5.ogg";
			break;
		case 6:
			music = "music/music6.ogg";
			break;
		case 7:
			music = "music/music7.ogg";
			break;
		case 8:
			music = "music/music8.ogg";
			break;
		case 9:
			music = "music/music9.ogg";
			break;
		default:
			break;
		}
		return music;
	}

	/**
	 * @return music name
	 */
	public static String getRingName(Context mContext, int position) {
		// Position 0 has its own name although getMusicPath gives no file for it; values outside 0
		// to 9 give an empty string.
		String name = "";
		switch (position) {
		case 0:
			name = mContext.getString(R.string.not);
			break;
		case 1:
			name = mContext.getString(R.string.weiyin1);
			break;
		case 2:
			name = mContext.getString(R.string.weiyin2);
			break;
		case 3:
			name = mContext.getString(R.string.weiyin3);
			break;
		case 4:
			name = mContext.getString(R.string.weiyin4);
			break;
		case 5:
			name = mContext.getString(R.string.weiyin5);
			break;
		case 6:
			name = mContext.getString(R.string.weiyin6);
			break;
		case 7:
			name = mContext.getString(R.string.weiyin7);
			break;
		case 8:
			name = mContext.getString(R.string.weiyin8);
			break;
		case 9:
			name = mContext.getString(R.string.weiyin9);
			break;
		default:
			break;
		}
		return name;
	}

	/**
	 * A null or empty list gives false; the loop stops at the first alarm whose enabled flag is 1.
	 */
	public static boolean hasEnabled(ArrayList<Alarm> alarms) {
		if (alarms != null) {
			int length = alarms.size(), i = 0;
			for (; i < length; i++) {
				Alarm alarm = alarms.get(i);
				if (alarm.isEnabled()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return repeat description
	 */

	public String getRepeatDescription(Context context) {
		return getRepeatDescription(context, false);
	}

	/**
	 * Example: daysOfWeek 0x22 sets bits 1 and 5, giving the locale's short names for Monday and
	 * Friday joined by a space. An empty mask yields the never text only when showNever is true,
	 * else an empty string.
	 */
	public String getRepeatDescription(Context context, boolean showNever) {
		String daysOfWeekStr = "";
		if (daysOfWeek == 0x00) {
			daysOfWeekStr = showNever ? context.getText(R.string.never)
					.toString() : "";
		} else if (daysOfWeek == 0x7f) {
			daysOfWeekStr = context.getText(R.string.everyday).toString();
		} else {
			StringBuilder days = new StringBuilder();
			DateFormatSymbols dfs = new DateFormatSymbols();
			String[] dayList = dfs.getShortWeekdays();
			for (int i = 0; i < WEEK_DAYS.length; i++) {
				if ((daysOfWeek & (1 << i)) != 0) {
					days.append(dayList[WEEK_DAYS[i]]);
					days.append(' ');
				}
			}
			// Removes the space appended after the last day name.
			days.deleteCharAt(days.length() - 1);
			daysOfWeekStr = days.toString();
		}
		return daysOfWeekStr;
	}

	/**
	 * @return formatted time as HH:mm
	 */
	public String formatTime() {
		// Pads each part below 10 with a leading zero: hour 7, minutes 5 gives "07:05".
		StringBuilder time = new StringBuilder();
		if (hour < 10) {
			time.append('0');
		}
		time.append(hour).append(":");
		if (minutes < 10) {
			time.append('0');
		}
		time.append(minutes);
		return time.toString();
	}

	public void toggleEnabled() {
		// Any value other than 1 counts as disabled and is turned into 1.
		if (isEnabled()) {
			enabled = 0;
		} else {
			enabled = 1;
		}
	}

	public boolean isEnabled() {
		return enabled == 1;
	}

	public void setTime(int hour, int minute) {
		this.hour = hour;
		this.minutes = minute;
	}

	/**
	 * wday is a bit index, 0 for Sunday to 6 for Saturday, one less than the Calendar constant for
	 * the same day.
	 */
	public void setDay(int wday, boolean bVal) {
		if (bVal) {
			daysOfWeek |= 1 << wday;
		} else {
			daysOfWeek &= ~(1 << wday);
		}
	}

	/**
	 * @return hasrepeat bool
	 */
	public boolean hasRepeatDays() {
		return daysOfWeek != 0x00;
	}

	/**
	 * @return whether the given bit of daysOfWeek is set
	 */

	public boolean isDaySet(int dayOfWeek) {
		// Takes a bit index, so callers holding a Calendar day pass day - 1, as secondsUntil does.
		return (daysOfWeek & (1 << dayOfWeek)) != 0;
	}

	/**
	 * @return silent bool
	 */
	public boolean isSilentAlert() {
		// Only alertAct 0 is silent; the field starts at 1.
		return alertAct == 0;
	}

	public int secondsUntilNext() {
		final GregorianCalendar c = new GregorianCalendar();
		// Seconds since midnight from the device clock, e.g. 22:00:00 gives 79200, with the
		// Calendar day of week where Sunday is 1.
		final int nowSecs = c.get(Calendar.HOUR_OF_DAY) * 3600
				+ c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
		final int day = c.get(Calendar.DAY_OF_WEEK);

		return secondsUntil(day, nowSecs);
	}

	/**
	 * Days from the given Calendar day of week to the next set day, or -1 if no day is set.
	 */
	public int nextDayOffset(int day) {
		if (daysOfWeek == 0x00) {
			return -1;
		}
		int offset = 0;
		// Starts at bit day mod 7, which is tomorrow's bit since today's is day - 1, so i = 0
		// gives offset 1. Example: day 7 (Saturday) checks Sunday first. If only today's bit is
		// set, the search wraps to it at i = 6 and gives 7.
		for (int d = day % 7, i = 0; i < 7; i++, d++) {
			if (isDaySet(d % 7)) {
				offset = i + 1;
				break;
			}
		}
		return offset <= 0 ? 0 : offset;
	}

	/**
	 * @return seconds until the alarm fires, or -1 if no later day is set
	 */

	public int secondsUntil(int day, int nowSecs) {
		// With an empty mask today is false and nextDayOffset returns -1, so the result is always
		// -1 even when the time is still ahead today.
		final int alarmSecs = hour * 3600 + minutes * 60;
		int delta = 0;
		// Today counts only when it is a set day (bit day - 1). A time exactly equal to now gives 0,
		// not a day later.
		final boolean today = isDaySet(day - 1);
		if (alarmSecs == nowSecs && today) {
		} else if (alarmSecs > nowSecs && today) {
			delta = alarmSecs - nowSecs;
		} else {
			// The time has passed today or today is not a set day, so move to the next set day. Example: alarm 07:00
			// (25200), now 22:00 (79200), offset 1 gives 25200 + 86400 - 79200 = 32400.
			final int offset = nextDayOffset(day);
			if (offset > 0) {
				delta = alarmSecs + (24 * 3600 * offset) - nowSecs;
			} else {
				delta = -1;
			}
		}
		return delta;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor's read order.
		dest.writeInt(alarmId);
		dest.writeString(userId);
		dest.writeString(habitId);
		dest.writeString(habitName);
		dest.writeInt(enabled);
		dest.writeInt(hour);
		dest.writeInt(minutes);
		dest.writeInt(daysOfWeek);
		dest.writeInt(alarmTime);
		dest.writeInt(vibrate);
		dest.writeString(remark);
		dest.writeInt(alertAct);
	}

	/**
	 * Orders by hour and then minute only, through AlarmTimeComparator.
	 */
	public static final Comparator<Alarm> timeOrder = new AlarmTimeComparator();
}
