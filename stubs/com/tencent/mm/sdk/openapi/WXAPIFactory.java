/*
 * Stand-in: the WeChat SDK's API factory. The WeChat app is not here: the API finds it installed
 * only when the package manager lists com.tencent.mm, keeps every request it is sent in `sent`
 * and answers that sending failed; handleIntent hands a callback Intent's response on.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {
    public static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent.add(req);
                // Nothing reaches WeChat, while the real SDK returns true once it hands the
                // request over.
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getExtras() == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.fromBundle(intent.getExtras());
                handler.onResp(resp);
                return true;
            }
        };
    }
}
