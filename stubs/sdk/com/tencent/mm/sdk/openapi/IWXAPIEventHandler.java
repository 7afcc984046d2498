// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a receiver of WeChat's requests and answers.
// The stand-in never has any to deliver, so this declares nothing; see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
}
