/*
 * Keeps a set of tip channel ids, each tagged with a type letter, loaded lazily from one config
 * string and written back as a JSON array after each add or remove. Each save then notifies the
 * registered ChannelChangeListeners. All state is static, so every caller shares one set and one
 * listener list. save writes nothing until getTipChannels has loaded the set, and addChannel and
 * removeChannels both call it first.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtils;
import com.MelvaLor.mini.infoflow.data.converter.WidgetStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TipChannelManager {
   /**
    * addListener skips listeners already present, so each one is called once per save.
    */
   private static final WidgetStack<ChannelChangeListener> listeners = new WidgetStack();
   private static Set<ChannelTipEntry> tipChannels;

   public static void addListener(ChannelChangeListener l) {
      if(!listeners.contains(l)) {
         listeners.add(l);
      }

   }

   /**
    * New entries get type "n"; if the id is already in the set, the old entry stays along with its
    * type, because equality ignores type, and save runs either way.
    */
   public static void addChannel(long channelId) {
      ChannelTipEntry tip = new ChannelTipEntry();
      tip.channelId = channelId;
      tip.type = "n";
      getTipChannels().add(tip);
      save();
   }

   public static void removeChannels(String channelType, Long... ids) {
      // Varargs form; for example, removeChannels("w", 3L, 7L) drops the type-w entries for ids 3
      // and 7.
      removeChannels(channelType, Arrays.asList(ids));
   }

   public static void removeChannels(String channelType, List<Long> ids) {
      // Only types n, w and a are acted on, and a matches every type; a null list or any other
      // type returns without saving.
      if(ids != null && ("n".equals(channelType) || "w".equals(channelType) || "a".equals(channelType))) {
         Iterator<ChannelTipEntry> it = getTipChannels().iterator();
         ArrayList removed = new ArrayList();

         while(true) {
            ChannelTipEntry tip;
            do {
               do {
                  if(!it.hasNext()) {
                     // Matches are removed only after the scan ends, because removing from the
                     // HashSet during its own iteration would throw
                     // ConcurrentModificationException.
                     it = removed.iterator();

                     while(it.hasNext()) {
                        ChannelTipEntry channel = (ChannelTipEntry)it.next();
                        getTipChannels().remove(channel);
                     }

                     // Saves and notifies even when nothing matched.
                     save();
                     return;
                  }

                  tip = (ChannelTipEntry)it.next();
               } while(!"a".equals(channelType) && !channelType.equals(tip.type));
            } while(!ids.contains(Long.valueOf(tip.channelId)));

            removed.add(tip);
         }
      }
   }

   /**
    * Matches on the id alone and ignores the type.
    */
   public static boolean containsChannel(long channelId) {
      Iterator it = getTipChannels().iterator();

      ChannelTipEntry tip;
      do {
         if(!it.hasNext()) {
            return false;
         }

         tip = (ChannelTipEntry)it.next();
      } while(channelId != tip.channelId);

      return true;
   }

   private static void save() {
      if(tipChannels != null) {
         JSONArray jsonArray = new JSONArray();
         Iterator it = tipChannels.iterator();

         while(it.hasNext()) {
            ChannelTipEntry tip = (ChannelTipEntry)it.next();
            jsonArray.put(toJson(tip));
         }

         // Each entry is stored in the array as a JSON string holding ch_id and type, which
         // getTipChannels reads back with getStringAt.
         InfoFlowManager.getInstance().getConfig().putString("FLAG_INFOFLOW_TIPS_CHANNEL_ID_LIST", jsonArray.toString());
         notifyListeners();
      }

   }

   private static void notifyListeners() {
      // size is read once, listeners are then fetched by index, and null slots are skipped.
      int size = listeners.size();

      for(int i = 0; i < size; ++i) {
         ChannelChangeListener l = listeners.get(i);
         if(l != null) {
            l.onChanged();
         }
      }

   }

   private static Set<ChannelTipEntry> getTipChannels() {
      if(tipChannels == null) {
         tipChannels = new HashSet();
         // Config is read only on first use, and later calls return the same set.
         JSONArray jsonArray = JsonArrayUtils.parseArray(InfoFlowManager.getInstance().getConfig().getString("FLAG_INFOFLOW_TIPS_CHANNEL_ID_LIST", ""));
         if(jsonArray != null) {
            // Walks from the last element down, and entries that fail to parse come back null and
            // are skipped; when ids repeat, the entry nearest the end of the array is the one
            // kept.
            for(int i = jsonArray.length() - 1; i >= 0; --i) {
               ChannelTipEntry tip = fromJson(JsonArrayUtils.getStringAt(jsonArray, i));
               if(tip != null) {
                  tipChannels.add(tip);
               }
            }
         }
      }

      return tipChannels;
   }

   private static String toJson(ChannelTipEntry tip) {
      String tipStr = null;
      if(tip != null) {
         JSONObject jsonObj = new JSONObject();

         // A JSONException leaves tipStr null.
         try {
            jsonObj.put("ch_id", tip.channelId);
            jsonObj.put("type", tip.type);
            tipStr = jsonObj.toString();
         } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a();
         }
      }

      return tipStr;
   }

   private static ChannelTipEntry fromJson(String json) {
      ChannelTipEntry tip = null;
      if(json != null) {
         // A missing ch_id or type throws JSONException, which makes the result null.
         try {
            JSONObject jsonObj = new JSONObject(json);
            long id = jsonObj.getLong("ch_id");
            String type = jsonObj.getString("type");
            tip = new ChannelTipEntry();
            tip.channelId = id;
            tip.type = type;
         } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a();
         }
      }

      return tip;
   }
}
