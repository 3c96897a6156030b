package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXWebpageObject: the link a shared message points to.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
