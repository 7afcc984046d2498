/*
 * Shares text and an image to Weibo through the Weibo client app. The constructor creates and
 * registers the share API for the given activity. When that activity implements
 * IWeiboHandler.Response, the constructor also passes it the activity's starting intent so a Weibo
 * response can be delivered, and handleIntent does the same for later intents. share builds a
 * multi-message from whichever parts are non-null and sends it, or shows a hint toast when the
 * Weibo app is not installed.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboShareHelper {

    private IWeiboShareAPI shareApi;
    
    private Activity activity;
    
    public WeiboShareHelper(Activity activity) {
        this.activity = activity;
        
        shareApi = WeiboShareSDK.createWeiboAPI(activity, "WEIBO_APP_KEY");
        shareApi.registerApp();
        
        // 接收微博客户端返回的数据
        if (this.activity instanceof IWeiboHandler.Response) {
            // This runs on every construction, so the intent that started the activity is always
            // checked for a Weibo response.
            shareApi.handleWeiboResponse(this.activity.getIntent(),
                    (IWeiboHandler.Response) this.activity);
        }
    }
    
    /**
     * 创建微博分享中的图片消息对象。
     * 
     * @return 多媒体（图片）消息对象。
     */
    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
    
    /**
     * 创建微博分享中的文本消息对象。
     * 
     * @return 文本消息对象。
     */
    private TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }
    
    private void sendMessage(Bitmap image, String text) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Both parts are optional; with both null, an empty message is still sent.
        if (text != null) {
            weiboMessage.textObject = buildTextObject(text);
        }

        if (image != null) {
            weiboMessage.imageObject = buildImageObject(image);
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // The package name identifies the sending app to the Weibo client.
        request.packageName = activity.getPackageName();

        // 3. 发送请求消息到微博，唤起微博分享界面
        shareApi.sendRequest(activity, request);
    }
    
    /**
     * 处理微博客户端返回的数据
     */
    public void handleIntent(Intent intent) {
        
        // Only activities implementing IWeiboHandler.Response receive results; for any other
        // activity the intent is ignored.
        if (activity instanceof IWeiboHandler.Response) {
            
            shareApi.handleWeiboResponse(intent, (IWeiboHandler.Response) activity);
        }
    }
    
    /**
     * 通过微博分享图片，文字至微博
     */
    public void share(Bitmap image, String text) {
        // Sharing goes only through the installed Weibo client; without it, a toast is shown and
        // nothing is sent.
        if (shareApi != null && shareApi.isWeiboAppInstalled()) {
            sendMessage(image, text);
        } else {
            ToastUtils.showToastRes(activity, R.string.weibosdk_demo_not_support_api_hint);
        }
    }
}
