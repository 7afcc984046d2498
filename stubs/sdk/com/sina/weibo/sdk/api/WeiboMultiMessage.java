// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the message of a share; see
// com.sina.weibo.sdk.api.share.WeiboShareSDK.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
