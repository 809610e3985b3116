/*
 * Classifies the current network into codes: -1 for no network info, 5 for Wi-Fi, and 0 to 4 or 6
 * for mobile subtypes. Unlisted subtypes pass through raw. The NetworkInfo is cached in a volatile
 * field. On first query a ConnectivityReceiver is registered to refresh it on connectivity
 * broadcasts. Off the main thread every query fetches fresh info; on the main thread the cached
 * value is used.
 */
package com.uc.util.net;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.common.util.app.AppContextProvider;
import com.uc.log.Log2;
import com.uc.thread.TaskScheduler;

public class NetworkUtil {
   static volatile NetworkInfo networkInfo = null;
   private static volatile BroadcastReceiver receiver = null;
   
   /**
    * Raw pass-through codes are folded to 0: subtype 20 comes back from queryNetworkType as 20 and
    * is returned as 0.
    */
   public static int getNetworkType() {
      int networkType = queryNetworkType();
      switch(networkType) {
      case -1:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
         return networkType;
      default:
         return 0;
      }
   }

   /**
    * This uses the raw code rather than getNetworkType, so subtype 20 is named "UNKNOWN20" instead
    * of "0".
    */
   public static String getNetworkTypeName() {
      String name = "";
      int networkType = queryNetworkType();
      switch(networkType) {
      case -1:
         name = "-1";
         break;
      case 0:
         name = "0";
         break;
      case 1:
         name = "2G";
         break;
      case 2:
         name = "2.5G";
         break;
      case 3:
         name = "2.75G";
         break;
      case 4:
         name = "3G";
         break;
      case 5:
         name = "WIFI";
         break;
      case 6:
         name = "4G";
         break;
      default:
         name = "UNKNOWN" + networkType;
      }

      return name;
   }

   public static boolean isNetworkConnected() {
      // Only codes 1 to 6 count as connected; -1 and 0 do not.
      return getNetworkType() > 0;
   }

   public static boolean isNetworkAvailable() {
      return isNetworkConnected();
   }

   public static boolean isWifi() {
      return getNetworkType() == 5;
   }

   public static boolean isMobile() {
      int networkType = getNetworkType();
      // True for codes 1, 2, 3, 4 and 6.
      return networkType != 5 && networkType != 0 && networkType != -1;
   }

   private static int queryNetworkType() {
      int networkType;
      // Double-checked locking on the volatile field registers the receiver once. The cache is
      // filled before registration, so the first read already has a value.
      if (receiver == null) {
         synchronized(NetworkUtil.class) {
            if (receiver == null) {
               networkInfo = fetchActiveNetworkInfo();
               receiver = new ConnectivityReceiver();
               IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
               AppContextProvider.getContext().registerReceiver(receiver, intentFilter);
            }
         }
      }

      if (!TaskScheduler.isMainThread()) {
         networkInfo = fetchActiveNetworkInfo();
      }

      NetworkInfo info = networkInfo;
      if (info == null) {
         return -1;
      } else if (info.getType() == 1) {
         return 5;
      } else {
         // Maps the mobile network subtype to the internal network type code
         int subtype = info.getSubtype();
         // Example: subtype 13 maps to 6, labelled "4G", and subtype 1 maps to 2, labelled "2.5G".
         // Any subtype not listed is returned unchanged.
         switch(subtype) {
         case 0:
            networkType = 0;
            break;
         case 1:
            networkType = 2;
            break;
         case 2:
         case 7:
            networkType = 3;
            break;
         case 3:
         case 5:
         case 6:
         case 8:
         case 9:
         case 10:
         case 12:
         case 14:
         case 15:
         case 17:
            networkType = 4;
            break;
         case 4:
         case 11:
         case 16:
            networkType = 1;
            break;
         case 13:
         case 18:
         case 19:
            networkType = 6;
            break;
         default:
            networkType = subtype;
         }

         return networkType;
      }
   }

   private static boolean isConnected(NetworkInfo networkInfo) {
      return networkInfo != null && networkInfo.isConnected();
   }

   /**
    * Returns the active network only if it is connected. Otherwise it returns the first connected
    * entry from getAllNetworkInfo, or else null. Any exception also gives null.
    */
   static NetworkInfo fetchActiveNetworkInfo() {
      NetworkInfo connectedNetworkInfo = null;

      try {
         ConnectivityManager connectivityManager = (ConnectivityManager)AppContextProvider.appContext.getSystemService("connectivity");
         if (connectivityManager == null) {
            Log2.println(5, "NetworkUtil", "ConnectivityManager==null");
            return null;
         }

         connectedNetworkInfo = connectivityManager.getActiveNetworkInfo();

         try {
            if (!isConnected(connectedNetworkInfo)) {
               // Cleared before the scan, so a disconnected active network is never returned, even
               // if the scan throws.
               connectedNetworkInfo = null;
               NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
               if (allNetworkInfo != null) {
                  int length = allNetworkInfo.length;

                  for(int i = 0; i < length; ++i) {
                     NetworkInfo candidate = allNetworkInfo[i];
                     if (isConnected(candidate)) {
                        connectedNetworkInfo = candidate;
                        break;
                     }
                  }
               }
            }
         } catch (Exception ignored) {
         }
      } catch (Exception e) {
         connectedNetworkInfo = null;
      }

      return connectedNetworkInfo;
   }
}
