/*
 * Reports whether the Apollo player kernel can be used and which version string to show for a
 * given kernel; the version lookup only touches the Apollo class when the kernel is APOLLO.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source;

import com.MelvaLor.Apollo.Apollo;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.main.business.media.model.PlayerKernel;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;

public final class ApolloHelper {
   public static boolean isApolloAvailable() {
      return SystemUtil.isMediaSupported() && !SystemUtil.isPreloadAllowed();
   }

   /**
    * Returns null for any kernel other than APOLLO, including a null argument, because equals is
    * called on the constant.
    */
   public static String getApolloVersion(PlayerKernel kernel) {
      String version = null;
      if(PlayerKernel.APOLLO.equals(kernel)) {
         boolean initialized = Apollo.isInitialized(AppContextProvider.getAppContext());
         String apolloVersion = Apollo.getVersion();
         // Falls back to 0.0.0.0 when the kernel is not ready or its version check fails.
         if(StringUtils.isEmpty(apolloVersion) || !Apollo.compareVersion("2", apolloVersion) || !initialized) {
            apolloVersion = "0.0.0.0";
         }

         version = apolloVersion;
      }

      return version;
   }
}
