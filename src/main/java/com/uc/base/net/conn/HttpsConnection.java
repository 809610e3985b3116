/*
 * Opens TLS connections for requests, either directly or through an HTTP proxy tunnel set up with
 * a CONNECT request, then checks the server certificate and binds the socket into an
 * ApacheConnection. Class loading builds one shared socket factory from a TLS context carrying
 * SslTrustManager and looks up a platform trust manager class with a host-aware
 * checkServerTrusted. connect creates the socket, performHandshake starts the handshake and reads
 * the peer chain, and verifyCertificateChain checks host name and trust. Direct connects read and
 * update DnsCache. Failures set a negative error code on the RequestInfo and notify its observer.
 */
package com.uc.base.net.conn;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import com.uc.base.net.http.HttpHost;
import com.uc.base.net.http.NetLog;
import com.uc.base.net.http.RequestHeader;
import com.uc.base.net.http.RequestInfo;
import com.uc.base.net.http.RequestParams;
import com.uc.base.net.http.ResponseObserver;
import com.uc.base.net.http.SslConnection;
import com.uc.base.net.metrics.MetricsRecorder;
import com.uc.base.net.metrics.MetricsType;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;

/**
 * Per-instance fields hold this connection's state; the static reflection and factory fields are
 * shared by all instances.
 */
final class HttpsConnection extends SslConnection {
    /**
     * Three-argument checkServerTrusted (chain, auth type, host) of trustManagerImplClass; it
     * stays null when the class or method is missing, which leaves verification on the
     * two-argument check.
     */
    private static Method checkServerTrustedMethod;
    /**
     * Written in initSslAndTrustManager and read through getSocketFactory; every socket this class
     * creates comes from it.
     */
    private static SSLSocketFactory socketFactory = null;
    /**
     * Platform trust manager class found by name, the Conscrypt name first; null if neither name
     * loads.
     */
    private static Class<?> trustManagerImplClass;
    /**
     * Assigned only after a verified handshake and a successful bind; closeConnection closes it.
     */
    ApacheConnection connection;
    BasicHttpContext httpContext;
    /**
     * Looked up lazily from the class of the first socket handed to performHandshake, then reused.
     */
    private static Method setHostnameMethod;

    public HttpsConnection(HttpHost httpHost, HttpHost httpHost2,
                           RequestParams requestParams) {
        super(httpHost, httpHost2, requestParams);
        this.httpContext = new BasicHttpContext(null);
    }

    /**
     * Runs from the static initializer. A missing TLS context or a failed init becomes a
     * RuntimeException, so class loading fails instead of leaving the factory unset.
     */
    public static void initSslAndTrustManager() {
        try {
            SSLContext instance = null;
            try {
                instance = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                // instance stays null, so the check below turns this case into a RuntimeException.
                com.google.a.a.a.a.a.a_2.a();
            }
            if (instance == null) {
                throw new RuntimeException("Can not get SSLContext.");
            }
            // Null key managers and random source leave those to the provider defaults; only the
            // trust manager is supplied.
            instance.init(null, new TrustManager[]{new SslTrustManager()},
                    null);
            synchronized (SslConnection.class) {
                socketFactory = instance.getSocketFactory();
            }
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        }

        // The platform trust manager implementation is looked up so that its
        // host-aware checkServerTrusted variant can be used when present.
        try {
            trustManagerImplClass =
                    Class.forName("com.android.org.conscrypt.TrustManagerImpl");
        } catch (ClassNotFoundException e) {
            try {
                trustManagerImplClass =
                        Class.forName("org.apache.harmony.xnet.provider.jsse.TrustManagerImpl");
            } catch (ClassNotFoundException e2) {
            }
        }
        if (trustManagerImplClass != null) {
            try {
                // getDeclaredMethod finds only methods declared on that exact class; when it is
                // absent the field stays null.
                checkServerTrustedMethod = trustManagerImplClass.getDeclaredMethod("checkServerTrusted", new Class[]{X509Certificate[].class, String.class, String.class});
            } catch (NoSuchMethodException e) {
            }
        }
    }

