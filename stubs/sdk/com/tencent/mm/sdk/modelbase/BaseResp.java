// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the base of WeChat's answers to the app; see
// com.tencent.mm.sdk.openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
