/*
 * Receives the parsed recommended albums for AddLiftActivity. onActionMsg casts the response to
 * IRecommendRes and passes it on. Only a parsed response that reports success and has a non-null
 * Value is used; every other action code is ignored.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IRecommendRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class RecommendResponseHandler extends GsonHttpResponseHandler
{	
	final AddLiftActivity activity;
    RecommendResponseHandler(AddLiftActivity activity, Class<?> valueType)
    {
    	super(valueType);
    	this.activity = activity;
    }
    
    public void handleRecommendResponse(String url, int action, IRecommendRes response, String error)
    {
        switch(action)
        {
            case CODE_PARSED:
            	if(response != null && response.isSuccess() == true && response.Value != null)
                {
            		// The albums reach the home adapter only if it exists. They are still saved
            		// through the activity, using the application context.
            		if(this.activity.homeAdapter != null)
                    {
            			this.activity.homeAdapter.setAlbums(response.Value);
                    }
            		this.activity.saveRecommendAlbums(this.activity.getApplicationContext(), response.Value);
                }
                break;
            default:
            	break;
        }
    }
    
	@Override
	public void onActionMsg(String url, int action, Object response, String error)
	{
		this.handleRecommendResponse(url, action, (IRecommendRes)response, error);
	}
}
