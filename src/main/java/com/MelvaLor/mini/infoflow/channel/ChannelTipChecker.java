/*
 * Lazily created singleton with two jobs. One is a weekly check that submits a CitiesRequest once
 * the stored timestamp is at least seven days old. The other is a subscription lookup that posts a
 * named query to the DAO handler and answers through a BooleanCallback, while saveState only
 * writes an id string to config.
 */
package com.MelvaLor.mini.infoflow.channel;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.dao.HandlerMessage;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.d.i.request.CitiesRequest;
import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;

public final class ChannelTipChecker {
   private static ChannelTipChecker instance;

   public static ChannelTipChecker getInstance() {
      if(instance == null) {
         instance = new ChannelTipChecker();
      }

      return instance;
   }

   public final boolean isExpired() {
      long last = InfoFlowManager.getInstance().getConfig().getLong("8ee9debedfdd3a31f83421bfe6f9ca95", -1L);
      // 604800 is 7 × 24 × 3600 seconds. With the key unset, the default of -1 makes the gap the
      // current time plus one, which passes the window for any clock past 604799 seconds; a fresh
      // check returns false, and otherwise the method returns the dispatcher's submit result.
      if(TimeUtil.currentTimeSeconds() - last < 604800L) {
         return false;
      } else {
         InfoflowParams params = InfoflowParams.getInstance();
         ChannelSyncCallback2 listener = new ChannelSyncCallback2(this);
         InfoflowParams p = InfoflowAdapter.adapt(params);
         CitiesRequest request = new CitiesRequest(p, listener);
         return RequestDispatcher.getInstance().submit(request);
      }
   }

   public static void saveState(String id) {
      InfoFlowManager.getInstance().getConfig().putString("e107a781e5a9c7f4abfb87399bfc5f5f", id);
   }

   public final void queryState(String id, BooleanCallback callback) {
      DaoManager dao = DaoManager.getInstance();
      SubscribeStatusCallback listener = new SubscribeStatusCallback(this, callback);
      HandlerMessage message = new HandlerMessage();
      message.worker = listener;
      Message msg = Message.obtain();
      // Code 13 carries the id under "name" in the Bundle, and SubscribeStatusCallback turns the
      // returned states into true when any exist.
      msg.what = 13;
      Bundle bundle = new Bundle();
      bundle.putString("name", id);
      msg.setData(bundle);
      msg.obj = message;
      dao.handler.sendMessage(msg);
   }
}
