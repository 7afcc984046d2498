package com.torbedex.lift.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;

import org.junit.Test;

/** The app's start. */
public class HomeStartTest extends LiftTestBase {

    /** A later launch restores the stored session and home shows the user's habits. */
    @Test
    public void laterLaunchRestoresSessionAndOpensHome() {
        storeSession("晨跑", "读书");
        Activity home = startHome("晨跑", "读书");
        assertTrue(screenText(home).contains("习惯"));
    }

    /** The first launch shows the guide, paged by its arrows; confirm on the last page opens home. */
    @Test
    public void firstLaunchShowsGuideThenHome() {
        Activity guide = follow(launchApp(), built("com.torbedex.lift.view.ui.activity.GuideV2Activity"));
        int[] arrows = {R.id.ivRightArrow, R.id.ivRightArrow, R.id.ivRightArrow, R.id.ivLeftArrow, R.id.ivRightArrow};
        for (int i = 0; i < arrows.length; i++) {
            click(guide, arrows[i]);
            assertEquals(i == 2 || i == 4, guide.findViewById(R.id.btnConfirm).isShown());
        }
        guide.findViewById(R.id.btnConfirm).performClick();
        Activity home = follow(guide, built(HOME));
        assertTrue(guide.isFinishing());
        assertTrue(screenText(home).contains(home.getString(R.string.habits_nonexistence)));
    }
}
