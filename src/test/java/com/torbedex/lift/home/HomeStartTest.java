package com.torbedex.lift.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;

import org.junit.Test;

/** A: the app's start, J01 and J02. */
public class HomeStartTest extends LiftTestBase {

    /** J01: a later launch restores the stored session and home shows the user's habits. */
    @Test
    public void laterLaunchRestoresSessionAndOpensHome() {
        storeSession("晨跑", "读书");
        Activity home = startHome("晨跑", "读书");
        assertTrue(screenText(home).contains("习惯"));
    }

    /** J02: the first launch shows the guide; its confirm button opens home. */
    @Test
    public void firstLaunchShowsGuideThenHome() {
        Activity guide = follow(launchApp(), built("com.torbedex.lift.view.ui.activity.GuideV2Activity"));
        guide.findViewById(R.id.btnConfirm).performClick();
        Activity home = follow(guide, built(HOME));
        assertTrue(guide.isFinishing());
        assertTrue(screenText(home).contains(home.getString(R.string.habits_nonexistence)));
    }
}
