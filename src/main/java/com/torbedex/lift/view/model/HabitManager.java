/*
 * Keeps the current user's habits, habit groups and offline check records in one process-wide
 * singleton, loading them lazily from UserContentStore and writing them back as HabitSnapshot
 * objects. Time is held as a base value plus an offset from the device clock, and a restore shifts
 * the weekly day data forward by the days that have passed since. Mutators change the shared
 * in-memory lists, raise the mDirty and mNeedRefresh flags for callers to poll and clear, and send
 * a "global_data_update" broadcast with an action code. Saving is explicit, and each save method
 * does nothing until data is loaded and a user id exists.
 */
package com.torbedex.lift.view.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.alarm.UserContentStore;
import com.torbedex.lift.utils.CalendarUtils;
import com.torbedex.lift.view.model.bean.HabitEntity;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.OffLineCheck;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class HabitManager implements Serializable {
    private final int VERSION = 2;

    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed instance to
     * other threads.
     */
    private static volatile HabitManager sInstance;
    /**
     * The outer key is an OffLineCheck's DetailId and the inner key its dateKey, so each detail
     * keeps at most one check per day and a later one replaces it.
     */
    private HashMap<String, HashMap<String, OffLineCheck>> mOffLineChecks;
    
    private boolean mDirty;
    /**
     * Starts true so the first poll triggers a refresh, is set again when habits are added,
     * updated or removed, and is cleared by clearNeedsRefresh or reset.
     */
    private boolean mNeedRefresh;
    private boolean mLoaded;
    /**
     * Chosen so that device time plus this offset equals the base time less eight hours
     * (28,800,000 ms) at the moment the base was set.
     */
    private long mTimeOffset;
    private AsyncHttpClient mHttpClient;
    private ArrayList<HabitMyself> mHabits;
    private ArrayList<HabitGroup> mHabitGroups;
    private GregorianCalendar mCalendar;
    private long mBaseTime;
    /**
     * Monitor held by saveHabit, removeHabit, setAlarm and findHabit while they scan or change
     * mHabits.
     */
    private final Serializable mLock = new LockHolder(this);

    private HabitManager() {
        mHabits = new ArrayList<HabitMyself>();
        mOffLineChecks = new HashMap<String, HashMap<String, OffLineCheck>>();
        mHabitGroups = new ArrayList<HabitGroup>();
        mDirty = false;
        mNeedRefresh = true;
        mLoaded = false;
        mCalendar = new GregorianCalendar();
        mHttpClient = new AsyncHttpClient();
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two racing
     * threads from both constructing it.
     */
    public static HabitManager getInstance() {
        if (sInstance == null) {
            synchronized (HabitManager.class) {
                if (sInstance == null) {
                    sInstance = new HabitManager();
                }
            }
        }
        return sInstance;
    }

    public static HabitGroup newGroup(String name, HashMap<String, Integer> ids) {
        HabitGroup group = new HabitGroup();
        group.name = name;
        group.fillFromMap(ids);
        return group;
    }

    /**
     * Returns the habits of group index in the group's own id order, or an empty list when there
     * are no habits or no such group. Ids with no matching habit are pruned from the group in
     * place: with ids [a, x, b] and habits a and b, the result is [a, b] and the group keeps [a,
     * b].
     */
    private ArrayList<HabitMyself> getGroupHabits(ArrayList<HabitMyself> habits, int index) {
        ArrayList<HabitMyself> ret = null;
        if (habits.size() == 0) {
            ret = new ArrayList<HabitMyself>(1);
        } else {
            ArrayList<HabitGroup> groups = getGroups();
            if (groups.size() > index) {
                HashMap<String, HabitMyself> hash_map = indexById(habits);
                ret = new ArrayList<HabitMyself>();
                ArrayList<String> ids = groups.get(index).habitIds;
                for (int i = 0, count = ids.size(); i < count; i++) {
                    HabitMyself habit = hash_map.get(ids.get(i));
                    if (habit != null) {
                        ret.add(habit);
                    } else {
                        ids.remove(i);
                        // Steps i and count back so the id that slid into slot i is checked next
                        // and the loop bound stays in range.
                        i--;
                        count--;
                        continue;
                    }
                }
            } else {
                ret = new ArrayList<HabitMyself>(1);
            }
        }
        return ret;
    }

    public static HashMap<String, Integer> createZeroCountMap(ArrayList<String> ids) {
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>(ids.size() + 1);
        for (int i = 0, count = ids.size(); i < count; i++) {
            hashMap.put(ids.get(i), 0);
        }
        return hashMap;
    }

    /**
     * Drops the first dayDiff entries of each habit's Days list and pads the end with 4, so
     * dayDiff 2 turns [a, b, c, d, e, f, g] into [c, d, e, f, g, 4, 4]; each Days list needs at
     * least seven entries.
     */
    private void shiftWeekDays(int dayDiff, ArrayList<HabitMyself> items) {
        // Negative values and values above seven are ignored; zero rebuilds each list unchanged.
        if (dayDiff < 0 || dayDiff > 7) {
            return;
        }

        for (int i = 0, count = items.size(); i < count; i++) {
            HabitMyself item = items.get(i);
            ArrayList<Integer> result = new ArrayList<Integer>(7);
            for (int j = dayDiff; j < 7; j++) {
                result.add(item.Days.get(j));
            }
            for (int j = 0; j < dayDiff; j++) {
                result.add(4);
            }
            item.Days = result;
        }
    }

    public static void sendUpdateBroadcast(Context context, int action) {
        Intent intent = new Intent("global_data_update");
        intent.putExtra("action", action);
        context.sendBroadcast(intent);
    }

    /**
     * Replaces the times, habits and groups from a stored snapshot but merges its offline checks
     * into the existing map. A null snapshot changes nothing and leaves mLoaded as it was.
     */
    private void restoreState(Context context, HabitSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        mBaseTime = snapshot.ticks;
        mTimeOffset = snapshot.offset;
        mHabits.clear();
        mHabitGroups.clear();
        if (snapshot.habits != null) {
            mHabits.addAll(snapshot.habits);
        }
        if (snapshot.groups != null) {
            mHabitGroups.addAll(snapshot.groups);
        }
        if (snapshot.offLineChecks != null) {
            mOffLineChecks.putAll(snapshot.offLineChecks);
        }
        // This must come before the saveHabits call below, which returns early while mLoaded is
        // false.
        mLoaded = true;
        applyAlarmFlags(context, mHabits);
        int daysDiff = getDayIndex();
        if (daysDiff != 0) {
            // Moves the base forward by whole days, for example daysDiff 2 adds 172,800,000 ms, so
            // the reference moment used by getDayIndex advances by the same days before the
            // shifted Days are saved.
            mBaseTime += 86400000L * daysDiff;
            shiftWeekDays(daysDiff, mHabits);
            saveHabits(context);
        }
    }

    /**
     * Skipped when no user id is set. Deletes stored alarms for ids absent from habits, then marks
     * each habit whose id HabitAlarmDao reports as enabled.
     */
    private void applyAlarmFlags(Context context, ArrayList<HabitMyself> habits) {
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId()) || habits == null) {
            return;
        }

        HabitAlarmDao.removeAlarmsNotIn(context, createIdCountMap(habits));
        HashMap<String, Integer> hashMap = HabitAlarmDao.getEnabledHabitIds(context);
        if (hashMap == null) {
            return;
        }
        if (hashMap.size() == 0) {
            return;
        }
        for (int i = 0, count = habits.size(); i < count; i++) {
            HabitMyself habit = habits.get(i);
            // Only ever sets the flag to 1; habits that are not enabled keep their current value.
            if (hashMap.get(habit.Id) != null) {
                habit.isAlarm = 1;
            }
        }
    }

    /**
     * Builds a per-day key from the year, the 1-based month and the day, joined by underscores
     * without padding, so month 3 day 5 ends in "_3_5". The time is moved back eight hours before
     * the shared mCalendar reads it.
     */
    private String dateKey(long datetime) {
        mCalendar.setTimeInMillis(datetime - 28800000L);
        return mCalendar.get(Calendar.YEAR) + "_" + (mCalendar.get(Calendar.MONTH) + 1) + "_"
                + mCalendar.get(Calendar.DATE);
    }

    private static HashMap<String, HabitMyself> indexById(ArrayList<HabitMyself> habits) {
        HashMap<String, HabitMyself> ret = new HashMap<String, HabitMyself>(habits.size() + 1);
        for (int i = 0, count = habits.size(); i < count; i++) {
            ret.put(habits.get(i).Id, habits.get(i));
        }
        return ret;
    }

    private static HashMap<String, Integer> createIdCountMap(ArrayList<HabitMyself> habits) {
        HashMap<String, Integer> ret = new HashMap<String, Integer>(habits.size() + 1);
        for (int i = 0, count = habits.size(); i < count; i++) {
            ret.put(habits.get(i).Id, 0);
        }
        return ret;
    }

    private ArrayList<HabitMyself> filterWeekPlanCompleted(ArrayList<HabitMyself> habits) {
        ArrayList<HabitMyself> ret = null;
        if (habits.size() == 0) {
            ret = new ArrayList<HabitMyself>(1);
        } else {
            ret = new ArrayList<HabitMyself>();
            for (int i = 0, count = habits.size(); i < count; i++) {
                if (habits.get(i).isWeekPlanCompleted()) {
                    ret.add(habits.get(i));
                }
            }
        }
        return ret;
    }

    /**
     * With value B set at device time T, the offset becomes B - 28,800,000 - T; getCurrentTime,
     * getServerNowMillis and getDayIndex all build on this.
     */
    public void setBaseTime(long value) {
        mBaseTime = value;
        mTimeOffset = value - 28800000L
                - System.currentTimeMillis();
    }

    /**
     * Loads only once per reset and only when a user id exists; if the store returns no snapshot,
     * mLoaded stays false and the next call tries again.
     */
    public void ensureLoaded(Context context) {
        if (mLoaded) {
            return;
        }
        if (UserSession.getInstance().hasUserId()) {
            restoreState(context, UserContentStore.loadUserContent(context));
        }
    }

    /**
     * Takes the base time and habits from a server entity and marks the data loaded; groups and
     * offline checks are left untouched.
     */
    public void loadFromEntity(Context context, HabitEntity entity) {
        if (entity == null) {
            return;
        }
        mBaseTime = entity.NowTicks;
        mTimeOffset = entity.NowTicks - 28800000L
                - System.currentTimeMillis();
        mHabits.clear();
        if (entity.Habits != null) {
            mHabits.addAll(entity.Habits);
        }
        mLoaded = true;
        applyAlarmFlags(context, mHabits);
        // When content is already stored, only habits are written; otherwise a full snapshot is
        // written, including groups and offline checks.
        if (UserContentStore.hasUserContent(context)) {
            saveHabits(context);
        } else {
            saveAll(context);
        }
    }

    /**
     * Updates the habit with the same Id in place, or adds it at the front with a sort value one
     * past the largest existing one: sorts 3, 7 and 5 give 8, and an empty list gives 1. habit.Id
     * must be non-null.
     */
    public void saveHabit(Context context, HabitMyself habit) {
        if (habit == null) {
            return;
        }
        synchronized (mLock) {
            ArrayList<HabitMyself> habits = getHabits(context);
            int maxSort = 0;
            String habitId = habit.Id;
            for (int i = 0, count = habits.size(); i < count; i++) {
                HabitMyself aHabit = habits.get(i);
                if (habitId.equals(aHabit.Id)) {
                    aHabit.updateAttr(habit);
                    mDirty = true;
                    mNeedRefresh = true;
                    sendUpdateBroadcast(context, 1);
                    return;
                } else {
                    maxSort = Math.max(maxSort, aHabit.sort);
                }
            }
            habit.sort = maxSort + 1;
            habits.add(0, habit);
            mDirty = true;
            mNeedRefresh = true;
            sendUpdateBroadcast(context, 1);
        }
    }

    /**
     * Files the check under its DetailId and its day key, replacing any check for that detail on
     * the same day; no dirty flag is raised and nothing is saved.
     */
    public void saveOffLineCheck(Context context, OffLineCheck check) {
        if (check == null) {
            return;
        }
        HashMap<String, OffLineCheck> hashMap = mOffLineChecks.get(check.DetailId);
        String key = dateKey(check.OperateTime);
        if (hashMap == null) {
            hashMap = new HashMap<String, OffLineCheck>();
            hashMap.put(key, check);
            mOffLineChecks.put(check.DetailId, hashMap);
        } else {
            hashMap.put(key, check);
        }
        sendUpdateBroadcast(context, 11);
    }

    /**
     * Appends without saving or setting dirty flags; saveGroups persists the change.
     */
    public void addGroup(Context context, HabitGroup group) {
        mHabitGroups.add(group);
        sendUpdateBroadcast(context, 20);
    }

    /**
     * Removes only the first habit with this id and deletes its alarms; an unknown id changes
     * nothing and sends no broadcast.
     */
    public void removeHabit(Context context, String habitId) {
        if (TextUtils.isEmpty(habitId)) {
            return;
        }
        synchronized (mLock) {
            ArrayList<HabitMyself> habits = getHabits(context);
            for (int i = 0, count = habits.size(); i < count; i++) {
                if (habitId.equals(habits.get(i).Id)) {
                    habits.remove(i);
                    mDirty = true;
                    mNeedRefresh = true;
                    HabitAlarmDao.deleteAlarmsForHabit(context.getApplicationContext(), habitId);
                    sendUpdateBroadcast(context, 2);
                    return;
                }
            }
        }
    }

    /**
     * Changes the flag only when it differs, marking the data dirty but not in need of refresh,
     * and sends no broadcast.
     */
    public void setAlarm(Context context, String habitId, int isAlarm) {
        synchronized (mLock) {
            if (TextUtils.isEmpty(habitId)) {
                return;
            }
            ArrayList<HabitMyself> habits = getHabits(context);
            HabitMyself habit = null;
            for (int i = 0, count = habits.size(); i < count; i++) {
                habit = habits.get(i);
                if (habitId.equals(habit.Id)) {
                    if (isAlarm != habit.isAlarm) {
                        habit.isAlarm = isAlarm;
                        mDirty = true;
                    }
                    break;
                }
            }
        }
    }

    /**
     * An inner map left empty is dropped, so hasSortData stops counting it; a detail with no map
     * sends no broadcast.
     */
    public void removeOffLineCheck(Context context, String detailId, long operateTime) {
        HashMap<String, OffLineCheck> hashMap = mOffLineChecks.get(detailId);
        if (hashMap != null) {
            hashMap.remove(dateKey(operateTime));
            if (hashMap.size() == 0) {
                mOffLineChecks.remove(detailId);
            }
            sendUpdateBroadcast(context, 12);
        }
    }

    /**
     * Stores the flag under "habit.sort_" plus the user id, which hasSortData reads back; an empty
     * user id is ignored.
     */
    public void setSortEnabled(Context context, String userId, boolean isSortEnabled) {
        if (!TextUtils.isEmpty(userId)) {
            SettingsStore.getInstance().putBoolean(context,
                    "habit.sort_" + userId, isSortEnabled);
        }
    }

    public void setCurrentSortEnabled(Context context, boolean isSortEnabled) {
        setSortEnabled(context, UserSession.getInstance().getUserId(), isSortEnabled);
    }

    /**
     * Returns the live habit object, so changes to it alter the managed list directly.
     */
    public HabitMyself findHabit(Context context, String habitId) {
        if (TextUtils.isEmpty(habitId)) {
            return null;
        }
        synchronized (mLock) {
            ArrayList<HabitMyself> habits = getHabits(context);
            if (habits != null) {
                for (int i = 0, count = habits.size(); i < count; i++) {
                    if (habitId.equals(habits.get(i).Id)) {
                        return habits.get(i);
                    }
                }
            }
        }
        return null;
    }

    public AsyncHttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     * Filter habits with a certain category
     * @param context
     * @param filter filtering on different categories <br>
     * Filter criteria: <br>
     * 0 - All habits<br>
     * 1 - Habits whose week plan is completed<br>
     * 2~ "i+2" - Habit group "i"
     * @return habits filtered
     */
    public ArrayList<HabitMyself> getHabitsFiltered(Context context, int filter) {
        ArrayList<HabitMyself> habits = getHabits(context);
        // When there are no habits, the managed list itself is returned for every filter, not a
        // copy.
        if (habits.size() != 0) {
            if (filter == 0) {
                // Copies the list so the caller can reorder or remove entries without touching
                // mHabits.
                ArrayList<HabitMyself> temp = new ArrayList<HabitMyself>(habits.size());
                temp.addAll(habits);
                habits = temp;
            } else if (filter == 1) {
                habits = filterWeekPlanCompleted(habits);
            } else {
                habits = getGroupHabits(habits, filter - 2);
            }
        }
        return habits;
    }

    public void cancelRequests(Context context) {
        mHttpClient.cancelRequests(context, true);
    }

    /**
     * Works like the update branch of saveHabit but never adds: an unknown id is ignored, and
     * updated.Id must be non-null.
     */
    public void updateHabit(Context context, HabitMyself updated) {
        if (updated == null) {
            return;
        }
        ArrayList<HabitMyself> habits = getHabits(context);
        for (int i = 0, count = habits.size(); i < count; i++) {
            HabitMyself item = habits.get(i);
            if (updated.Id.equals(item.Id)) {
                item.updateAttr(updated);
                mDirty = true;
                mNeedRefresh = true;
                sendUpdateBroadcast(context, 3);
                return;
            }
        }
    }

    /**
     * Loads on first use and returns the live list, not a copy.
     */
    public ArrayList<HabitMyself> getHabits(Context context) {
        ensureLoaded(context);
        return mHabits;
    }

    public void removeGroup(Context context, int index) {
        if (mHabitGroups.size() <= index) {
            return;
        }
        mHabitGroups.remove(index);
        sendUpdateBroadcast(context, 21);
    }

    public boolean isDirty() {
        return mDirty;
    }

    /**
     * Positions 0 and 1 hold the fixed "all" and week-plan entries, and group i follows at i + 2,
     * lining up with the filter values of getHabitsFiltered.
     */
    public ArrayList<String> getGroupNames(Context context) {
        ArrayList<HabitGroup> groups = getGroups();
        int size = groups.size();
        ArrayList<String> ret = new ArrayList<String>(size + 2);
        ret.add(context.getString(R.string.all));
        ret.add(context.getString(R.string.week_plan_complete));
        for (int i = 0; i < size; i++) {
            ret.add(groups.get(i).name);
        }
        return ret;
    }

    public void clearDirty() {
        mDirty = false;
    }

    /**
     * Clears every offline check and the user's sort flag, so hasSortData then returns false; does
     * nothing without a user id.
     */
    public void clearSortData(Context context) {
        String userId = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        mOffLineChecks.clear();
        HabitManager.getInstance().setSortEnabled(context, userId, false);
        sendUpdateBroadcast(context, 13);
    }

    public boolean needsRefresh() {
        return mNeedRefresh;
    }

    public void clearNeedsRefresh() {
        mNeedRefresh = false;
    }

    /**
     * True when the per-user sort flag is set or any offline check is stored; false without a user
     * id.
     */
    public boolean hasSortData(Context context) {
        String userId = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        boolean keepAlive = SettingsStore.getInstance().getBooleanOrFalse(context,
                "habit.sort_" + userId);
        if (keepAlive) {
            return true;
        }
        if (mOffLineChecks.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * With base B set at device time T, this returns B - 28,800,000 + d at device time T + d; a
     * non-positive result falls back to device time.
     */
    public long getCurrentTime() {
        long ret = System.currentTimeMillis() + mTimeOffset;
        if (ret > 0) {
            return ret;
        } else {
            return System.currentTimeMillis();
        }
    }

    public void saveHabits(Context context) {
        if (!UserSession.getInstance().hasUserId()) {
            return;
        }
        if (!mLoaded) {
            return;
        }
        UserContentStore.saveUserContent(context, HabitSnapshot.ofHabits(mBaseTime, mTimeOffset, mHabits));
    }

    /**
     * Adds the eight hours back, so with base B set at device time T it returns B + d at device
     * time T + d.
     */
    public long getServerNowMillis() {
        return System.currentTimeMillis() + 28800000L + mTimeOffset;
    }

    public void saveGroups(Context context) {
        if (!UserSession.getInstance().hasUserId()) {
            return;
        }
        if (!mLoaded) {
            return;
        }
        // Groups-only snapshot, whose ticks and offset are Long.MAX_VALUE rather than the current
        // values.
        UserContentStore.saveUserContent(context, HabitSnapshot.ofGroups(mHabitGroups));
    }

    /**
     * mBaseTime - 28,800,000 - mTimeOffset equals the device time when the base was set, so this
     * is the CalendarUtils.daysBetween result between now and that moment, capped at 7.
     */
    public int getDayIndex() {
        return Math.min(CalendarUtils.daysBetween(System.currentTimeMillis(),
                mBaseTime - 28800000L - mTimeOffset), 7);
    }

    public void saveOffLineChecks(Context context) {
        if (!UserSession.getInstance().hasUserId()) {
            return;
        }
        if (!mLoaded) {
            return;
        }
        UserContentStore.saveUserContent(context, HabitSnapshot.ofOffLineChecks(mOffLineChecks));
    }

    public ArrayList<HabitGroup> getGroups() {
        return mHabitGroups;
    }

    public void saveAll(Context context) {
        if (!UserSession.getInstance().hasUserId()) {
            return;
        }
        if (!mLoaded) {
            return;
        }
        UserContentStore.saveUserContent(context, HabitSnapshot.of(mBaseTime, mTimeOffset, mHabits, mHabitGroups,
                mOffLineChecks));
    }

    public HashMap<String, HashMap<String, OffLineCheck>> getOffLineChecks() {
        return mOffLineChecks;
    }

    /**
     * Saves everything before clearing, since saveAll needs mLoaded still true; after this the
     * next getHabits reloads from storage.
     */
    public void reset(Context context) {
        saveAll(context);
        mHabits.clear();
        mHabitGroups.clear();
        mOffLineChecks.clear();
        mLoaded = false;
        mDirty = false;
        mNeedRefresh = false;
    }
}
// Local Variables:
// mode: java-mode
// c-basic-offset: 4
// tab-width: 4
// End:
