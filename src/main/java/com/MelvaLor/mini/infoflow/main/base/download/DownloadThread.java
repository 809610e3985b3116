/*
 * Downloads a task's resource over HTTP into the file at cacheDir + fileName, running as a thread
 * in one of two roles. A thread built with the two-argument constructor only probes the server: it
 * requests the first 300 KB, records range support and file length on the task, creates an empty
 * local file and checks free space, then passes the open connection to the listener's
 * onTaskProgress. Threads built with the other constructors copy bytes. With range support they
 * request from startOffset plus downloadedSize up to endOffset and write at the matching file
 * position; otherwise they stream the whole body from byte 0. Progress goes into the task's
 * downloadedBytes and sessionBytes AtomicLong counters, held by reference so any thread given the
 * same task updates them. stopThread clears the running flag that every loop checks.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import com.MelvaLor.mini.infoflow.main.base.download.http.ConnectionException;
import com.MelvaLor.mini.infoflow.main.base.download.http.ConnectionResult;
import com.MelvaLor.mini.infoflow.main.base.download.http.ErrorCodeMapper;
import com.MelvaLor.mini.infoflow.main.base.download.http.HttpConnection2;
import com.MelvaLor.mini.infoflow.main.base.download.http.HttpUtils;
import com.uc.common.util.text.StringUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载线程
 */
public final class DownloadThread extends Thread {

    /**
     * Shared download task: it supplies the URL, cookie, cache path and file name, and receives
     * file length, range support, state, headers and error code.
     */
    private DownloadTask task;

    /** 顺序号 */
    byte threadId;

    /** 缓冲区大小(KB) */
    public static final short[] bufferSizesKb = { 16, 64, 128 };

    /**
     * Receives lifecycle callbacks; every call site checks it for null first, so a thread without
     * a listener still runs but reports nothing.
     */
    private DownloadEventListener listener = null;

    /** 下载链接. */
    private String currentUrl;

    /** 接收的Cookie */
    String cookie = null;

    /** 开始位置 */
    long startOffset;

    /** 结束位置 */
    long endOffset;

    /** 已下载量 */
    long downloadedSize;

    /** 已保存到本地的量 */
    private AtomicLong savedSize;
    /** 从网络下载到的量 */
    private AtomicLong netSize;

    /** 状态 */
    DownloadState downloadState = DownloadState.Downloading;

    /**
    * 0 初始值
    * 2 IO异常
    */
    byte retryState = 0;

    /** 调整buff策略阈值 */
    private int adjustThreshold = 300 * 1024;
    /**
     * Bytes read from the network in ranged mode across every connection this thread opens;
     * reaching endOffset - startOffset ends the read loop even if the stream has more.
     */
    private long readTotal;

    /** 线程是否正在运行 */
    private volatile boolean running = true;

    /** 是否为首次请求的线程 */
    private boolean isRequest = false;

    /**
     * Result whose connection the first download pass reuses, so the first bytes are not requested
     * again; a fresh empty result is used when it is null.
     */
    private ConnectionResult cachedResult = null;

    /**
     * 单线程构造函数
     */
    public DownloadThread(DownloadEventListener l, DownloadTask task) {
        listener = l;
        this.task = task;
        currentUrl = task.taskInfo.url;
        cookie = task.taskInfo.cookie;
        // Only this constructor marks the thread as the probing request; savedSize and netSize
        // stay null, and the probing path in run never reads them.
        isRequest = true;
    }

    /** 目标文件 */
    private RandomAccessFile outputFile = null;

    /**
     * 多线程构造函数
     */
    public DownloadThread(DownloadEventListener l, DownloadTask task, int seq, long startOffset, long endOffset,
            int retryState) {
        listener = l;
        this.task = task;
        currentUrl = task.taskInfo.url;
        cookie = task.taskInfo.cookie;
        // Keeps references to the task's counters, not copies, so bytes counted here are visible
        // to the task and to any other thread holding the same task.
        savedSize = task.downloadedBytes;
        netSize = task.sessionBytes;
        // threadId is a byte, so seq values above 127 wrap to negatives; seekResumePosition
        // multiplies it by BufferSizes.bufferSizeFor(task) to find this thread's nominal segment
        // start.
        this.threadId = (byte) seq;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.retryState = (byte) retryState;
    }

    /**
     * Builds the worker for segment 0, starting at offset 0 and reusing the given already opened
     * connection through cachedResult instead of opening a new one on its first pass.
     */
    public DownloadThread(DownloadEventListener l, DownloadTask task, long endOffset, ConnectionResult result) {
        listener = l;
        this.task = task;
        currentUrl = task.taskInfo.url;
        cookie = task.taskInfo.cookie;
        savedSize = task.downloadedBytes;
        netSize = task.sessionBytes;
        this.threadId = 0;
        this.startOffset = 0;
        this.endOffset = endOffset;
        this.retryState = 0;
        cachedResult = result;
    }

