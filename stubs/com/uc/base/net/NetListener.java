/* Stand-in: the vendor network library's request listener. */
package com.uc.base.net;

import com.uc.base.net.error.NetError;
import com.uc.base.net.http.HeaderMap;

public interface NetListener {
    void onHeaders(HeaderMap headers);

    boolean onRedirect(String newUrl);

    void onHeaderReceived(String url, int httpCode, String headers);

    void onData(byte[] data, int len);

    void onFinish();

    void onText(int httpCode, String contentType);

    void onFailure(NetError error);
}
