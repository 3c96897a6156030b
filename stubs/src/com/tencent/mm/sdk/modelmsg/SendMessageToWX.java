package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX: the share request, with the scene it goes to
 * (a friend's chat or moments). Handed to IWXAPI.sendReq, it goes nowhere here.
 */
public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		/** Share to a chat with a friend. */
		public static final int WXSceneSession = 0;
		/** Share to moments. */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
