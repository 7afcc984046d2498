package com.torbedex.lift.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.alarm.UserContentStore;
import com.torbedex.lift.view.model.HabitGroup;
import com.torbedex.lift.view.widget.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.stream.Collectors;

/** Habit groups, from the group panel of the home tab. */
public class GroupsTest extends LiftTestBase {
    static final String PKG = "com.torbedex.lift.view.ui.activity.";

    /** Opens the group editor from the home tab's group panel. */
    static Activity openGroupEditor(Activity home) {
        home.findViewById(R.id.linearLayout1).performClick();
        idleUntil(() -> home.findViewById(R.id.tvEdit) != null && home.findViewById(R.id.tvEdit).isShown());
        home.findViewById(R.id.tvEdit).performClick();
        return follow(home, built(PKG + "GroupingEditActivity"));
    }

    /** Saves the create/edit screen the editor opened under this name, the first habit picked. */
    static void save(Activity editor, String name, boolean pickHabit) {
        Activity create = follow(editor, built(PKG + "GroupingCreateActivity"));
        ((EditText) create.findViewById(R.id.etInput)).setText(name);
        if (pickHabit) {
            create.findViewById(R.id.tvAdd).performClick();
        }
        create.findViewById(R.id.btnTopRightBtn).performClick();
        assertTrue(create.isFinishing());
        shadowOf(editor).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), null);
    }

    /** Back from the editor: home takes its result and its panel lists the groups. */
    static String back(Activity home, Activity editor) {
        Intent started = editor.getIntent();
        editor.onBackPressed();
        shadowOf(home).receiveResult(started, shadowOf(editor).getResultCode(), null);
        home.findViewById(R.id.linearLayout1).performClick();
        idleUntil(() -> home.findViewById(R.id.tvEdit) != null && home.findViewById(R.id.tvEdit).isShown());
        return screenText(home);
    }

    /** A new group with a name and a habit shows in the panel. */
    @Test
    public void createsGroup() {
        storeSession("早起", "跑步");
        Activity home = startHome("早起", "跑步");
        Activity editor = openGroupEditor(home);
        editor.findViewById(R.id.ivTopRightImg).performClick();
        save(editor, "晨间", true);
        assertTrue(back(home, editor).contains("晨间"));
    }

    /** The groups' names in the order the phone stores them, as the app loads them when it starts again. */
    static String storedGroups() {
        ArrayList<HabitGroup> groups = UserContentStore.loadUserContent(RuntimeEnvironment.getApplication()).groups;
        return groups == null ? "" : groups.stream().map(g -> g.name).collect(Collectors.toList()).toString();
    }

    /** A group is renamed, dragged below a new one (the phone keeps the order), then deleted. */
    @Test
    public void renamesReordersAndDeletesGroup() {
        storeSession("早起");
        Activity home = startHome("早起");
        Activity editor = openGroupEditor(home);
        editor.findViewById(R.id.ivTopRightImg).performClick();
        save(editor, "晨间", true);
        tap(editor, "晨间");
        save(editor, "晚间", false);
        editor.findViewById(R.id.ivTopRightImg).performClick();
        save(editor, "午间", true);
        idleUntil(() -> storedGroups().equals("[晚间, 午间]"));
        ((DragSortListView) editor.findViewById(R.id.listview)).moveItem(0, 1);
        idleUntil(() -> storedGroups().equals("[午间, 晚间]"));
        editor.findViewById(R.id.ivDel).performClick();
        idleUntil(() -> editor.findViewById(R.id.ivClickRemove).isShown());
        editor.findViewById(R.id.ivClickRemove).performClick();
        idleUntil(() -> !screenText(editor).contains("午间"));
        String panel = back(home, editor);
        assertFalse(panel.contains("午间") || panel.contains("晨间"));
    }
}
