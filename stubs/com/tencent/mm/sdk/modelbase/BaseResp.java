/*
 * Stand-in: the WeChat SDK's response (the WeChat app and its SDK are not here): what a callback
 * Intent carries.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        transaction = bundle.getString("_wxapi_baseresp_transaction");
    }
}