    @Override
    public final void run() {
        new StringBuilder("DownloadThread:run running=").append(running).append(" isRequest=").append(isRequest)
                .append(" task ").append(task.taskInfo.seq);
        // A thread stopped before it starts does nothing and reports nothing.
        if (running) {
            if (isRequest) {
                new StringBuilder("DownloadThread:request() ").append(task.taskInfo.fileName).append(": create file [")
                        .append(System.currentTimeMillis()).append("]");

                boolean fileReady = true;

                new StringBuilder("DownloadThread:request()==>start:task ").append(task.taskInfo.seq).append(", url:\"")
                        .append(task.taskInfo.url).append("\"").append(", preparing");
                // Resets timing on the task before probing; state 100 is set before any network
                // call and 101 only once the probe has succeeded and the thread is still running.
                task.lastResumeTime = System.currentTimeMillis();
                task.activeDuration = 0;

                task.setState((byte) 100);

                DownloadEventListener threadCallback = listener;
                // 首次请求
                ConnectionResult info = openConnection("bytes=" + 0 + "-" + 307199, 0);
                new StringBuilder("DownlaodThread:request()==>Task Thread First Request task:").append(task);
                // If stopped during the probe, the result goes to onRequestError, whose
                // onRequestFinished marks the task stopped when its state is 103.
                if (!running) {
                    onRequestError(info);
                } else {
                    // When the ranged probe yields no connection, it tries once more with no Range
                    // value, so servers that refuse ranges can still be used.
                    if (info.connection == null) {
                        //断点续传没申请到
                        info = openConnection(null, 0);
                    }
                    if (info.connection == null) {
                        onRequestError(info);
                    } else {
                        // Kept in cachedResult; on the success paths below the connection is not
                        // closed here but handed open to onTaskProgress.
                        cachedResult = info;
                        try {
                            if (info.connection != null) {
                                // For priority 3, a 200 or 206 whose Content-Range length differs
                                // from the known fileLength is rejected with 607; the retry limit
                                // is marked and onTaskResumed is still called before returning.
                                if (task.priority == 3
                                        && (206 == info.responseCode || 200 == info.responseCode)
                                        && task.fileLength != HttpUtils.parseContentRangeLength(info.connection)) {
                                    info.errorCode = 607;
                                    task.markRetryLimit();
                                    onRequestError(info);
                                    if (listener != null) {
                                        listener.onTaskResumed(task);
                                    }
                                    return;
                                }
                                // A 206 sets range support and takes the length from
                                // Content-Range; a 200 takes Content-Length, but if the task
                                // already expected ranges it fails with 608. Other codes leave
                                // fileLength unchanged.
                                if (206 == info.responseCode) {
                                    task.setRangeSupported(true);
                                    task.fileLength = HttpUtils.parseContentRangeLength(info.connection);
                                } else if (info.responseCode == 200) {
                                    task.fileLength = HttpUtils.parseContentLength(info.connection);
                                    if (task.rangeSupported) {
                                        info.errorCode = 608;
                                        onRequestError(info);
                                        return;
                                    } else {
                                        task.setRangeSupported(false);
                                    }
                                }

                                // Only a length of exactly 0 is refused with 711; a negative
                                // length passes, and the non-ranged loop treats -1 as unknown and
                                // reads until the stream ends.
                                if (task.fileLength == 0) {
                                    new StringBuilder("DownlaodThread:request()==> task ").append(task.taskInfo.seq)
                                            .append(" file size is 0, set error and return!");
                                    info.errorCode = 711;
                                    onRequestError(info);
                                    return;
                                }

                                // Announces the task only while still running; the file is created
                                // afterwards, so the listener sees the task before the local file
                                // exists.
                                if (null != threadCallback && running) {
                                    new StringBuilder("DownlaodThread:request()==> task ").append(task.taskInfo.seq)
                                            .append(" started and callback");
                                    task.setState((byte) 101);
                                    threadCallback.onTaskCreated(task);
                                }

                                // On failure createLocalFile has already set 702 or 703 on info.
                                fileReady = createLocalFile(info);

                                if (fileReady) {
                                    // Results of checkAvailableSpace are mapped here: any value >=
                                    // 0 continues, -1 becomes 704, -2 becomes 701, and any other
                                    // negative value leaves errorCode as it was.
                                    int availableStatus = StorageUtils
                                            .checkAvailableSpace(task.taskInfo.cacheDir);
                                    if (availableStatus >= 0) {
                                        // errorHandleType records -2 for ranged and -1 for
                                        // non-ranged tasks.
                                        if (task.rangeSupported) {
                                            task.errorHandleType = -2;
                                        } else {
                                            task.errorHandleType = -1;
                                        }
                                        // Files over 900 KB (921,600 bytes) go through the 206 or
                                        // 200 branches; smaller files always reach onTaskProgress.
                                        // Each of these returns still runs the finally block,
                                        // while a large file with positive length and any other
                                        // response code falls through to onRequestError below.
                                        if (task.fileLength > 900 * 1024) {
                                            if (206 == info.responseCode && task.fileLength > 0) {
                                                if (null != threadCallback) { // 支持断点续传,可获得有效长度
                                                    threadCallback.onTaskProgress(task, info, running);
                                                }
                                                return;
                                            }
                                            if (200 == info.responseCode || task.fileLength <= 0) {
                                                // 不支持断点续传或者无法获得文件长度
                                                if (null != threadCallback) {
                                                    threadCallback.onTaskProgress(task, info, running);
                                                }
                                                return;
                                            }
                                        } else {
                                            if (null != threadCallback) {
                                                threadCallback.onTaskProgress(task, info, running);
                                            }
                                            return;
                                        }
                                    } else {
                                        if (availableStatus == -1) {
                                            info.errorCode = 704;
                                        } else if (availableStatus == -2) {
                                            info.errorCode = 701;
                                        }
                                        // Space errors mark the retry limit before reporting,
                                        // while the file-creation failure below reports first and
                                        // marks the limit after.
                                        task.markRetryLimit();
                                        onRequestError(info);
                                        return;
                                    }
                                } else {
                                    onRequestError(info);
                                    task.markRetryLimit();
                                    return;
                                }
                            }

                        } catch (FileNotFoundException fe) {
                            com.google.a.a.a.a.a.a_2.a();
                            // 707 is set for a missing file; unlike the IOException case, this
                            // does not mark the retry limit.
                            info.errorCode = 707;
                        } catch (IOException e) {
                            com.google.a.a.a.a.a.a_2.a();
                            // 网络异常 或 本地文件IO异常
                            task.markRetryLimit();
                            // An IOException is blamed on storage when checkAvailableSpace returns
                            // -1 or -2, and otherwise gets 705.
                            int availableStatus = StorageUtils.checkAvailableSpace(task.taskInfo.cacheDir);
                            if (availableStatus == -1) {
                                info.errorCode = 704;
                            } else if (availableStatus == -2) {
                                info.errorCode = 701;
                            } else {
                                info.errorCode = 705;
                            }
                        } catch (Exception e) {
                            // An errorCode already set earlier keeps its value; only an unset 0
                            // becomes 999.
                            if (info.errorCode == 0) {
                                info.errorCode = 999;
                            }
                            com.google.a.a.a.a.a.a_2.a();
                        } finally {
                            // Runs on every exit from the try, including the early returns above,
                            // so a stopped task in state 103 is marked stopped even after a
                            // successful probe.
                            onRequestFinished(info);
                            new StringBuilder("request finally task ").append(task);
                        }
                        // Reached only after a caught exception or a response code that matched no
                        // branch, and reports the code set above.
                        onRequestError(info);
                    }
                }
            } else {//多线程
                // A segment whose startOffset is at or past a positive endOffset is already
                // complete and reports code 0 without opening a connection: startOffset 500 with
                // endOffset 500 finishes at once, while endOffset 0 always goes on to download.
                downloadState = DownloadState.CreatingHttp;
                if (startOffset >= endOffset && endOffset > 0) {
                    downloadState = DownloadState.Finished;
                    if (null != listener) {
                        listener.onWorkerFinished(task, this, 0);
                    }
                } else {
                    // The mode follows task.rangeSupported as the probe left it.
                    if (!task.rangeSupported) {
                        downloadWithNoRanged2();
                    } else {
                        downloadWithRanged2();
                    }
                }
            }
        }
    }

