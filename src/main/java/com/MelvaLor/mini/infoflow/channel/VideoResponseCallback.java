/*
 * Network callback for VideoChannelManager.requestVideoChannels: on success it parses the JSON
 * payload and passes it, with the caller's callback, to handleResponse.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.flow.channel.ChannelResponse;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

final class VideoResponseCallback implements InfoflowCallback {
   final VideoChannelManager manager;
   final ChannelListCallback callback;

   VideoResponseCallback(VideoChannelManager manager, ChannelListCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public final void onReportSent(ResultHolder<JSONObject> data) {
      this.manager.handleResponse(ChannelResponse.parse(data.data), this.callback);
   }

   @Override
   public final void onReportSent(ApiResult result) {
   }
}
