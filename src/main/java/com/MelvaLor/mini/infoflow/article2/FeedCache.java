/*
 * Keeps card lists per channel in memory, behind one shared instance, and decides whether a
 * channel page comes from those lists, from the DaoManager handler thread or from the network.
 * load is the entry point. A first new load of an empty channel goes to the DAO thread with a
 * PageLoadTask, and handleLocalResult can call load again when nothing was stored. Otherwise load
 * fills the FeedRequest with paging markers and config values and sends it with a callback that
 * holds a FlowState copied from the request. The static handle methods turn results and errors
 * into FlowRequest objects for the ArticleResultListener, while retain and release count visible
 * and hidden holders per channel so tryEvict can trim or clear buckets.
 */
package com.MelvaLor.mini.infoflow.article2;

import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.channel.ChannelManager;
import com.MelvaLor.mini.infoflow.channel.VideoChannelManager;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.dao.HandlerMessage;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.card.model.FlowState;
import com.MelvaLor.mini.infoflow.card.model.FlowRequest;
import com.MelvaLor.mini.infoflow.card.model.FlowSource;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.flow.model.FlowItem;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.VideoTag;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.flow.json.ChannelPage;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.data.net.base.StateIds;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.config2.InfoflowSender;
import com.MelvaLor.mini.infoflow.d.i.request.ConstellationRequest;
import com.MelvaLor.mini.infoflow.data.converter.CardTypeRouter;
import com.MelvaLor.mini.infoflow.d.i.request.RelatedLogRequest;
import com.MelvaLor.mini.infoflow.d.i.request.SearchRequest;
import com.MelvaLor.mini.infoflow.d.i.request.UrlPostRequest;
import com.MelvaLor.mini.infoflow.card.json.CardConverter;
import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedCache {

	private static final String TAG = FeedCache.class.getName();

	/**
	 * Holds one ArticleBucket per channel id; every lookup, prepend, removal, trim and clear in
	 * this class goes through it.
	 */
	public FeedAssembler channels = new FeedAssembler();

	/**
	 * Card that findPendingItem checks before any channel list, matched by its id or, when it is
	 * an Article, by any id in getIds.
	 */
	public Card currentItem = null;

	public long maxSize = (long)100;

	/**
	 * Per channel id, how many retain calls with visible true are outstanding; release floors it
	 * at 0, and tryEvict leaves the channel untouched while it is positive.
	 */
	private HashMap<Long,Integer> visibleCounts = new HashMap<Long,Integer>();

	/**
	 * The same count for hidden holders; a positive count with no visible holder makes tryEvict
	 * trim the channel instead of clearing it.
	 */
	private HashMap<Long,Integer> hiddenCounts = new HashMap<Long,Integer>();

	/**
	 * While true, release only updates the counts; flushEvictions resets it and runs tryEvict over
	 * every counted channel.
	 */
	public boolean deferRelease = false;

	/**
	 * Reports a local load. A positive count goes to the listener as a LOCAL result; a zero count
	 * falls through to load when loadRemote is set, and is otherwise still reported as LOCAL.
	 * Elapsed time is measured from startTime. Because load sets request.stored before going
	 * local, the second load call skips the local step.
	 */
	static void handleLocalResult(FeedCache cache, int count, long startTime, FeedRequest request,
			boolean loadRemote, ArticleResultListener listener) {
		if (count > 0) {
			if (listener != null) {
				listener.onResult(request.endTime,
						FlowRequest.create(LoadType.LOCAL, count, true, -1,
								System.currentTimeMillis() - startTime, request.pageSize));
			}
		} else if (loadRemote) {
			cache.load(request, listener);
		} else if (listener != null) {
			listener.onResult(request.endTime,
					FlowRequest.create(LoadType.LOCAL, count, true, -1,
							System.currentTimeMillis() - startTime, request.pageSize));
		}
	}

	static void handleHistoryResult(FeedCache cache, FlowItem result, ArticleResultListener listener) {
		if (result != null && !result.isContentEmpty()) {
			FeedAssembler assembler = cache.channels;
			if (!result.isContentEmpty()) {
				String key = result.opMark;
				// The bucket is chosen by result.opMark, the same key the video references are
				// compared against.
				ArticleBucket bucket = assembler.getCacheByKey(result.opMark);
				for (Article article : result.content.items) {
					// drop the first reference that points back to this history key
					if (article.getData().videos != null && !article.getData().videos.isEmpty()) {
						Iterator<VideoTag> refIterator = article.getData().videos.iterator();
						while (refIterator.hasNext()) {
							VideoTag ref = refIterator.next();
							if (TextUtils.equals(ref.realTag, key)) {
								article.getData().videos.remove(ref);
								break;
							}
						}
					}
					// Each article is routed to its Card form and appended at the end of the
					// bucket, after any cards already there.
					Card card = CardTypeRouter.getInstance().route(article, false);
					bucket.articles.add(card);
				}
			}
			if (listener != null) {
				// count is the number of articles received, 0 when the list is null; -1L stands
				// where other paths pass the channel id.
				int count = result.content.items == null ? 0 : result.content.items.size();
				listener.onResult(-1L,
						new FlowRequest(FlowSource.regularItems, LoadType.HISTORY, count, false, result.position,
								0L, result.version, result.content));
			}
		} else if (listener != null) {
			// A null or empty result still reports a HISTORY load of zero items; position and
			// version fall back to -1 and 0 when result is null.
			listener.onResult(-1L,
					FlowRequest.create(LoadType.HISTORY, 0, false, result == null ? -1 : result.position, 0L,
							result == null ? 0 : result.version));
		}
	}

	static void insertConstellationCard(FeedCache cache, ConstellationCard card, long channelId) {
		// The card is stored only when the router accepts it: it is registered by id in
		// articlesByKey and then placed at index 0.
		if (card != null && CardTypeRouter.getInstance().route(card, false) != null) {
			ArticleBucket bucket = cache.channels.getCacheById(channelId);
			bucket.articlesByKey.put(card.getId(), card);
			List<Card> items = bucket.articles;
			Iterator<Card> iterator = items.iterator();
			// only one constellation card is kept, always at the top
			while (iterator.hasNext()) {
				if (iterator.next() instanceof ConstellationCard) {
					iterator.remove();
				}
			}
			items.add(0, card);
		}
	}

	static void handleRelatedResult(FeedCache cache, CardInfo result, FlowState state,
			ArticleResultListener listener) {
		if (result != null && result.card != null && result.card.totalCount() > 0) {
			if (state.state == LoadType.NEW) {
				InfoFlowManager.getInstance().getConfig();
			}
			// The names from the result card go to the DAO thread as tags in message 4, with an
			// ArticleLoadTask holding the cache, result, state and listener as the worker.
			List<String> ids = result.card.collectNames();
			DaoManager handler = DaoManager.getInstance();
			ArticleLoadTask callback = new ArticleLoadTask(cache, result, state, listener);
			HandlerMessage data = new HandlerMessage();
			data.worker = callback;
			data.tags = ids;
			Message msg = Message.obtain();
			msg.what = 4;
			msg.obj = data;
			handler.handler.sendMessage(msg);
		} else if (listener != null) {
			// No cards: the listener gets the request's own state with zero items.
			listener.onResult(state.timestamp, FlowRequest.create(state.state, 0, state.enabled,
					state.index, state.offset, state.count));
		}
	}

	/**
	 * Error code -1002 is reported as an empty result built from the FlowState alone; any other
	 * code goes through createFromParams so the response reaches the listener. A missing FlowState
	 * payload means no callback at all.
	 */
	static void handleFeedError(ApiResult response, ArticleResultListener listener) {
		if (listener != null) {
			FlowState state = (FlowState) response.payload;
			if (state != null) {
				if (response.code == -1002) {
					listener.onResult(state.timestamp, FlowRequest.create(state.state, 0, state.enabled,
							state.index, state.offset, state.count));
				} else {
					listener.onResult(state.timestamp, FlowRequest.createFromParams(response, state.state,
							state.enabled, state.index, state.offset, state.count));
				}
			}
		}
	}

	/**
	 * Same split as handleFeedError for history loads, with the position read from the FlowItem
	 * payload and the page size given by the caller.
	 */
	static void handleHistoryError(ApiResult response, ArticleResultListener listener, int pageSize) {
		if (listener != null) {
			FlowItem result = (FlowItem) response.payload;
			if (result != null) {
				if (response.code == -1002) {
					listener.onResult(-1L,
							FlowRequest.create(LoadType.HISTORY, 0, false, result.position, 0L, pageSize));
				} else {
					listener.onResult(-1L,
							FlowRequest.createFromParams(response, LoadType.HISTORY, false, result.position, 0L,
									pageSize));
				}
			}
		}
	}

	public static FeedCache getInstance() {
		return SharedHolder.shared;
	}

	/**
	 * Adds one holder; a missing or negative count restarts at 1. Example: 2 becomes 3, absent
	 * becomes 1.
	 */
	public final void retain(long channelId, boolean visible) {
		HashMap<Long,Integer> counts = (visible ? visibleCounts : hiddenCounts);
		Integer count = counts.get(Long.valueOf(channelId));
		if ((count != null) && (count >= 0))
			counts.put(Long.valueOf(channelId), Integer.valueOf(count + 1));
		else {
			counts.put(Long.valueOf(channelId), Integer.valueOf(1));
		}
	}

	/**
	 * Removes one holder without going below 0: 3 becomes 2, while 1, 0 or absent all become 0.
	 * Eviction then runs at once unless deferRelease is set.
	 */
	public final void release(long channelId, boolean visible) {
		HashMap<Long,Integer> counts = (visible ? visibleCounts : hiddenCounts);
		Integer count = counts.get(Long.valueOf(channelId));
		if ((count != null) && (count > 1))
			counts.put(Long.valueOf(channelId), Integer.valueOf(count - 1));
		else {
			counts.put(Long.valueOf(channelId), Integer.valueOf(0));
		}

		if (!deferRelease)
			tryEvict(channelId);
	}

	// channels still held only as hidden are trimmed, channels held by nobody are cleared
	private void tryEvict(long id) {
		Integer hidden = hiddenCounts.get(Long.valueOf(id));
		Integer visible = visibleCounts.get(Long.valueOf(id));
		// Any visible holder keeps the channel as it is.
		if ((visible != null) && (visible > 0))
			return;
		if ((hidden != null) && (hidden > 0)) {
			 ArticleBucket ch = channels.getCacheById(id);
			 if (ch != null) {
				 ch.removeOldest(20);
			 }
		} else
			clearChannel(id);
	}

	/**
	 * Passes each channel id in both maps to tryEvict; an id present in both maps is passed twice.
	 */
	public final void flushEvictions() {
		this.deferRelease = false;
		for (Long key : hiddenCounts.keySet()) {
			tryEvict(key);
		}
		for (Long key : visibleCounts.keySet()) {
			tryEvict(key);
		}
	}

	public final int getCount(long id) {
		ArticleBucket c = getChannel(id);
		// -1 marks a channel with no bucket, apart from an empty one; load treats both as empty.
		return c == null ? -1 : c.size();
	}

	public final Card getItemAt(long id, int index) {
		ArticleBucket ch = getChannel(id);
		Card item = ch.getArticle(index);
		if (item != null) {
			// setTimestamp receives the channel id.
			item.setTimestamp(id);
		}
		return item;
	}

	/**
	 * The pending card wins over the channel list. Otherwise the channel's cards are scanned in
	 * order and the first with a matching id is returned, or null when itemId is empty or nothing
	 * matches.
	 */
	public final Card findItem(long id, String itemId) {
		Card pending = findPendingItem(itemId);
		Card item = pending;
		if (item == null) {
			ArticleBucket bucket = getChannel(id);
			if (!TextUtils.isEmpty(itemId)) {
				for (Card attr : bucket.articles)
					if ((attr != null) && (itemId.equals(attr.getId())))
						return attr;
			}
		}else{
			return item;
		}
		return null;
	}

	public final Card findPendingItem(String itemId) {
		// A null itemId or no current card gives null.
		if ((this.currentItem != null) && (itemId != null)) {
			if (itemId.equals(this.currentItem.getId()))
				return this.currentItem;
			if ((this.currentItem instanceof Article)
					&& (((Article) this.currentItem).getIds().contains(itemId)))
				return this.currentItem;
		}
		return null;
	}

	public final void clearChannel(long id) {
		FeedAssembler.clearCache(channels.getCacheById(id));
	}

    /**
     * Hands a converted page to the DAO thread. Cached responses, legacyMode 10 or more, or
     * channel id 100000 go as message 20 with the cards and channel id. Anything else goes as
     * message 21 in a ChannelPage that also carries the page tags and a pageIndex of 20. The
     * values 10 and 20 that fillRequestParams writes both take the first branch.
     */
    public static void postLoadResult(final long channelId, boolean isCachedResponse, int legacyMode, List<Card> results, final List<String> pages) {
        if (isCachedResponse || legacyMode >= 10 || channelId == 100000L) {
			DaoManager handler = DaoManager.getInstance();
			Message msg = Message.obtain();
			msg.what = 20;
			HandlerMessage data = new HandlerMessage();
			data.payload = results;
			data.timestamp = channelId;
			msg.obj = data;
			handler.handler.sendMessage(msg);
		} else {
			ChannelPage convert = new ChannelPage();
			convert.timestamp = channelId;
			convert.pageIndex = 20;
			convert.items = results;
			convert.tags = pages;
			DaoManager handler = DaoManager.getInstance();
			Message msg = Message.obtain();
			msg.what = 21;
			msg.obj = convert;
			handler.handler.sendMessage(msg);
		}
	}

	public final void removeItemEverywhere(String name) {
		// Removes the card with this id from each cached bucket; a null iterator means there is
		// nothing to walk.
		Iterator<Map.Entry<Long, ArticleBucket>> items = channels.pageCaches.entryIterator();
		while ((items != null) && (items.hasNext())) {
			FeedAssembler.removeItemById(items.next().getValue(), name);
		}
	}

	public final void prependItem(long id, Card item) {
		// Prepends only to a non-empty list, so an empty or null list stays as it is.
		ArticleBucket ch = getChannel(id);
		List<Card> items = ch.articles;
		if ((items != null) && (items.size() > 0))
			items.add(0, item);
	}

	public final void removeItem(long id, int type) {
		ArticleBucket ch = getChannel(id);
		List<Card> items = ch.articles;
		if ((items == null) || (items.size() <= 0)) {
			return;
		}
		// Only the first card whose type matches is removed; later cards of that type stay.
		int index = -1;
		for (int i = 0; i < items.size(); i++) {
			if (type != items.get(i).getType())
				continue;
			index = i;
			break;
		}

		if (index >= 0) {
			items.remove(index);
		}
	}

	public final boolean load(FeedRequest request,
			ArticleResultListener listener) {
		// endTime carries the channel id throughout load and fillRequestParams.
		long cid = request.endTime;
		// A channel with nothing in memory first shows the cards news_list keeps (DAO message 3);
		// only when none are stored is the server asked.
		if (!request.stored && request.isNew() && getCount(cid) <= 0) {
			request.stored = true;
			HandlerMessage local = new HandlerMessage();
			local.worker = new PageLoadTask(this, request, System.currentTimeMillis(), true, listener);
			local.payload = Integer.valueOf(0);
			local.timestamp = cid;
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = local;
			DaoManager.getInstance().handler.sendMessage(msg);
			return true;
		}
		ChannelManager chm = ChannelManager.getInstance();
		// Finds the first parent channel that contains cid and records its id in startTime, or -1
		// when none does; the default branch compares it with endTime to choose how the refresh
		// time is stored.
		long chid = -1L;
		List<Channel> channelList = chm.getChannels();
		if (channelList != null) {
			for (int i = 0; i < channelList.size(); i++) {
				Channel ch = channelList.get(i);
				if ((ch != null) && (ch.containsChannel(cid))) {
					chid = ch.id;
					break;
				}
			}
		}
		request.startTime = chid;
		// loadMode 1 is a search, 2 a page that replaces the cached one; others load the channel.
		switch (request.loadMode) {
		case 1:
            SearchRequest searchRequest = SearchRequest.create(new ArticleRequestCallback(this, request, listener),
                    request.channelId, request.pageIndex, request.tag);
            return RequestDispatcher.getInstance().submit(searchRequest);
        case 2:
			if (request.sourceType == StateIds.MODE_ONE) {
				request.mode = LoadType.NEW;
			}
			// pageSize 2 marks the video tab here and in fillRequestParams, so its refresh time
			// goes to VideoChannelManager.
			if (request.pageSize == 2) {
				VideoChannelManager.getInstance().setRefreshTime(
						request.endTime, TimeUtil.currentTimeSeconds());
			} else {
				ChannelManager.getInstance().setRefreshTime(request.endTime, TimeUtil.currentTimeSeconds());
			}
			// A channel with no bucket, or with 500 or more cards, is not loaded: the listener
			// gets an empty HISTORY result, the channel id goes to setUserId, and false is
			// returned.
			if (isFull(request.endTime)) {
				if (listener != null) {
					listener.onResult(request.endTime,new FlowRequest(FlowSource.regularItems, LoadType.HISTORY, 0,
							request.autoRefresh, -1, 0L, request.pageSize));
				}
				InfoFlowManager.getInstance().getConfig().setUserId(String.valueOf(request.endTime));
				return false;
			}
			// Both network branches fill the request and copy it into a FlowState before sending,
			// so the callback can report against the request's position, mode and page size.
			fillRequestParams(request);
			FlowState feedState = buildResult(request);
			long startTime = System.currentTimeMillis();
            return InfoflowSender.sendReport(request, new ResponseHandler(this, feedState, startTime, listener));
        default:
			// A new load only records its refresh time; isFull stops only older-page loads here.
			if (request.isNew()) {
				if (request.pageSize == 2) {
					VideoChannelManager.getInstance().setRefreshTime(request.endTime, TimeUtil.currentTimeSeconds());
				} else if (request.pageSize == 1002) {
					InfoFlowManager.getInstance().getConfig().recordAccess(request.endTime, 1);
				} else if ((request.startTime != -1L) && (request.startTime != request.endTime)) {
					ChannelManager.getInstance().updateRefreshTime(request.startTime, request.endTime, TimeUtil.currentTimeSeconds(), request.pageSize);
				} else {
					ChannelManager.getInstance().setRefreshTime(request.endTime, TimeUtil.currentTimeSeconds());
				}
			}else{
				if (isFull(request.endTime)) {
					if (listener != null) {
						listener.onResult(request.endTime,new FlowRequest(FlowSource.regularItems, LoadType.HISTORY, 0,
								request.autoRefresh, -1, 0L, request.pageSize));
					}
					InfoFlowManager.getInstance().getConfig().setUserId(String.valueOf(request.endTime));

					return false;
				}
			}

			fillRequestParams(request);
			FlowState feedState1 = buildResult(request);
			long startTime1 = System.currentTimeMillis();
            // The default branch uses ArticleDetailCallback, while mode 2 uses ResponseHandler.
            return InfoflowSender.sendReport(request, new ArticleDetailCallback(this, feedState1, startTime1, listener));
		}
	}

	/**
	 * Takes the paging marker from the channel's cards. A new load takes the first card from the
	 * top with a non-empty subtitle and a positive grab time; an older load takes the last such
	 * card from the bottom. Its grab time and subtitle become fetchTime and recordId, or 0 and an
	 * empty string when no card qualifies. Example: cards [A without subtitle, B at 50, C at 30]
	 * give B for a new load and C for an older one.
	 */
	private void fillRequestParams(FeedRequest param) {
		long id = param.endTime;
		boolean isNew = param.isNew();
		ArticleBucket ch = getChannel(id);
		Card mark = null;
		if (ch != null) {
			if (isNew) {
				for (int i = 0; i < ch.articles.size(); i++) {
					Card a = ch.articles.get(i);
					if ((TextUtils.isEmpty(a.getSubtitle()))
							|| (a.getGrabTime() <= 0L))
						continue;
					mark = a;
					break;
				}
			}
			else {
				for (int i = ch.articles.size() - 1; i >= 0; i--) {
					Card a = ch.articles.get(i);
					if ((TextUtils.isEmpty(a.getSubtitle()))
							|| (a.getGrabTime() <= 0L))
						continue;
					mark = a;
					break;
				}
			}
		}
		param.fetchTime = (mark == null ? 0L : mark.getGrabTime());
		param.recordId = ((mark == null) || (mark.getSubtitle() == null) ? ""
				: mark.getSubtitle());

		// Only channel id 200 sends the channel manager's key, URL-encoded, as cityName.
		String city = (param.endTime == 200L ? ChannelManager.getInstance()
				.getChannelKey() : null);
		if (!TextUtils.isEmpty(city)) {
			param.cityName = URLEncoder.encode(city);
		}
		InfoFlowManager.getInstance().getConfig();
		param.contentRatio = 0;

		param.noOp = InfoFlowManager.getInstance().config.noOp;
		// legacyMode is 20 for new loads and 10 otherwise.
		param.legacyMode = (param.isNew() ? 20 : 10);
		InfoFlowManager.getInstance();
		param.enabled = InfoFlowManager.isDebugMode();

		String userTag = InfoFlowManager.getInstance().getConfig().getUserId();
		if (!TextUtils.isEmpty(userTag))
			param.userTag = userTag;
		// The same millisecond time goes into tm and, when signing is on, into the signed string.
		long time = System.currentTimeMillis();
		param.tm = time;
		if ("1".equals(InfoFlowManager.getInstance().config.spGz)) {
			param.putValue("sp_gz=", "1");
		}
		if (InfoFlowManager.getInstance().config.signEnabled) {
			// The signed input has the form _tm=time&rds=rds; its MD5 hex goes through
			// getDeviceValue before it is stored as ssign.
			StringBuilder sign = new StringBuilder("_tm=");
			sign.append(time);
			sign.append("&rds=");
			sign.append(InfoFlowManager.getInstance().config.rds);
			param.putValue("ssign=", InfoFlowManager.getInstance().getConfig().getDeviceValue(TimeUtil.md5Hex(sign.toString().getBytes())));
		}
		if (param.pageSize == 2) {
			param.putValue("tab=", "video");
		} 
		if (InfoFlowManager.getInstance().config.protectedUser) {
			param.putValue("puser=", 1);
		}
		String[] acidSources = InfoFlowManager.getInstance().config.acidSources;
		// acid reads the second entry, so at least two entries are needed.
		if ((acidSources != null) && (acidSources.length > 1)) {
			param.putValue("acpf=", "uc");
			param.putValue("acid=", InfoFlowManager.getInstance().getConfig().getDeviceValue(acidSources[1]));
		}
		// Only this channel id adds a school value, read from config and added only when it is not
		// empty.
		if ( param.endTime == 681723207L) {
			String schoolValue = InfoFlowManager.getInstance().getConfig()
					.getString("148D83E6A50C803971B6C5915C21FB5D", "");
			if (!TextUtils.isEmpty(schoolValue))
				param.putValue("school=", schoolValue);
		}
	}

	/**
	 * Submits a UrlPostRequest for tag with the adapted params' extra and returns what submit
	 * returns.
	 */
	public static boolean sendRequest(String tag) {
		InfoflowParams params = InfoflowParams.getInstance();
		UrlPostRequest detailRequest = new UrlPostRequest(tag, InfoflowAdapter.adapt(params).extra);
		return RequestDispatcher.getInstance().submit(detailRequest);
	}

	/**
	 * The request is still submitted, without a tag, when adapting yields null.
	 */
	public static boolean sendRequestList(List<String> itemIds) {
		InfoflowParams params = InfoflowAdapter.adapt(InfoflowParams.getInstance());
        RelatedLogRequest detailRequests = new RelatedLogRequest(null, params);
		detailRequests.itemIds = itemIds;
		if (params != null)
			 detailRequests.tag = params.extra;
		return RequestDispatcher.getInstance().submit(detailRequests);
	}

	public final ArticleBucket getChannel(long id) {
		return channels.getCacheById(id);
	}

	/**
	 * No bucket counts as full, so a load for an unknown channel stops before reaching the
	 * network.
	 */
	private boolean isFull(long id) {
		ArticleBucket c = getChannel(id);
		return (c == null) || (c.size() >= 500);
	}

	/**
	 * The constellation request carries the channel key and isNew; ArticleFeedCallback keeps the
	 * cache, id, card and listener for the response.
	 */
	public final void loadChannel(long id, String channelKey, boolean isNew, ConstellationCard card, SyncListener listener) {
        ArticleFeedCallback callback = new ArticleFeedCallback(this, isNew, id, card, listener);
		RequestDispatcher.getInstance().submit(new ConstellationRequest(channelKey, isNew, InfoflowAdapter.adapt(InfoflowParams.getInstance()), callback));
	}

	/**
	 * Copies the fields the callbacks report back: count holds pageSize, label holds cityName,
	 * timestamp the channel id and state the mode.
	 */
	private static FlowState buildResult(FeedRequest param){
		FlowState state = new FlowState();
		state.index = param.position;
		state.enabled = param.autoRefresh;
		state.count = param.pageSize;
		state.label = param.cityName;
		state.timestamp = param.endTime;
		state.state = param.mode;
		return state;
	}

	public final ArticleBucket getChannelByKey(String key) {
		return channels.getCacheByKey(key);
	}

}
