// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the callback of an open-API request; see
// com.sina.weibo.sdk.openapi.AbsOpenAPI.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
