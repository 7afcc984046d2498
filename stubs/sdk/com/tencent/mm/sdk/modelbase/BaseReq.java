// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the base of requests to WeChat; see
// com.tencent.mm.sdk.openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
