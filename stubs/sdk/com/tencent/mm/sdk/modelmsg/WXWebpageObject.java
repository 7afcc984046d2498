// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a web page to share; see
// com.tencent.mm.sdk.openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
