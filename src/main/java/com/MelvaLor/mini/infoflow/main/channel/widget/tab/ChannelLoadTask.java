/*
 * Defers a channel page's data callback: the constructor captures the page, the refresh flag and
 * the FlowRequest, and run later passes the flag and request to that page's onDataResult.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.card.model.FlowRequest;

public final class ChannelLoadTask implements Runnable {
   final ChannelContainer2 owner;
   final ChannelPageView channel;
   final boolean refresh;
   final FlowRequest result;

   public ChannelLoadTask(ChannelContainer2 owner, ChannelPageView channel, boolean refresh, FlowRequest result) {
      this.owner = owner;
      this.channel = channel;
      this.refresh = refresh;
      this.result = result;
   }

   @Override
   public final void run() {
      this.channel.onDataResult(this.refresh, this.result);
   }
}
