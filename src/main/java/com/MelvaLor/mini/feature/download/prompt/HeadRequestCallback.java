/*
 * Receives the response to the url request sent for the download prompt and stores its type, final
 * url and length on the task's info. It then schedules the prompt, or schedules
 * RequestFailedRunnable on failure.
 */
package com.MelvaLor.mini.feature.download.prompt;

import java.io.IOException;

import com.uc.thread.TaskScheduler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

final class HeadRequestCallback implements Callback {
    final DownloadPromptTask task;

    HeadRequestCallback(DownloadPromptTask task2) {
        this.task = task2;
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        Request request = response.request();
        this.task.info.mimeType = response.header("Content-Type");
        // Uses the response's request, so after redirects this is the final url.
        this.task.info.url = request.url().toString();
        try {
            // A missing header gives null, which parseLong rejects; the catch leaves size at its
            // earlier value.
            this.task.info.size = Long.parseLong(response.header("Content-Length"));
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        // Closed after reading only the headers, which releases the connection without reading the
        // body.
        response.close();
        TaskScheduler.post(2, new ResponseRunnable(this));
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        TaskScheduler.post(2, new RequestFailedRunnable(this));
    }
}
