/*
 * Carries one persisted state of the habit data: base time, offset, habits, groups and offline
 * checks, any of which may be absent. The factories build whole or partial snapshots, and
 * isComplete reports whether all three collections are present.
 */
package com.torbedex.lift.view.model;

import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.OffLineCheck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HabitSnapshot implements Serializable {
    public long ticks;
    public long offset;
    public ArrayList<HabitMyself> habits = null;
    public ArrayList<HabitGroup> groups = null;
    public HashMap<String, HashMap<String, OffLineCheck>> offLineChecks = null;
    /**
     * Copies each non-null collection into a fresh top-level list or map, so later adds or
     * removals on the source don't show here; the habits, groups and inner check maps themselves
     * stay shared.
     */
    public HabitSnapshot(long ticks, long offset,
            ArrayList<HabitMyself> habits,
            ArrayList<HabitGroup> groups,
            HashMap<String, HashMap<String, OffLineCheck>> offLineChecks) {
        super();
        this.ticks = ticks;
        this.offset = offset;
        if (habits != null) {
            this.habits = new ArrayList<HabitMyself>();
            this.habits.addAll(habits);
        }
        if (groups != null) {
            this.groups = new ArrayList<HabitGroup>();
            this.groups.addAll(groups);
        }
        if (offLineChecks != null) {
            this.offLineChecks =
                    new HashMap<String, HashMap<String, OffLineCheck>>();
            this.offLineChecks.putAll(offLineChecks);
        }
    }
    public static HabitSnapshot ofHabits(long ticks, long offset, ArrayList<HabitMyself> habits) {
        return new HabitSnapshot(ticks, offset, habits, null, null);
    }

    public static HabitSnapshot of(long ticks, long offset,
            ArrayList<HabitMyself> habits,
            ArrayList<HabitGroup> groups,
            HashMap<String, HashMap<String, OffLineCheck>> offLineChecks) {
        return new HabitSnapshot(ticks, offset, habits, groups, offLineChecks);
    }

    public static HabitSnapshot ofGroups(ArrayList<HabitGroup> groups) {
        // Groups-only snapshot: ticks and offset are filled with Long.MAX_VALUE, and habits and
        // checks stay null.
        return new HabitSnapshot(Long.MAX_VALUE, Long.MAX_VALUE, null, groups, null);
    }

    public static HabitSnapshot ofOffLineChecks(HashMap<String, HashMap<String, OffLineCheck>> chks) {
        return new HabitSnapshot(Long.MAX_VALUE, Long.MAX_VALUE, null, null, chks);
    }

    /**
     * True only for snapshots built with all three collections non-null, as of can produce; every
     * partial factory yields false.
     */
    public boolean isComplete() {
        if (habits == null || groups == null || offLineChecks == null) {
            return false;
        }
        return true;
    }
}
// Local Variables:
// mode: java-mode
// c-basic-offset: 4
// tab-width: 4
// End:
