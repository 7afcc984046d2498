// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a receiver of WeChat's requests and answers,
// which IWXAPI.handleIntent hands it; see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
