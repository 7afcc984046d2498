// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the Weibo app's answer to a share; see
// WeiboShareSDK. errCode: 0 ok, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
