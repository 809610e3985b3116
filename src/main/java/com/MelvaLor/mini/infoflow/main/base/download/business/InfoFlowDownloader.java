/*
 * Connects the app's download managers to UI progress observers as a lazily created singleton. As
 * a DownloadListener it maps each task's raw state to a status code and reports state changes to
 * InfoflowStatistics. It records the latest code per URL in taskStates and forwards URL, code and
 * fraction to each live weakly held ProgressListener. findTask and getProgress let callers poll a
 * task by URL, but only among task ids registered with this instance's DownloadManager3.
 */
package com.MelvaLor.mini.infoflow.main.base.download.business;

import android.util.Pair;

import com.MelvaLor.mini.infoflow.base.system.SystemPaths;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadManager2;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadManager3;
import com.MelvaLor.mini.infoflow.main.base.download.ErrorCodeMapper;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadTask;
import com.MelvaLor.mini.infoflow.main.base.download.listener.DownloadListener;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.uc.common.util.app.AppContextProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class InfoFlowDownloader implements DownloadListener {
    private static InfoFlowDownloader instance;
    public static final String DOWNLOAD_DIR = SystemPaths.getDownloadPath();
    private final DownloadManager3 taskManager = new DownloadManager3(AppContextProvider.getContext(), this);
    /**
     * Listeners are held weakly, so registering here doesn't keep them alive, and cleared
     * references are skipped on dispatch and lookup.
     */
    public List<WeakReference<ProgressListener>> listeners = new ArrayList<>();
    /**
     * The completion receiver matches this substring against finished file names.
     */
    String fileKeyword = "";
    /**
     * Holds the last status code seen per download URL; an absent URL counts as 0, which
     * onDownloadEvent treats as a first sighting.
     */
    public HashMap<String, Integer> taskStates = new HashMap<>();

    public InfoFlowDownloader() {
        // findTask only returns tasks whose ids are registered here, namely 5 and 6.
        this.taskManager.addTaskId(5);
        this.taskManager.addTaskId(6);
        File file = new File(DOWNLOAD_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    /**
     * The first call builds the instance, which also registers the task ids and creates the
     * download directory if it is missing.
     */
    public static InfoFlowDownloader getInstance() {
        if (instance == null) {
            instance = new InfoFlowDownloader();
        }

        return instance;
    }

    @Override
    public final void onDownloadEvent(int code, Object object) {
        if (object instanceof DownloadTask) {
            DownloadTask task = (DownloadTask)object;
            // Event code 4 replaces the mapped state with 1008, whatever the task's own state is.
            int state = ErrorCodeMapper.mapErrorCode(task.taskInfo.taskState);
            if (code == 4) {
                state = 1008;
            }

            String url = task.taskInfo.url;
            Integer lastState = taskStates.get(url);
            if (lastState == null) {
                lastState = 0;
            }

            if (lastState != state) {
                // && binds tighter than ||, so "0" is reported after 0, after 1008, or after 1006
                // unless the move is to 1008. For example, 1006 to 1005 reports and 1006 to 1008
                // doesn't.
                if (lastState == 0 || lastState == 1008 || lastState == 1006 && state != 1008) {
                    InfoflowStatistics.getInstance();
                    InfoflowStatistics.reportDownloadStatus("0");
                }

                // A first event already at 1005 therefore sends "0" and then "1".
                switch (state){
                    case 1005:
                        InfoflowStatistics.getInstance();
                        InfoflowStatistics.reportDownloadStatus("1");
                        break;
                    case 1006:
                        InfoflowStatistics.getInstance();
                        InfoflowStatistics.reportDownloadStatus("2");
                    default:
                        break;
                }
            }

            // The state is stored even when unchanged, so a repeated code sends no statistics.
            taskStates.put(url, state);
            if (listeners != null) {
                Iterator<WeakReference<ProgressListener>> listener = listeners.iterator();
                while (listener.hasNext()) {
                    WeakReference<ProgressListener> weakListener = listener.next();
                    ProgressListener progressListener = weakListener.get();
                    if (progressListener != null) {
                        StringBuilder sb = new StringBuilder("percent =");
                        sb.append(task.subState).append("mDownloadUrl = ").append(task.taskInfo.url);
                        // Listeners get every event, not only state changes, with subState divided
                        // by 100, e.g. 42 becomes 0.42.
                        progressListener.onProgress(task.taskInfo.url, state, Float.valueOf(task.subState) / 100.0F);
                    }
                }
            }
        }

    }

    /**
     * Merges DownloadManager2's downloading, waiting, paused and finished tasks into one list
     * ordered by insertTaskSorted. It returns the first task whose url equals key and whose id is
     * registered in DownloadManager3. A null key or no match gives null.
     */
    public final DownloadTask findTask(String key) {
        DownloadManager3 manager3 = taskManager;
        DownloadTask task = null;
        if (key != null) {
            Vector<DownloadTask> totalTasks = new Vector<>();
            DownloadManager2 manager2 = DownloadManager2.getInstance(AppContextProvider.getContext());

            for (DownloadTask downloadTask : manager2.downloadingTasks) {
                DownloadManager2.insertTaskSorted(totalTasks, downloadTask);
            }

            for (DownloadTask downloadTask : manager2.waitingTasks) {
                DownloadManager2.insertTaskSorted(totalTasks, downloadTask);
            }

            for (DownloadTask downloadTask : manager2.pausedTasks) {
                DownloadManager2.insertTaskSorted(totalTasks, downloadTask);
            }

            for (DownloadTask downloadTask : manager2.finishedTasks) {
                DownloadManager2.insertTaskSorted(totalTasks, downloadTask);
            }

            for (DownloadTask candidate : totalTasks) {
                if (key.equals(candidate.taskInfo.url) && manager3.taskIds.contains(candidate.taskInfo.taskId)) {
                    task = candidate;
                    break;
                }
            }
        }
        return task;
    }

    public final void addListener(ProgressListener listener) {
        if (listener != null) {
            // Duplicates are detected by identity, so adding the same listener twice keeps a
            // single entry.
            int index = indexOfListener(listener);
            if (index < 0) {
                listeners.add(new WeakReference(listener));
            }
        }

    }

    /**
     * Compares live referents by identity and returns -1 for null or for a listener not present.
     */
    public final int indexOfListener(ProgressListener listener) {
        if (listener != null) {
            int len = listeners.size();
            for(int i = 0; i < len; ++i) {
                WeakReference<ProgressListener> weakListener = listeners.get(i);
                Object obj = weakListener.get();
                if (obj == listener) return i;
            }
        }

        return -1;
    }

    public final Pair<Integer, Float> getProgress(String key) {
        DownloadTask downloadTask = this.findTask(key);
        Pair<Integer, Float> pair = null;
        if (downloadTask != null) {
            // The state is mapped as in onDownloadEvent, but subState is returned raw rather than
            // divided by 100.
            pair = Pair.create(Integer.valueOf(ErrorCodeMapper.mapErrorCode(downloadTask.taskInfo.taskState)), Float.valueOf(downloadTask.subState));
        }

        return pair;
    }

}
