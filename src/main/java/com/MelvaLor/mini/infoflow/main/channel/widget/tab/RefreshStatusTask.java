/*
 * Runnable that calls the owner page's setRefreshStatus with false and the stored position, which
 * stays -1 unless a caller sets it before run.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class RefreshStatusTask implements Runnable {
   final ChannelPageView owner;
   public int position;

   private RefreshStatusTask(ChannelPageView owner) {
      this.owner = owner;
      this.position = -1;
   }

   RefreshStatusTask(ChannelPageView owner, byte unused) {
      this(owner);
   }

   @Override
   public final void run() {
      this.owner.setRefreshStatus(false, this.position);
   }
}
