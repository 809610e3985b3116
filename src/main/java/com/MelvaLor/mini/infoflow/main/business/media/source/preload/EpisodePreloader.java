/*
 * Sends a preload request to VpsRequestManager as a SELECT_EPISODES action and passes the
 * inherited playerListener, so results update the base manager's records.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayAction;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.request.VpsRequestManager;
import com.MelvaLor.mini.infoflow.main.business.media.source.preload.base.BaseSourcePreLoadManager;

public class EpisodePreloader extends BaseSourcePreLoadManager {
   @Override
   public final void dispatchPreload(PlayItem request, int flags) {
      VpsRequestManager.getInstance().request(PlayAction.SELECT_EPISODES, request, this.playerListener, request.type, flags);
   }
}