    /**
     * Closes the connection, copies errorCode onto the task and errorMessage into task.tempPath,
     * and if the thread is still running notifies onTaskPausedByUser; a stopped thread is handled
     * by onRequestFinished instead.
     */
    private void onRequestError(ConnectionResult result) {
        new StringBuilder("onRequestError: task ").append(task.taskInfo.seq).append(" connectionInfo errorCode ").append(result.errorCode);
        onRequestFinished(result);

        StreamUtils.closeQuietly(result.connection);
        task.setErrorCode(result.errorCode);
        task.tempPath = result.errorMessage;
        DownloadEventListener workerListener = listener;

        if (running) {
            if (null != workerListener) {
                workerListener.onTaskPausedByUser(task);
            }
        }
    }

    /**
     * Acts only when the thread was stopped and the task state is 103: the thread becomes Stopped,
     * the task state 1, and the listener gets onWorkerFinished with the result's code. It is
     * called both from the probe's finally block and from onRequestError.
     */
    private void onRequestFinished(ConnectionResult result) {
        new StringBuilder("updatePausingState downloadState:").append(downloadState).append(" running:").append(running);
        if (!running) {
            if (task.taskInfo.taskState == 103) {

                downloadState = DownloadState.Stopped;
                task.setState((byte) 1);
                if (null != listener) {
                    listener.onWorkerFinished(task, this, result.errorCode);
                }
            }
        }
    }

