/*
 * Debounces searching on the friends screen. Each edit cancels the pending search runnable and
 * posts it again: at once if the box is now empty, otherwise 800 ms later. Typing four letters
 * quickly therefore triggers a single search, 800 ms after the last key.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
    final AddFriendsActivity activity;
    SearchTextWatcher(AddFriendsActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public void afterTextChanged(Editable s)
	{
		activity.handler.removeCallbacks(activity.searchRunnable);
		if(s.toString().length() == 0)
		{
			activity.handler.post(activity.searchRunnable);
		}
		else
		{
			activity.handler.postDelayed(activity.searchRunnable, 800L);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
