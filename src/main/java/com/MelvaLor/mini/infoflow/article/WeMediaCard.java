/*
 * Extends Article for VoteArticleItem data, adding author fields kept under extra settings keys.
 * writeTo adds those keys on top of Article's output and sets type 9; readFromCache reads them
 * back after Article's full restore, and readFromNetwork runs that same cache path. fromResponse
 * builds a card from the first item of an AuthorInfo, copies the author fields into it and picks a
 * display type from the item's style. getUrl depends on voteEnabled, while isRecommend and
 * isDismissible depend on the card type.
 */
package com.MelvaLor.mini.infoflow.article;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.feed.model.AuthorInfo;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.feed.model.item.ArticleItem;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.VoteArticleItem;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;

public final class WeMediaCard extends Article {
  @Override
  public final ArticleItem getData() {
    // Overrides Article's getData so every inherited Article method reads and writes the
    // VoteArticleItem; both constructors take only that type.
    return (VoteArticleItem) this.data;
  }

  @Override
  public final BaseItem getItem() {
    return (VoteArticleItem) this.data;
  }

  public WeMediaCard() {
    this(new VoteArticleItem());
  }

  public WeMediaCard(VoteArticleItem data) {
    super(data);
  }

  @Override
  public final void writeTo(ChannelConfig config) {
    super.writeTo(config);
    // Set after super.writeTo, so 9 replaces the type 1 Article wrote.
    config.type = 9;
    // Keys and field names differ: voteId goes under name, voteTitle under home_url, voteSubtitle
    // under tag, voteIndex under follower_cnt. readFromCache reads the same keys, so both sides
    // must change together.
    config.putSetting("update_cnt", Integer.valueOf(((VoteArticleItem) this.data).voteCount));
    config.putSetting("name", ((VoteArticleItem) this.data).voteId);
    config.putSetting("desc", ((VoteArticleItem) this.data).voteDesc);
    config.putSetting("url_desc", ((VoteArticleItem) this.data).voteUrl);
    config.putSetting("reco_desc", ((VoteArticleItem) this.data).voteEditorIcon);
    config.putSetting("is_followed", Boolean.valueOf(((VoteArticleItem) this.data).voteFlag));
    config.putSetting("follower_cnt", Integer.valueOf(((VoteArticleItem) this.data).voteIndex));
    config.putSetting("home_url", ((VoteArticleItem) this.data).voteTitle);
    config.putSetting("tag", ((VoteArticleItem) this.data).voteSubtitle);
    // The icon is stored as a JSON object and readFromCache parses it back into a Thumbnail.
    config.putSetting("author_icon", JsonArrayUtil.toJsonObject(((VoteArticleItem) this.data).voteIcon));
  }

  @Override
  public final void readFromCache(ChannelConfig config) {
    super.readFromCache(config);
    ((VoteArticleItem) this.data).voteCount = config.getSettings().getInt("update_cnt");
    ((VoteArticleItem) this.data).voteId = config.getSettings().getString("name");
    ((VoteArticleItem) this.data).voteDesc = config.getSettings().getString("desc");
    ((VoteArticleItem) this.data).voteUrl = config.getSettings().getString("url_desc");
    ((VoteArticleItem) this.data).voteEditorIcon = config.getSettings().getString("reco_desc");
    ((VoteArticleItem) this.data).voteFlag = config.getSettings().getBoolean("is_followed");
    ((VoteArticleItem) this.data).voteIndex = config.getSettings().getInt("follower_cnt");
    ((VoteArticleItem) this.data).voteTitle = config.getSettings().getString("home_url");
    ((VoteArticleItem) this.data).voteSubtitle = config.getSettings().getString("tag");
    ((VoteArticleItem) this.data).voteIcon = JsonArrayUtil.parseObject(config.getSettings().getObject("author_icon"), Thumbnail.class);
  }

  @Override
  public final void readFromNetwork(ChannelConfig config) {
    // Calls this class's readFromCache rather than Article.readFromNetwork, so a network load also
    // restores every settings field.
    readFromCache(config);
  }