    /**
     * 单次下载器
     */
    private void downloadWithNoRanged2() {
        DownloadEventListener threadListener = listener;

        ConnectionResult result;
        // Reuses the connection handed to the constructor when present; otherwise opens one with
        // no Range value, because this server cannot serve a partial range.
        if (cachedResult != null) {
            result = cachedResult;
        } else {
            result = new ConnectionResult();
        }

        new StringBuilder("DownlaodThread:downloadWithNoRanged()==> start: http = ").append(result.connection);
        if (result.connection == null) {
            result = openConnection(null, threadId);
        }
        // With no connection the worker fails with 604 unless openConnection already set a code,
        // and reports Stopped instead of SomeError if stopThread was called.
        if (result.connection == null) {
            downloadState = DownloadState.SomeError;
            if (result.errorCode == 0) {
                result.errorCode = 604;
            }
            if (!running) {
                downloadState = DownloadState.Stopped;
            }
            if (null != threadListener) {
                threadListener.onWorkerFinished(task, this, result.errorCode);
            }
            StreamUtils.closeQuietly(result.connection);
            return;
        }

        // Starts with the smallest buffer, 16 << 10 = 16,384 bytes; adjustBuffer may swap it for a
        // larger one.
        byte[] buff = new byte[DownloadThread.bufferSizesKb[0] << 10];

        try {
            // Copies every response header into task.headers; the map stays null when there are
            // none.
            HashMap<String, String> headMap = null;
            task.taskInfo.contentType = result.connection.getHeaderField("Content-Type");
            int headSize = result.connection.getHeaderFieldCount();

            for (int ii = 0; ii < headSize; ii++) {
                if (headMap == null) {
                    headMap = new HashMap<String, String>();
                }
                headMap.put(result.connection.getHeaderFieldKey(ii), result.connection.getHeaderFieldValue(ii));
            }
            task.headers = headMap;

            downloadState = DownloadState.Downloading;

            // onWorkerFinished is called with code 0 while the state is Downloading, before any
            // byte is read; the finally block calls it again with the final code.
            if (null != threadListener) {
                threadListener.onWorkerFinished(task, this, 0);
            }

            inputStream = result.connection.getInputStream();

            // Opened without a seek, so writes start at byte 0 of the file.
            outputFile = new RandomAccessFile(task.taskInfo.cacheDir + task.taskInfo.fileName, "rw");
            int length = -1;

            // 标识着目前已经获取到的数据大小 对应startSize
            netSize.set(savedSize.get());
            int tempLoadSize = 0;
            long lastCallTime = System.currentTimeMillis();
            boolean reading = true;
            // Keeps reading while running and the saved size is below fileLength, or, when
            // fileLength is -1, until the stream ends.
            while (running
                    && ((task.fileLength > savedSize.get() || task.fileLength == -1)) && reading) {
                int off = 0;
                int len = 0;
                // 必须填满len的长度
                while (running && (-1 != (len = inputStream.read(buff, off, buff.length - off)))) {
                    off += len;
                    netSize.addAndGet(len);
                    if (off == buff.length) {
                        break;
                    }
                }

                if (len == -1) {
                    reading = false;
                }
                // An empty read writes nothing; if the stream ended, reading is already false and
                // the outer loop stops.
                if (off == 0) {
                    continue;
                }
                retryState = 0;
                length = off;
                new StringBuilder("DownlaodThread:downloadWithNoRanged()==>downloaded ").append(length).append(" byte");
                //创建连接的时候已经将RandomAccessFile对象的seek设置为0偏移
                outputFile.write(buff, 0, length);
                // savedSize is updated only after the chunk is written and synced, so it counts
                // only bytes on disk.
                outputFile.getFD().sync();
                savedSize.set(netSize.get());


                downloadedSize += length;
                tempLoadSize += length;

                // After more than 307,200 bytes since the last check, speed is bytes per
                // millisecond: 320,000 bytes over 4,000 ms gives 80, which selects the 128 KB
                // buffer.
                if (tempLoadSize > adjustThreshold) {
                    long now = System.currentTimeMillis();
                    long useTime = now - lastCallTime;
                    if (useTime <= 0) {
                        useTime = 1;
                    }
                    int speed = (int) (tempLoadSize / useTime);
                    tempLoadSize = 0;
                    buff = adjustBuffer(speed, buff);
                    lastCallTime = now;
                }

                // Stops once the whole file is saved or this thread's downloadedSize equals
                // endOffset - startOffset.
                if (task.fileLength == savedSize.get() || downloadedSize == (endOffset - startOffset)) {
                    break;
                }
            }
            // Any exit from the loop without an exception, including one caused by stopThread,
            // sets Finished and code 0, which the finally block does not change.
            downloadState = DownloadState.Finished;
            result.errorCode = 0;
        } catch (OutOfMemoryError e) {
            // 906 is used when memory runs out, for example while adjustBuffer allocates a larger
            // buffer.
            downloadState = DownloadState.SomeError;
            result.errorCode = 906;
            new StringBuilder("id=").append(threadId).append("  OutOfMemoryError:").append(e.toString());
            com.google.a.a.a.a.a.a_2.a();
        } catch (Exception ie) {
            handleError(result, ie, buff.length, task.taskInfo.cacheDir);
            new StringBuilder("task:").append(task.taskInfo.seq).append(" id=").append(threadId).append(" downloadState:")
                    .append(downloadState).append(" errCode:").append(result.errorCode).append("  Exception:")
                    .append(ie.toString());
            com.google.a.a.a.a.a.a_2.a();
        } finally {
            // Closes file, stream and connection on every exit, then reports the final code
            // through onWorkerFinished.
            closeFile();
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(result.connection);
            if (!running) {
                if (downloadState != DownloadState.Finished)// 如果因为暂停导致的停止，将线程状态更改
                {
                    downloadState = DownloadState.Stopped;
                    task.setState((byte) 1);
                }
            }
            if (null != threadListener) {
                threadListener.onWorkerFinished(task, this, result.errorCode);
            }
        }
    }

    /**
     * Stream of the current connection, kept in a field so the finally blocks can close it after a
     * failure.
     */
    private InputStream inputStream = null;

