/*
 * Sends one HTTP GET or POST through an Apache DefaultHttpClient and exposes the reply through the
 * HttpConnection2 calls. Callers set the method, headers and body first. Headers wait in
 * pendingHeaders and the body in a byte buffer until getResponseCode builds the request, applies
 * the proxy chosen by NetworkType, executes it, and caches the response, headers, body stream and
 * a short errorCode. Later reads of headers, status and stream use that cached state, and
 * ApacheRedirectHandler writes each followed location back into url. disconnect aborts the
 * request, drains the entity, closes the streams and drops the client, so an instance serves one
 * exchange.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

import android.util.Log;

import com.MelvaLor.mini.infoflow.main.base.download.ParsedUrl;
import com.MelvaLor.mini.infoflow.main.base.download.StreamUtils;
import com.uc.common.util.text.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class ApacheHttpConnection
        implements HttpConnection2
{
    /**
     * Copied from the response in getResponseCode and null until then, so before a request runs,
     * name lookups return null, the count is 0 and index reads return null or throw.
     */
    private Header[] responseHeaders;
    /**
     * Selects disconnect's cleanup and getInputStream's behaviour: 0 or 2 shut down this client's
     * connection manager, other values only sweep pooled clients, and 2 also hands out a raw
     * entity stream; the constructor sets 0.
     */
    private byte mode;
    /**
     * Outcome of getResponseCode: 0 for 200 or 206, -3 for 300 to 307, -4 for other statuses, -5
     * for no response, and -2, -1 or -127 for exceptions; ErrorCodeMapper.toErrorCode converts
     * most of these.
     */
    private short errorCode;
    private HttpResponse response;
    private DefaultHttpClient client;
    private HttpRequestBase request;
    private HttpEntity responseEntity;
    /**
     * Created lazily by getOutputStream; its bytes become the POST entity when the request is
     * built, and it is closed in getResponseCode's finally block.
     */
    private ByteArrayOutputStream requestBody;
    private InputStream responseStream;
    /**
     * Holds headers set before the request object exists; getResponseCode copies them onto the
     * request and then nulls the table.
     */
    private Hashtable<String, String> pendingHeaders;
    /**
     * 连接超时时间
     */
    private static final int CONNECTION_TIMEOUT = 30000;
    /**
     * 读取超时时间
     */
    private static final int READ_TIMEOUT = 30000;
    /**
     * Static, so counts add up across instances: each disconnect outside modes 0 and 2 adds one,
     * and on the 201st the count resets and pooled clients close their expired connections.
     */
    private static int expiredCheckCount;
    private static int socket_buffer_size = 8192;
    private static int scratchPad_buffer_size = 16384;
    /**
     * Static and shared by all instances; disconnect's periodic sweep visits every client stored
     * here.
     */
    private static final Hashtable<String, DefaultHttpClient> clientPool=new Hashtable<>(4);
    String url;
    static HttpRequestRetryHandler retryHandler = new RetryHandler();
    private String method = "GET";
    ParsedUrl parsedUrl;
    /**
     * Set by ApacheRedirectHandler as soon as a redirect's location header is read.
     */
    boolean redirected;

    /**
     * Each instance gets its own client with 8192-byte socket buffers, 30-second connect and read
     * timeouts, and a redirect handler that writes back into this object.
     */
    public ApacheHttpConnection()
            throws IOException
    {
        this.mode = 0;
        this.errorCode = 0;
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        BasicHttpParams httpParams = (BasicHttpParams)defaultHttpClient.getParams();
        HttpConnectionParams.setSocketBufferSize(httpParams, socket_buffer_size);
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
        defaultHttpClient.setParams(httpParams);
        defaultHttpClient.setRedirectHandler(new ApacheRedirectHandler(this));
        this.client = defaultHttpClient;
    }

    /**
     * A null name throws; otherwise the first header whose name matches ignoring case wins, and
     * null comes back when none matches or no response was read.
     */
    @Override
    public final String getHeaderField(String header) throws IOException {
        if (header == null) {
            throw new IOException();
        }
        int count;
        if (this.responseHeaders != null)
        {
            count = this.responseHeaders.length;
            for (int index = 0; index < count; index++) {
                if (header.equalsIgnoreCase(this.responseHeaders[index].getName())) {
                    return this.responseHeaders[index].getValue();
                }
            }
        }
        return null;
    }

    /**
     * Unlike getHeaderFieldKey, an index at or past the header count, or a call before any
     * response, throws instead of returning null.
     */
    @Override
    public final String getHeaderFieldValue(int key)
            throws IOException
    {
        if ((this.responseHeaders == null) || (key >= this.responseHeaders.length)) {
            throw new IOException();
        }
        return this.responseHeaders[key].getValue();
    }

    @Override
    public final int getHeaderFieldCount()
    {
        return this.responseHeaders != null ? this.responseHeaders.length : 0;
    }

    @Override
    public final String getHeaderFieldKey(int key) throws IOException {
        if ((this.responseHeaders == null) || (key >= this.responseHeaders.length)) {
            return null;
        }
        return this.responseHeaders[key].getName();
    }

    @Override
    public final String getRequestProperty(String key)
    {

        if (this.request != null) {
            Header[] headers = this.request.getHeaders(key);
            if (this.request == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (Header header : headers) {
                builder.append(header.getValue()).append(';').append(' ');
            }
            // Every value was followed by "; ", so the last two characters are cut: values "a" and
            // "b" build "a; b; " and return "a; b".
            int len = builder.length();
            if (len >= 2) {
                builder.delete(len - 2, len);
            }
            return builder.toString().trim();
        } else if (this.pendingHeaders != null) {
            return this.pendingHeaders.get(key);
        }
        return null;
    }

    /**
     * Sends only on the first call and caches the response, so later calls return the stored
     * status without sending again; any exception sets errorCode and is rethrown as IOException
     * with its message.
     */
    @Override
    public final int getResponseCode() throws IOException {
        // Stays -1 only when execute returns no response.
        int i=-1;
        try {
            HttpHost targetHost;
            if (this.response!=null) {
                return this.response.getStatusLine().getStatusCode();
            } else if (this.client == null) {
                throw new IOException();
            }
            URI uri = null;
            try {
                uri = new URI(this.url);
            } catch (URISyntaxException e) {
                try {
                    String encodedUrl = this.url.substring(0, e.getIndex()) + URLEncoder.encode(this.url.substring(e.getIndex(), this.url.length()), "ISO-8859-1");
                    uri = new URI(encodedUrl);
                    com.google.a.a.a.a.a.a_2.a();
                } catch (URISyntaxException e1) {
                    com.google.a.a.a.a.a.a_2.a();
                }
            }
            // The method is matched ignoring case, so "get" and "GET" both build an HttpGet.
            if (this.method.equalsIgnoreCase("get")) {
                this.request = new HttpGet(uri);
            } else if (this.method.equalsIgnoreCase("post")) {
                this.request = new HttpPost(uri);
            }
            // Copies buffered headers onto the new request; from now on setHeader writes to the
            // request directly because request is no longer null.
            if ((this.pendingHeaders != null) && (this.pendingHeaders.size() > 0)) {
                for (Enumeration<String> names = pendingHeaders.keys(); names.hasMoreElements(); ) {
                    String name = names.nextElement();
                    this.request.setHeader(name, pendingHeaders.get(name));
                }
                this.pendingHeaders = null;
            }
            // The buffered body becomes the entity, and this cast requires the method to be POST.
            if (this.requestBody != null) {
                ((HttpPost)this.request).setEntity(new ByteArrayEntity(this.requestBody.toByteArray()));
            }
            String scheme = this.request.getURI().getScheme();
            String targetHostName = this.request.getURI().getHost();
            int targetPort = this.request.getURI().getPort();
            // A URI without a port reports -1; for https it becomes 443, while other schemes keep
            // -1 in the HttpHost.
            if ((targetPort < 0) && ("https".equals(scheme))) {
                targetPort = 443;
            }
            targetHost = new HttpHost(targetHostName, targetPort, scheme);
            // Type 3 is the wap result of NetworkType.getNetworkType; the proxy is used only then,
            // and only with a non-empty proxy host.
            boolean wap=NetworkType.getNetworkType() == 3; //wap网络
            String host = NetworkType.getProxyHost();
            int port = NetworkType.getProxyPort();
            if ((wap) && (host != null) && (host.length() > 0)) {
                HttpHost httpHost = new HttpHost(host, port);
                this.client.getParams().setParameter("http.route.default-proxy", httpHost);
            } else {
                // The parameter lives on the client's params, so clearing it removes any proxy set
                // by an earlier attempt on this client.
                this.client.getParams().setParameter("http.route.default-proxy", null);
            }
            try {
                // A NullPointerException from execute gets exactly one more attempt; a second
                // failure of any kind reaches the outer catch.
                this.response = this.client.execute(targetHost, this.request);
            } catch (NullPointerException e) {
                com.google.a.a.a.a.a.a_2.a();
                this.response = this.client.execute(targetHost, this.request);
            }
            if (this.response != null) {
                this.responseEntity = this.response.getEntity();
                if (this.responseEntity != null) {
                    // The body stream is buffered once here, and getInputStream normally returns
                    // this same stream.
                    this.responseStream = new BufferedInputStream(this.responseEntity.getContent());
                }
                this.responseHeaders = this.response.getAllHeaders();
                i = this.response.getStatusLine().getStatusCode();
                // Example: 206 gives 0, 302 gives -3, 404 gives -4 and 500 gives -4.
                if ((i == 200) || (i == 206)) {
                    this.errorCode=0;
                } else if ((i >= 300) && (i <= 307)) {
                    this.errorCode=(short)-3;
                } else {
                    this.errorCode=(short)-4;
                }
            } else {
                this.errorCode=(short)-5;
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            // NoHttpResponseException gives -2, any of the three timeout types gives -1, and every
            // other exception gives -127.
            if (e instanceof NoHttpResponseException) {
                this.errorCode=(short)-2;
            } else if ((e instanceof ConnectTimeoutException) || (e instanceof SocketTimeoutException) || (e instanceof ConnectionPoolTimeoutException)) {
                this.errorCode=(short)-1;
            } else {
                this.errorCode=(short)-127;
            }
            throw new IOException(e.getMessage());
        } finally {
            // Runs on success and failure alike, so the body buffer is closed once a send has been
            // attempted.
            StreamUtils.closeQuietly(this.requestBody);
        }
        return i;
    }

    @Override
    public final String getUrl()
    {
        return this.url;
    }

    @Override
    public final void setRequestMethod(String method) throws IOException
    {
        this.method = method;
    }

    /**
     * Names or values that StringUtils.isEmpty reports as empty are dropped without error; others
     * go to the request if it exists, else to the pending table.
     */
    @Override
    public final void setHeader(String name, String value) throws IOException {
        if ((StringUtils.isEmpty(name)) || (StringUtils.isEmpty(value))) {
            return;
        }
        if (this.request != null) {
            this.request.setHeader(name, value);
        } else {
            if (this.pendingHeaders == null) {
                this.pendingHeaders = new Hashtable<String, String>();
            }
            this.pendingHeaders.put(name, value);
        }
    }

    @Override
    public final short getErrorCode()
    {
        return this.errorCode;
    }

    /**
     * Tears down in order: abort the request, consume the entity, clear pending headers, close
     * both streams, then sweep pooled clients or shut down this client. Errors from abort and
     * consume are swallowed so later steps still run.
     */
    @Override
    public final void disconnect() throws IOException {
        try {
            if (this.request != null) {
                this.request.abort();
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        } finally {
            this.request = null;
        }
        try {
            if (this.response != null) {
                HttpEntity entity = this.response.getEntity();
                entity.consumeContent();
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        finally {
            this.response = null;
        }
        if (this.pendingHeaders != null) {
            this.pendingHeaders.clear();
            this.pendingHeaders = null;
        }
        StreamUtils.closeQuietly(this.requestBody);
        StreamUtils.closeQuietly(this.responseStream);
        this.requestBody = null;
        this.responseStream = null;

        // Outside modes 0 and 2 the client is left running and only the periodic sweep happens; in
        // modes 0 and 2 this client's connection manager is shut down.
        if ((this.mode != 0) && (this.mode != 2)) {
            expiredCheckCount += 1;
            if (expiredCheckCount > 200) {
                expiredCheckCount = 0;
                Enumeration<DefaultHttpClient> clients = clientPool.elements();
                if (clients != null) {
                    while (clients.hasMoreElements())
                    {
                        DefaultHttpClient pooledClient = clients.nextElement();
                        ClientConnectionManager connectionManager = pooledClient.getConnectionManager();
                        connectionManager.closeExpiredConnections();
                    }
                }
            }
        } else {
            try {
                if (this.client != null) {
                    this.client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                Log.w("ApacheHttpConnection", e.toString());
            }
        }
        // client is always nulled and response too, so a later getResponseCode on this instance
        // throws IOException.
        this.client = null;
    }

    /**
     * Returns the buffered stream set in getResponseCode; only when that is missing but a response
     * exists does it open the entity content, caching it unless mode is 2, which returns a fresh
     * raw stream each call. Before any response it returns null.
     */
    @Override
    public final InputStream getInputStream() throws IOException {
        if ((this.responseStream == null) && (this.response != null)) {
            if (this.mode == 2) {
                Log.w("ApacheHttpConnection", "open primal stream\r\n");
                return this.response.getEntity().getContent();
            }
            this.responseStream = this.response.getEntity().getContent();
            Log.w("ApacheHttpConnection", "openInputStream - sBis is null");
        }
        return this.responseStream;
    }

    /**
     * Creates the buffer once and returns the same one on every call; anything written must come
     * before getResponseCode, which reads and closes it.
     */
    @Override
    public final OutputStream getOutputStream() throws IOException {
        if (this.requestBody == null) {
            this.requestBody = new ByteArrayOutputStream();
        }

        return this.requestBody;
    }
}
