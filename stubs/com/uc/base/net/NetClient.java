/* Stand-in: the vendor network library's client (see BaseNetClient). */
package com.uc.base.net;

public final class NetClient extends BaseNetClient {
    public NetClient(NetListener listener) {
        super(listener);
    }
}
