/*
 * Builds analytics events as key-value bodies with WaBodyBuilder and submits them through WaEntry
 * under categories such as corepv, hometab and videotab. An instance keeps a channel stay timer
 * and an article stay timer; a start time of 0 means the timer is stopped. switchChannel closes
 * the stay of the channel being left and starts timing the new one, and each end method reports
 * the elapsed milliseconds and stops its timer. Card clicks derive a click category and position,
 * feed ClickStat, submit a hometab event, and can start the article timer and seed AdUrlReporter.
 * Most other methods are static one-event senders that share the static tabFrom.
 */
package com.MelvaLor.mini.infoflow.main.base.ad;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.webclient.BrowserPage;
import com.MelvaLor.mini.infoflow.base.system.SystemHelper;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.AuthorCard;
import com.MelvaLor.mini.infoflow.article.BaseCard;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.article.RecommendCard;
import com.MelvaLor.mini.infoflow.article.UrlCard;
import com.MelvaLor.mini.infoflow.article.WeMediaCard;
import com.MelvaLor.mini.infoflow.data.request.flow.FlowRequest;
import com.MelvaLor.mini.infoflow.data.request.flow.FlowResult;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.data.converter.CardTypeRouter;
import com.MelvaLor.mini.infoflow.main.base.ad.stat.ClickStat;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.GalleryPageBase;
import com.MelvaLor.mini.infoflow.main.channel.feed.PreloadConfig;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.uc.base.wa.WaEntry;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.common.util.text.StringUtils;
import com.ucweb.share.data.ShareData;
import com.ucweb.share.target.ShareTarget;
import com.ucweb.util.param.ParamUtil;

import java.util.HashMap;

public class InfoflowStatistics {
  private static final String TAG = InfoflowStatistics.class.getSimpleName();
  /**
   * Starts at construction time rather than 0, so the first channel is timed from creation without
   * a startChannelTimer call.
   */
  private long channelStartTime = System.currentTimeMillis();
  /**
   * 0 means no article is being timed; startArticleTimer sets it only from that state, so a second
   * start while running keeps the first start time.
   */
  private long articleStartTime = 0;
  public boolean infoflowActive;
  public int contentType = 0;
  /**
   * Static, so one value is shared by every instance and by the static reports that send it as
   * "tabfrom" (article stay, clicks, loads, dislikes and several video events).
   */
  public static int tabFrom;
  public boolean silentFlag = false;
  public boolean reportPending = false;
  /**
   * Changes only through switchChannel while infoflowActive is true; endChannelStay and
   * endArticleStay report it as ch_id.
   */
  private long currentChannelId = 100L;
  private PreloadConfig currentChannel = null;
  public int tabStyle = 3;
  public int enterPosition = 0;
  /**
   * Cleared after the first silent-download event, so reportSilentDownloadStart sends at most one
   * event per instance.
   */
  private boolean silentDownloadPending = true;

  // Channel id parsed from a feed item's channel link, or -1 when it has none.
  static long getChannelId(Card card) {
    long channelId = -1L;
    if (card instanceof FeedItemCard) {
      String channelUrl = ((FeedItemCard) card).getUrl();
      if (StringUtils.isNotEmpty(channelUrl)) {
        // The delayMillis value of the parse result is returned as the channel id unchanged.
        channelId = ChannelUtils.parseChannelFromUrl(channelUrl).delayMillis;
      }
    }
    return channelId;
  }

  public static InfoflowStatistics getInstance() {
    // reportCardClickImpl also starts the article timer on this held instance rather than on the
    // instance it was called on.
    return LoggerHolder.instance;
  }

  public final void switchChannel(long channelId) {
    // The same id is a no-op. While infoflowActive is false the id is not updated either, so a
    // later call still compares against the old id.
    if (channelId != this.currentChannelId) {
      if (this.infoflowActive) {
        // The stay must be closed before the id changes, or the elapsed time would be reported
        // under the new channel.
        endChannelStay();
        this.currentChannelId = channelId;
        // Setting the start time here means the following startChannelTimer finds the timer
        // running and keeps this value.
        channelStartTime = System.currentTimeMillis();
        startChannelTimer();
      }
    }
  }

  public static void setTabFrom(int from) {
    if (tabFrom != from) {
      tabFrom = from;
    }
  }

  public static int getTabFrom() {
    return tabFrom;
  }

