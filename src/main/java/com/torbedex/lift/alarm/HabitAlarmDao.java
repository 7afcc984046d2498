/*
 * Keeps habit reminders in the "habit_alarms" table, reached through LiftDbHelper.getDatabase, and
 * keeps AlarmTimerService pointed at the soonest enabled one. Rows are scoped to the user id held
 * by UserSession; with no user id, most queries return null and the user-scoped deletes do
 * nothing. Write paths such as addAlarm, saveAlarm, deleteAlarm and updateAlarmField change the
 * table first and then call rescheduleNextAlarm. That method takes the alarm with the smallest
 * secondsUntil value from findNextAlarm and sets or cancels the timer; findNextAlarm also disables
 * alarms whose value is negative. Query helpers return null instead of empty collections, and the
 * private cursor helpers return open cursors that their callers close.
 */
package com.torbedex.lift.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.torbedex.lift.service.AlarmTimerService;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.model.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 习惯的闹铃信息Dao
 *
 */
public class HabitAlarmDao {

    /**
     * 更新闹铃
     *
     * @param context        Context
     * @param alarmId        闹铃ID
     * @param alarmNewValues 新的闹铃数据
     * @return int
     */
    private static int updateAlarmRow(Context context, int alarmId,
                                      ContentValues alarmNewValues) {
        // Matches one row by primary key and returns the number of rows changed, which is 0 when
        // the id is not present.
        String[] args = new String[1];
        args[0] = Integer.toString(alarmId);
        return LiftDbHelper.getDatabase(context).update("habit_alarms",
                alarmNewValues, "_id = ?", args);
    }

    /**
     * 新增闹铃
     *
     * @param context      Context
     * @param alarmContent 闹铃数据
     * @return long
     */
    private static long insertAlarmRow(Context context,
                                       ContentValues alarmContent) {
        // -1 matches SQLite's insert failure value, so addAlarm treats a null row the same as a
        // failed insert.
        if (alarmContent == null) {
            return -1;
        } else {
            return LiftDbHelper.getDatabase(context).insert(
                    "habit_alarms", null, alarmContent);
        }
    }