    /**
     * Set false only while seekResumePosition scans the file, and true again afterwards and in
     * finally.
     */
    boolean fileReady = true;
    /*
     * 断点下载.
     */
    private void downloadWithRanged2() {
        new StringBuilder("DownlaodThread:downloadWithRanged()==> start:id=").append(threadId).append(" task:").append(task.taskInfo.seq)
                .append(" download range support  from=").append(startOffset).append("  end=").append(endOffset)
                .append("  running=").append(running);
        ConnectionResult info;
        // The first pass reuses a handed-in connection; makeRequest stays true until one 206
        // response has been read, after which each pass closes the old connection and requests the
        // remaining range again.
        if (cachedResult != null) {
            info = cachedResult;
        } else {
            info = new ConnectionResult();
        }
        byte[] buf = new byte[DownloadThread.bufferSizesKb[0] << 10];
        DownloadEventListener threadCallback = listener;
        try {
            int len = -1;
            StringBuffer stringBuilder;

            boolean makeRequest = true;

            // A task whose saved size already equals fileLength throws here, and handleError maps
            // that exact message to 706.
            if (task.fileLength == savedSize.get()) {
                throw new java.io.IOException("file size equals current size!");
            }

            // Opened read-write without truncation so earlier bytes stay; seekResumePosition then
            // moves to where this segment's written data ends.
            outputFile = new RandomAccessFile(task.taskInfo.cacheDir + task.taskInfo.fileName, "rw");
            fileReady = false;
            seekResumePosition();

            //标识着目前已经获取到的数据大小 对应startSize
            netSize.set(savedSize.get());
            fileReady = true;

            // Loops until stopped, the file is complete, or this segment's downloadedSize reaches
            // endOffset - startOffset; each pass builds the Range value from the next unread byte.
            while (running && (task.fileLength > savedSize.get()
                    && downloadedSize < (endOffset - startOffset))) {
                // 创建stringbuffer保存下载信息
                stringBuilder = new StringBuffer();
                stringBuilder.append("bytes=");
                // For startOffset 1,000, downloadedSize 200 and endOffset 2,000 the value is
                // bytes=1200-2000, and HTTP ranges include both ends.
                long end = endOffset;

                // 得到下载的起始位置,分析文件未下载完成前的接上次的位置
                stringBuilder.append(startOffset + downloadedSize).append('-');

                // 设置下载结束时的位置
                stringBuilder.append(end);
                long timeBegin = System.currentTimeMillis();

                // With no connection yet, it opens one and, if that fails, builds the same range
                // again and tries once more before throwing ConnectionException.
                if (info.connection == null) {
                    long requestBegin = System.currentTimeMillis();
                    info = openConnection(stringBuilder.toString(), threadId);
                    new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId).append(" task:")
                            .append(task.taskInfo.seq).append(" read range: ").append(stringBuilder.toString())
                            .append(" http connetction use: ").append(System.currentTimeMillis() - requestBegin)
                            .append(" ms");
                    if (info.connection == null) {
                        stringBuilder = new StringBuffer();
                        stringBuilder.append("bytes=");
                        stringBuilder.append(startOffset + downloadedSize).append('-');
                        stringBuilder.append(end);
                        requestBegin = System.currentTimeMillis();
                        info = openConnection(stringBuilder.toString(), threadId);
                        new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
                                .append(" task:").append(task.taskInfo.seq)
                                .append(" seconde request! read range: ").append(stringBuilder.toString())
                                .append(" http connetction use: ")
                                .append(System.currentTimeMillis() - requestBegin).append(" ms");
                    }

                    if (info.connection == null) {
                        throw new ConnectionException();
                    }

                    // Keeps the URL and cookie of the successful request; openConnection resets
                    // currentUrl on each call, but this cookie is sent with later requests.
                    currentUrl = info.connection.getUrl().toString(); //保留访问成功链接
                    cookie = info.connection.getRequestProperty("Cookie");

                } else if (!makeRequest) {
                    // 非首轮时重新发起请求
                    StreamUtils.closeQuietly(info.connection);
                    long requestBegin = System.currentTimeMillis();
                    info = openConnection(stringBuilder.toString(), threadId);
                    new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId).append(" task:")
                            .append(task.taskInfo.seq).append(" Loop request! read range: ")
                            .append(stringBuilder.toString()).append(" http connetction use: ")
                            .append(System.currentTimeMillis() - requestBegin).append(" ms");

                    if (info.connection == null) {
                        throw new ConnectionException();
                    }

                    currentUrl = info.connection.getUrl().toString(); //保留访问成功链接
                    cookie = info.connection.getRequestProperty("Cookie");
                }
                // Only 206 is accepted; any other code, including 200, ends the segment through an
                // exception.
                if (info.responseCode == 206) {
                    downloadState = DownloadState.Downloading;
                    if (null != threadCallback) {
                        threadCallback.onWorkerFinished(task, this, 0);
                    }
                    inputStream = info.connection.getInputStream();
                    len = 0;
                    // 记录真正的开始时间
                    long firstLogicTime = System.currentTimeMillis();
                    boolean reading = true;
                    // 纯粹的流量大小
                    long downTemp = downloadedSize;
                    // Content-Type is taken from a ranged response only if none was recorded
                    // earlier.
                    if (task.taskInfo.contentType == null) {
                        task.taskInfo.contentType = info.connection.getHeaderField("Content-Type");
                    }
                    while (running && (task.fileLength > savedSize.get() && reading)) {
                        int off = 0;
                        len = 0;
                        // 必须填满buffer的长度
                        try {
                            // Reads until the buffer is full, the total read reaches the segment
                            // length, the stream ends or the thread stops.
                            while (true) {
                                len = inputStream.read(buf, off, buf.length - off);
                                if (len != -1) {
                                    off += len;
                                    netSize.addAndGet(len); // 标识着目前已经获取到的数据大小 对应startSize
                                    readTotal += len;
                                }

                                if (off == buf.length) {
                                    break;
                                } else if (readTotal >= (endOffset - startOffset)) {
                                    reading = false;
                                    break;
                                } else if (len == -1) {
                                    break;
                                } else if (!running) {
                                    break;
                                }
                            }
                        } catch (SocketTimeoutException e) {
                            new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId).append(" task:")
                                    .append(task.taskInfo.seq).append("  SocketTimeoutException\uff1a")
                                    .append(e.toString());
                            // A timeout after some bytes keeps them: they are written with 815 set
                            // and reading continues, and a later completion resets the code to 0;
                            // a timeout with nothing read goes to handleError.
                            info.errorCode = 815;
                            if (off == 0) {
                                throw e;
                            }
                        }

                        if (len == -1) {
                            reading = false;
                        }
                        if (off == 0) {
                            continue;
                        }
                        // temploadSize is this segment's progress once this chunk is written.
                        long temploadSize = downloadedSize + off;

                        new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId).append(" task:")
                                .append(task.taskInfo.seq).append(" loadSize: ").append(downloadedSize)
                                .append(" byte,end - from=").append(endOffset - startOffset).append(", buff:")
                                .append(buf.length).append(", length=").append(off).append(", temploadSize=")
                                .append(temploadSize);
                        long timeStamp = System.currentTimeMillis();

                        // Writes at the file's current position, which seekResumePosition set and
                        // each write advances.
                        outputFile.write(buf, 0, off);
                        outputFile.getFD().sync();
                        savedSize.addAndGet(off);
                        // On reaching the segment end, downloadedSize becomes endOffset -
                        // startOffset + 1, for start 1,000 and end 2,000 that is 1,001 bytes,
                        // matching the inclusive range.
                        if (temploadSize >= (endOffset - startOffset)) {
                            downloadedSize += (int) ((endOffset - startOffset) - downloadedSize + 1);
                            downloadState = DownloadState.Finished;
                            info.errorCode = 0;
                            break;
                        } else {
                            downloadedSize = temploadSize;
                            retryState = 0;
                        }

                        new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId).append(" task:")
                                .append(task.taskInfo.seq).append(" loadSize: ").append(downloadedSize)
                                .append(" byte, currentSizeSaveLocal=").append(savedSize.get())
                                .append(" , currentSizeFromNet=").append(netSize.get()).append(" ,getSize=")
                                .append(len).append(",   use time :").append((System.currentTimeMillis() - timeStamp));

