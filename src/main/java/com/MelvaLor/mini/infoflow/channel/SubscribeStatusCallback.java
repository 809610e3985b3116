/*
 * DAO callback for ChannelTipChecker.queryState: it reports true when the loaded state list has at
 * least one entry and false when it is null or empty, and a null callback means the result is
 * dropped.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import java.util.List;

final class SubscribeStatusCallback extends DataListener {
   final ChannelTipChecker tipChecker;
   final BooleanCallback callback;

   SubscribeStatusCallback(ChannelTipChecker tipChecker, BooleanCallback callback) {
      this.tipChecker = tipChecker;
      this.callback = callback;
   }

   @Override
   protected final void onStatesLoaded(List<ContentKey> states) {
      BooleanCallback callback = this.callback;
      if(callback != null) {
         if(states != null && states.size() > 0) {
            callback.onResult(true);
         } else {
            callback.onResult(false);
         }
      }

   }
}
