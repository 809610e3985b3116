/*
 * Opens HTTP connections and drives one request through redirects, retries and error-code mapping,
 * with helpers that read length headers and a reachability probe. requestWithRetry sets headers,
 * sends the request and sorts the response; every redirect, retry or caught exception goes through
 * retryWithCookies, which opens a new connection, copies Set-Cookie values from the old response
 * into a Cookie header, closes the old connection and calls requestWithRetry again. The two
 * methods recurse into each other, and three counters passed along bound the depth: redirects,
 * retries on unwanted responses, and caught exceptions. A result for 200 or a valid 206 keeps the
 * connection open, so the caller must close it.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

import android.util.Log;

import com.MelvaLor.mini.infoflow.main.base.download.ParsedUrl;
import com.MelvaLor.mini.infoflow.main.base.download.StreamUtils;
import com.uc.common.util.text.StringUtils;

import java.io.IOException;
import java.io.OutputStream;

public final class HttpUtils {
    /**
     * Creates the connection without sending anything; any exception while building it, including
     * from parsing the URL, is rethrown as a ConnectionException with code 2.
     */
    public static HttpConnection2 openConnection(String url) throws ConnectionException {
        try {
            ApacheHttpConnection connection = new ApacheHttpConnection();
            connection.url = url;
            connection.parsedUrl = new ParsedUrl(url);
            return connection;
        } catch (Exception e) {
            throw new ConnectionException(2, e);
        }
    }

    /**
     * Callers start all three counters at 0. Returns a result whose connection is set only for 200
     * or a 206 with a usable total length; every other outcome closes the connection and reports a
     * response or error code.
     */
    public static ConnectionResult requestWithRetry(HttpConnection2 http, int exceptionTimes, int loapCount, int tryCount, String range, String referer, String method, byte[] postData, String userAgent, int id) {
        ConnectionResult connectionInfo = new ConnectionResult();
        // Counters handed on to the retry that follows an exception.
        int nextTryCount = tryCount;
        int nextLoapCount = loapCount;
        Exception error;
        try {
            http.setHeader("Accept", "*/*");
            if (StringUtils.isEmpty(userAgent)) {
                http.setHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.4; zh-CN; Nexus 5 Build/KTU84Q) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 UCBrowser/10.9.0.703 U3/0.8.0 Mobile Safari/534.30");
            } else {
                http.setHeader("User-Agent", userAgent);
            }
            http.setHeader("Connection", "close");
            // A blank or whitespace-only referer sends no Referer header, and an https referer is
            // not sent to an http address.
            if (referer != null && referer.trim().length() > 0) {
                String currentUrl = http.getUrl().toString();
                if (!(referer.startsWith("https://") && StringUtils.isNotEmpty(currentUrl) && currentUrl.startsWith("http://"))) {
                    http.setHeader("Referer", referer.trim());
                }
            }
            if (range != null) {
                http.setHeader("Range", range);
            }
            http.setRequestMethod(method);
            // The body is written and the stream closed before the response code is read, since
            // reading the code completes the request.
            if ("POST".equalsIgnoreCase(method) && postData != null) {
                OutputStream output = http.getOutputStream();
                output.write(postData);
                output.close();
            }
            try {
                connectionInfo.responseCode = http.getResponseCode();
            } catch (IOException e) {
                new StringBuilder("HttpUtils:id=").append(id).append("getResponseCode IOException:").append(e.getMessage());
                connectionInfo.errorMessage = e.getMessage();
            } finally {
                new StringBuilder("HttpUtils:id=").append(id).append(" getResponseCode errorcode:").append(http.getErrorCode());
                // Runs whether or not the read failed, so the connection's own error code is
                // mapped into the result on both paths.
                connectionInfo.errorCode = ErrorCodeMapper.toErrorCode(http.getErrorCode());
            }
            new StringBuilder("id=").append(id).append(" httpUtils method:").append(method).append("  responseCode:").append(connectionInfo.responseCode);
            // Every code from 300 to 307 inclusive is handled as a redirect. A missing Location
            // makes the target equal the current URL, which ends in error 602 below.
            if (connectionInfo.responseCode >= 300 && connectionInfo.responseCode <= 307) {
                String location = http.getHeaderField("Location");
                String currentUrl = http.getUrl().trim();
                String redirectUrl;
                if (StringUtils.isEmpty(location)) {
                    redirectUrl = currentUrl;
                } else {
                    redirectUrl = redirectLocation(currentUrl, location.trim());
                }
                // A redirect that resolves to the current address is not followed.
                if (currentUrl.equals(redirectUrl)) {
                    connectionInfo.errorCode = 602;
                    StreamUtils.closeQuietly(http);
                    return connectionInfo;
                }
                nextLoapCount = loapCount + 1;
                // Redirects are followed while the incoming count is below 5, so starting from 0
                // five redirects are followed and a sixth redirect response ends with error 601.
                if (loapCount < 5) {
                    return retryWithCookies(http, redirectUrl, exceptionTimes, nextLoapCount, tryCount, range, referer, method, postData, userAgent, id);
                }
                connectionInfo.errorCode = 601;
                StreamUtils.closeQuietly(http);
                return connectionInfo;
            }
            if (connectionInfo.responseCode == 200) {
                String contentType = http.getHeaderField("Content-Type");
                new StringBuilder("id=").append(id).append(" httpUtils contentType:").append(contentType);
                // On network type 3, a 200 whose Content-Type contains text/vnd.wap.wml is
                // requested again at most twice (tryCount 0 and 1); on the third such answer it is
                // returned as a success.
                if (NetworkType.getNetworkType() == 3 && contentType != null && contentType.toLowerCase().indexOf("text/vnd.wap.wml") >= 0) {
                    nextTryCount = tryCount + 1;
                    if (tryCount < 2) {
                        return retryWithCookies(http, exceptionTimes, loapCount, nextTryCount, range, referer, method, postData, userAgent, id);
                    }
                }
                connectionInfo.connection = http;
                return connectionInfo;
            }
            if (connectionInfo.responseCode == 206) {
                // A 206 whose Content-Range gives no total, an unparsable one or a zero total is
                // treated as failure 603.
                if (parseContentRangeLength(http) <= 0L) {
                    connectionInfo.errorCode = 603;
                    StreamUtils.closeQuietly(http);
                    return connectionInfo;
                }
                connectionInfo.connection = http;
                return connectionInfo;
            }
            new StringBuilder("id=").append(id).append(" httpUtils response code is not 200,206,300-307 errorcode:").append(connectionInfo.errorCode);
            // When a code was read it replaces the mapped error code; when the read failed the
            // mapped connection error stays.
            if (-1 != connectionInfo.responseCode) {
                connectionInfo.errorCode = connectionInfo.responseCode;
            }
            nextTryCount = tryCount + 1;
            // Other responses are retried with tryCount 0 and 1, giving at most three attempts
            // before the result is returned with the connection closed.
            if (tryCount < 2) {
                new StringBuilder("id=").append(id).append(" httpUtils and retry, ").append(nextTryCount).append("th");
                return retryWithCookies(http, exceptionTimes, loapCount, nextTryCount, range, referer, method, postData, userAgent, id);
            }
            StreamUtils.closeQuietly(http);
            return connectionInfo;
        } catch (Exception e) {
            error = e;
        }
        Log.w("HttpUtils", "id=" + id + " httpUtils connection exception errorcode:" + connectionInfo.errorCode);
        com.google.a.a.a.a.a.a_2.a();
        // Exceptions are retried with exceptionTimes 0 and 1, and the redirect and retry counters
        // already raised in this call are passed on rather than the original values.
        int nextExceptionTimes = exceptionTimes + 1;
        if (exceptionTimes < 2) {
            new StringBuilder("httpUtils and retry, exceptionTimes:").append(nextExceptionTimes).append("th");
            connectionInfo = retryWithCookies(http, nextExceptionTimes, nextLoapCount, nextTryCount, range, referer, method, postData, userAgent, id);
        } else {
            StreamUtils.closeQuietly(http);
            if (connectionInfo.errorCode == 0) {
                // Only fills in a code when none was set earlier; a non-ConnectionException maps
                // from -1.
                connectionInfo.errorCode = ErrorCodeMapper.toErrorType(error instanceof ConnectionException ? ((ConnectionException) error).errorCode : -1);
            }
            new StringBuilder("httpUtils connectionInfo.errorCode:").append(connectionInfo.errorCode).append(" http=null");
        }
        return connectionInfo;
    }

    /**
     * Retries against the same address the connection already has.
     */
    private static ConnectionResult retryWithCookies(HttpConnection2 http, int exceptionTimes, int loapCount, int connetErrorTimes, String range, String referer, String method, byte[] postData, String userAgent, int id) {
        return retryWithCookies(http, http.getUrl(), exceptionTimes, loapCount, connetErrorTimes, range, referer, method, postData, userAgent, id);
    }

    private static ConnectionResult retryWithCookies(HttpConnection2 http, String url, int exceptionTimes, int loapCount, int connetErrorTimes, String range, String referer, String method, byte[] postData, String userAgent, int id) {
        ConnectionResult connectionInfo = new ConnectionResult();
        HttpConnection2 conn = null;

        try {
            // If opening fails, conn stays null, the error is recorded and the result is returned
            // without another request.
            conn = HttpUtils.openConnection(url);
            StringBuffer cookies = new StringBuffer();

            // Carry the cookies set by the previous response over to the new connection.
            try {
                String headerKey;
                // Header keys are read by index until the connection returns null for a key.
                for (int index = 0; (headerKey = http.getHeaderFieldKey(index)) != null; ++index) {
                    if ("set-cookie".equalsIgnoreCase(headerKey)) {
                        String cookie = http.getHeaderFieldValue(index);
                        // 61 and 59 are the character codes for '=' and ';'. A value is kept only
                        // if '=' appears after its first character, then cut at its last ';', so
                        // "a=1; path=/" becomes "a=1" and each kept value is followed by "; ".
                        if (cookie != null && cookie.indexOf(61) > 0) {
                            int lastSemicolon = cookie.lastIndexOf(59);
                            cookies.append((lastSemicolon == -1 ? cookie : new String(cookie.substring(0, lastSemicolon))));
                            cookies.append(';').append(' ');
                        }
                    }
                }

                if (cookies.length() > 0) {
                    conn.setHeader("Cookie", cookies.toString());
                }
            } catch (Exception e) {
                throw new ConnectionException(3, e);
            }
        } catch (ConnectionException e) {
            connectionInfo.errorMessage = e.getMessage();
            connectionInfo.errorCode = ErrorCodeMapper.toErrorType(e.errorCode);
        }

        // The old connection is closed whether or not the new one opened.
        StreamUtils.closeQuietly(http);
        return conn != null ? requestWithRetry(conn, exceptionTimes, loapCount, connetErrorTimes, range, referer, method, postData, userAgent, id) : connectionInfo;
    }
    /**
     * Returns the total after the last '/' of Content-Range, so "bytes 0-99/1234" gives 1234; a
     * missing header or a non-numeric total such as "*" gives -1.
     */
    public static long parseContentRangeLength(HttpConnection2 http) throws IOException {
        long downloadLen = -1;
        String contentRanged = http.getHeaderField("Content-Range");

        if (contentRanged != null) {
            try {
                contentRanged = contentRanged.substring(contentRanged.lastIndexOf("/") + 1).trim();
                downloadLen = Long.parseLong(contentRanged);
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }

        return downloadLen;
    }

    /**
     * Resolves the Location value against the current URL through ParsedUrl, then rebuilds it as
     * scheme, "//authority", path, "?query" and "#fragment", leaving out the parts that are null.
     */
    private static String redirectLocation(String url, String location) {
        ParsedUrl refParser = new ParsedUrl(url);
        ParsedUrl parser = new ParsedUrl(refParser, location);
        // The capacity is only a sizing hint for the buffer, which still grows if the appended
        // text is longer.
        int capacity = 0;
        if (parser.scheme != null) {
            capacity += parser.scheme.length();
        }

        ++capacity;
        if (parser.authority != null && parser.authority.length() > 0) {
            capacity += 2 + parser.authority.length();
        }

        if (parser.path != null) {
            capacity += parser.path.length();
        }

        if (parser.query != null) {
            capacity += 1 + parser.query.length();
        }

        if (parser.fragment != null) {
            capacity += 1 + parser.fragment.length();
        }

        StringBuffer newUrl = new StringBuffer(capacity);
        if (parser.scheme != null) {
            newUrl.append(parser.scheme);
            newUrl.append(":");
        }

        if (parser.authority != null && parser.authority.length() > 0) {
            newUrl.append("//");
            newUrl.append(parser.authority);
        }

        if (parser.path != null) {
            newUrl.append(parser.path.length() == 0 ? "/" : parser.path);
        }

        if (parser.query != null) {
            newUrl.append('?');
            newUrl.append(parser.query);
        }

        if (parser.fragment != null) {
            newUrl.append("#");
            newUrl.append(parser.fragment);
        }

        return newUrl.toString();
    }
    /**
     * Returns the trimmed content-length value as a number, or -1 when the header is missing or
     * not a valid long.
     */
    public static long parseContentLength(HttpConnection2 http) throws IOException {
        long downloadLen = -1;
        String contentLength = http.getHeaderField("content-length");

        if (contentLength != null) {
            try {
                contentLength = contentLength.trim();
                downloadLen = Long.parseLong(contentLength);
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }

        return downloadLen;
    }
    /**
     * Sends one GET with retries to the given address and treats a 200 as reachable. The result
     * comes only from the finally block, which answers just for the two hard-coded addresses; any
     * other address returns false.
     */
    public static boolean isReachable(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        ConnectionResult connectionInfo = new ConnectionResult();
        try {
            StreamUtils.closeQuietly(connectionInfo.connection);
            // An empty referer means no Referer header is sent.
            connectionInfo = HttpUtils.requestWithRetry(HttpUtils.openConnection(url), 0, 0, 0, null, "", "GET", null, "Mozilla/5.0 (Linux; U; Android 4.4.4; zh-CN; Nexus 5 Build/KTU84Q) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 UCBrowser/10.9.0.703 U3/0.8.0 Mobile Safari/534.30", 0);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            connectionInfo.errorMessage = e.getMessage();
        } finally {
            int responseCode;
            // When no response code was read, the error code stands in for it, so it can never
            // equal 200 by this path unless the error code is 200.
            if (connectionInfo.responseCode == -1) {
                responseCode = connectionInfo.errorCode;
            } else {
                responseCode = connectionInfo.responseCode;
            }

            StreamUtils.closeQuietly(connectionInfo.connection);
            // When the Facebook address does not answer with 200, the Google one is tried.
            if ("http://m.facebook.com".equals(url)) {
                if (responseCode == 200) {
                    return true;
                }
                // The first address falls back to probing the second one, which then gives the
                // final answer.
                return isReachable("http://m.google.com");
            }
            if ("http://m.google.com".equals(url)) {
                return responseCode == 200;
            }
        }
        return false;
    }
}
