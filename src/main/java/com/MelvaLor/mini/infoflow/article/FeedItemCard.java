/*
 * Wraps a BaseItem as a card. The setters write straight into that item, and writeTo copies the
 * item into a ChannelConfig: into its columns and into its meta, extras and settings wrappers.
 * readFromCache reverses every one of those mappings. readFromNetwork shares the column/meta
 * helper loadRecord and the extras helper loadGrabTime with the cache path, but it reads no
 * settings. Subclasses swap in their own BaseItem subtype by overriding getData.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.feed.model.ArticleLink;
import com.MelvaLor.mini.infoflow.feed.model.CardInfo;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.flow.json.JsonWrapper;
import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;

public class FeedItemCard extends Card {
	public FeedItemCard() {
		this(new BaseItem());
	}

	public FeedItemCard(final BaseItem data) {
		super(data);
	}

	/**
	 * Writes into the item's title field, which writeTo copies to ChannelConfig.title.
	 */
	public final void setSourceId(String sourceId) {
		getData().title = sourceId;
	}

	public final void setOpMark(String mark) {
		getData().opMark = mark;
	}

	/**
	 * 设置"操作区"中的icon颜色
	 * 
	 * @param color 颜色值
	 */
	public final void setOpMarkColor(int color) {
		getData().opMarkIconColor = color;
	}

	/**
	 * 设置"操作区"中的icon
	 * 
	 * @param icon 图标
	 */
	public final void setOpMarkIcon(String icon) {
		getData().opMarkIconUrl = icon;
	}

	public final void setCardType(int type) {
		getData().styleType = type;
	}

	/**
	 * Writes into the item's url field. getUrl returns this same value, and writeTo copies it to
	 * ChannelConfig.subtitle.
	 */
	public final void setTimestamp(String timestamp) {
		getData().url = timestamp;
	}

	public String getUrl() {
		return getData().url;
	}

	public final void setClickable(boolean clickable) {
		getData().clickableUrl = clickable;
	}

	/**
	 * 是否存在与给定参数匹配的链接
	 * 
	 * @return true，存在匹配的链接
	 */
	public final boolean matchesHyperlink(Boolean arg, boolean arg1) {
		// Returns true at the first non-null link whose isValid(arg, arg1) holds. A null or empty
		// hyperlinks list gives false.
		boolean matched = false;
		if (getData().hyperlinks != null && getData().hyperlinks.size() > 0) {
			for (ArticleLink link : getData().hyperlinks) {
				if (link != null && link.isValid(arg, arg1)) {
					matched = true;
					break;
				}
			}
		}
		return matched;
	}

	public final void setTitleIcon(String icon) {
		getData().titleIcon = icon;
	}

	/**
	 * 设置Card展示模式
	 * 
	 * @param mode 模式
	 */
	public final void setDisplayMode(int mode) {
		getData().mode = mode;
	}

	/**
	 * 默认模式
	 */
	public final void setDisplayModeDefault() {
		// isDisplayModeSet treats mode 0 as unset, so setting 1 here makes that check true.
		getData().mode = 1;
	}

	public final boolean isDisplayModeSet() {
		return getData().mode != 0;
	}

	/**
	 * 顶的总数
	 * 
	 * @param num
	 *            int
	 */
	public final void setLikeCount(int num) {
		getData().likeCount = num;
	}

	public final boolean isVideoType() {
		return getData().itemType == 8;
	}

	/**
	 * 将Card数据写入ChannelConfig
	 * 
	 * @param item
	 *            表征bs资源
	 */
	@Override
	public void writeTo(final ChannelConfig item) {
		// The base fields are written first. The lines below map itemType to rank, styleType to
		// limit and mode to sequence, then fill the meta, extras and settings wrappers. They use
		// the same keys that readFromCache and the load helpers read back, so a key renamed here
		// must be renamed there too.
		super.writeTo(item);
		item.rank = getData().itemType;
		item.limit = getData().styleType;
		item.title = getData().title;
		item.subtitle = getUrl();
		item.sequence = getData().mode;

		JsonWrapper meta = item.getMeta();
		meta.putValue("editor_icon", getData().editorIcon);
		meta.putValue("editor_nickname", getData().editorNickname);
		meta.putValue("subhead", getData().subhead);
		meta.putValue("title_icon", getData().titleIcon);
		meta.putValue("app_download_url", getData().appDownloadUrl);
		meta.putValue("app_download_desc", getData().appDownloadDesc);
		meta.putValue("download_type", getData().downloadType);

		JsonWrapper extras = item.getExtras();
		extras.putValue("op_mark_iurl", getData().opMarkIconUrl);
		extras.putValue("op_mark", getData().opMark);
		extras.putValue("op_info", getData().opInfo);
		extras.putValue("op_mark_icolor", getData().opMarkIconColor);
		extras.putValue("enable_dislike", getData().enableDislike);

		JsonWrapper settings = item.getSettings();
		settings.putValue("clickable_url", getData().clickableUrl);
		settings.putValue("dislike_cnt", getData().dislikeCount);
		settings.putValue("like_cnt", getData().likeCount);
		settings.putValue("post_dislike_url", getData().postDislikeUrl);
		settings.putValue("post_like_url", getData().postLikeUrl);
		settings.putValue("share_cnt", getData().shareCount);
		settings.putValue("strategy", getData().strategy);
		settings.putValue("view_cnt", getData().viewCount);
		settings.putValue("hyperlinks", JsonArrayUtil.toJsonArray(getData().hyperlinks));
		// If siteLogo.toJson throws, the site_logo key is left out and the remaining settings are
		// still written.
		if (getData().siteLogo != null) {
			try {
				settings.putValue("site_logo", getData().siteLogo.toJson());
			} catch (JSONException e) {
				com.google.a.a.a.a.a.a_2.a();
			}
		}
		settings.putValue("show_impression_url", getData().showImpressionUrl);
		settings.putValue("is_drop_down_style", getData().dropDownStyle);
	}

	/**
	 * 从缓存的ChannelConfig读取Card数据
	 * 
	 * @param item
	 *            表征bs资源
	 */
	@Override
	public void readFromCache(final ChannelConfig item) {
		// Reads in this order: base class, then columns and meta, then extras, and finally the
		// settings keys, which only this cache path reads.
		super.readFromCache(item);
		loadRecord(item);
		loadGrabTime(item.getExtras());

		JsonWrapper settings = item.getSettings();
		getData().clickableUrl = settings.getBoolean("clickable_url");
		getData().dislikeCount = settings.getInt("dislike_cnt");
		getData().likeCount = settings.getInt("like_cnt");
		getData().postDislikeUrl = settings.getString("post_dislike_url");
		getData().postLikeUrl = settings.getString("post_like_url");
		getData().shareCount = settings.getInt("share_cnt");
		getData().strategy = settings.getInt("strategy");
		getData().viewCount = settings.getInt("view_cnt");
		// hyperlinks and siteLogo are replaced with new objects even when their keys are absent.
		// After this read, siteLogo is non-null and hyperlinks starts from an empty list.
		getData().hyperlinks = new ArrayList<>();
		JsonArrayUtil.parseObjectList(settings.getArray("hyperlinks"), getData().hyperlinks, ArticleLink.class);
		getData().siteLogo = new CardInfo();
		JSONObject object = settings.getObject("site_logo");
		if (object != null) {
			getData().siteLogo.fromJson(object);
		}

		getData().showImpressionUrl = settings.getString("show_impression_url");
		getData().dropDownStyle = settings.getBoolean("is_drop_down_style");
	}

	/**
	 * 从网络返回的ChannelConfig读取Card数据
	 * 
	 * @param item
	 *            表征bs资源
	 */
	@Override
	public void readFromNetwork(final ChannelConfig item) {
		// This override itself reads no settings keys; only the record and extras fields are
		// loaded here.
		super.readFromNetwork(item);
		loadRecord(item);
		loadGrabTime(item.getExtras());
	}

	/**
	 * 加载基础属性
	 * 
	 * @param item
	 *            channel config
	 */
	private void loadRecord(ChannelConfig item) {
		// Inverse of the column and meta part of writeTo; each key here must match the one written
		// there.
		getData().itemType = item.rank;
		getData().styleType = item.limit;
		getData().editorIcon = item.getMeta().getString("editor_icon");
		getData().editorNickname = item.getMeta().getString("editor_nickname");
		getData().subhead = item.getMeta().getString("subhead");
		getData().titleIcon = item.getMeta().getString("title_icon");
		getData().title = item.title;
		getData().url = item.subtitle;
		getData().mode = item.sequence;
		getData().appDownloadUrl = item.getMeta().getString("app_download_url");
		getData().appDownloadDesc = item.getMeta().getString("app_download_desc");
		getData().downloadType = item.getMeta().getString("download_type");
	}

	/**
	 * 加载Extras中的操作区属性
	 * 
	 * @param jw
	 *            Value wrapper
	 */
	private void loadGrabTime(JsonWrapper jw) {
		// Reads the five op-area fields from extras, using the keys writeTo puts there.
		getData().opMarkIconUrl = jw.getString("op_mark_iurl");
		getData().opMark = jw.getString("op_mark");
		getData().opInfo = jw.getString("op_info");
		getData().opMarkIconColor = jw.getInt("op_mark_icolor");
		getData().enableDislike = jw.getBoolean("enable_dislike");
	}

	/**
	 * Casts the inherited data field; subclasses override this to cast to their own BaseItem
	 * subtype.
	 */
	public BaseItem getData() {
		return (BaseItem) data;
	}

	public final String getSourceTag() {
		return getData().sourceTag;
	}

	public BaseItem getItem() {
		return getData();
	}

}
