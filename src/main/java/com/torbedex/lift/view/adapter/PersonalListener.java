/*
 * Callbacks that ItemClickListener raises for the personal page; onStatClicked receives 0 for
 * attention, 1 for fans, and 2 for content or location.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

public interface PersonalListener
{
	void onFollowClicked();
	void onAvatarClicked(View avatar);
	void onTabSelected(int index);
	void onStatClicked(int stat);
	void onRecordClicked(int position);
	void onHabitClicked(int position);
	
	void onAchieveClicked();
}
