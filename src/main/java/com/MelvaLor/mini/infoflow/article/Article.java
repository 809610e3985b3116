/*
 * Wraps an ArticleItem as a feed card and moves its fields to and from a ChannelConfig. writeTo
 * stores the image list as JSON text in region, the promo list in language, the source name in
 * extras and the other fields under settings keys. readFromCache reads those same keys back, so
 * each key written must stay matched by a read. readFromNetwork restores only the image list,
 * promo list and source name. The getters below read the first promo or first image behind null
 * and empty checks, and fromJson builds an article and can queue its content for writing to a file
 * named by the article id.
 */
package com.MelvaLor.mini.infoflow.article;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.feed.model.AudioInfo;
import com.MelvaLor.mini.infoflow.feed.model.AudioInfo2;
import com.MelvaLor.mini.infoflow.feed.model.HotComment;
import com.MelvaLor.mini.infoflow.feed.model.ImageInfo;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.feed.model.TitleImageLink;
import com.MelvaLor.mini.infoflow.feed.model.VideoInfo;
import com.MelvaLor.mini.infoflow.feed.model.item.ArticleItem;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.flow.json.JsonWrapper;
import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;
import com.uc.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Article extends FeedItemCard implements Cloneable {
  /**
   * Holds -1 until setTimestamp is called; getTimestamp returns it unchanged.
   */
  public long timestamp = -1L;
  public boolean visible = true;
  /**
   * Created once per instance and exposed through getPlayStat; being final, the field is never
   * replaced.
   */
  private final PlayStat playStat = new PlayStat();

  public final PlayStat getPlayStat() {
    return playStat;
  }

  /**
   * Casts the inherited data field to ArticleItem; WeMediaCard overrides this to cast to
   * VoteArticleItem, so every Article method then works on that subtype.
   */
  public ArticleItem getData() {
    return (ArticleItem) this.data;
  }

  public Article(ArticleItem data) {
    super(data);
  }

  public Article() {
    // Starts from a fresh, empty ArticleItem so a default article still has data to read and
    // write.
    this(new ArticleItem());
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy, which catches CloneNotSupportedException and returns null, so callers get
    // null rather than an exception when cloning fails.
    return copy();
  }

  @Override
  public BaseItem getItem() {
    return getData();
  }

  private Article copy() {
    try {
      Article article = (Article) super.clone();
      return article;
    } catch (CloneNotSupportedException ex) {
      // On failure the call below runs and null is returned, so any caller of clone must handle a
      // null result.
      com.google.a.a.a.a.a.a_2.a();
      return null;
    }
  }

  public final void setContentType(int type) {
    getData().contentType = type;
  }

  /**
   * Does nothing for null or empty text. FileWriteTask takes the name first, so id becomes the
   * file name and str the content, and the write is handed to TaskScheduler instead of running
   * inline.
   */
  public static void writeAsync(String str, String id) {
    if (!TextUtils.isEmpty(str)) {
      TaskScheduler.schedule(0, new FileWriteTask(id, str));
    }
  }

  /**
   * setMedia fills the images list read by isGif, firstMedia and countMedia, while setImages below
   * fills relatedItems, a separate list that writeTo stores under the images settings key.
   */
  public final void setMedia(List<Thumbnail> medias) {
    getData().images = medias;
  }

  public final void setImages(List<ImageInfo> images) {
    getData().relatedItems = images;
  }

  public final void setContentLength(int len) {
    getData().contentLength = len;
  }

  public final void setCommentCount(int commentCount) {
    getData().commentCount = commentCount;
  }

  public final void setTopics(List<VideoInfo> topics) {
    getData().promos = topics;
  }

  /**
   * Returns umsId of the first promo, or null when the list is null, empty or starts with a null
   * entry; getFirstSubtitle and getFirstId use the same guard on other fields.
   */
  public final String getFirstTitle() {
    String str = null;
    List<VideoInfo> topics = getData().promos;
    if (topics != null && topics.size() > 0 && topics.get(0) != null) {
      str = topics.get(0).umsId;
    }
    return str;
  }

  public final String getFirstSubtitle() {
    String str = null;
    List<VideoInfo> topics = getData().promos;
    if (topics != null && topics.size() > 0 && topics.get(0) != null) {
      str = topics.get(0).ztvId;
    }
    return str;
  }

  /**
   * The ids of the promos grouped under this article.
   */
  public final List<String> getIds() {
    // Skips null promos, so for promos [a, null, c] this returns two urls while getTopicCount
    // returns 3. A null promo list gives an empty list, not null.
    List<String> ids = new ArrayList<String>();
    if (getData().promos != null) {
      for (VideoInfo promo : getData().promos) {
        if (promo != null) {
          ids.add(promo.url);
        }
      }
    }
    return ids;
  }

  public final int getTopicCount() {
    // Counts null entries too; a null or empty list gives 0.
    return (getData().promos == null || getData().promos.size() <= 0) ? 0 : getData().promos.size();
  }

  public final boolean isGif() {
    boolean equals;
    if (getData().images == null || getData().images.size() <= 0) {
      equals = false;
    } else {
      // Only the first image decides; "gif".equals yields false for a null type instead of
      // throwing.
      equals = "gif".equals(getData().images.get(0).type);
    }
    return equals;
  }

  public static Thumbnail firstMedia(ArticleItem data) {
    int count = countMedia(data);
    // countMedia returns 0 for a null or empty list, so get(0) runs only when at least one image
    // exists.
    return count > 0 ? data.images.get(0) : null;
  }

  /**
   * A single image wider than high.
   */
  public final boolean isLargeImage() {
    Thumbnail media = firstMedia(getData());
    // An 800x600 first image gives true; a square 600x600 image or no image gives false. Only the
    // first image is checked, whatever the list size.
    return media != null && media.width > media.height;
  }

  public static int countMedia(ArticleItem data) {
    int count = 0;
    if (data.images != null && data.images.size() > 0) {
      count = data.images.size();
    }
    return count;
  }

  @Override
  public final long getTimestamp() {
    return this.timestamp;
  }

  @Override
  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public final String getFirstId() {
    String str = null;
    if (getData().promos != null && getData().promos.size() > 0 && getData().promos.get(0) != null) {
      str = getData().promos.get(0).url;
    }
    return str;
  }

  public static int getFirstCount(ArticleItem data) {
    int str = 0;
    // Returns the first promo's length, or 0 when there is no first promo; being static, it works
    // on a bare ArticleItem.
    if (data.promos != null && data.promos.size() > 0 && data.promos.get(0) != null) {
      str = data.promos.get(0).length;
    }
    return str;
  }

  public final String getFirstLink() {
    // Starts from an empty string rather than null, so with no first promo this returns "" unlike
    // getFirstId; a first promo whose videoId is null still yields null.
    String str = "";
    if (getData().promos != null && getData().promos.size() > 0 && getData().promos.get(0) != null) {
      str = getData().promos.get(0).videoId;
    }
    return str;
  }

  @Override
  public void writeTo(ChannelConfig cfg) {
    // The superclass writes first, so the type 1 set next replaces any type it wrote.
    super.writeTo(cfg);
    cfg.type = 1;
    // Images and promos are stored as JSON text in region and language; loadRecord parses them
    // back from the same fields.
    cfg.region = JsonArrayUtil.toJsonArray(getData().images).toString();
    cfg.language = JsonArrayUtil.toJsonArray(getData().promos).toString();
    // The source name goes into extras rather than settings; loadGrabTime reads it back from
    // there.
    cfg.getExtras().putValue("source_name", getData().sourceName);
    JsonWrapper jsonWrapper = cfg.getSettings();
    // Each settings key below is read back by readFromCache under the same name, so renaming one
    // side alone loses that field on reload. Several keys differ from their field names: hot_cmts
    // holds relatedStocks, images holds relatedItems, searchtag holds videos.
    jsonWrapper.putValue("cmt_cnt", Integer.valueOf(getData().commentCount));
    jsonWrapper.putValue("cmt_enabled", Boolean.valueOf(getData().commentEnabled));
    jsonWrapper.putValue("cmt_url", getData().commentUrl);
    jsonWrapper.putValue("content_length", Integer.valueOf(getData().contentLength));
    jsonWrapper.putValue("content_type", Integer.valueOf(getData().contentType));
    jsonWrapper.putValue("content", getData().content);
    jsonWrapper.putValue("daoliu_type", Integer.valueOf(getData().daoliuType));
    jsonWrapper.putValue("publish_time", Long.valueOf(getData().publishTime));
    jsonWrapper.putValue("original_url", getData().originalUrlValue);
    jsonWrapper.putValue("summary", getData().summary);
    jsonWrapper.putValue("is_wemedia", Boolean.valueOf(getData().isWemedia));
    jsonWrapper.putValue("zzd_url", getData().wemediaId);
    jsonWrapper.putValue("ad_content", getData().videoInfo);
    jsonWrapper.putValue("title_img_hyperlink", getData().scoreInfo);
    jsonWrapper.putValue("countdown_date", Long.valueOf(getData().countdownDate));
    jsonWrapper.putValue("participant_cnt", Integer.valueOf(getData().participantCount));
    jsonWrapper.putValue("avg_score", Integer.valueOf(getData().avgScore));
    jsonWrapper.putValue("tags", JsonArrayUtil.toJsonStringArray(getData().tags));
    jsonWrapper.putValue("category", JsonArrayUtil.toJsonStringArray(getData().categories));
    jsonWrapper.putValue("hot_cmts", JsonArrayUtil.toJsonArray(getData().relatedStocks));
    jsonWrapper.putValue("images", JsonArrayUtil.toJsonArray(getData().relatedItems));
    jsonWrapper.putValue("audios", JsonArrayUtil.toJsonArray(getData().channels));
    jsonWrapper.putValue("dislike_infos", JsonArrayUtil.toJsonArray(getData().wemediaItems));
    jsonWrapper.putValue("content_ext_audios", JsonArrayUtil.toJsonArray(getData().subItems));
    jsonWrapper.putValue("wm_id", getData().authorWmId);
    jsonWrapper.putValue("name", getData().authorName);
    jsonWrapper.putValue("is_followed", Boolean.valueOf(getData().authorFollowed));
    jsonWrapper.putValue("wm_head_url", getData().authorIconUrl);
    jsonWrapper.putValue("searchtag", JsonArrayUtil.toJsonArray(getData().videos));
    jsonWrapper.putValue("video_immersive_mode", Boolean.valueOf(getData().videoImmersive));
    jsonWrapper.putValue("read_id", getData().readId);
    jsonWrapper.putValue("share_url", getData().shareUrl);
    jsonWrapper.putValue("qiqu_info", getData().pkRecord);
    jsonWrapper.putValue("conver_type", Integer.valueOf(getData().originalUrlFlag));
    jsonWrapper.putValue("special_id", getData().originalUrl);
  }

  @Override
  public void readFromCache(ChannelConfig cfg) {
    // Order matters: the superclass restores first, then images, promos and source name, then the
    // settings keys.
    super.readFromCache(cfg);
    loadRecord(cfg);
    loadGrabTime(cfg.getExtras());
    JsonWrapper settings = cfg.getSettings();
    getData().commentCount = settings.getInt("cmt_cnt");
    getData().commentEnabled = settings.getBoolean("cmt_enabled");
    getData().commentUrl = settings.getString("cmt_url");
    getData().contentLength = settings.getInt("content_length");
    getData().contentType = settings.getInt("content_type");
    getData().content = settings.getString("content");
    getData().daoliuType = settings.getInt("daoliu_type");
    getData().publishTime = settings.getLong("publish_time");
    getData().originalUrlValue = settings.getString("original_url");
    getData().summary = settings.getString("summary");
    getData().isWemedia = settings.getBoolean("is_wemedia");
    getData().videoInfo = settings.getModel("ad_content", AdContentInfo.class);
    getData().scoreInfo = settings.getModel("title_img_hyperlink", TitleImageLink.class);
    getData().countdownDate = settings.getLong("countdown_date");
    getData().participantCount = settings.getInt("participant_cnt");
    getData().avgScore = settings.getInt("avg_score");
    getData().authorWmId = settings.getString("wm_id");
    getData().authorName = settings.getString("name");
    getData().authorFollowed = settings.getBoolean("is_followed");
    getData().authorIconUrl = settings.getString("wm_head_url");
    getData().videoImmersive = settings.getBoolean("video_immersive_mode");
    getData().readId = settings.getString("read_id");
    getData().shareUrl = settings.getString("share_url");
    getData().pkRecord = settings.getModel("qiqu_info", QiquVoteInfo.class);
    getData().wemediaId = settings.getString("zzd_url");
    // Each list is replaced with a new ArrayList before it is filled, so a reload replaces earlier
    // contents instead of appending to them.
    getData().tags = new ArrayList();
    JsonArrayUtil.fillStringList(settings.getArray("tags"), getData().tags);
    getData().categories = new ArrayList();
    JsonArrayUtil.fillStringList(settings.getArray("category"), getData().categories);
    getData().relatedStocks = new ArrayList();
    JsonArrayUtil.parseObjectList(settings.getArray("hot_cmts"), getData().relatedStocks, HotComment.class);
    getData().relatedItems = new ArrayList();
    JsonArrayUtil.parseObjectList(settings.getArray("images"), getData().relatedItems, ImageInfo.class);
    getData().channels = new ArrayList();
    JsonArrayUtil.parseObjectList(settings.getArray("audios"), getData().channels, AudioInfo2.class);
    getData().wemediaItems = new ArrayList();
    JsonArrayUtil.parseObjectList(settings.getArray("dislike_infos"), getData().wemediaItems, DislikeInfo.class);
    // loadRecord already reset videos to an empty list; here it is refilled from the searchtag
    // array.
    getData().videos = new ArrayList();
    JsonArrayUtil.parseObjectList(settings.getArray("searchtag"), getData().videos, VideoTag.class);
    getData().originalUrlFlag = settings.getInt("conver_type");
    getData().originalUrl = settings.getString("special_id");
    getData().subItems = new ArrayList();
    JsonArrayUtil.parseObjectList(settings.getArray("content_ext_audios"), getData().subItems, AudioInfo.class);
  }

  @Override
  public void readFromNetwork(ChannelConfig card) {
    // Unlike readFromCache, only images, promos and source name are restored; fields kept in
    // settings keep their current values.
    super.readFromNetwork(card);
    loadRecord(card);
    loadGrabTime(card.getExtras());
  }

  private void loadRecord(ChannelConfig cfg) {
    // Images and promos become fresh lists filled from region and language. videos is reset to
    // empty, which readFromCache then refills and readFromNetwork leaves empty.
    getData().images = new ArrayList();
    JsonArrayUtil.parseObjectListFromString(cfg.region, getData().images, Thumbnail.class);
    getData().promos = new ArrayList();
    JsonArrayUtil.parseObjectListFromString(cfg.language, getData().promos, VideoInfo.class);
    getData().videos = new ArrayList();
  }

  private void loadGrabTime(JsonWrapper jsonWrapper) {
    getData().sourceName = jsonWrapper.getString("source_name");
  }

  public static Article fromJson(JSONObject json, boolean fetchJson) {
    Article article;
    ArticleItem parseArticle = ArticleItem.parseArticle(json);
    article = new Article(parseArticle);
    // When fetchJson is true the JSON's content string is queued for writing under the article id;
    // writeAsync skips it when that string is empty.
    if (fetchJson) {
      Article.writeAsync(json.optString("content"), article.getId());
    }
    return article;
  }

}
