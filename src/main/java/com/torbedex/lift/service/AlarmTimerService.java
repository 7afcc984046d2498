/*
 * Drives habit reminders through one AlarmManager entry at a time. setNextAlarm arms a
 * PendingIntent that carries the alarm's hour and minute. When it fires, onStartCommand restores
 * the session if needed, posts a notification and rings for each due alarm, then has HabitAlarmDao
 * arm the next one. The ring player is held in a static field, so dismissReminder can stop it from
 * outside the service.
 */
package com.torbedex.lift.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.gohkd.lift.R;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.model.UserSession;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 习惯提醒的定时服务：HabitAlarmDao 找出最近的闹铃后由 setNextAlarm 交给 AlarmManager，
 * 到点时本服务被唤起，取出该时刻开启且今天重复的闹铃，发出打开习惯详情的通知并响铃
 */
public class AlarmTimerService extends Service {

    /**
     * onStartCommand acts only on intents with this action; any other start just stops the
     * service.
     */
    private static final String ACTION_ALERT = "com.torbedex.lift.action.HABIT_ALERT";
    /**
     * Used from API 26 on; the channel is created again on every notification, and creating an
     * existing channel does not replace it.
     */
    private static final String CHANNEL_ID = "habit_alarm";

    // 正在播放的提醒铃声
    private static MediaPlayer ringPlayer;

    /**
     * 设定在指定闹铃的时间唤起本服务
     */
    public static void setNextAlarm(Context context, Alarm alarm) {
        // Example: if now is 10,000,500 ms and secondsUntilNext() returns 59, the time is cut to
        // 10,000,000 and 60,000 is added, giving 10,060,000.
        long now = System.currentTimeMillis();
        // 到点后一秒唤起，此时重新查找下一次闹铃已越过本分钟
        long triggerAt = now - now % 1000 + (alarm.secondsUntilNext() + 1) * 1000L;
        Intent intent = new Intent(context, AlarmTimerService.class);
        intent.setAction(ACTION_ALERT);
        // The hour and minute go along as extras so the fired service can look up every alarm set
        // at that time.
        intent.putExtra("hour", alarm.hour);
        intent.putExtra("minutes", alarm.minutes);
        // Request code 0 and the fixed action make every call reuse one PendingIntent;
        // FLAG_UPDATE_CURRENT swaps in the new extras, so only the latest alarm stays armed.
        PendingIntent operation = PendingIntent.getService(context, 0, intent, pendingFlags());
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 19) {
            // API 19 起 set 不再准时，给一分钟的窗口
            manager.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, 60 * 1000L, operation);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
        }
    }

    /**
     * 取消当前的闹铃触发定时
     */
    public static void cancelAlarm(Context context) {
        // Intent equality ignores extras, so this class, action and request code 0 match the
        // PendingIntent that setNextAlarm armed.
        Intent intent = new Intent(context, AlarmTimerService.class);
        intent.setAction(ACTION_ALERT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(PendingIntent.getService(context, 0, intent, pendingFlags()));
    }

    /**
     * 从通知进入习惯详情后：停止铃声并清除提醒通知
     */
    public static void dismissReminder(Context context) {
        stopRing();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification of the app, not only the one that was tapped.
        manager.cancelAll();
    }

    /**
     * UPDATE_CURRENT lets a new arm replace the extras of the existing PendingIntent;
     * FLAG_IMMUTABLE exists only from API 23, so it is added only there.
     */
    private static int pendingFlags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    /**
     * Releases and clears the shared player; calling it when nothing is playing does nothing.
     */
    private static void stopRing() {
        if (ringPlayer != null) {
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or another action skips the work but still reaches stopSelf below.
        if (intent != null && ACTION_ALERT.equals(intent.getAction())) {
            UserSession session = UserSession.getInstance();
            // If the in-memory session has no user, as after the process restarts for this alarm,
            // the stored session is restored first.
            if (TextUtils.isEmpty(session.getUserId())) {
                session.restoreSession(getApplicationContext());
            }
            String userId = session.getUserId();
            // With no user, no reminder is shown, but the next alarm is still armed.
            if (!TextUtils.isEmpty(userId)) {
                // -1 is used when an hour or minute extra is absent.
                HashMap<String, Alarm> alarms = HabitAlarmDao.getAlarmsByTime(this, userId,
                        intent.getIntExtra("hour", -1), intent.getIntExtra("minutes", -1));
                if (alarms != null) {
                    // 同一时刻的闹铃只响今天在其重复日内的（星期的位序号为 DAY_OF_WEEK - 1）
                    int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
                    // Example: on a Tuesday DAY_OF_WEEK is 3, so index 2 is tested; each alarm
                    // that passes posts its own notification and starts its own ring.
                    for (Alarm alarm : alarms.values()) {
                        if (alarm.isDaySet(today)) {
                            showNotification(alarm);
                        }
                    }
                }
            }
            // 找出并设定下一次闹铃
            HabitAlarmDao.rescheduleNextAlarm(this);
        }
        // stopSelf(startId) stops only if no newer start has arrived; START_NOT_STICKY keeps the
        // system from restarting the service with a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * 通知：点击打开该习惯的详情页
     */
    private void showNotification(Alarm alarm) {
        // Opens the detail screen by class name; the Id extra names the habit and the access extra
        // marks the launch as coming from a notification.
        Intent open = new Intent();
        open.setClassName(this, "com.torbedex.lift.view.ui.activity.IntroduceActivity");
        open.putExtra("Id", alarm.habitId);
        open.putExtra("com.torbedex.lift.access", "notification");
        // NEW_TASK is required to start an activity from a service; CLEAR_TOP brings an existing
        // detail screen to the front.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 每个习惯一个通知，requestCode 区分各自的 PendingIntent
        int id = alarm.habitId == null ? 0 : alarm.habitId.hashCode();
        // The habit id's hashCode, or 0 for a null id, keys both the PendingIntent and the
        // notification, so a new reminder for the same habit replaces its old one.
        PendingIntent content = PendingIntent.getActivity(this, id, open, pendingFlags());

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification must name a channel, so the channel is created before the
        // builder that uses it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // An empty remark falls back to the formatted alarm time.
        String text = TextUtils.isEmpty(alarm.remark) ? alarm.formatTime() : alarm.remark;
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(alarm.habitName)
                .setContentText(text)
                .setTicker(alarm.habitName)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(content);
        // Only vibrate == 1 adds vibration; the sound comes from playRing, not from the
        // notification defaults.
        if (alarm.vibrate == 1) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        manager.notify(id, builder.build());
        // Each notified alarm restarts the ring, so when several alarms share a time the last
        // one's sound is heard.
        playRing(alarm.alertAct);
    }

    /**
     * 播放 assets 中的提醒铃声，alertAct 为 Alarm.getMusicPath 的序号，0 为不响铃
     */
    private void playRing(int alertAct) {
        String path = Alarm.getMusicPath(alertAct);
        // With no path nothing is stopped, so a ring that is already playing keeps going.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Only one ring plays at a time: the previous player is released before the new one is
        // built.
        stopRing();
        AssetFileDescriptor afd = null;
        MediaPlayer player = null;
        try {
            afd = getAssets().openFd(path);
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer lets the caller close the descriptor once setDataSource returns; setting
            // it to null keeps the catch from closing it twice.
            afd.close();
            afd = null;
            player.prepare();
            player.start();
            // The player goes into the static field only after it has started.
            ringPlayer = player;
        } catch (Exception e) {
            // On any failure the new player and any open descriptor are released; the notification
            // stays up without sound.
            if (player != null) {
                player.release();
            }
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
            stopRing();
        }
    }
}
