/*
 * Delivers events from an HTTP transaction to its observer, dispatching on the message code: 100
 * headers, 110 a body chunk, 120 end of data, 130 status line, 140 certificate, 150 failure, 160
 * cancel and 170 final result. Cases that carry a payload check its type first and drop the
 * message when obj has another type. A body chunk that arrives under a redirect status can instead
 * trigger a redirect: the request is rewritten in place and handed to RedirectHandler, and the
 * chunk is not passed on.
 */
package com.uc.base.net.http;

import android.net.http.SslCertificate;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.base.net.NetRequest;
import com.uc.base.net.result.RequestResult;

import java.util.HashMap;

final class MessageHandler extends Handler {
    final TransactionHandler transaction;

    /**
     * handleMessage runs on the given looper's thread, so observer callbacks arrive there
     * whichever thread sent the message.
     */
    MessageHandler(TransactionHandler transaction, Looper looper) {
        super(looper);
        this.transaction = transaction;
    }

    @Override
    public final void handleMessage(Message msg) {
        TransactionHandler transactionHandler;
        int majorVersion;
        switch (msg.what) {
            case 100:
                if (msg.obj instanceof HeaderMap) {
                    transactionHandler = this.transaction;
                    HeaderMap connectionState = (HeaderMap) msg.obj;
                    if (transactionHandler.observer != null) {
                        transactionHandler.observer.onHeaders(connectionState);
                        return;
                    }
                    return;
                }
                return;
            case 110:
                if (msg.obj instanceof byte[]) {
                    transactionHandler = this.transaction;
                    byte[] data = (byte[]) msg.obj;
                    // arg1 carries the number of valid bytes in data, and it is passed to onData
                    // together with the array.
                    int receivedBytes = msg.arg1;
                    boolean redirect = false;
                    // Only 301, 302, 303 and 307 count as redirects; any other status, 304
                    // included, falls through to plain data delivery.
                    switch (transactionHandler.requestInfo.connectionState.getStatusCode()) {
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                            redirect = true;
                            break;
                    }
                    // Redirect handling runs only when an observer exists and its
                    // shouldFollowRedirect returns false for the Location value; otherwise the
                    // chunk goes straight to onData.
                    if (redirect && transactionHandler.observer != null
                            && !transactionHandler.observer.shouldFollowRedirect(transactionHandler.requestInfo.connectionState.getLocation())) {
                        try {
                            RequestInfo info = transactionHandler.requestInfo;
                            NetRequest request = info.getRequest();
                            // Credential headers are stripped before the request is reissued to
                            // the new location.
                            request.removeHeader("Authorization");
                            request.removeHeader("Www-Authenticate");
                            request.removeHeader("Proxy-Authenticate");
                            // The count is stored even when the limit is hit. With 15 prior
                            // redirects the next one makes 16 and fails, so at most 15 redirects
                            // are followed.
                            int redirectCount = info.getRedirectCount() + 1;
                            if (redirectCount >= 16) {
                                info.setRedirectCount(redirectCount);
                                throw new TooManyRedirectsException("too many redirects, fail out!");
                            }
                            info.setRedirectCount(redirectCount);
                            String url = info.getRequest().getUrl();
                            String location = info.getConnectionState().getLocation();
                            if (location == null || location.trim().length() == 0) {
                                throw new MissingLocationException("redirect location can not be null!");
                            }
                            // History holds every visited location as an exact string. A repeat of
                            // the same URL text ends the chain; the same resource spelled
                            // differently does not.
                            if (info.getHistory().contains(location)) {
                                throw new RedirectCycleException("redirect in loop!");
                            }
                            info.getHistory().add(location);
                            // Never leak the referer from a secure page to a plain one
                            if (url.startsWith("https:") && location.startsWith("http:")) {
                                request.removeHeader("Referer");
                            }
                            // Cookies are dropped on every redirect, whatever the target.
                            request.removeHeader("Cookie");
                            int statusCode = info.getConnectionState().getStatusCode();
                            String method = info.getRequest().getMethod();
                            // 302 and 303 turn POST into GET; 301 and 307 keep the method.
                            if ((statusCode == 302 || statusCode == 303) && method.equals("POST")) {
                                NetLog.log("replacing POST with GET on redirect to " + location);
                                request.setMethod("GET");
                            }
                            // 307 keeps the method and the Content-Type and only resets the body;
                            // every other redirect status drops Content-Type.
                            if (statusCode == 307) {
                                info.getRequest().resetBody();
                            } else {
                                request.removeHeader("Content-Type");
                            }
                            // The URL is rewritten only when the request is an AbstractRequest.
                            // doRedirect then receives the updated info, and the return skips
                            // onData for this chunk.
                            if (request instanceof AbstractRequest) {
                                ((AbstractRequest) request).setUrl(location);
                            }
                            RedirectHandler.doRedirect(info);
                            return;
                        } catch (Exception e) {
                            com.google.a.a.a.a.a.a_2.a();
                            if (e instanceof TooManyRedirectsException) {
                                transactionHandler.fail(-9, e.toString());
                            } else if (e instanceof MissingLocationException) {
                                transactionHandler.fail(-11, e.toString());
                            } else if (e instanceof RedirectCycleException) {
                                transactionHandler.fail(-10, e.toString());
                            }
                        }
                    }
                    if (transactionHandler.observer != null) {
                        transactionHandler.observer.onData(data, receivedBytes);
                        return;
                    }
                    return;
                }
                return;
            case 120:
                // End of data carries no payload and is handled entirely by the transaction.
                this.transaction.handleEndData();
                return;
            case 130:
                if (msg.obj instanceof HashMap) {
                    transactionHandler = this.transaction;
                    HashMap<String, Object> response = (HashMap) msg.obj;
                    // All three integer keys must be present because each is unboxed directly.
                    // Major 1 and minor 1 reach onStatus as "1.1".
                    majorVersion = ((Integer) response.get("major")).intValue();
                    int minorVersion = ((Integer) response.get("minor")).intValue();
                    int code2 = ((Integer) response.get("code")).intValue();
                    String reasonPhrase = (String) response.get("reason");
                    NetLog.log("majorVersion = " + majorVersion + " minorVersion = " + minorVersion + " code = " + code2 + " reasonPhrase = " + reasonPhrase);
                    if (transactionHandler.observer != null) {
                        transactionHandler.observer.onStatus(String.format("%d.%d", new Object[]{Integer.valueOf(majorVersion), Integer.valueOf(minorVersion)}), code2, reasonPhrase);
                        return;
                    }
                    return;
                }
                return;
            case 140:
                if (msg.obj instanceof SslCertificate) {
                    SslCertificate certificate = (SslCertificate) msg.obj;
                    return;
                }
                return;
            case 150:
                if (msg.obj instanceof String) {
                    // arg1 holds the error code and obj holds the message text; both are forwarded
                    // to fail.
                    this.transaction.fail(msg.arg1, (String) msg.obj);
                    return;
                }
                return;
            case 160:
                transactionHandler = this.transaction;
                NetLog.log("handleCancel");
                if (transactionHandler.observer != null) {
                    transactionHandler.observer.onCancel();
                    return;
                }
                return;
            case 170:
                if (msg.obj instanceof RequestResult) {
                    transactionHandler = this.transaction;
                    RequestResult result = (RequestResult) msg.obj;
                    if (transactionHandler.observer != null) {
                        transactionHandler.observer.onResult(result);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
