/*
 * Runs the scheduled search: blank or whitespace-only text resets the list, while any other text
 * searches from offset 0.
 */
package com.torbedex.lift.view.ui.activity;

class CreateLiftSearchRunnable implements Runnable {
	
	final CreateLiftActivity activity;

	CreateLiftSearchRunnable(CreateLiftActivity owner) {
		this.activity = owner;
	}

	@Override
	public void run() {
		String keywords = activity.searchInput.getText().toString();
		
		if (keywords == null || keywords.trim().length() == 0) {
			activity.resetList();
		} else {
			activity.searchHabits(keywords, 0, false);
		}
	}

}
