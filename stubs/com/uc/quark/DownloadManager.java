/* Stand-in: the vendor download engine (com.uc.quark), written from its callers. Keeps the download tasks of
 * this run; a request for a url and file that a task already has gives that task back. */
package com.uc.quark;

import android.os.Handler;
import android.os.Looper;

import com.uc.quark.filedownloader.util.DownloadPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DownloadManager {
    private static DownloadManager instance;

    final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build();
    final Handler main = new Handler(Looper.getMainLooper());
    private final List<DownloadTask> tasks = new ArrayList<>();
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();
    private int nextId = 1;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public static boolean isActive(int id) {
        DownloadTask task = getInstance().getTask(id);
        return task != null && task.isActive();
    }

    public synchronized DownloadTask createTask(DownloadRequest request) {
        String path = request.savePath;
        if (path == null || path.isEmpty()) {
            String dir = request.dir == null || request.dir.isEmpty() ? DownloadPaths.getDownloadDir() : request.dir;
            String name = request.fileName == null || request.fileName.isEmpty() ? "downloadfile" : request.fileName;
            path = dir + File.separator + name;
        }
        for (DownloadTask task : tasks) {
            if (task.getUrl().equals(request.url) && task.getPath().equals(path)) {
                return task;
            }
        }
        DownloadTask task = new DownloadTask(this, nextId++, request, path);
        tasks.add(task);
        return task;
    }

    public DownloadTask create(DownloadRequest request) {
        return createTask(request);
    }

    public synchronized DownloadTask getTask(int id) {
        for (DownloadTask task : tasks) {
            if (task.getId() == id) {
                return task;
            }
        }
        return null;
    }

    public synchronized List<DownloadTask> getTasks() {
        return new ArrayList<>(tasks);
    }

    public void removeTask(int id, boolean deleteFile) {
        DownloadTask task;
        synchronized (this) {
            task = getTask(id);
            if (task == null) {
                return;
            }
            tasks.remove(task);
        }
        task.pause();
        if (deleteFile) {
            new File(task.getPath()).delete();
        }
    }

    public void addObserver(DownloadObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    void notifyObservers(DownloadTask task, int status, long current, long total) {
        for (DownloadObserver observer : observers) {
            observer.onStatusChanged(task, status, current, total);
        }
    }
}
