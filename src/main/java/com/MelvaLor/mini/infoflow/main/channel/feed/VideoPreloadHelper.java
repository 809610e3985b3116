/*
 * Picks which video articles near the visible rows of a ListView should be preloaded and sends one
 * preload message per chosen article to MediaFlowController. preloadVideo reads the visible range
 * and three config values, then builds a candidate window several screens tall around that range.
 * It keeps only the qualifying articles in the window, orders their positions with
 * ChannelPositionComparator and dispatches at most the configured number of them. preloadPriority
 * is a static scoring helper built from the same inputs, firstVisible and downwardIndex.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.feed.model.VideoInfo;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoPreloadHelper {
   // Lower values preload first; positions above the first visible one are pushed back by the downward index.
   static int preloadPriority(int firstVisible, int position, int downwardIndex) {
      // Worked example with firstVisible 5 and downwardIndex 1: position 6 scores 10, position 7
      // scores 20, position 4 scores 9 + 10 = 19 and position 3 scores 29. So a row one step above
      // ranks between one and two steps below. With downwardIndex 0 the extra term is -1, and rows
      // above win ties.
      return (position >= firstVisible ? 0 : downwardIndex * 10 - 1) + Math.abs(firstVisible - position) * 10;
   }

   public static void preloadVideo(ListView listView) {
      // Start time for the elapsed-time text that is built both on the null-list return and in the
      // finally block; the finally block also covers every return inside the try.
      long startTime = System.nanoTime();
      if (listView == null) {
         long elapsed = System.nanoTime() - startTime;
         new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo in [milli: ").append(elapsed / 1000000L)
               .append(", nano: ").append(elapsed).append("]");
         return;
      }
      try {
         int firstVisible = listView.getFirstVisiblePosition();
         int lastVisible = listView.getLastVisiblePosition();
         // visibleCount is the number of rows on screen (rows 10 through 14 give 5), and it serves
         // as the page size of the candidate window.
         int visibleCount = lastVisible - firstVisible + 1;
         ListAdapter adapter = listView.getAdapter();
         // Nothing is preloaded when either visible position is negative or the visible range is
         // empty.
         if (firstVisible < 0 || lastVisible < 0 || visibleCount <= 0) {
            return;
         }
         // Config values with defaults: downwardIndex 1 shifts the window and the ordering,
         // preloadOnce 4 caps how many messages are sent, and candidatePages 3 sets the window
         // height in screens.
         int downwardIndex = ConfigReader.getInt("iflow_video_preload_downward_index", 1);
         int preloadOnce = ConfigReader.getInt("iflow_video_preload_once", 4);
         int candidatePages = ConfigReader.getInt("iflow_video_preload_candidate_page", 3);
         // A cap of zero or less turns preloading off entirely.
         if (preloadOnce <= 0) {
            return;
         }
         // The candidate window spans several pages around the visible one.
         int candidateBegin = firstVisible - (int) Math.floor((candidatePages - downwardIndex) / 2) * visibleCount;
         if (candidateBegin < 0) {
            candidateBegin = 0;
         }
         // candidateEnd keeps the window at candidatePages * visibleCount rows from
         // candidateBegin, even after clamping. Visible rows 10..14 give 15 - 5 - 5 + 14 = 19, so
         // rows 5..19. With rows 2..6 the begin clamps to 0 and the end becomes 15 - 2 - 5 + 6 =
         // 14, which moves the lost rows below.
         int candidateEnd = candidatePages * visibleCount - (firstVisible - candidateBegin) - visibleCount + lastVisible;
         // The end is then limited to the last adapter index so that getItem stays in range.
         if (candidateEnd > adapter.getCount() - 1) {
            candidateEnd = adapter.getCount() - 1;
         }
         new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo [firstVisible: ")
               .append(firstVisible).append(", lastVisible: ").append(lastVisible)
               .append(", candidateBegin: ").append(candidateBegin).append(", candidateEnd: ").append(candidateEnd).append("]");
         // articles is keyed by adapter position, so each entry of the sorted position list can be
         // mapped back to its Article.
         SparseArray<Article> articles = new SparseArray<>();
         List<Integer> positions = new ArrayList<>();
         // candidateBegin doubles as the loop cursor, so after this loop it no longer holds the
         // window start.
         for (; candidateBegin <= candidateEnd; candidateBegin++) {
            Object item = adapter.getItem(candidateBegin);
            if (item instanceof Article) {
               Article article = (Article) item;
               new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo [article.channelId: ")
                     .append(article.channelConfig == null ? -1L : article.channelConfig.expireTime).append(", styleType: ").append(article.getData().styleType).append(", title: ")
                     .append(article.getData().title).append("]");
               // Only articles with styleType 27 or 20, or with itemType 30, become candidates;
               // other articles and non-Article items are skipped.
               if (article.getData().styleType == 27 || article.getData().styleType == 20 || article.getData().itemType == 30) {
                  articles.put(candidateBegin, article);
                  positions.add(Integer.valueOf(candidateBegin));
               }
            }
         }
         if (positions.size() > 0) {
            // Positions are ordered by ChannelPositionComparator, built from the same firstVisible
            // and downwardIndex, before the first preloadOnce positions are taken.
            Collections.sort(positions, new ChannelPositionComparator(firstVisible, downwardIndex));
            new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo sorted@").append(positions).append("]");
            // The cap is lowered to the candidate count: with the default 4 and only 2 video rows,
            // at most 2 messages are sent.
            if (preloadOnce > positions.size()) {
               preloadOnce = positions.size();
            }
            for (int index = 0; index < preloadOnce; index++) {
               int position = positions.get(index);
               Article article = articles.get(position);
               // An article without an id or URL is skipped but still uses up one of the
               // preloadOnce slots; the next candidate does not take its place.
               if (article != null && StringUtils.isNotEmpty(article.getId()) && StringUtils.isNotEmpty(article.getUrl())) {
                  new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo article [index: ")
                        .append(position).append(", pageUrl: ").append(article.getUrl()).append(", articleId: ")
                        .append(article.getId()).append(", title: ").append(article.getData().title).append("]");
                  MediaFlowController controller = MediaFlowController.getInstance();
                  String pageUrl = article.getUrl();
                  String articleId = article.getId();
                  String title = article.getData().title;
                  // Only the first promo supplies the video ids; with no promos, both ids go into
                  // the bundle as null.
                  VideoInfo video = article.getData().promos == null || article.getData().promos.isEmpty() ? null : article.getData().promos.get(0);
                  String umsId = video == null ? null : video.umsId;
                  String ztvId = video == null ? null : video.ztvId;
                  // Message.obtain takes a pooled message and getData creates its Bundle on
                  // demand, so the five string keys can be filled directly.
                  Message message = Message.obtain();
                  message.what = MessageIds.PRELOAD_VIDEO;
                  Bundle data = message.getData();
                  data.putString("pageUrl", pageUrl);
                  data.putString("articleId", articleId);
                  data.putString("title", title);
                  data.putString("umsId", umsId);
                  data.putString("ztvId", ztvId);
                  // One PRELOAD_VIDEO message is dispatched per accepted article, in sorted order.
                  controller.messageHandler.dispatch(message);
               }
            }
         }
      } finally {
         long elapsed = System.nanoTime() - startTime;
         new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo in [milli: ").append(elapsed / 1000000L)
               .append(", nano: ").append(elapsed).append("]");
      }
   }
}
