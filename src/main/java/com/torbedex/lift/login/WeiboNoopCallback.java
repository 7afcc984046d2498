package com.torbedex.lift.login;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Discards both the response and any error of a Weibo request; used where the result is not read,
 * as for the follow request in WeiboLogin.followAuthor.
 */
final class WeiboNoopCallback implements RequestListener {

    @Override
    public void onComplete(String response) {
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

}
