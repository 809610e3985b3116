/*
 * Network callback for ChannelManager.requestChannels. On success it parses the JSON payload into
 * a ChannelResponse and hands it, with the caller's callback, to handleResponse, which stamps the
 * fetch date and saves the channels.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.flow.channel.ChannelResponse;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

final class ChannelResponseCallback implements InfoflowCallback {
   final ChannelManager manager;
   final ChannelListCallback callback;

   ChannelResponseCallback(ChannelManager manager, ChannelListCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public final void onReportSent(ResultHolder<JSONObject> holder) {
      ChannelResponse response = ChannelResponse.parse(holder.data);
      this.manager.handleResponse(response, this.callback);
   }

   @Override
   public final void onReportSent(ApiResult error) {
   }
}