    /**
     * Returns the first X509TrustManager from a factory initialised with a null KeyStore, that is,
     * the platform's default trusted certificates, building a new factory on each call. A missing
     * algorithm, key store errors and the absence of any X509 manager all surface as
     * KeyManagementException, which verifyCertificateChain catches as a GeneralSecurityException
     * and reports as SSL_UNTRUSTED.
     */
    private static X509TrustManager defaultTrustManager()
            throws KeyManagementException {
        try {
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            instance.init((KeyStore) null);
            TrustManager[] trustManagers = instance.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            for (Object obj : trustManagers) {
                if (obj instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) obj;
                    break;
                }
            }
            if (x509TrustManager != null) {
                return x509TrustManager;
            }
            throw new KeyManagementException(
                    "No X509TrustManager in among default TrustManagers: " +
                            Arrays.toString(trustManagers));
        } catch (NoSuchAlgorithmException noSuchAlg) {
            throw new KeyManagementException(noSuchAlg);
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        }
    }

    private static synchronized SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    @Override
    public final void closeConnection() {
        try {
            // Only an open connection is closed; a close failure is logged with the target host
            // and not rethrown, and the field keeps its reference.
            if (!(this.connection == null || !this.connection.isOpen())) {
                this.connection.close();
            }
        } catch (IOException e) {
            NetLog.log("HttpsConnection.closeConnection(): failed closing connection " + this.httpHost);
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * Returns true only when a TLS socket is connected, its chain verified and the socket bound to
     * this.connection. With a proxy it connects a plain socket, tunnels with CONNECT and layers
     * TLS on top; otherwise it connects an SSL socket directly, trying a DnsCache address first.
     * Codes used: -7 proxy socket I/O, -1 bad argument or failed CONNECT exchange, -19 socket or
     * handshake I/O, -22 rejected certificate.
     */
    @Override
    public final boolean connect(RequestInfo requestInfo) {
        SSLSocket sslSocket = null;
        Exception exception = null;
        int code = 0;
        Exception error;
        // Leaving socketReady hands sslSocket, error and code to the shared result handling below;
        // a nonzero code with an error set marks failure.
        socketReady:
        {
            if (this.proxy != null) {
                Socket proxySocket = null;
                ApacheConnection proxyConnection = null;
                try {
                    proxySocket = new Socket();
                    // The connect timeout bounds the TCP connect to the proxy; the socket timeout
                    // bounds later reads, including the CONNECT reply.
                    proxySocket.connect(new InetSocketAddress(this.proxy.getHost(), this.proxy.getPort()), requestInfo.getConnectionTimeout());
                    proxySocket.setSoTimeout(requestInfo.getSocketTimeout());
                    proxyConnection = new ApacheConnection(requestInfo);
                    BasicHttpParams basicHttpParams = new BasicHttpParams();
                    HttpConnectionParams.setSocketBufferSize(basicHttpParams, 8192);
                    HttpConnectionParams.setConnectionTimeout(basicHttpParams, requestInfo.getConnectionTimeout());
                    proxyConnection.bindSocket(proxySocket, basicHttpParams);
                } catch (IOException e) {
                    exception = e;
                    if (proxyConnection != null) {
                        try {
                            proxyConnection.close();
                        } catch (IOException e2) {
                            com.google.a.a.a.a.a.a_2.a();
                        }
                    }
                    code = -7;
                } catch (IllegalArgumentException e) {
                    exception = e;
                    // InetSocketAddress rejects an out-of-range port and Socket rejects a negative
                    // timeout with IllegalArgumentException, both reported as -1.
                    code = -1;
                }
                ResponseObserver observer = requestInfo.getObserver();
                if (exception != null || code != 0) {
                    requestInfo.setErrorCode(code);
                    if (observer != null) {
                        observer.onError(code, exception.toString());
                    }
                    return false;
                }
                StatusLine statusLine = null;
                int statusCode = 0;
                ResponseHeaders responseHeaders = new ResponseHeaders();
                try {
                    // The request line names the target host instead of a path, asking the proxy
                    // for a tunnel.
                    BasicHttpRequest basicHttpRequest = new BasicHttpRequest("CONNECT", this.httpHost.toHostString());
                    RequestHeader[] requestHeaders = requestInfo.getRequest().getHeaders();
                    if (requestHeaders != null && requestHeaders.length > 0) {
                        // only proxy related headers are forwarded to the proxy
                        for (RequestHeader requestHeader : requestHeaders) {
                            String name = requestHeader.name;
                            String value = requestHeader.value;
                            if (name != null) {
                                // The prefix test is case-sensitive, so "proxy-authorization"
                                // passes and "Proxy-Authorization" does not; keep-alive matches in
                                // any case and Host only exactly.
                                if (!name.startsWith("proxy") && (!name.equalsIgnoreCase("keep-alive") && !name.equals("Host"))) {
                                    continue;
                                }
                                basicHttpRequest.addHeader(name, value);
                            }
                        }
                    }
                    proxyConnection.sendRequestHeader(basicHttpRequest);
                    proxyConnection.flush();
                    // Interim 1xx replies are read and discarded until a final status of 200 or
                    // more arrives.
                    do {
                        statusLine = proxyConnection.receiveResponseHeader(responseHeaders);
                        statusCode = statusLine.getStatusCode();
                    } while (statusCode < 200);
                } catch (Exception e) {
                    // Any exception during the CONNECT exchange becomes -1 after the proxy
                    // connection is closed.
                    exception = e;
                    code = -1;
                    try {
                        proxyConnection.close();
                    } catch (IOException e2) {
                        com.google.a.a.a.a.a.a_2.a();
                    }
                }
                if (exception != null || code != 0) {
                    requestInfo.setErrorCode(code);
                    if (observer != null) {
                        observer.onError(code, exception.toString());
                    }
                    return false;
                }
                // A non-200 final reply, such as 407, reaches the observer as an ordinary response
                // with headers and completion; connect returns false without setting an error
                // code.
                if (statusCode != 200) {
                    ProtocolVersion protocolVersion = statusLine.getProtocolVersion();
                    if (observer != null) {
                        observer.onStatusLine(protocolVersion.getMajor(), protocolVersion.getMinor(), statusCode, statusLine.getReasonPhrase());
                        observer.onHeaders(responseHeaders);
                        observer.onComplete();
                    }
                    try {
                        proxyConnection.close();
                    } catch (IOException e) {
                        com.google.a.a.a.a.a.a_2.a();
                    }
                    return false;
                }
                try {
                    // TLS is layered over the tunnelled socket; autoClose true makes closing
                    // sslSocket also close proxySocket. error takes exception, which is null here
                    // because both earlier failure checks returned.
                    sslSocket = (SSLSocket) getSocketFactory().createSocket(proxySocket, this.httpHost.getHost(), this.httpHost.getPort(), true);
                    error = exception;
                } catch (IOException e) {
                    error = e;
                    code = -19;
                    try {
                        proxyConnection.close();
                    } catch (IOException e2) {
                        com.google.a.a.a.a.a.a_2.a();
                    }
                }
            } else {
                // Leaving connectFailed skips the retry and goes to closing the socket with code
                // -19.
                connectFailed:
                {
                    Exception connectError;
                    try {
                        sslSocket = (SSLSocket) getSocketFactory().createSocket();
                        sslSocket.setSoTimeout(requestInfo.getSocketTimeout());
                        // A cached address skips DNS; only connectWithTiming sets dnsTime and
                        // connectTime, so this path leaves them unchanged.
                        InetAddress cachedAddress = DnsCache.lookup(this.httpHost.getHost());
                        if (cachedAddress == null) {
                            connectWithTiming(sslSocket, requestInfo.getConnectionTimeout());
                            error = null;
                            break socketReady;
                        }
                        InetSocketAddress inetSocketAddress = new InetSocketAddress(cachedAddress, this.httpHost.getPort());
                        try {
                            sslSocket.connect(inetSocketAddress, requestInfo.getConnectionTimeout());
                            DnsCache.put(this.httpHost.getHost(), cachedAddress);
                            error = null;
                            break socketReady;
                        } catch (IOException e) {
                            // Only a failed connect to the cached address reaches the retry below.
                            connectError = e;
                        }
                    } catch (Exception e) {
                        // Socket setup failures and a failed uncached connect come here and get no
                        // retry.
                        error = e;
                        break connectFailed;
                    }
                    // The cached address failed, so this retries with fresh resolution on a new
                    // socket, since the failed connect leaves the first one closed. A successful
                    // retry continues to the handshake.
                    try {
                        // the cached address did not work: drop it and resolve again
                        DnsCache.remove(this.httpHost.getHost());
                        sslSocket.close();
                        sslSocket = (SSLSocket) getSocketFactory().createSocket();
                        sslSocket.setSoTimeout(requestInfo.getSocketTimeout());
                        connectWithTiming(sslSocket, requestInfo.getConnectionTimeout());
                        error = null;
                        break socketReady;
                    } catch (Exception e) {
                        error = e;
                    }
                }
                // Both a first failure and a failed retry end here with the socket closed and -19
                // recorded for the shared report.
                try {
                    sslSocket.close();
                } catch (Exception e) {
                    com.google.a.a.a.a.a.a_2.a();
                }
                code = -19;
            }
        }
        boolean connected;
        // On success every path leaves code at 0 and error null, so this branch runs only for the
        // failures recorded above.
        if (error != null && code != 0) {
            try {
                sslSocket.close();
            } catch (Exception e) {
            }
            requestInfo.setErrorCode(code);
            ResponseObserver observer = requestInfo.getObserver();
            if (observer != null) {
                observer.onError(code, error.toString());
            }
            connected = false;
        } else {
            SslError sslError;
            try {
                // Handshake I/O failures, including the SSLHandshakeException thrown by
                // failHandshake, are reported as -19.
                sslError = performHandshake(this, sslSocket, this.httpHost.getHost());
            } catch (IOException e) {
                com.google.a.a.a.a.a.a_2.a();
                try {
                    sslSocket.close();
                } catch (Exception e2) {
                }
                ResponseObserver observer = requestInfo.getObserver();
                requestInfo.setErrorCode(-19);
                if (observer != null) {
                    observer.onError(-19, e.toString());
                }
                return false;
            }
            // A non-null SslError means the host name or the chain was rejected.
            if (sslError != null) {
                try {
                    sslSocket.close();
                } catch (Exception e) {
                }
                ResponseObserver observer = requestInfo.getObserver();
                requestInfo.setErrorCode(-22);
                if (observer != null) {
                    observer.onError(-22, sslError.toString());
                }
                connected = false;
            } else {
                if (this.httpHost != null && sslSocket != null && this.proxy == null) {
                    // On a direct connection, the address that completed a verified handshake is
                    // cached for later connects to the same host.
                    DnsCache.put(this.httpHost.getHost(), sslSocket.getInetAddress());
                }
                ApacheConnection apacheConnection = new ApacheConnection(requestInfo);
                org.apache.http.params.HttpParams httpParams = new BasicHttpParams();
                // Same 8192-byte buffer size as the proxy exchange.
                httpParams.setIntParameter("http.socket.buffer-size", 8192);
                try {
                    apacheConnection.bindSocket(sslSocket, httpParams);
                } catch (IOException e) {
                    try {
                        sslSocket.close();
                    } catch (Exception e2) {
                    }
                    requestInfo.setErrorCode(-19);
                    ResponseObserver observer = requestInfo.getObserver();
                    if (observer != null) {
                        observer.onError(-19, e.toString());
                    }
                    return false;
                }
                this.connection = apacheConnection;
                // On the proxy and cached-address paths these timings are whatever values the
                // fields already held.
                MetricsRecorder metrics = this.connection.metrics;
                if (metrics != null) {
                    metrics.putValue(MetricsType.METRICS_TYPE_DNS_PARSE_TIME, String.valueOf(this.dnsTime));
                    metrics.putValue(MetricsType.METRICS_TYPE_CONNECTION_TIME, String.valueOf(this.connectTime));
                }
                connected = true;
            }
        }
        return connected;
    }

    /**
     * dnsTime and connectTime first hold a start timestamp and are then replaced by the elapsed
     * milliseconds, e.g. start 1000 and end 1035 give 35. If resolution or connect throws, the
     * field being measured keeps the start timestamp.
     */
    private void connectWithTiming(SSLSocket socket, int timeout) throws IOException {
        this.dnsTime = System.currentTimeMillis();
        InetAddress byName = InetAddress.getByName(this.httpHost.getHost());
        this.dnsTime = System.currentTimeMillis() - this.dnsTime;
        InetSocketAddress inetSocketAddress = new InetSocketAddress(byName, this.httpHost.getPort());
        this.connectTime = System.currentTimeMillis();
        socket.connect(inetSocketAddress, timeout);
        this.connectTime = System.currentTimeMillis() - this.connectTime;
    }

    /**
     * Passes the host name to the socket by reflection when the socket class declares setHostname,
     * ignoring any failure of that call, then stores the leaf certificate on the connection and
     * checks the chain with auth type fixed to RSA. Returns null when trusted, otherwise the
     * SslError to report.
     */
    private static SslError performHandshake(SslConnection sslConnection, SSLSocket socket, String host) throws IOException {
        if (setHostnameMethod == null) {
            try {
                setHostnameMethod = socket.getClass().getDeclaredMethod("setHostname", new Class[]{String.class});
            } catch (NoSuchMethodException e) {
            }
        }
        try {
            setHostnameMethod.invoke(socket, new Object[]{host});
        } catch (Throwable th) {
        }
        // getSession starts the handshake if needed and blocks until it ends; a failed handshake
        // yields an invalid session.
        if (!socket.getSession().isValid()) {
            failHandshake(socket, "failed to perform SSL handshake");
        }
        Certificate[] peerCertificates = socket.getSession().getPeerCertificates();
        // failHandshake always throws, so nothing below runs after a failed check.
        if (peerCertificates == null || peerCertificates.length == 0) {
            failHandshake(socket, "failed to retrieve peer certificates");
        }
        if (!(sslConnection == null || peerCertificates[0] == null)) {
            sslConnection.setCertificate(new SslCertificate((X509Certificate) peerCertificates[0]));
        }
        return verifyCertificateChain((X509Certificate[]) peerCertificates, host, "RSA");
    }

    /**
     * The leaf is matched against the host first; a mismatch returns SSL_IDMISMATCH without any
     * trust check, and a null or empty host counts as a mismatch. Only then is the whole chain
     * checked against the default trust manager, where any GeneralSecurityException becomes
     * SSL_UNTRUSTED. A null leaf throws IllegalArgumentException. Returns null when both checks
     * pass.
     */
    private static SslError verifyCertificateChain(X509Certificate[] chain, String host, String authType) throws IOException {
        SslError sslError;
        X509Certificate certificate = chain[0];
        if (certificate == null) {
            throw new IllegalArgumentException("certificate for this site is null");
        }
        boolean hostMatches;
        if (host == null || host.isEmpty() ||
                !HostnameChecker.verifier.verify(host, new CertificateSession(certificate))) {
            hostMatches = false;
        } else {
            hostMatches = true;
        }
        if (hostMatches) {
            try {
                X509TrustManager defaultTrustManager = defaultTrustManager();
                // The host-aware three-argument check is used only when the looked-up class is an
                // X509TrustManager, the method was found, and the default trust manager is an
                // instance of that class. In every other case the standard two-argument check runs.
                if (trustManagerImplClass == null || checkServerTrustedMethod == null || !X509TrustManager.class.isAssignableFrom(trustManagerImplClass)
                        || !trustManagerImplClass.isInstance(defaultTrustManager)) {
                    defaultTrustManager.checkServerTrusted(chain,
                            authType);
                } else {
                    try {
                        checkServerTrustedMethod.invoke(defaultTrustManager, new Object[]{chain, authType,
                                host});
                    } catch (IllegalAccessException e) {
                        defaultTrustManager.checkServerTrusted(chain,
                                authType);
                    } catch (InvocationTargetException e2) {
                        // A CertificateException from the platform check is rethrown unwrapped so
                        // the catch below reports SSL_UNTRUSTED; any other inner failure falls
                        // back to the standard check.
                        if (e2.getTargetException() instanceof CertificateException) {
                            throw ((CertificateException) e2.getTargetException());
                        }
                        defaultTrustManager.checkServerTrusted(chain,
                                authType);
                    }
                }
                sslError = null;
            } catch (GeneralSecurityException e3) {
                NetLog.log("failed to validate the certificate chain, error: " + e3.getMessage());
                sslError = new SslError(SslError.SSL_UNTRUSTED, certificate);
            }
        } else {
            NetLog.log("certificate not for this host: " + host);
            sslError = new SslError(SslError.SSL_IDMISMATCH, certificate);
        }
        return sslError;
    }

    /**
     * Invalidates the session so it is not resumed, closes the socket and always throws
     * SSLHandshakeException, which connect reports as -19.
     */
    private static void failHandshake(SSLSocket socket, String message) throws IOException {
        NetLog.log("validation error: " + message);
        if (socket != null) {
            SSLSession session = socket.getSession();
            if (session != null) {
                session.invalidate();
            }
            socket.close();
        }
        throw new SSLHandshakeException(message);
    }

    static {
        // Runs at class load, so the factory exists before any connect; initSslAndTrustManager
        // sets the cleared reflection fields again.
        trustManagerImplClass = null;
        checkServerTrustedMethod = null;
        initSslAndTrustManager();
    }
}
