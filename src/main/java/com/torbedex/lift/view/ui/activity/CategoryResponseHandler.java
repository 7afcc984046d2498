/*
 * Receives the parsed category list for AddLiftActivity's home screen. onActionMsg casts the
 * response to ICategoryRes and passes it on. Only a parsed response that reports success and has a
 * non-null Value is used; every other action code is ignored.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.ICategoryRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class CategoryResponseHandler extends GsonHttpResponseHandler
{	
	final AddLiftActivity activity;
    CategoryResponseHandler(AddLiftActivity activity, Class<?> valueType)
    {
    	super(valueType);
    	this.activity = activity;
    }
    
    public void handleCategoryResponse(String url, int action, ICategoryRes response, String error)
    {
        switch(action)
        {
            case CODE_PARSED:
            	if(response != null && response.isSuccess() == true && response.Value != null)
                {
            		// The adapter update is skipped if the home adapter does not exist yet. The
            		// categories are still saved through the activity, using the application
            		// context.
            		if(this.activity.homeAdapter != null)
                    {
            			this.activity.homeAdapter.setCategories(response.Value);
                    }
            		this.activity.saveCategories(this.activity.getApplicationContext(), response.Value);
                }
                break;
            default:
            	break;
        }
    }
    
	@Override
	public void onActionMsg(String url, int action, Object response, String error)
	{
		this.handleCategoryResponse(url, action, (ICategoryRes)response, error);
	}
}