    /**
     * 转换闹铃
     *
     * @param alarm 对象
     * @return ContentValues
     */
    private static ContentValues toContentValues(Alarm alarm) {
        // Capacity 11 matches the eleven columns put below. _id is left out so the database
        // assigns it, and userid is the session user at the moment of conversion.
        ContentValues values = new ContentValues(11);
        values.put("userid", UserSession.getInstance().getUserId());
        values.put("habitid", alarm.habitId);
        values.put("habitname", alarm.habitName);
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minutes);
        values.put("daysofweek", alarm.daysOfWeek);
        values.put("alarmtime", alarm.alarmTime);
        values.put("enabled", alarm.enabled);
        values.put("vibrate", alarm.vibrate);
        values.put("remark", alarm.remark);
        values.put("alertact", alarm.alertAct);
        return values;
    }

    // 获取指定习惯的，即将生效的闹铃；今天已无后续闹铃时返回最早的一个
    public static Alarm getNextAlarmForHabit(Context context, String habitId) {
        Alarm alarmResult = null;
        // This cursor is sorted by hour and then minute, and the scan below depends on that order:
        // the first row later than now is the soonest later alarm today.
        Cursor cursor = queryEnabledAlarmsForHabit(context, habitId);

        if (cursor != null && cursor.getCount() > 0) {
            Calendar calendar = Calendar.getInstance();
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minutes = calendar.get(Calendar.MINUTE);
            int i = 0;
            if (cursor.moveToFirst()) {
                Alarm firstAlarm = null;
                boolean found = false;
                do {
                    alarmResult = new Alarm(cursor);
                    // The first row is kept as the earliest alarm of the day; it is returned when
                    // no row is later than now.
                    if (i == 0) {
                        firstAlarm = alarmResult;
                    }
                    i++;

                    // Only strictly later times count. With now at 08:30 and alarms at 07:00,
                    // 08:30 and 21:15, the 21:15 row is returned; at 22:00 none is later, so 07:00
                    // is returned. Days of the week are not checked here.
                    if (alarmResult.hour > hour
                            || (alarmResult.hour == hour && alarmResult.minutes > minutes)) {
                        found = true;
                        break;
                    }

                } while (cursor.moveToNext());
                if (!found) {
                    alarmResult = firstAlarm;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return alarmResult;
    }

    /**
     * 格式化日期显示
     */
    public static String formatTime(Context context, Calendar calendar) {
        String m24 = "kk:mm";
        String m12 = "h:mm aa";
        // The pattern follows the system 24-hour setting, and a null calendar gives an empty
        // string.
        String format = is24Hour(context) ? m24 : m12;
        return calendar == null ? "" : (String) DateFormat.format(format,
                calendar);
    }

    // 成功获取了闹铃的习惯
    public static HashMap<String, Integer> getEnabledHabitIds(Context context) {
        // Stays null, not empty, when there is no user or no enabled alarm. The map works as a set
        // of habit ids: a habit with several alarms appears once, with value 1.
        HashMap<String, Integer> habitIdsMap = null;
        String userid = UserSession.getInstance().getUserId();
        if (!TextUtils.isEmpty(userid)) {
            String[] columnsHabitId = new String[1];
            columnsHabitId[0] = "habitid";// 习惯Id
            String[] whereParams = new String[2];
            whereParams[0] = userid;// 用户Id
            // The enabled column is compared with "1", the value setAlarmEnabled writes for true.
            whereParams[1] = Integer.toString(1);
            Cursor ca = LiftDbHelper.getDatabase(context).query(
                    "habit_alarms", columnsHabitId, "userid = ? and enabled = ?",
                    whereParams, null, null, null);
            if (ca != null && ca.getCount() > 0) {
                if (ca.moveToFirst()) {
                    habitIdsMap = new HashMap<String, Integer>(ca.getCount());
                    do {
                        habitIdsMap.put(ca.getString(0), 1);
                    } while (ca.moveToNext());
                }
            }

            if (ca != null) {
                ca.close();
            }
        }
        return habitIdsMap;
    }

    /**
     * 获取在指定时间触发通知的且处于开启状态的通知
     *
     * @param context Context
     * @param userid  String
     * @param hour    int
     * @param minute  int
     */
    public static HashMap<String, Alarm> getAlarmsByTime(Context context,
                                                         String userid, int hour, int minute) {
        // The userid comes from the caller, not from UserSession. The result is null when no row
        // matches.
        HashMap<String, Alarm> enabledAlarmsMap = null;

        String[] whereArgs = new String[4];
        whereArgs[0] = userid;
        whereArgs[1] = Integer.toString(1);
        whereArgs[2] = Integer.toString(hour);
        whereArgs[3] = Integer.toString(minute);
        Cursor cursor = LiftDbHelper.getDatabase(context).query(
                "habit_alarms", null,
                "userid = ? and enabled = ? and hour = ? and minutes = ? ",
                whereArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            enabledAlarmsMap = new HashMap<String, Alarm>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    Alarm alarm = new Alarm(cursor);
                    // Keyed by habit id, so if one habit has two enabled alarms at the same hour
                    // and minute, the later row replaces the earlier one.
                    enabledAlarmsMap.put(alarm.habitId, alarm);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return enabledAlarmsMap;
    }

    /**
     * 删除闹铃
     *
     * @param context Context
     * @param alarmId int
     */
    public static void deleteAlarm(Context context, int alarmId) {
        // The row is removed before rescheduling, so findNextAlarm no longer sees it.
        deleteAlarmRow(context, alarmId);
        rescheduleNextAlarm(context);
    }

    /**
     * 删除某个习惯的全部闹铃
     *
     * @param context Context
     * @param habitId 习惯Id
     */
    public static void deleteAlarmsForHabit(Context context, String habitId) {
        deleteAlarmsForHabitRow(context, habitId);
        rescheduleNextAlarm(context);
    }

    /**
     * 保存闹铃
     *
     * @param context     Context
     * @param editedAlarm 闹铃
     */
    public static void saveAlarm(Context context, Alarm editedAlarm) {
        updateAlarmFields(context, editedAlarm);
        rescheduleNextAlarm(context);
    }

    /**
     * 更新闹铃的某一字段
     *
     * @param context
     * @param alarm   Alarm
     * @param field   String 字段
     */
    public static void updateAlarmField(Context context, Alarm alarm,
                                        String field) {
        ContentValues values = new ContentValues();

        // Only these three column names are recognized. The value is copied from the matching
        // Alarm field and written to the row alarm.alarmId.
        if ("alertact".equals(field)) {
            values.put(field, alarm.alertAct);
        } else if ("vibrate".equals(field)) {
            values.put(field, alarm.vibrate);
        } else if ("enabled".equals(field)) {
            values.put(field, alarm.enabled);
        }
        updateAlarmRow(context, alarm.alarmId, values);
        rescheduleNextAlarm(context);
    }

    // 设置闹铃的启用状态
    public static void setAlarmEnabled(Context context, Alarm alarm,
                                       boolean changeState) {
        // No rescheduling happens here, so findNextAlarm can call this while scanning its cursor
        // without re-entering rescheduleNextAlarm.
        if (alarm == null) {
            return;
        }
        ContentValues values = new ContentValues(2);
        values.put("enabled", changeState ? 1 : 0);
        updateAlarmRow(context, alarm.alarmId, values);
    }

    /**
     * Deletes every alarm of the current user whose habit id is not a key of enabledHabitIdsMap,
     * which must be non-null. Rows for habits A, A and B with map {A} give notIn {B}, one delete
     * and one reschedule. If every habit is in the map, nothing is deleted or rescheduled.
     */
    public static void removeAlarmsNotIn(Context context,
                                         HashMap<String, Integer> enabledHabitIdsMap) {
        String userId = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Collecting into a map first merges duplicate habit ids and keeps the deletes outside the
        // open cursor's loop.
        HashMap<String, Integer> notIn = new HashMap<String, Integer>();
        String[] columns = new String[1];
        columns[0] = "habitid";
        String[] whereParams = new String[1];
        whereParams[0] = userId;

        Cursor cursor = LiftDbHelper.getDatabase(context).query(
                "habit_alarms", columns, "userid = ?", whereParams, null, null,
                null);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String habitId = cursor.getString(0);
                    if (enabledHabitIdsMap.get(habitId) == null) {
                        notIn.put(habitId, 0);
                    }
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        if (notIn.size() > 0) {
            for (Map.Entry<String, Integer> entry : notIn.entrySet()) {
                deleteAlarmsForHabitRow(context, entry.getKey());
            }

            rescheduleNextAlarm(context);
        }
    }

    /**
     * 添加闹铃
     *
     * @param context Context
     * @param alarm   Alarm
     * @return int
     */
    public static int addAlarm(Context context, Alarm alarm) {
        // toContentValues never returns null, so ret is -1 only when the database insert fails.
        long ret = insertAlarmRow(context, toContentValues(alarm));

        if (ret >= 0) {
            // 仅当设定的闹铃状态为启用，才进行下一步的定时设定
            if (alarm.isEnabled()) {
                rescheduleNextAlarm(context);
            }
        }

        // Returns the largest _id in the whole table across all users, not ret, and does so even
        // when the insert failed.
        return getMaxAlarmId(context);
    }

    // 查询指定用户、指定状态的闹铃
    private static Cursor queryEnabledAlarms(Context context, int enabled) {
        Cursor ca = null;
        // Returns null, not a cursor, when no user id is set.
        String userid = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userid)) {
            return ca;
        }

        String[] whereParams = new String[2];
        whereParams[0] = userid;
        whereParams[1] = Integer.toString(enabled);
        ca = LiftDbHelper.getDatabase(context).query("habit_alarms",
                null, "userid = ? and enabled = ?", whereParams, null, null,
                null);

        return ca;
    }

    // 从所有启用状态的提醒中找到最近一次的闹铃，如果找到则设定在指定时间唤起闹铃，否则取消当前的闹铃触发定时
    public static void rescheduleNextAlarm(Context context) {
        Alarm alarm = findNextAlarm(context);// 从所有启用状态的提醒中找到最近一次的闹铃

        if (alarm != null) {// 如果找到最近一次的闹铃则设定定时在指定时间唤醒该闹铃
            AlarmTimerService.setNextAlarm(context, alarm);
        } else {
            // 找不到启用状态且需要通知的闹铃，应该清除
            // 当前闹铃触发定时
            AlarmTimerService.cancelAlarm(context);
        }
    }

    /**
     * 从所有开启的提醒中找出最近设定的习惯提醒时间
     *
     * @param context Context
     * @return Alarm
     */
    public static Alarm findNextAlarm(Context context) {

        Alarm nextAlarm = null;
        // Starting at Integer.MAX_VALUE makes the first non-negative alarm the initial pick; the
        // strict < keeps the earlier row on ties.
        int minTime = Integer.MAX_VALUE;
        GregorianCalendar cal = new GregorianCalendar();
        int nowDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);// 当前星期，下面求定时闹铃天数时需要这一个数据
        // Seconds since midnight, for example 08:30:15 gives 8*3600 + 30*60 + 15 = 30615.
        int nowTime = cal.get(Calendar.HOUR_OF_DAY) * 3600
                + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);// 当前精确到时分秒的时间，下面求定时闹铃时分时需要这个数据
        Cursor cursor = queryEnabledAlarms(context, 1);// 所有启用状态的提醒

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    final Alarm alarm = new Alarm(cursor);
                    final int alarmTime = alarm.secondsUntil(nowDayOfWeek,
                            nowTime);// 计算出离现在时间还有多少时间闹铃才会响

                    // The row is disabled while this cursor is still open and is never chosen as
                    // nextAlarm.
                    if (alarmTime < 0) {
                        setAlarmEnabled(context, alarm, false);// 不该提醒的提醒，禁用掉
                    } else if (alarmTime < minTime) {
                        minTime = alarmTime;
                        nextAlarm = alarm;// 找到的最小的时间的闹铃作为指向的闹铃
                    }
                } while (cursor.moveToNext());
            }
            // A null cursor, meaning no user, leaves nextAlarm null, so rescheduleNextAlarm
            // cancels the timer.
            cursor.close();
        }

        return nextAlarm;
    }

    /**
     * Counts only enabled alarms of the current user, so a habit whose alarms are all off gives
     * false.
     */
    public static boolean hasAlarmForHabit(Context context, String habitUID) {
        boolean has = false;
        Cursor cursor = queryEnabledAlarmsForHabit(context, habitUID);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                has = true;
            }
            cursor.close();
        }
        return has;
    }

    /**
     * Includes disabled alarms in no set order, and returns null when there are none or no user is
     * set.
     */
    public static ArrayList<Alarm> getAlarmsForHabit(Context context,
                                                     String habitUID) {
        ArrayList<Alarm> alarms = null;
        Cursor cursor = queryAlarmsForHabit(context, habitUID);
        if (cursor != null && cursor.getCount() > 0) {
            alarms = new ArrayList<Alarm>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    Alarm alarm = new Alarm(cursor);
                    alarms.add(alarm);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return alarms;
    }

    public static boolean is24Hour(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    private static int getMaxAlarmId(Context context) {
        int maxId = 0;

        Cursor c = LiftDbHelper.getDatabase(context).rawQuery(
                "select max(_id) from habit_alarms", null);
        if (c != null) {
            if (c.moveToFirst()) {
                maxId = c.getInt(0);
            }
            c.close();
        }

        return maxId;
    }

    // 查询指定习惯的所有闹铃
    private static Cursor queryAlarmsForHabit(Context context, String habitUID) {
        Cursor ca = null;
        String userid = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userid))
            return ca;

        String[] whereParams = new String[2];
        whereParams[0] = userid;
        whereParams[1] = habitUID;
        ca = LiftDbHelper.getDatabase(context).query("habit_alarms",
                null, "userid = ? and habitid = ? ", whereParams, null, null,
                null);

        return ca;
    }

    private static Cursor queryEnabledAlarmsForHabit(Context context, String habitUID) {
        Cursor ca = null;
        String userid = UserSession.getInstance().getUserId();

        if (TextUtils.isEmpty(userid)) {
            return ca;
        }

        String[] whereParams = new String[3];
        whereParams[0] = userid;
        whereParams[1] = habitUID;
        whereParams[2] = Integer.toString(1);
        // Both columns sort ascending (the default for hour), and getNextAlarmForHabit relies on
        // this order.
        String orderBy = "hour, minutes ASC";

        ca = LiftDbHelper.getDatabase(context).query(
                "habit_alarms", null, "userid = ? and habitid = ? and enabled = ?",
                whereParams, null, null, orderBy);

        return ca;
    }

    private static int deleteAlarmsForHabitRow(Context context, String habitUID) {
        String userId = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            // -1 signals that no user is set, distinct from 0 rows deleted.
            return -1;
        } else {
            String selection = "userid = ? and habitid = ?";
            String[] whereParams = new String[2];
            whereParams[0] = userId;
            whereParams[1] = habitUID;
            return LiftDbHelper.getDatabase(context).delete("habit_alarms", selection,
                    whereParams);
        }

    }

    /**
     * Deletes by primary key only, without the user filter used elsewhere.
     */
    private static int deleteAlarmRow(Context context, int alarmId) {
        String selection = "_id = ?";
        String[] whereParams = new String[1];
        whereParams[0] = Integer.toString(alarmId);
        return LiftDbHelper.getDatabase(context).delete("habit_alarms", selection,
                whereParams);
    }

    // 更新闹铃的可编辑字段
    private static int updateAlarmFields(Context context, Alarm changeAlarm) {
        // Writes the nine editable columns and leaves userid and habitid as they are; the row is
        // chosen by changeAlarm.alarmId.
        ContentValues values = new ContentValues();
        values.put("habitname", changeAlarm.habitName);
        values.put("hour", changeAlarm.hour);
        values.put("minutes", changeAlarm.minutes);
        values.put("daysofweek", changeAlarm.daysOfWeek);
        values.put("alarmtime", changeAlarm.alarmTime);
        values.put("enabled", changeAlarm.enabled);
        values.put("vibrate", changeAlarm.vibrate);
        values.put("remark", changeAlarm.remark);
        values.put("alertact", changeAlarm.alertAct);

        return updateAlarmRow(context, changeAlarm.alarmId, values);
    }

}
