/*
 * Shows a web page from the Intent extras. Title sets the header, TargetUrl is loaded if present,
 * and Action 1 shows a top-right button. Action 2 follows the author through WeiboLogin when a
 * saved token exists. WebChromeClientImpl and WebPageViewClient receive this activity, and
 * progressBar's maximum of 100 matches WebView's progress percentages. On back, the page is
 * blanked and the cache and history are cleared.
 */
package com.torbedex.lift.view.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.LoginManager;
import com.torbedex.lift.login.WeiboLogin;
import com.torbedex.lift.view.ui.BaseActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WebViewActivity extends BaseActivity
{   
	ProgressBar progressBar;
    private WebView webView;
    
    /**
     * The same listener instance is attached to the back image and, for action 1, to the top-right
     * button.
     */
    private View.OnClickListener backClickListener = new WebViewClickListener(this);
    
    @SuppressLint("NewApi")
	final void copyWechatAccount()
    {
    	android.content.ClipboardManager cmb = (android.content.ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
    	// ClipData and setPrimaryClip need API 11; older devices fall back to the older setText
    	// call.
    	if(android.os.Build.VERSION.SDK_INT >= 11)
    	{
    		cmb.setPrimaryClip(ClipData.newPlainText(null, "sampleaccount"));
    	}
    	else
    	{
    		cmb.setText("sampleaccount");
    	}
 	   
    	// After copying, a dialog confirms the copy; cancel goes to WebDialogDismissListener and
    	// confirm goes to WechatOpenListener.
    	new AlertDialog.Builder(this)
		.setTitle(null)
		.setMessage("复制微信号：sampleaccount 成功！\n跳转到微信关注我们吧！")
		.setIcon(null)
		//setPositiveButton里面是一个dialog点击事件的监听器  
		.setNegativeButton(R.string.cancel, new WebDialogDismissListener(this)) 
		.setPositiveButton(R.string.confirm, new WechatOpenListener(this))
		.create()
		.show();
    }
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void setupViews()
	{
		Bundle extras = getIntent().getExtras();
		// Without extras, action stays -1, so no button is shown and no follow is attempted. With
		// no TargetUrl, the progress bar is hidden.
		int action = -1;
		String title = null;
		String targetUrl = null;
		if(extras != null)
		{
			// getInt returns 0 when Action is absent, which matches neither 1 nor 2.
			action = extras.getInt("Action");
			title = extras.getString("Title");
			targetUrl = extras.getString("TargetUrl");
		}
		
		findViewById(R.id.ivTopLeftImg).setOnClickListener(this.backClickListener);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText(title);
		
		Button btnAction = (Button) findViewById(R.id.btnTopRightBtn);
		if(action == 1)
		{
			btnAction.setText(R.string.attention_wx);
			btnAction.setVisibility(View.VISIBLE);
			btnAction.setOnClickListener(this.backClickListener);
		}
		else
		{
			btnAction.setVisibility(View.INVISIBLE);
		}
		
		if(action == 2)
		{
			// 使用已保存的微博授权进行关注
			Oauth2AccessToken accessToken = LoginManager.getWeiboToken(this.getApplicationContext());
			if (accessToken != null)
			{
				WeiboLogin.followAuthor(this.getApplicationContext(), accessToken);
			}
		}
		
		this.progressBar = ((ProgressBar) findViewById(R.id.process_bar));
		this.progressBar.setMax(100);
		webView = (WebView) findViewById(R.id.webView);

		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		// LOAD_NO_CACHE fetches each page from the network instead of the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		this.webView.setWebChromeClient(new WebChromeClientImpl(this));
		this.webView.setWebViewClient(new WebPageViewClient(this));
		if(targetUrl != null)
		{
			this.webView.loadUrl(targetUrl);
		}
		else
		{
			this.progressBar.setVisibility(View.GONE);
		}
	}
    
	
	@Override
	public void onBackPressed()
	{
    	if(webView != null)
    	{
    		// An empty document is loaded first so the current page is replaced before the cache
    		// and history are cleared. Passing true to clearCache also removes the disk cache
    		// files.
    		this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    		this.webView.clearCache(true);
    		this.webView.clearHistory();
    		this.webView.destroyDrawingCache();	
    	}
        super.onBackPressed();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        this.setupViews();
    }
    	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		// The back key first steps back through the WebView's history; only when no history is
		// left does the default key handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			this.webView.goBack();
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
