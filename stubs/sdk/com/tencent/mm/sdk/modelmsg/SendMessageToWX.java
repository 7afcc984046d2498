// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a share request to WeChat; see
// com.tencent.mm.sdk.openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        /** Share to a chat (0) or to the friends' timeline (1). */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
