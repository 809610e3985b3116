/*
 * Stand-in: the WeChat SDK's request base (the WeChat app and its SDK are not here), called members
 * only.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}
