/*
 * Passes intents from the WeChat SDK to empty request and response handlers, then closes at once.
 */
package com.evmenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ucweb.share.target.ShareTarget;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		wxApi = WXAPIFactory.createWXAPI(this, null);

		if (wxApi != null) {
			wxApi.registerApp(ShareTarget.WECHAT_FRIENDS.appId);
			// The SDK hands the intent's payload to onReq or onResp on this activity.
			wxApi.handleIntent(getIntent(), this);
		}

		// Runs even when the API is null, so the activity always closes.
		finish();
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent matching the newest intent.
		setIntent(intent);
		if (wxApi != null)
			wxApi.handleIntent(intent, this);
		finish();
	}

	@Override
	public final void onReq(BaseReq req) {
	}

	/**
	 * Responses arrive here but are ignored.
	 */
	@Override
	public final void onResp(BaseResp resp) {
	}

}