                        // A complete file also ends this thread, even if its own segment is not
                        // done.
                        if (savedSize.get() >= task.fileLength) {
                            downloadState = DownloadState.Finished;
                            info.errorCode = 0;
                            break;
                        }
                        long lastingTime = (System.currentTimeMillis() - firstLogicTime);
                        if (lastingTime <= 0) {
                            lastingTime = 1;
                        }
                        // Speed is bytes per millisecond since this connection's first read and is
                        // recomputed on every chunk, unlike the 300 KB interval of the non-ranged
                        // loop.
                        int speed = (int) ((downloadedSize - downTemp) / (lastingTime));
                        buf = adjustBuffer(speed, buf);
                    }
                    new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId).append(" task:")
                            .append(task.taskInfo.seq).append(" all use:")
                            .append((System.currentTimeMillis() - timeBegin)).append(" loadSize: ")
                            .append(downloadedSize).append(" , currentSizeSaveLocal=").append(savedSize.get());
                    // The next outer pass, if any, must close this connection and request the
                    // remaining range.
                    makeRequest = false;
                } else {
                    String url = null;
                    // Codes below 400 or above 600 become 608 with the code and URL appended to
                    // errorMessage; codes from 400 to 600 keep whatever openConnection set. Either
                    // way an IOException ends the segment.
                    if (info.responseCode < 400 || info.responseCode > 600) {
                        info.errorCode = 608;
                        if (info.connection != null) {
                            url = info.connection.getUrl();
                        }
                        info.errorMessage += "code:" + info.responseCode + " url:" + url + ";";
                        new StringBuilder("Haha, got 608 error, errorMsg:").append(info.errorMessage);
                    }
                    throw new java.io.IOException("response code " + info.responseCode + " is not 206 error, url:" + url);
                }
            }
        } catch (OutOfMemoryError e) {
            downloadState = DownloadState.SomeError;
            info.errorCode = 906;
            new StringBuilder("DownlaodThread:downloadWithRanged()==>  id=").append(threadId).append(" task:")
                    .append(task.taskInfo.seq).append("  OutOfMemoryError:").append(e.toString());
            com.google.a.a.a.a.a.a_2.a();
        } catch (Exception ie) {
            handleError(info, ie, buf.length, task.taskInfo.cacheDir);
            new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId).append(" task:")
                    .append(task.taskInfo.seq).append(" downloadState:").append(downloadState).append(" errCode:")
                    .append(info.errorCode).append("  Exception:").append(ie.toString());
            com.google.a.a.a.a.a.a_2.a();
        } finally {
            // Same cleanup as the non-ranged path: resources close, a stopped unfinished thread
            // becomes Stopped with task state 1, and the final code goes to onWorkerFinished.
            closeFile();
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(info.connection);
            fileReady = true;

            if (!running) {
                // 如果因为暂停导致的停止，将线程状态更改
                if (downloadState != DownloadState.Finished) {
                    downloadState = DownloadState.Stopped;
                    task.setState((byte) 1);
                }
            }
            if (null != threadCallback) {
                new StringBuilder("downloadWithRanged finally threadCallback, task ").append(task);
                threadCallback.onWorkerFinished(task, this, info.errorCode);
            }
            new StringBuilder("downloadWithRanged finally ends! task ").append(task);
        }
    }

    
    /**
     * Maps an exception to an error code only while running; after stopThread the code stays as it
     * was. A ConnectionException keeps an earlier code or is converted with ErrorCodeMapper, and
     * other IOExceptions set retryState 2 and are checked against storage: -1 available bytes
     * gives 704, fewer than bufSize or a no-space message gives 701, and a write failure or the
     * size-equal message gives 706. Anything still unset becomes 604.
     */
    private void handleError(ConnectionResult info, Exception ex, long bufSize, String targetFilePath) {
        downloadState = DownloadState.SomeError;
        new StringBuilder("id=").append(threadId).append(" there are some errors, errorCode:").append(info.errorCode);
        com.google.a.a.a.a.a.a_2.a();
        if (running) {
            if (ex instanceof ConnectionException) {
                if (info.errorCode == 0) {
                    info.errorCode = com.MelvaLor.mini.infoflow.main.base.download.http.ErrorCodeMapper.toErrorType(((ConnectionException) ex).errorCode);
                }
            } else if (ex instanceof SocketTimeoutException) {
                info.errorCode = 815;
            } else if (ex instanceof SocketException) {
                info.errorCode = 814;
            } else if (ex instanceof IOException) {
                // 网络异常 或 本地文件IO异常
                retryState = 2;
                // With bufSize 0, as openConnection passes, the second check fires only on a
                // negative result other than -1.
                if (StorageUtils.getAvailableBytes(targetFilePath) == -1) {
                    info.errorCode = 704;
                } else if (StorageUtils.getAvailableBytes(targetFilePath) < bufSize) {
                    info.errorCode = 701;
                } else if (ex.toString().contains("ENOSPC") || ex.toString().contains("No space left on device")) {
                    info.errorCode = 701;
                } else if (ex.toString().contains("write failed")) {
                    info.errorCode = 706;
                } else if ("file size equals current size!".equals(ex.getMessage())) {
                    info.errorCode = 706;
                }
            }

            // A 416 set earlier on the result also marks retryState 2.
            if (info.errorCode == 416) {
                retryState = 2;
            }
            if (info.errorCode == 0) {
                info.errorCode = 604;
            }
            // errorMessage grows by one entry for each error handled while running.
            info.errorMessage += "msg:" + ex.getMessage() + ";";
        }
    }

    /**
     * Picks 16 KB below 33 bytes/ms, 64 KB below 65 and 128 KB otherwise, allocating only when the
     * size changes; speed 40 gives 64 << 10 = 65,536 bytes. The old content is not copied, which
     * both callers allow because they swap buffers only after writing the data out.
     */
    private static byte[] adjustBuffer(int speed, byte[] buff) {
        if (buff == null) {
            return null;
        }
        new StringBuilder("DownlaodThread:adjustBuffer==> speed=").append(speed).append("  buff:").append(buff.length);
        if (speed < 33) {
            if (buff.length != (bufferSizesKb[0] << 10)) {
                buff = new byte[bufferSizesKb[0] << 10];
            }
        } else if (speed < 65) {
            if (buff.length != (bufferSizesKb[1] << 10)) {
                buff = new byte[(bufferSizesKb[1] << 10)];
            }
        } else {
            if (buff.length != (bufferSizesKb[2] << 10)) {
                buff = new byte[(bufferSizesKb[2] << 10)];
            }
        }
        new StringBuilder("DownlaodThread:adjustBuffer==> speed=").append(speed).append("  buff:").append(buff.length);
        return buff;
    }

    /***
     * 打开链接
     */
    private ConnectionResult openConnection(String encoding, int seq) {
        // Builds and sends one request and returns a result holding either an open connection with
        // its response code or an error code; exceptions go through handleError instead of being
        // thrown.
        HttpConnection2 http = null;
        ConnectionResult result = new ConnectionResult();
        try {
            new StringBuilder("openDownloadHttpConnection seq:").append(task.taskInfo.seq).append(" url:").append(currentUrl);
            // When task.completed is true, the request goes to task.errorMessage instead of the
            // task URL; currentUrl is reset on every call.
            if (task.completed == true) {
                currentUrl = task.errorMessage;
                new StringBuilder("openDownloadHttpConnection changeUrl, url:").append(currentUrl);
            } else {
                currentUrl = task.taskInfo.url;
            }
            String extraParams = null;
            // task.taskInfo.referer is passed as the extra parameter only when autoRetry is set,
            // an empty string otherwise.
            if ((task.autoRetry)) {
                extraParams = task.taskInfo.referer;
            } else {
                extraParams = "";
            }
            http = HttpUtils.openConnection(currentUrl);
            if (cookie != null && cookie.trim().length() > 0) {
                http.setHeader("Cookie", cookie.trim());
                new StringBuilder("DownlaodThread:checkHttpField==> cookie=").append(cookie);
            }
            if (task.taskInfo.contentType != null && task.taskInfo.contentType.trim().length() > 0) {
                // Content-Type is sent only for POST requests.
                if ("post".equalsIgnoreCase(task.taskInfo.method)) {
                    http.setHeader("Content-Type", task.taskInfo.contentType.trim());
                }

            }

            // encoding carries the Range value, null for a full request; seq is passed through to
            // requestWithRetry.
            result = HttpUtils.requestWithRetry(http, 0, 0, 0, encoding, extraParams, task.taskInfo.method,
                    task.taskInfo.postData, task.taskKey, seq);
            if (result.connection != null) {
                // Stores the connection's final URL on the task, so later calls that read
                // task.taskInfo.url use it.
                String actualUrl = result.connection.getUrl();
                if (!StringUtils.isEmpty(actualUrl)) {
                    task.taskInfo.url = actualUrl;
                }
            }
        } catch (Exception e) {
            handleError(result, e, 0, task.taskInfo.cacheDir);
        }
        new StringBuilder("DownlaodThread:openDownloadHttpConnection==> ").append("resposecode=").append(result.responseCode)
                .append(", errorcode=").append(result.errorCode).append(",").append("http is null = ").append(result.connection == null);
        return result;
    }

    /**
     * 停止线程       */
    final void stopThread() {
        new StringBuilder("id=").append(threadId).append(" task:").append(task.taskInfo.seq).append(" destroyed ").append("thread  ")
                .append("and close httpurlconnection, randomAccessFile. from=").append(startOffset).append(",end=")
                .append(endOffset).append(", finish size=").append(downloadedSize);
        
        // Only clears the flag; nothing here interrupts the thread or closes the connection, so a
        // blocked read runs until it returns and loops stop at their next check.
        running = false;
        
        new StringBuilder("destroyThread running=").append(running).append(" isAlive:").append(isAlive()).append(" task ").append(task);
    }

    /**
     * 关闭RandomAccessFile   */
    private void closeFile() {
        // Nulls the field so a second call does nothing; close errors are not rethrown.
        if (outputFile != null) {
            try {
                outputFile.close();
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
            outputFile = null;
        }
    }

    /**
     * Positions the file for a resuming segment by scanning backward for the last non-zero byte
     * between this thread's nominal start, BufferSizes.bufferSizeFor(task) * threadId, and
     * startOffset, treating zero bytes as not yet written. startOffset moves back to the byte
     * after it, and savedSize drops by the same amount.
     */
    private void seekResumePosition() throws IOException {
        // A segment starting at 0 writes from the file's start, where a newly opened
        // RandomAccessFile already points.
        if (startOffset == 0) {
            return;
        }
        long offset = BufferSizes.bufferSizeFor(task) * threadId;
        // When startOffset equals the nominal start, this segment has nothing to recheck, so
        // writing begins there.
        if (startOffset == offset) {
            outputFile.seek(startOffset);
            return;
        }
        long pos = startOffset;
        long displacement = outputFile.length();
        // An empty file keeps nothing, so the segment restarts at its nominal start: offset
        // 1,000,000 with startOffset 1,200,000 takes 200,000 off savedSize.
        if (0 == displacement) {
            outputFile.seek(offset);
            savedSize.addAndGet(-(startOffset - offset));
            startOffset = offset;
        } else {
            boolean limited = true;
            // The scan begins at the smaller of startOffset and the file length; limited is true
            // on both branches.
            if (pos > displacement) {
                limited = true;
            } else {
                displacement = pos;
                limited = true;
            }
            // search
            while (limited) {
                // Reads 16 KB blocks backward; the last block is shortened to end exactly at
                // offset and clears limited.
                byte[] buf = new byte[bufferSizesKb[0] << 10];
                long start = (displacement) - buf.length;
                if (start < offset) {
                    buf = new byte[(int) (displacement - offset)];
                    start = offset;
                    limited = false;
                }
                outputFile.seek(start);
                outputFile.readFully(buf);
                // With block start 1,048,576 and the last non-zero byte at index 99, realPos is
                // 1,048,675, so writing resumes at 1,048,676 and startOffset and savedSize move
                // back to it.
                for (int i = buf.length - 1; i >= 0; i--) {
                    if (buf[i] != 0) {
                        long realPos = (i) + start;
                        outputFile.seek(realPos + 1);
                        savedSize.addAndGet(-(startOffset - realPos - 1));
                        startOffset = realPos + 1;
                        return;
                    }
                }
                // No non-zero byte down to offset means nothing of this segment is kept, so it
                // restarts at offset.
                if (!limited) {
                    outputFile.seek(offset);
                    savedSize.addAndGet(-(startOffset - offset));
                    startOffset = offset;
                    return;
                } else {
                    //文件太大，分次读
                    displacement = (displacement) - buf.length;
                    if (displacement <= offset) {
                        outputFile.seek(offset);
                        savedSize.addAndGet(-(startOffset - offset));
                        startOffset = offset;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "DownloadThread [url=" + task.taskInfo.url + ", threadId=" + threadId + ", from=" + startOffset + ", end="
                + endOffset + ", taskSeq=" + task.taskInfo.seq + "]";
    }

    /**
         * 创建目标目录和空的目标文件
    */
    private boolean createLocalFile(ConnectionResult info) {
        // Returns false with 702 when the cache directory cannot be made, or with 703 and the
        // exception message appended when the file cannot be created; an existing file is deleted
        // first so the download starts from an empty file.
        boolean available = true;

        File FAF = new File(task.taskInfo.cacheDir);
        if (!FAF.exists()) {
            if (!FAF.mkdirs()) {
                info.errorCode = 702;
                available = false;
                return available;
            }
        }

        File file = new File(task.taskInfo.cacheDir + task.taskInfo.fileName);
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (Exception ie) {
            available = false;
            info.errorCode = 703;
            info.errorMessage += ie.getMessage() + ";filename=" + task.taskInfo.fileName + ";";
        }
        return available;
    }

    @Override
    protected final void finalize() throws Throwable {
        new StringBuilder("finalize task ").append(task.taskInfo.seq);
        super.finalize();
    }
}