  public static WeMediaCard fromResponse(AuthorInfo authorInfo) {
    int styleType;
    WeMediaCard voteCard;
    // Returns null for a null AuthorInfo or a null or empty item list; only the first item is used
    // and any others are ignored.
    if (authorInfo == null || authorInfo.items == null || authorInfo.items.size() <= 0) {
      voteCard = null;
    } else {
      VoteArticleItem item = authorInfo.items.get(0);
      voteCard = new WeMediaCard(item);
      // Author fields land in item fields with other names: name in voteId, followerCount in
      // voteIndex, homeUrl in voteTitle, subtitle in voteEditorIcon, label in voteUrl.
      int i = authorInfo.updateCount;
      ((VoteArticleItem) voteCard.data).voteCount = i;
      String name = authorInfo.name;
      ((VoteArticleItem) voteCard.data).voteId = name;
      Thumbnail icon = authorInfo.icon;
      ((VoteArticleItem) voteCard.data).voteIcon = icon;
      voteCard.setFollowed(authorInfo.followed);
      String desc = authorInfo.desc;
      ((VoteArticleItem) voteCard.data).voteDesc = desc;
      int cnt = authorInfo.followerCount;
      ((VoteArticleItem) voteCard.data).voteIndex = cnt;
      String hurl = authorInfo.homeUrl;
      ((VoteArticleItem) voteCard.data).voteTitle = hurl;
      String tag = authorInfo.tag;
      // setExtra stores the tag in voteSubtitle, the same field getExtra returns and writeTo saves
      // under tag.
      voteCard.setExtra(tag);
      String rdec = authorInfo.subtitle;
      ((VoteArticleItem) voteCard.data).voteEditorIcon = rdec;
      String desc2 = authorInfo.label;
      ((VoteArticleItem) voteCard.data).voteUrl = desc2;
      // Map the item's style to the card's display type.
      switch (voteCard.getItem().styleType) {
			case 3:
				styleType = 5003;
				break;
			case 4:
				// Style 4 needs a non-empty subhead to get 5004; with a null or empty subhead it
				// gets 5000, the same as any unlisted style such as 1.
				styleType = TextUtils.isEmpty(voteCard.getItem().subhead) ? 5000 : 5004;
				break;
			case 5:
				styleType = 5005;
				break;
			default:
				styleType = 5000;
				break;
      }
      voteCard.setCardType(styleType);
    }
    return voteCard;
  }

  public final String getName() {
    return ((VoteArticleItem) this.data).voteId;
  }

  @Override
  public final String getExtra() {
    return ((VoteArticleItem) this.data).voteSubtitle;
  }

  public final void setFollowed(boolean followed) {
    ((VoteArticleItem) this.data).voteFlag = followed;
  }

  @Override
  public final void setExtra(String extra) {
    ((VoteArticleItem) this.data).voteSubtitle = extra;
  }

  @Override
  public final String getUrl() {
    String url;
    // With voteEnabled set the URL is voteTitle, which fromResponse fills from the author's
    // homeUrl; otherwise the superclass URL is used.
    if (((VoteArticleItem) this.data).voteEnabled) {
      url = ((VoteArticleItem) this.data).voteTitle;
    } else {
      url = super.getUrl();
    }
    return url;
  }

  @Override
  public final boolean isRecommend() {
    // True only for a null or empty title on a card that is neither author type, so an author card
    // is never a recommendation.
    return TextUtils.isEmpty(getTitle()) && (getType() != CardType.WEMEDIA_AUTHOR && getType() != CardType.WEMEDIA_AUTHOR_LIST);
  }

  @Override
  public final boolean isDismissible() {
    boolean flag;
    // The reverse of isRecommend's type test: only the two author types are dismissible, whatever
    // the title.
    if (getType() == CardType.WEMEDIA_AUTHOR || getType() == CardType.WEMEDIA_AUTHOR_LIST) {
      flag = true;
    } else {
      flag = false;
    }
    return flag;
  }

  public final VoteArticleItem getRawData() {
    return (VoteArticleItem) this.data;
  }
}
