/*
 * Socket output buffer that adds the number of pending bytes to the sent-bytes count of the
 * recorder it was given each time it flushes to the socket.
 */
package com.uc.base.net.conn;

import com.uc.base.net.metrics.MetricsRecorder;
import com.uc.base.net.metrics.MetricsType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;

import org.apache.http.impl.io.SocketOutputBuffer;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

final class MeteredOutputBuffer extends SocketOutputBuffer {
    final ApacheConnection connection;
    private MetricsRecorder metrics;

    public MeteredOutputBuffer(ApacheConnection apacheConnection, Socket socket, int i, HttpParams httpParams, MetricsRecorder metrics) throws IOException {
        super(socket, i, httpParams);
        this.connection = apacheConnection;
        this.metrics = metrics;
    }

    @Override
    protected final void flushBuffer() throws IOException {
        int length;
        int i = 0;
        try {
            // the pending byte count is only reachable through the private buffer field
            Field declaredField = Class.forName("org.apache.http.impl.io.AbstractSessionOutputBuffer").getDeclaredField("buffer");
            declaredField.setAccessible(true);
            // Read before the flush because flushing empties the buffer.
            length = ((ByteArrayBuffer) declaredField.get(this)).length();
        } catch (Exception e) {
            // If reflection fails the length is 0 and nothing is counted, but the flush still
            // happens.
            length = 0;
            com.google.a.a.a.a.a.a_2.a();
        }
        // If the flush throws, no bytes are counted.
        super.flushBuffer();
        if (length > 0) {
            i = length;
        }
        if (i > 0) {
            this.metrics.addCount(MetricsType.METRICS_TYPE_SENT_BYTES_COUNT, i);
        }
    }
}