  /**
   * Resumes a timer that endChannelStay stopped; it does nothing when the timer is already running
   * or the feed is inactive.
   */
  public final void startChannelTimer() {
    if (channelStartTime <= 0) {
      if (this.infoflowActive) {
        channelStartTime = System.currentTimeMillis();
      }
    }
  }

  /**
   * Returns true only when a stay was running. Resetting the start time to 0 afterwards makes a
   * second call report nothing and return false.
   */
  public final boolean endChannelStay() {
    boolean hasStay = false;
    if (channelStartTime > 0) {
      hasStay = true;
      StringBuilder append = new StringBuilder("onInfoflow End ").append(System.currentTimeMillis() - channelStartTime).append(" mCurrentChannelId:").append(currentChannelId);
      // Example: a start at 10000 ms and an end at 25500 ms give stay_time "15500".
      long channelStay = System.currentTimeMillis() - channelStartTime;
      long channelId = currentChannelId;
      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "staytime").put("ev_ac", "channel");
      stat.put("stay_time", String.valueOf(channelStay));
      stat.put("ch_id", String.valueOf(channelId));
      WaEntry.submit("corepv", stat, new String[0]);
      channelStartTime = 0;
    }
    return hasStay;
  }

  /**
   * The content type is recorded only when a new timing starts, so it stays paired with the start
   * time until endArticleStay reports both.
   */
  public final void startArticleTimer(int contentType) {
    if (articleStartTime <= 0) {
      this.contentType = contentType;
      articleStartTime = System.currentTimeMillis();
    }
  }

  /**
   * Reports the elapsed read time with the content type, tabFrom and this instance's current
   * channel, not the channel passed to a click report, then stops the timer.
   */
  public final boolean endArticleStay() {
    boolean hasStay = false;
    if (articleStartTime > 0) {
      hasStay = true;
      long articleStay = System.currentTimeMillis() - articleStartTime;
      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "staytime").put("ev_ac", "article");
      stat.put("read_tm", String.valueOf(articleStay));
      stat.put("content_type", String.valueOf(contentType));
      stat.put("tabfrom", String.valueOf(tabFrom));
      stat.put("ch_id", String.valueOf(currentChannelId));
      WaEntry.submit("corepv", stat, new String[0]);
      articleStartTime = 0;
    }
    return hasStay;
  }

  /**
   * Returns false for null, because instanceof fails on null.
   */
  public static boolean isSpecialCard(HistoryEntry controller) {
    return (controller instanceof BrowserPage) || (controller instanceof GalleryPageBase);
  }

  /**
   * Uses a null cardId, so when report is true the article timer is started. actionPosition -1 and
   * clickWay "-1" select the default paths.
   */
  public final void reportCardClick(long channelId, Card card, int scene, boolean report) {
    reportCardClickImpl(channelId, null, card, scene, report, -1, "-1");
  }

  /**
   * report is always true here. A non-empty cardId keeps the article timer from starting, and an
   * actionPosition of 0 or more is appended to style_type.
   */
  public final void reportCardClick(long channelId, String cardId, Card card, int scene, int actionPosition) {
    reportCardClickImpl(channelId, cardId, card, scene, true, actionPosition, "-1");
  }

  public final void reportCardClick(long channelId, Card card, int scene, boolean report, String clickWay) {
    reportCardClickImpl(channelId, null, card, scene, report, -1, clickWay);
  }

  /**
   * A null card sends nothing. Otherwise it resolves the position, feeds ClickStat with a position
   * and category, submits the hometab click event, and, when report is set, starts article timing
   * and seeds AdUrlReporter.
   */
  private void reportCardClickImpl(long channelId, String cardId, Card card, int scene, boolean report, int actionPosition, String clickWay) {
    if (card != null) {
      int position = scene;
      // When the current channel's startIndex is 7, the scene is replaced by 4 for ClickStat and
      // for the position and ck_po fields of the event.
      if (currentChannel != null && currentChannel.startIndex == 7) {
        position = 4;
      }
      int articleContentType = 0;
      if (card instanceof Article) {
        articleContentType = ((Article) card).getData().contentType;
      }
      int channelCategory = 0;
      int pos = 0;
      // The default path derives the category from the position and the card. The clickWay values
      // "6", "5_1", "5_2", "8" and "7" map to fixed categories. Any other clickWay sends no
      // ClickStat, but the hometab event below is still submitted.
      if (StringUtils.isEmpty(clickWay) || clickWay.equals("-1")) {
        // Positions 2 and 9 are checked before the card kind, so an article at scene 9 gets
        // category 9 without the image or selection checks.
        if (position == 2) {
          channelCategory = 2;
          pos = position;
        } else if (position == 9) {
          channelCategory = 9;
          pos = position;
        } else if (card instanceof Article) {
          Article tmp = (Article) card;
          // Category 1 needs contentType 1 and at least one image. Otherwise itemType 30 gives 2,
          // and every other article keeps 0.
          if (tmp.getData().contentType == 1 && tmp.getData().images != null && tmp.getData().images.size() != 0) {
            channelCategory = 1;
          } else {
            if (tmp.getData().itemType == 30) {
              channelCategory = 2;
            }
          }
          // A selected article reports pos 5 whatever the scene.
          if (tmp.isSelected()) {
            pos = 5;
          } else {
            pos = position;
          }
        } else {
          channelCategory = 3;
          pos = position;
        }
        // Positions 1000 and 1001 go to ClickStat as 0, while the event's position field keeps the
        // raw value. Example: scene 1000 on a non-article card gives ClickStat(0, 3) and position
        // "1000".
        if (pos == 1000 || pos == 1001) {
          pos = 0;
        }
        // Gallery card types force category 2. Example: a non-article gallery card at scene 3
        // first gets 3, then 2.
        if (channelCategory != 2) {
          int cardType = card.getType();
          if (cardType == CardType.GALLERY
              || cardType == CardType.GALLERY_LARGE
              || cardType == CardType.GALLERY_MULTI) {
            channelCategory = 2;
          }
        }
        ClickStat.reportClick(pos, channelCategory);
      } else if ("6".equals(clickWay) || "5_1".equals(clickWay) || "5_2".equals(clickWay)) {
        // These paths pass position without the 1000/1001 mapping or the selected-article
        // override.
        ClickStat.reportClick(position, 3);
      } else if ("8".equals(clickWay)) {
        ClickStat.reportClick(position, 1);
      } else if ("7".equals(clickWay)) {
        ClickStat.reportClick(position, 2);
      }

      // Example: a BaseCard maps to 7, and actionPosition 0 gives style_type "7_1"; with
      // actionPosition -1 it stays "7".
      int cardType = getCardType(card);
      String styleType = String.valueOf(cardType);
      if (actionPosition >= 0) {
        styleType = styleType + "_" + (actionPosition + 1);
      }

      int cardStyle = getCardStyle(card, cardType);

      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "home_ck");
      stat.put("ev_ac", "click");
      stat.put("ch_id", String.valueOf(channelId));
      stat.put("style_type", styleType);
      stat.put("card_attr", String.valueOf(cardStyle));
      stat.put("tabfrom", String.valueOf(tabFrom));
      stat.put("audio_playing", "0");
      stat.put("apn", String.valueOf(SystemHelper.getApn()));
      stat.put("position", String.valueOf(position));
      // Uses the position after the startIndex override, so a scene of 9 replaced by 4 reports
      // ck_po 1.
      stat.put("ck_po", String.valueOf((position == 9 ? 3 : 1)));
      stat.markAggregate();
      WaEntry.submit("hometab", stat, new String[0]);

      if (report) {
        // Starts the timer only for a null or empty cardId, and on the held instance; a running
        // timer is left as it is.
        if (!StringUtils.isNotEmpty(cardId)) {
          LoggerHolder.instance.startArticleTimer(articleContentType);
        }
        // AdUrlReporter receives a fresh start time and item only for cards that are not excluded
        // from tracking and have a non-empty id.
        if (!ChannelUtils.isExcludedFromTracking(card)) {
          AdUrlReporter reporter = AdUrlReporter.getInstance();
          if (!(card == null || StringUtils.isEmpty(card.getId()))) {
            reporter.startTime = System.currentTimeMillis();
            reporter.currentItem = AdUrlReporter.buildItem(card, false);
          }
        }
      }
    }
  }

  /**
   * Card types 20, 23 and 27 and special-style articles give 8. Otherwise the first match wins, in
   * this order: feed item with opMark 1, article itemType 8 gives 2, url, recommend and we-media
   * cards 4 when their strategy or style is 3 or 4 (else 3), author card 6, article itemType 21
   * gives 7, and anything else 0. Example: a UrlCard with strategy 4 gives 4.
   */
  public static int getCardStyle(Card card, int cardType) {
    int cardStyle = 0;
    if (cardType != 20 && cardType != 23 && cardType != 27) {
      if ((!(card instanceof Article) || !ChannelUtils.isSpecialStyle((Article) card, false))) {
        // This check comes first, so any FeedItemCard with a non-empty opMark gives 1, even when a
        // later branch would also match.
        if (card instanceof FeedItemCard && StringUtils.isNotEmpty(((FeedItemCard) card).getData().opMark)) {
          cardStyle = 1;
        } else if (card instanceof Article && ((Article) card).getData().itemType == 8) {
          cardStyle = 2;
        } else if (card instanceof UrlCard) {
          if (isLoadCardStyle(((UrlCard) card).strategy)) {
            cardStyle = 4;
          } else {
            cardStyle = 3;
          }
        } else if (card instanceof RecommendCard) {
          if (isLoadCardStyle(((RecommendCard) card).strategy)) {
            cardStyle = 4;
          } else {
            cardStyle = 3;
          }
        } else if (card instanceof WeMediaCard) {
          if (isLoadCardStyle(((WeMediaCard) card).getItem().styleType)) {
            cardStyle = 4;
          } else {
            cardStyle = 3;
          }
        } else if (card instanceof AuthorCard) {
          cardStyle = 6;
        } else if (card instanceof Article && ((Article) card).getData().itemType == 21) {
          cardStyle = 7;
        }
      } else {
        cardStyle = 8;
      }
    } else {
      cardStyle = 8;
    }
    return cardStyle;
  }

  /**
   * Checked in order: null gives -1, BaseCard 7, UrlCard 5000, a we-media card its item's
   * itemType, ConstellationCard 32. Any other card is mapped through the router table.
   */
  static int getCardType(Card card) {
    int cardType = -1;
    if (card == null) {
      cardType = -1;
    } else if (card instanceof BaseCard) {
      cardType = 7;
    } else if (card instanceof UrlCard) {
      cardType = 5000;
    } else if (card instanceof WeMediaCard) {
      cardType = ((WeMediaCard) card).getItem().itemType;
    } else if (card instanceof ConstellationCard) {
      cardType = 32;
    } else {
      // Map the card's own type back to its base type through the router's table
      CardTypeRouter router = CardTypeRouter.getInstance();
      int type = card.getType();
      // The table is searched by value and the matching key is returned. For example, an entry
      // with key 3 and value 17 turns card type 17 into 3. A type absent from the values gives a
      // negative index and so 0.
      int index = router.baseTypes.indexOfValue(type);
      cardType = index >= 0 && index < router.baseTypes.size() ? router.baseTypes.keyAt(index) : 0;
    }
    return cardType;
  }

  // Open type of a card: -1 without card, 0/2/3/4/5 by card kind and url.
  static int getCardOpenType(Card card) {
    // The default 2 stays only for feed item cards that have a url.
    int openType = 2;
    int result = 0;
    if (card == null) {
      result = -1;
    } else {
      if (card instanceof BaseCard) {
        // BaseCard is tested before the other kinds: 5 with a url, 3 without.
        openType = StringUtils.isNotEmpty(((BaseCard) card).getUrl()) ? 5 : 3;
      } else if (card instanceof UrlCard) {
        openType = 3;
      } else {
        if (card instanceof WeMediaCard) {
          // A we-media card returns early: 2 with a url, 0 without, never 4.
          if (!StringUtils.isEmpty(((FeedItemCard) card).getUrl())) {
            result = 2;
          }
          return result;
        }
        // Other cards with a url report 2. Without a url (or without a url field) they report 4
        // when their mapped type is above 10, else 0.
        if (!(card instanceof FeedItemCard) || StringUtils.isEmpty(((FeedItemCard) card).getUrl())) {
          // Example: a non-feed card whose mapped type is 12 gives 4; a card whose type is missing
          // from the router table maps to 0 and gives 0.
          openType = getCardType(card) > 10 ? 4 : 0;
        }
      }
      result = openType;
    }
    return result;
  }

  /**
   * True only for 3 or 4; getCardStyle then picks 4 over 3.
   */
  private static boolean isLoadCardStyle(int style) {
    return 3 == style ||
        4 == style;
  }

  /**
   * ad_fir, ad_twe and ad_from go through ParamUtil.toParamValue, while host and cardId are put as
   * given. playing and auto_play are always "0". It is marked immediate where the other reports
   * are marked aggregate.
   */
  public static void reportAdStat(int type, String host, String cardId, int cardType, String adFir, String adTwe, String adFrom) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "yf_tech");
    stat.put("ev_ac", "ad_stat");
    stat.put("type", String.valueOf(type));
    stat.put("host", host);
    stat.put("card_id", cardId);
    stat.put("card_type", String.valueOf(cardType));
    stat.put("playing", "0");
    stat.put("auto_play", "0");
    stat.put("ad_fir", ParamUtil.toParamValue(adFir));
    stat.put("ad_twe", ParamUtil.toParamValue(adTwe));
    stat.put("ad_from", ParamUtil.toParamValue(adFrom));
    stat.markImmediate();
    WaEntry.submit("infoflow", stat, new String[0]);
  }

  public static void reportInteractionCardShow(String itemId) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "interaction_card");
    stat.put("ev_ac", "show");
    stat.put("card_show", "1");
    stat.put("itemid", itemId);
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportInteractionCardClick(int opType, String itemId) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "interaction_card");
    stat.put("ev_ac", "inter_op");
    stat.put("click", String.valueOf(opType));
    stat.put("itemid", itemId);
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportOpenAppPage(String from) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "openapp");
    stat.put("ev_ac", "openpage");
    stat.put("openucnewsfrom", from);
    stat.markAggregate();
    WaEntry.submit("others", stat, new String[0]);
  }

  public static void reportMiddlePageFunction(int op) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "middle_page");
    stat.put("ev_ac", "function");
    stat.put("function_op", String.valueOf(op));
    stat.markAggregate();
    WaEntry.submit("videotab", stat, new String[0]);
  }

  /**
   * The bundle must be non-null. network is 0 on wifi and 1 otherwise, and a missing id becomes
   * "null" through String.valueOf.
   */
  public static void reportMiddlePagePlay(Bundle bundle) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "middle_page");
    stat.put("ev_ac", "play");
    stat.put("play_op", bundle.getString("play_op"));
    stat.put("network", String.valueOf(SystemHelper.isWifi() ? 0 : 1));
    stat.put("id", String.valueOf(bundle.get("id")));
    stat.markAggregate();
    WaEntry.submit("videotab", stat, new String[0]);
  }

  public static void reportMiddlePageStop(Bundle bundle) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "middle_page");
    stat.put("ev_ac", "stop");
    stat.put("play_op", bundle.getString("play_op"));
    stat.put("network", String.valueOf(SystemHelper.isWifi() ? 0 : 1));
    // Integer division truncates: a play_tm of 2500 in the bundle is sent as "2", and a missing
    // key reads as 0.
    stat.put("play_tm", String.valueOf(bundle.getInt("play_tm") / 1000));
    stat.put("play_pos", String.valueOf(bundle.getFloat("play_pos")));
    stat.put("id", String.valueOf(bundle.get("id")));
    stat.markAggregate();
    WaEntry.submit("videotab", stat, new String[0]);
  }

  public static void reportXiaojianjunClick() {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "qiqu");
    stat.put("ev_ac", "xiaojianjun");
    stat.put("xiaojianjun_click", "0");
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportUserRoleClick() {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "user_role");
    stat.put("ev_ac", "click");
    stat.put("type", "2");
    stat.markAggregate();
    WaEntry.submit("usertab", stat, new String[0]);
  }

  public static void reportQiquCollapse(int click) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "qiqu");
    stat.put("ev_ac", "collapse");
    stat.put("click", String.valueOf(click));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportQiquExpandAction(int ac) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "qiqu_exp");
    stat.put("ev_ac", "action");
    stat.put("ac", String.valueOf(ac));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportQiquSend(int state) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "qiqu_exp");
    stat.put("ev_ac", "send");
    stat.put("state", String.valueOf(state));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportPicZipDownload(int state, String item_name) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "pic_zip");
    stat.put("ev_ac", "piczip_download");
    stat.put("state", String.valueOf(state));
    stat.markAggregate();
    // item_name is added only when non-empty, after the aggregate mark is set.
    if (StringUtils.isNotEmpty(item_name)) {
      stat.put("item_name", item_name);
    }
    WaEntry.submit("infoflowdev", stat, new String[0]);
  }

  public static void reportArticleReturn(int click) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "article");
    stat.put("ev_ac", "return");
    stat.put("back", String.valueOf(click));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  /**
   * Sends only when msg.obj is a HashMap holding both a ShareTarget under "sharePlatform" and a
   * ShareData under "shareData". WECHAT_FRIENDS maps to platform 0 and WECHAT_TIMELINE to 1; any
   * other platform sends nothing.
   */
  public static void reportShareEvent(Message msg) {
    if ((msg != null) && (msg.obj instanceof HashMap)) {
      HashMap<String, Object> mapParam = ((HashMap<String, Object>) msg.obj);
      ShareTarget sharePlatform = null;
      if (mapParam.get("sharePlatform") instanceof ShareTarget) {
        sharePlatform = (ShareTarget) mapParam.get("sharePlatform");
      }
      ShareData shareData = null;
      if (mapParam.get("shareData") instanceof ShareData) {
        shareData = (ShareData) mapParam.get("shareData");
      }
      if (shareData != null && sharePlatform != null) {
        int tmpShareType = -1;
        if (ShareTarget.WECHAT_FRIENDS == sharePlatform) {
          tmpShareType = 0;
        } else if (ShareTarget.WECHAT_TIMELINE == sharePlatform) {
          tmpShareType = 1;
        }
        String type = shareData.shareType;
        String from = shareData.shareFrom;
        if (tmpShareType != -1) {
          WaBodyBuilder stat = new WaBodyBuilder();
          stat.put("ev_ct", "channel");
          stat.put("ev_ac", "share_pre");
          // A null shareType or shareFrom is sent as the text "null" through String.valueOf.
          stat.put("type", String.valueOf(type));
          stat.put("from", String.valueOf(from));
          stat.put("platform", String.valueOf(tmpShareType));
          stat.markAggregate();
          WaEntry.submit("share", stat, new String[0]);
        }
      }
    }
  }

  public static void reportChannelEdit(String add_op, boolean add_reddot, boolean ck) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "home_ck");
    stat.put("ev_ac", "channel_edit");
    stat.put("add_op", add_op);
    stat.put("add_reddot", add_reddot ? "1" : "0");
    stat.put("ck", ck ? "1" : "0");
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportDislike(long channelId, int type) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "home_ck");
    stat.put("ev_ac", "dislike_ck");
    stat.put("ch_id", String.valueOf(channelId));
    stat.put("content", String.valueOf(type));
    stat.put("tabfrom", String.valueOf(tabFrom));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportDislikeDialog(boolean result, int reason, int content) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "home_ck");
    stat.put("ev_ac", "dislike_dialog_new");
    // The flag is inverted: true sends "0" and false sends "1".
    stat.put("result", result ? "0" : "1");
    stat.put("reason", String.valueOf(reason));
    stat.put("content", String.valueOf(content));
    stat.put("tabfrom", String.valueOf(tabFrom));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportDownloadStatus(String way) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "home_ck");
    stat.put("ev_ac", "download");
    stat.put("down_status", way);
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportArticleFunction(int type, int function) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "article");
    stat.put("ev_ac", "function");
    stat.put("type", String.valueOf(type));
    stat.put("function", String.valueOf(function));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  /**
   * A null detail or detailExt1 is sent as an empty string, while msg is put as given; no ev_ct is
   * set.
   */
  public static void reportException(String msg, String detail, String detailExt1) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ac", "exception");
    stat.put("e_msg", msg);
    stat.put("e_detail", (detail == null) ? "" : detail);
    stat.put("e_detail_ext1", (detailExt1 == null) ? "" : detailExt1);
    stat.markAggregate();
    WaEntry.submit("infoflow", stat, new String[0]);
  }

  public static void reportAlertViewClick(int result) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "alertview");
    stat.put("ev_ac", "av_ck");
    stat.put("di_tp", "3");
    stat.put("result", String.valueOf(result));
    stat.markAggregate();
    WaEntry.submit("dialog", stat, new String[0]);
  }

  public static void reportWeatherStateShow(int state){
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "weather");
    stat.put("ev_ac", "show_state_wea");
    stat.put("state", String.valueOf(state));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  /**
   * Null and LOCAL requests send nothing and do not touch the traffic counter. load_op is 0 for an
   * automatic NEW load, the refreshMethod when it is positive, 1 for any other NEW load, 2 for
   * HISTORY and -1 otherwise. Example: NEW, not automatic, refreshMethod 3 gives "3".
   */
  public static void reportFlowLoad(long channelId, FlowRequest request) {
    if (request != null && request.loadType != LoadType.LOCAL) {
      int loadOp = -1;
      if (request.loadType == LoadType.NEW) {
        if (request.autoLoad) {
          loadOp = 0;
        } else if (request.refreshMethod > 0){
          loadOp = request.refreshMethod;
        } else {
          loadOp = 1;
        }
      }else if (request.loadType == LoadType.HISTORY) {
        loadOp = 2;
      }
      // Success sends the corepv load event and a hometab load with load_sta 1; any other result
      // sends only the hometab load with load_sta 2.
      if (request.result == FlowResult.SUCCESS) {
        int loadCount = request.count;
        int position = request.position;
        WaBodyBuilder stat = new WaBodyBuilder();
        stat.put("ev_ct", "infoflow");
        stat.put("ev_ac", "load");
        stat.put("load_op", String.valueOf(loadOp));
        stat.put("load_count", String.valueOf(loadCount));
        stat.put("ch_id", String.valueOf(channelId));
        stat.put("load_po", String.valueOf(position));
        stat.markAggregate();
        WaEntry.submit("corepv", stat, new String[0]);
        // request.position is passed as reportLoad's type, so only positions 0, 2, 9 and 1002
        // produce the hometab event.
        reportLoad(request.position, loadOp, request.count, request.errorCode, request.loadTime, 1, channelId);
      } else {
        reportLoad(request.position, loadOp, request.count, request.errorCode, request.loadTime, 2, channelId);
      }
      TrafficStat tracker = TrackerHolder.getInstance();
      // Counted for every non-local request, whether it succeeded or failed, before the traffic
      // report is triggered.
      tracker.stats.reqCardNum++;
      tracker.reportTraffic();
    }
  }

  public static void reportLoad(int type, int loadOp, int loadCount, int errorCode, long loanTime, int loadSta, long channelId) {
    // Other types send nothing. Network info is refreshed before the apn is read, so the event
    // carries the current connection type.
    if (type == 0 || type == 9 || type == 2 || type == 1002) {
      SystemHelper.updateNetworkInfo();
      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "home_ck");
      stat.put("ev_ac", "load");
      stat.put("load_op", String.valueOf(loadOp));
      stat.put("load_count", String.valueOf(loadCount));
      stat.put("ch_id", String.valueOf(channelId));
      stat.put("error_code", String.valueOf(errorCode));
      stat.put("load_tm", String.valueOf(loanTime));
      stat.put("load_sta", String.valueOf(loadSta));
      stat.put("tabfrom", String.valueOf(tabFrom));
      stat.put("apn", String.valueOf(SystemHelper.getApn()));
      stat.markAggregate();
      WaEntry.submit("hometab", stat, new String[0]);
    }
  }

  public static void reportNoop() {

  }

  public static void reportNoopSecondary() {

  }

  public static void reportTabClick(int tab) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "tab");
    stat.put("ev_ac", "tab_ck");
    stat.put("tab", String.valueOf(tab));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportSavePic(int saveOp, int type) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "article");
    stat.put("ev_ac", "save_pic");
    stat.put("type", String.valueOf(type));
    stat.put("save_op", String.valueOf(saveOp));
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public final void reportSilentDownloadStart(String type) {
    // The flag is cleared after sending, so later calls with any type do nothing on this instance.
    if (this.silentDownloadPending) {
      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "silent_down");
      stat.put("ev_ac", "start_to");
      stat.put("ac", type);
      stat.markAggregate();
      WaEntry.submit("others", stat, new String[0]);
      silentDownloadPending = false;
    }
  }


  public static void reportPlayerEndShow(long channelId) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "player");
    stat.put("ev_ac", "end_show");
    stat.put("ch_id", String.valueOf(channelId));
    stat.markAggregate();
    WaEntry.submit("videotab", stat, new String[0]);
  }

  public static void reportPlayerEndOp(long channelId, String func) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "player");
    stat.put("ev_ac", "end_op");
    stat.put("function", func);
    stat.put("ch_id", String.valueOf(channelId));
    stat.markAggregate();
    WaEntry.submit("videotab", stat, new String[0]);
  }

  public static void reportLeadToVideoTabSwitch(String type) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "home_ck");
    stat.put("ev_ac", "leadto_videotab_sw");
    stat.put("type", type);
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportLeadToVideoTabClick(String type) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "home_ck");
    stat.put("ev_ac", "leadto_videotab_ck");
    stat.put("type", type);
    stat.markAggregate();
    WaEntry.submit("hometab", stat, new String[0]);
  }

  public static void reportChannelChange(int way, long channelId) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "change");
    stat.put("ev_ac", "change");
    stat.put("change_op", String.valueOf(way));
    stat.put("ch_id", String.valueOf(channelId));
    stat.put("tabfrom", String.valueOf(tabFrom));
    stat.markAggregate();
    WaEntry.submit("videotab", stat, new String[0]);
  }

  public static void reportVideoRecLoad(String id, long channelId) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "video_rec_load");
    stat.put("ev_ac", "video_rec_load");
    stat.put("id", ParamUtil.toParamValue(id));
    stat.put("ch_id", String.valueOf(channelId));
    stat.put("tabfrom", String.valueOf(tabFrom));
    WaEntry.submit("videotab", stat, new String[0]);
  }

  public static void reportPlayerBehave(Bundle bundle) {
    // Requires both "function" and "scr" keys; a missing id or ch_id is sent as "null".
    if (bundle != null && bundle.containsKey("function") && bundle.containsKey("scr")) {
      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "player");
      stat.put("ev_ac", "player_behave");
      stat.put("function", String.valueOf(bundle.get("function")));
      stat.put("scr", String.valueOf(bundle.get("scr")));
      stat.put("id", String.valueOf(bundle.get("id")));
      stat.put("ch_id", String.valueOf(bundle.get("ch_id")));
      stat.put("tabfrom", String.valueOf(tabFrom));
      stat.markAggregate();
      WaEntry.submit("videotab", stat, new String[0]);
    }
  }

  public static void reportCardFunction(String func, String id, long channelId) {
    // An empty or null func sends nothing; id is put as given.
    if (!TextUtils.isEmpty(func)) {
      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "card");
      stat.put("ev_ac", "card");
      stat.put("function", func);
      stat.put("id", id);
      stat.put("ch_id", String.valueOf(channelId));
      stat.markAggregate();
      WaEntry.submit("videotab", stat, new String[0]);
    }
  }

  public static void reportCardTab(String tab, String id, long channelId) {
    if (!TextUtils.isEmpty(tab)) {
      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "card");
      stat.put("ev_ac", "card");
      stat.put("tab", tab);
      stat.put("id", id);
      stat.put("ch_id", String.valueOf(channelId));
      stat.markAggregate();
      WaEntry.submit("videotab", stat, new String[0]);
    }
  }

  public static void reportCommentPage(String address, String id) {
    if (!TextUtils.isEmpty(address)) {
      WaBodyBuilder stat = new WaBodyBuilder();
      stat.put("ev_ct", "card");
      stat.put("ev_ac", "comment_page");
      stat.put("function", address);
      stat.put("id", id);
      stat.markAggregate();
      WaEntry.submit("videotab", stat, new String[0]);
    }
  }

  public static void reportRedDotClick(boolean isLoadSuc) {
    WaBodyBuilder stat = new WaBodyBuilder();
    stat.put("ev_ct", "reddot");
    stat.put("ev_ac", "click");
    // The flag is inverted: a successful load sends "0".
    stat.put("tab_ck", isLoadSuc ? "0" : "1");
    stat.markAggregate();
    WaEntry.submit("videotab", stat, new String[0]);
  }

  // The names that the feed, channel and card code call these reports by.
  public final void reportCardClickWithOp(long channelId, Card card, int scene, boolean report, String clickWay) {
    reportCardClick(channelId, card, scene, report, clickWay);
  }

  public final void reportCardClickWithPosition(long channelId, String cardId, Card card, int scene, int actionPosition) {
    reportCardClick(channelId, cardId, card, scene, actionPosition);
  }

  public static void reportMenuShow(long channelId, int type) {
    // Sends a dislike_ck event with the channel and type, carrying tabFrom.
    reportDislike(channelId, type);
  }

  public static void reportWeMediaClick(String func, String id, long channelId) {
    // Sends the videotab card event; an empty func sends nothing.
    reportCardFunction(func, id, channelId);
  }

  public static void onSpecialBannerShown() {
    reportNoop();
  }

  public static void onSpecialBannerClicked() {
    reportNoopSecondary();
  }

  public static void recordEvent(String msg, String detail, String detailExt1) {
    // Sends the infoflow exception event, with null details turned into empty strings.
    reportException(msg, detail, detailExt1);
  }

  public static void recordStat(int type, int loadOp, int loadCount, int errorCode, long loadTime, int loadSta, long channelId) {
    // Goes through the same type filter as reportLoad, so only types 0, 2, 9 and 1002 send an
    // event.
    reportLoad(type, loadOp, loadCount, errorCode, loadTime, loadSta, channelId);
  }
}
