package com.torbedex.lift.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.gohkd.lift.R;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.ui.activity.IntroduceActivity;

/**
 * 习惯提醒定时服务: 由AlarmManager在最近一次提醒时间唤起, 发出提醒通知(点击打开习惯详情),
 * 再从habit_alarms中设定下一次提醒.
 */
public class AlarmTimerService extends Service {

    static final int NOTIFY_ID = 0x1a1;
    static final String CHANNEL_ID = "habit_alarm";

    private static PendingIntent timerIntent(Context context, Alarm alarm) {
        Intent intent = new Intent(context, AlarmTimerService.class);
        if (alarm != null) {
            intent.putExtra("Alarm", alarm);
        }
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    /** 在该闹铃的下一次时间唤起本服务 */
    public static void setNextAlarm(Context context, Alarm alarm) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = System.currentTimeMillis() + alarm.secondsUntilNext() * 1000L;
        am.set(AlarmManager.RTC_WAKEUP, at, timerIntent(context, alarm));
    }

    /** 取消当前的闹铃触发定时 */
    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(timerIntent(context, null));
    }

    /** 从提醒通知进入后, 收起该通知 */
    public static void b(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Alarm alarm = intent == null ? null : (Alarm) intent.getParcelableExtra("Alarm");
        if (alarm != null && !TextUtils.isEmpty(alarm.habitId)) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH));
            }
            Intent open = new Intent(this, IntroduceActivity.class);
            open.putExtra("Id", alarm.habitId);
            open.putExtra("com.torbedex.lift.access", "notification");
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent content = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher).setContentTitle(alarm.habitName)
                    .setContentText(TextUtils.isEmpty(alarm.remark) ? alarm.formatTime() : alarm.remark)
                    .setContentIntent(content).setAutoCancel(true);
            if (alarm.vibrate == 1) {
                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            }
            nm.notify(NOTIFY_ID, builder.build());
        }
        // 设定下一次提醒
        HabitAlarmDao.rescheduleNextAlarm(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
