// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a login request to WeChat and WeChat's answer;
// see com.tencent.mm.sdk.openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** WeChat's answer to a login request: the code to trade for a token, null when refused. */
    public static class Resp extends BaseResp {
        /** The key of the code in the extras of the intent that carries the answer. */
        public static final String CODE = "wxapi_sendauth_resp_code";

        public String code;

        public Resp() {
        }

        /** Reads an answer as toBundle writes it. */
        public Resp(Bundle bundle) {
            code = bundle.getString(CODE);
        }

        /** Writes this answer, as WeChat puts it into the intent that starts the app's entry screen. */
        public void toBundle(Bundle bundle) {
            bundle.putString(CODE, code);
        }
    }
}
