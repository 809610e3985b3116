package com.uc.base.net.conn;

import com.uc.base.net.http.HeaderMap;
import com.uc.base.net.http.RequestInfo;
import com.uc.base.net.metrics.MetricsRecorder;

import java.io.IOException;
import java.net.SocketException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.Header;
import org.apache.http.HttpConnection;
import org.apache.http.HttpConnectionMetrics;
import org.apache.http.HttpRequest;
import org.apache.http.HttpException;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.impl.entity.EntitySerializer;
import org.apache.http.impl.entity.StrictContentLengthStrategy;
import org.apache.http.impl.io.DefaultHttpRequestWriter;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.io.SessionOutputBuffer;
import org.apache.http.message.BasicLineParser;
import org.apache.http.message.ParserCursor;
import org.apache.http.params.HttpParams;
import org.apache.http.util.CharArrayBuffer;

/**
 * An HTTP/1.1 client connection over a bound socket: writes request heads and bodies through
 * Apache HttpCore, reads status lines and headers, and counts the bytes both ways in the request's
 * metrics.
 */
final class ApacheConnection implements HttpConnection {
    final MetricsRecorder metrics;
    SessionInputBuffer inBuffer;
    SessionOutputBuffer outBuffer;
    EntitySerializer entitySerializer;
    private DefaultHttpRequestWriter requestWriter;
    private Socket socket;
    /**
     * Volatile, so a close on one thread is seen by isOpen and assertOpen on another.
     */
    private volatile boolean open;

    ApacheConnection(RequestInfo requestInfo) {
        this.metrics = requestInfo.getMetrics();
    }

    void bindSocket(Socket socket, HttpParams params) throws IOException {
        // 8192 bytes when the parameter is not set.
        int bufferSize = params.getIntParameter("http.socket.buffer-size", 8192);
        this.socket = socket;
        // Both buffers count the bytes they move into the request's metrics.
        this.inBuffer = new MeteredInputBuffer(this, socket, bufferSize, params, metrics);
        this.outBuffer = new MeteredOutputBuffer(this, socket, bufferSize, params, metrics);
        this.requestWriter = new DefaultHttpRequestWriter(outBuffer);
        // Entity lengths are taken strictly from the message headers.
        this.entitySerializer = new EntitySerializer(new StrictContentLengthStrategy());
        // Set last, so assertOpen fails until the buffers and writer exist.
        this.open = true;
    }

    void assertOpen() {
        if (!open) {
            throw new IllegalStateException("Connection is not open");
        }
    }

    @Override
    public boolean isOpen() {
        // A socket closed from elsewhere also makes the connection not open.
        return open && !socket.isClosed();
    }

    @Override
    public boolean isStale() {
        // Only the closed state is checked; no read is tried to test the peer.
        return !isOpen();
    }

    @Override
    public void close() throws IOException {
        // Closing twice does nothing; open is cleared before socket.close, so the connection
        // counts as closed even if that throws.
        if (open) {
            open = false;
            socket.close();
        }
    }

    @Override
    public void shutdown() throws IOException {
        // No gentler shutdown: same as close.
        close();
    }

    @Override
    public void setSocketTimeout(int timeout) {
        try {
            socket.setSoTimeout(timeout);
        } catch (SocketException e) {
            // A closed socket keeps its timeout; the next read reports the closed socket.
        }
    }

    @Override
    public int getSocketTimeout() {
        try {
            return socket.getSoTimeout();
        } catch (SocketException e) {
            // -1 when the timeout cannot be read from the socket.
            return -1;
        }
    }

    /** Byte counts are kept in the request's metrics instead. */
    @Override
    public HttpConnectionMetrics getMetrics() {
        return null;
    }

    InetAddress getRemoteAddress() {
        // Null while the socket is not connected; getRemotePort then gives 0.
        return socket.getInetAddress();
    }

    int getRemotePort() {
        return socket.getPort();
    }

    void sendRequestHeader(HttpRequest request) throws IOException, HttpException {
        assertOpen();
        requestWriter.write(request);
    }

    void flush() throws IOException {
        assertOpen();
        outBuffer.flush();
    }

    /** Reads a status line and the headers that follow it into headers. */
    StatusLine receiveResponseHeader(HeaderMap headers) throws IOException {
        assertOpen();
        // 64 chars to start; the buffer grows for longer lines.
        CharArrayBuffer line = new CharArrayBuffer(64);
        // -1 means the stream ended before any status line.
        if (inBuffer.readLine(line) == -1) {
            throw new NoHttpResponseException("The target server failed to respond");
        }
        // A malformed status line throws a runtime ParseException from the parser.
        StatusLine statusLine = BasicLineParser.INSTANCE.parseStatusLine(line, new ParserCursor(0, line.length()));
        while (true) {
            line.clear();
            // An empty line ends the headers; the end of the stream also ends them without an
            // error.
            if (inBuffer.readLine(line) <= 0) {
                return statusLine;
            }
            Header header = BasicLineParser.INSTANCE.parseHeader(line);
            // A header name that comes more than once is added once for each line.
            headers.add(header.getName(), header.getValue());
        }
    }
}
