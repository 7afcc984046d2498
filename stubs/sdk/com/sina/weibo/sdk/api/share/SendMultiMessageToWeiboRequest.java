// Stand-in for the Weibo SDK (com.sina.weibo.sdk): a share request to the Weibo app; see
// WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public String packageName;
    public WeiboMultiMessage multiMessage;
}
