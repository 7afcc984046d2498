/*
 * Shows the user's message list with pull-to-refresh and load-more. onCreate binds the views and
 * listeners, then builds the adapter over userMsgList and requests the first page unless
 * firstLoadDone is already set. Requests go through HabitManager's HTTP client with handlers that
 * receive this activity. Each kind of request is kept in a RequestHandle field, and a second
 * request of that kind is refused while that field is non-null.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.CommentDetailParams;
import com.torbedex.lift.http.request.TimeCompareParams;
import com.torbedex.lift.http.response.ISquareSingleRes;
import com.torbedex.lift.http.response.IUserMsgRelevantRes;
import com.torbedex.lift.view.adapter.UserMsgAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.model.bean.UserMsg;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.HashMap;

public class UserMsgActivity extends BaseActivity 
{
	PTRefreshListView listView;
	UserMsgAdapter adapter;
	RequestHandle relevantRequest;
	RequestHandle squareRequest;
	boolean firstLoadDone;
	long lastLoadTicks;
    ArrayList<UserMsg> userMsgList = new ArrayList<UserMsg>();
    HashMap<String, SquareInfo> squareInfoMap = new HashMap<String, SquareInfo>();
    
    /** 从网络上获取相关消息列表 */
	void requestUserMsgs(long beforeTicks, boolean showProgress)
	{
		// A call made while relevantRequest is still set is dropped entirely, including its
		// progress dialog.
		if(relevantRequest == null)
		{
			if(showProgress == true)
			{
				showProgressDialog(R.string.please_wait);
			}
			
			String url = ApiUrls.myRelevantListUrl;
			// beforeTicks is sent as the time bound of the request. Both the initial load and the
			// reload in onActivityResult pass 0.
			TimeCompareParams params = new TimeCompareParams(beforeTicks);
			relevantRequest = HabitManager.getInstance().getHttpClient().post(this, url, params, new UserMsgListHandler(this, IUserMsgRelevantRes.class, beforeTicks));
		}
	}
	
	/** 从网络上获取信息的原始内容 */
	void requestSquareInfo(UserMsg msg)
	{
		// The square item is fetched by msg.GenId, and the message itself is given to
		// UserMsgDetailHandler together with the response class.
		if(squareRequest == null)
		{
			showProgressDialog(R.string.please_wait, false);	
			
			String url = ApiUrls.squareSingleUrl;
			CommentDetailParams params = new CommentDetailParams(msg.GenId);
			squareRequest = HabitManager.getInstance().getHttpClient().post(this, url, params, new UserMsgDetailHandler(this, ISquareSingleRes.class, msg));
		}
	}
	private void setupMessageList()
	{
		this.adapter = new UserMsgAdapter(this, this.userMsgList);
		this.listView.setAdapter(this.adapter);
		// On first creation the list starts empty and loads from the network with a progress
		// dialog. Otherwise only the refresh and load-more state is updated.
		if(this.firstLoadDone == false)
		{
			// 从网上获取消息记录
			this.requestUserMsgs(0, true);
		}
		else
		{
			this.updateLoadState();
		}
	}
	
	final void updateLoadState()
	{
		// The refresh header is always closed first. setLoadMoreState then gets firstLoadDone, the
		// adapter's row count and 15; without an adapter, only the header is closed.
		this.listView.onRefreshComplete();
		if(this.adapter != null)
		{
			this.listView.setLoadMoreState(this.firstLoadDone, this.adapter.getCount(), 15);
		}
	}
	
	@Override
	protected void setupViews()
	{
		TextView tvTitle = ((TextView)findViewById(R.id.tvTopTitle));
		tvTitle.setText(R.string.message);
		
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new UserMsgBackListener(this));
		
		this.listView = (PTRefreshListView) findViewById(R.id.listview);
		this.listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.list_split_line)));
		this.listView.getRefreshableView().setDividerHeight(1);	
		this.listView.setOnPullEventListener(new UserMsgPullEventListener(this));
		this.listView.setOnRefreshListener(new UserMsgRefreshListener(this));
		this.listView.setOnItemClickListener(new UserMsgItemClickListener(this));
		this.listView.setOnLastItemVisibleListener(new UserMsgLastItemListener(this));
		this.listView.setOnClickMoreLis(new UserMsgLoadMoreClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
        // Only result 999 for request 8, with a non-null Intent and an existing adapter, reloads
        // the list from 0 with a progress dialog.
        if(resultCode == 999 && requestCode == 8)
        {
        	if(data != null && this.adapter != null)
        	{
        		// 重新刷新消息记录
        		this.requestUserMsgs(0, true);
        	}
        }
	}

	@Override
	public void onBackPressed()
	{
	    // Drops the cached square items and messages before the activity finishes.
	    if (squareInfoMap != null)
        {
            squareInfoMap.clear();
        }
        if (userMsgList != null)
        {
            userMsgList.clear();
        }

		super.onBackPressed();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg);
        // Must run before setupMessageList, which uses listView.
        this.setupViews();
        this.setupMessageList();
    }
}
