/*
 * Opens the participation indicator screen from the fragment's activity and applies the app's
 * enter transition; showIndicatorIfNeeded posts it 300 ms after the list first has habits.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.Intent;

import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.view.ui.activity.IndicatParticipationActivity;

class ShowIndicatorRunnable implements Runnable {
   final ParticipationFragment fragment;

   ShowIndicatorRunnable(ParticipationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      Intent intent = new Intent(this.fragment.activity, IndicatParticipationActivity.class);
      this.fragment.activity.startActivity(intent);
      ActivityTransition.applyEnterTransition(this.fragment.activity, (byte)0);
   }
}
