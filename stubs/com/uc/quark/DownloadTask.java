/* Stand-in: the vendor download engine (com.uc.quark), written from its callers. One download: start() fetches
 * the url over HTTP (okhttp) on a worker thread into getPath(), going on from the bytes already there when
 * the task is resumable; pause() stops it. Every state change goes to the task's listeners and the
 * manager's observers on the main thread. */
package com.uc.quark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadTask extends DownloadTaskInfo {
    private final DownloadManager manager;
    private volatile boolean silent;
    private volatile boolean stopRequested;
    private volatile Thread worker;
    private DownloadStateListener stateListener;
    private DownloadStateListener callback;

    DownloadTask(DownloadManager manager, int id, DownloadRequest request, String path) {
        super(id, request, path);
        this.manager = manager;
        this.silent = request.silent;
    }

    public DownloadTask setStateListener(DownloadStateListener listener) {
        this.stateListener = listener;
        return this;
    }

    public DownloadTask setCallback(DownloadStateListener callback) {
        this.callback = callback;
        return this;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }

    public synchronized void start() {
        if (worker != null) {
            return;
        }
        stopRequested = false;
        setStatus(PENDING);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "download-" + id);
        worker.start();
    }

    public synchronized void pause() {
        if (worker != null) {
            stopRequested = true;
            worker.interrupt();
        } else if (status != COMPLETED) {
            setStatus(PAUSED);
        }
    }

    boolean isActive() {
        return worker != null;
    }

    void fetch() {
        File file = new File(path);
        try {
            setStatus(STARTED);
            long have = resumable && file.exists() ? file.length() : 0L;
            Request.Builder builder = new Request.Builder().url(url);
            if (have > 0) {
                builder.header("Range", "bytes=" + have + "-");
            }
            try (Response response = manager.client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                boolean append = response.code() == 206;
                ResponseBody body = response.body();
                if (mimeType == null || mimeType.isEmpty()) {
                    mimeType = response.header("Content-Type", "");
                }
                soFar = append ? have : 0L;
                total = body.contentLength() < 0 ? -1L : soFar + body.contentLength();
                setStatus(CONNECTED);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                byte[] buf = new byte[16384];
                long lastNotice = 0L;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (stopRequested) {
                            break;
                        }
                        out.write(buf, 0, n);
                        soFar += n;
                        long now = System.currentTimeMillis();
                        if (now - lastNotice > 100L) {
                            lastNotice = now;
                            setStatus(PROGRESS);
                        }
                    }
                }
            }
            finish(stopRequested ? PAUSED : COMPLETED);
        } catch (IOException | RuntimeException e) {
            finish(stopRequested ? PAUSED : ERROR);
        }
    }

    private void finish(int end) {
        synchronized (this) {
            worker = null;
        }
        if (end == COMPLETED) {
            total = soFar;
        }
        setStatus(end);
    }

    void setStatus(final int newStatus) {
        status = newStatus;
        final long done = soFar, size = total;
        manager.main.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(DownloadTask.this, newStatus, done, size);
                }
                if (callback != null) {
                    callback.onStateChanged(DownloadTask.this, newStatus, done, size);
                }
                manager.notifyObservers(DownloadTask.this, newStatus, done, size);
            }
        });
    }
}
