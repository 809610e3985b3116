/*
 * Socket input buffer that adds each batch of bytes read from the socket to the received-bytes
 * count of the recorder it was given.
 */
package com.uc.base.net.conn;

import com.uc.base.net.metrics.MetricsRecorder;
import com.uc.base.net.metrics.MetricsType;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.impl.io.SocketInputBuffer;
import org.apache.http.params.HttpParams;

final class MeteredInputBuffer extends SocketInputBuffer {
    final ApacheConnection connection;
    private MetricsRecorder metrics;

    public MeteredInputBuffer(ApacheConnection apacheConnection, Socket socket, int i, HttpParams httpParams, MetricsRecorder metrics) throws IOException {
        super(socket, i, httpParams);
        this.connection = apacheConnection;
        this.metrics = metrics;
    }

    @Override
    protected final int fillBuffer() throws IOException {
        int fillBuffer = super.fillBuffer();
        // Only positive reads are counted; -1 marks end of stream. metrics must not be null here.
        if (fillBuffer > 0) {
            this.metrics.addCount(MetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT, fillBuffer);
        }
        return fillBuffer;
    }
}
