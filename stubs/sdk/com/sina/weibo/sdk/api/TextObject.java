// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the text part of a share; see
// com.sina.weibo.sdk.api.share.WeiboShareSDK.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
