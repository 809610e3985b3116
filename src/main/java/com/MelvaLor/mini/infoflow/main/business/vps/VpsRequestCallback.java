/*
 * Receives network events for the episode that a VpsRequestTask is sending and stores them into
 * the task's episode list at task.index. Headers, body bytes or content type go into the
 * ItemDetail at that index. Data, text and failure callbacks then advance the index and call
 * dispatchNext, which sends the next episode or, past the end, re-enqueues the request. The index
 * is shared with the task, so the chain moves on once for each of these three callbacks.
 */
package com.MelvaLor.mini.infoflow.main.business.vps;

import com.MelvaLor.mini.infoflow.main.business.vps.model.ItemDetail;
import com.MelvaLor.mini.infoflow.main.business.vps.model.KeyValue;
import com.uc.base.data.core.ByteString;
import com.uc.base.net.NetListener;
import com.uc.base.net.error.NetError;
import com.uc.base.net.http.HeaderMap;
import com.uc.base.net.http.RequestHeader;

import java.util.ArrayList;

/**
 * Description : 视频请求回调
 */
final class VpsRequestCallback implements NetListener {
    /**
     * 请求
     */
    final VpsRequestTask task;

    VpsRequestCallback(VpsRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onHeaders(HeaderMap map) {
        // The bounds check ignores headers arriving once the list is exhausted; headers are
        // appended, so a repeated header callback adds entries instead of replacing them.
        ArrayList<ItemDetail> details = (ArrayList) task.request.episodes;
        if (task.index < details.size()) {
            RequestHeader[] headers = map.getHeaders();
            for (int i = 0; i < headers.length; i++) {
                ItemDetail detail = details.get(task.index);
                KeyValue key = new KeyValue();
                String name = headers[i].name;
                // Null names and values stay null rather than becoming ByteStrings.
                key.key = name == null ? null : ByteString.valueOf(name);
                String value = headers[i].value;
                key.value = value == null ? null : ByteString.valueOf(value);
                detail.headers.add(key);
            }
        }
    }

    @Override
    public final boolean onRedirect(String newUrl) {
        return false;
    }

    @Override
    public final void onHeaderReceived(String url, int httpCode, String headers) {
    }

    @Override
    public final void onData(byte[] data, int len) {
        ArrayList<ItemDetail> details = (ArrayList) task.request.episodes;
        if (task.index < details.size()) {
            // Just the first len bytes are kept, so the stored array is exactly len long.
            byte[] array = new byte[len];
            System.arraycopy(data, 0, array, 0, len);
            details.get(task.index).data = array;
        }

        // The increment happens even when the index was already out of range; dispatchNext then
        // takes the end-of-list branch.
        task.index++;
        task.dispatchNext();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onText(int httpCode, String contentType) {
        ArrayList<ItemDetail> details = (ArrayList) task.request.episodes;
        if (task.index < details.size()) {
            // The content type string is what gets stored as the episode's responseText.
            details.get(task.index).responseText = contentType == null ? null : ByteString.valueOf(contentType);
        }
        task.index++;
        task.dispatchNext();
    }

    /**
     * A failure finishes the current episode and moves on, like a data or text callback.
     */
    @Override
    public final void onFailure(NetError error) {
        task.index++;
        task.dispatchNext();
    }
}
