/*
 * Routes feed-card events to popup menus, video playback, app downloads, statistics reports and
 * page-open requests. Each event arrives as an integer id with its parameters in a PooledBundle.
 * onEntry first runs a switch that only applies when a bundle is present. If that switch does not
 * mark the event handled, a second switch handles the click ids 22 and 132 and the
 * window-transition id 379, and any other id returns false. Many page opens go through
 * sendEventFull, which forwards a fresh pooled bundle to the constructor's listener as event 6.
 * State kept across calls is the actionPending click debounce flag and a main-looper handler that
 * runs delayed tasks and the coalesced refresh.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.base.util.card.CardUtils;
import com.MelvaLor.mini.infoflow.cache.FlowItemCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.ArticleGroup;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.article.DefaultCard;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.article.EnterCard;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.article.IndustryInfo;
import com.MelvaLor.mini.infoflow.article.InterestCard;
import com.MelvaLor.mini.infoflow.article.LinkCard;
import com.MelvaLor.mini.infoflow.article.WeMediaCard;
import com.MelvaLor.mini.infoflow.article.MultiImageCard;
import com.MelvaLor.mini.infoflow.article.RecommendCard;
import com.MelvaLor.mini.infoflow.article.ItemGroup;
import com.MelvaLor.mini.infoflow.article.UrlCard;
import com.MelvaLor.mini.infoflow.article.SportCard;
import com.MelvaLor.mini.infoflow.feed.model.VideoInfo;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.base.ad.AdUrlManager;
import com.MelvaLor.mini.infoflow.main.base.ad.CardKey;
import com.MelvaLor.mini.infoflow.main.base.ad.CollectorHolder;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadManager2;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadManager3;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadTask;
import com.MelvaLor.mini.infoflow.main.base.download.ErrorCodeMapper;
import com.MelvaLor.mini.infoflow.main.base.download.TaskFactory;
import com.MelvaLor.mini.infoflow.main.base.download.business.InfoFlowDownloader;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaViewCallback;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayerContainerView;
import com.MelvaLor.mini.infoflow.main.channel.popup.menu.ChannelHolder;
import com.MelvaLor.mini.infoflow.main.channel.popup.menu.ChannelParams;
import com.MelvaLor.mini.infoflow.main.channel.popup.menu.ControllerFactory;
import com.MelvaLor.mini.infoflow.main.channel.popup.menu.MenuItemProvider;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.constellation.ConstellationDialog;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.uc.common.util.app.AppContextProvider;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.uc.common.util.text.StringUtils;
import com.ucweb.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements EntryVisitor itself, so it can sit in front of another visitor and forward to it the
 * events it turns into navigation or window requests.
 */
public final class InfoFlowProxy implements EntryVisitor {
	/**
	 * Receives every event this class forwards (6, 25, 37, 223, 227, 231, 339 and 362) and is also
	 * handed to ChannelHolder, so popup menus report back to the same visitor.
	 */
	final EntryVisitor listener;
	/**
	 * Read only by event 379, which compares the destination window with dataSource.getCurrent()
	 * before pausing playback.
	 */
	private final StatCounter dataSource;
	private final Context context;
	/**
	 * Keeps the context, the listener and the popup built most recently; each event 101 replaces
	 * its popup field with a newly created controller.
	 */
	ChannelHolder itemProcessor;
	/**
	 * Debounce flag for clicks 22 and 132: while it is true those clicks return true and do
	 * nothing. It is set together with a ResetFlagTask posted 500 ms later.
	 */
	boolean actionPending = false;
	/**
	 * Bound to the main looper, so the deferred view task, the debounce task and refreshTask all
	 * run on the UI thread.
	 */
	private NamedHandler handler = new NamedHandler("InfoFlowProxy", Looper.getMainLooper());
	/**
	 * A single shared instance, which is what lets scheduleRefresh cancel a pending post of it
	 * with removeCallbacks; several paths also run it synchronously.
	 */
	Runnable refreshTask = new NotifyTask(this);

	/**
	 * The ChannelHolder is built from the same context and listener, so menus opened from event
	 * 101 use the same downstream visitor as this proxy.
	 */
	public InfoFlowProxy(final Context context, final StatCounter dataSource, final EntryVisitor listener) {
		this.context = context;
		this.listener = listener;
		this.dataSource = dataSource;
		itemProcessor = new ChannelHolder(context, listener);
	}

	/**
	 * Returns false when the bundle yields no card info or the card is not an Article. Otherwise a
	 * count of 999 sets the starting flag, and ChannelUtils.shouldShowPrompt gets the final say on
	 * the result.
	 */
	private static boolean isBlocked(final PooledBundle bundle) {
		boolean blocked = false;
		final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
		if (info != null && info.cityData instanceof Article) {
			final Article article = (Article) info.cityData;
			if (info.count == 999) {
				blocked = true;
			}
			blocked = ChannelUtils.shouldShowPrompt(article, blocked);
		}
		return blocked;
	}

	@Override
	public final boolean onEntry(final int eventId, final PooledBundle bundle, final PooledBundle result) {
		boolean handled = false;
		// Events with a null bundle skip the whole first switch and are judged only by the second
		// switch below.
		if (bundle != null) {
			switch (eventId) {
			// These four ids and 237 share the same action: open the info subtitle as a URL and
			// report the click with its position.
			case 100:
			case 102:
			case 106:
			case 135:
				handleCardClick(bundle);
				handled = true;
				break;
			// Builds the popup menu for a card. The card kind decides menuType and layoutType, and
			// each branch reports the menu show with the same type number before or after creating
			// the controller. Playback is paused with mode 2 once any menu has been shown.
			case 101: {
				final ChannelHolder holder = itemProcessor;
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				final ChannelParams params = new ChannelParams(holder.context);
				params.anchorRect = (Rect) bundle.get(EventKeys.ANCHOR_RECT);
				params.listener = holder.listener;
				params.cardInfo = info;
				if (info.cityData instanceof WeMediaCard) {
					params.menuItems = (List) bundle.get(EventKeys.MENU_ITEMS);
					params.menuTags = (List) bundle.get(EventKeys.MENU_TAGS);
					params.menuType = 1;
					params.layoutType = 1;
					holder.popup = ControllerFactory.create(params);
					holder.popup.show();
					InfoflowStatistics.reportMenuShow(info.timestamp, 1);
				} else if (info.cityData instanceof MultiImageCard) {
					params.menuItems = (List) bundle.get(EventKeys.MENU_ITEMS);
					params.menuTags = (List) bundle.get(EventKeys.MENU_TAGS);
					params.menuType = 3;
					params.layoutType = 1;
					holder.popup = ControllerFactory.create(params);
					holder.popup.show();
					InfoflowStatistics.reportMenuShow(info.timestamp, 3);
				} else if (info.cityData instanceof ItemGroup) {
					params.anchorView = (View) bundle.get(EventKeys.VIEW);
					params.menuType = 2;
					params.layoutType = 1;
					holder.popup = ControllerFactory.create(params);
					holder.popup.show();
					InfoflowStatistics.reportMenuShow(info.timestamp, 2);
				} else {
					// Articles with itemType 8 get layout 2 and a vertical position parsed from
					// POSITION_Y, which falls back to 0 when the key is absent.
					if (info.cityData instanceof Article && ((Article) info.cityData).getData().itemType == 8) {
						InfoflowStatistics.reportMenuShow(info.timestamp, 4);
						params.anchorView = (View) bundle.get(EventKeys.VIEW);
						params.menuType = 4;
						params.positionY = NumberUtils.parseInt(bundle.getOr(EventKeys.POSITION_Y, Integer.valueOf(0)).toString());
						params.layoutType = 2;
						holder.popup = ControllerFactory.create(params);
					} else {
						InfoflowStatistics.reportMenuShow(info.timestamp, 0);
						params.anchorView = (View) bundle.get(EventKeys.VIEW);
						// Menu type 5 is chosen when the same prompt rule used by isBlocked
						// applies (count 999 passed as the starting flag); otherwise type 0.
						if (info.cityData instanceof Article
								&& ChannelUtils.shouldShowPrompt((Article) info.cityData, info.count == 999)) {
							params.menuType = 5;
						} else {
							params.menuType = 0;
						}
						List<DislikeInfo> items = MenuItemProvider.getItems(info.cityData);
						// Layout 0 with a vertical position is used only when MenuItemProvider
						// returns at least one dislike item; a null or empty list falls back to
						// layout 1 without a position.
						if (items != null && !items.isEmpty()) {
							params.positionY = NumberUtils.parseInt(bundle.getOr(EventKeys.POSITION_Y, Integer.valueOf(0)).toString());
							params.layoutType = 0;
							holder.popup = ControllerFactory.create(params);
						} else {
							params.layoutType = 1;
							holder.popup = ControllerFactory.create(params);
						}
					}
					// A single show() call covers both the itemType 8 branch and the generic
					// branch above.
					holder.popup.show();
				}
				MediaFlowController.getInstance().pausePlayback(2);
				handled = true;
				break;
			}
			case 103: {
				// CARD_CLICKED is posted before the block check, so it is sent even for blocked
				// cards. A blocked card leaves handled false, falls through the second switch and
				// makes onEntry return false.
				MessageCenter.getInstance().postMessageWithArg(EventIds.CARD_CLICKED, 1, null);
				boolean isBlocked = isBlocked(bundle);
				handled = !isBlocked;
				if (result != null) {
					// The caller learns the block decision through the optional result bundle,
					// whether or not the event is consumed.
					result.put(EventKeys.BLOCKED, Boolean.valueOf(isBlocked));
				}
				if (!isBlocked) {
					MediaFlowController.getInstance();
					MediaFlowController.handleBusinessEvent(bundle);
				}
				break;
			}
			case 104:
				// Same pause as after the popup menu, but with mode 1.
				MediaFlowController.getInstance().pausePlayback(1);
				handled = true;
				break;
			case 105: {
				MediaFlowController controller = MediaFlowController.getInstance();
				bundle.get(EventKeys.SHARE_INFO);
				ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				// Sharing needs both a title and a subtitle. The subtitle is passed as the link,
				// and the stat op code is "1".
				if (!StringUtils.isEmpty(info.title) && !StringUtils.isEmpty(info.subtitle)) {
					controller.fullscreen = false;
					MediaFlowController.getInstance();
					// fullscreen is first cleared and then set again only when the feed position
					// is 1, so any other position always shares in non-fullscreen mode.
					if (MediaFlowController.getFeedPosition() == 1) {
						controller.fullscreen = true;
					}
					MediaFlowController.getInstance().resumeVideo();
					ChannelUtils.shareLink(info.subtitle, info.title, "2", "3");
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, info.cityData, info.count, false, "1");
					controller.autoPlay = false;
				}
				handled = true;
				break;
			}
			case 107: {
				// The URL is requested through FeedCache and no page is opened; a null URL is
				// passed through unchanged.
				final String url = (String) bundle.get(EventKeys.URL);
				FeedCache.getInstance();
				FeedCache.sendRequest(url);
				handled = true;
				break;
			}
			case 108:
				MediaFlowController.getInstance().resumeVideo();
				handled = true;
				break;
			case 109:
				MediaFlowController.getInstance().releaseVideo();
				handled = true;
				break;
			case 110: {
				// Resets the article's display mode, deletes its stored record by id, opens its
				// tag URL and then notifies the listener with event 25. Cards that are not
				// Articles are still reported as handled.
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					article.setDisplayModeDefault();
					DaoManager.getInstance().deleteByName(article.getId());
					sendEvent(article.getData().tagUrl, article, info.count);
					listener.onEntry(25, null, null);
					InfoflowStatistics.getInstance().reportCardClick(info.timestamp, article, info.count, true);
				}
				handled = true;
				break;
			}
			case 111: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					// Video articles go to the player with isCollection false and stat op "8"; any
					// other type opens its URL and reports a plain click.
					if (article.getType() == CardType.VIDEO) {
						launchPlayer(info.timestamp, article, false);
						InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, info.count, true, "8");
					} else {
						sendEvent(article.getUrl(), article, info.count);
						InfoflowStatistics.getInstance().reportCardClick(info.timestamp, article, info.count, true);
					}
				}
				handled = true;
				break;
			}
			case 112: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, info.count, false, "1");
				}
				handled = true;
				break;
			}
			case 113: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					// Adds one to the like count through markReadCount and reports op "3" with a
					// fixed count of 1, not info.count.
					markReadCount(article);
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, 1, false, "3");
				}
				handled = true;
				break;
			}
			case 114: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					// Adds one to the dislike count through markCommentCount and reports op "4"
					// with a fixed count of 2.
					markCommentCount(article);
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, 2, false, "4");
				}
				handled = true;
				break;
			}
			case 115:
			case 116:
			case 433: {
				if (bundle != null) {
					final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
					if (info.cityData instanceof Article) {
						final Article article = (Article) info.cityData;
						// OPEN_LINK counts as true only when it is a Boolean true; a missing or
						// non-Boolean value means the comment page is not opened, while the click
						// is still reported with count 3.
						final boolean openLink = (bundle.get(EventKeys.OPEN_LINK) instanceof Boolean) ? ((Boolean) bundle.get(EventKeys.OPEN_LINK)).booleanValue() : false;
						if (openLink) {
							sendEvent(article.getData().commentUrl, article, info.count);
						}
						InfoflowStatistics.getInstance().reportCardClick(info.timestamp, article, 3, true);
					}
				}
				handled = true;
				break;
			}
			case 117: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, info.count, false, "6");
				}
				handled = true;
				break;
			}
			case 118: {
				// Same block handling as 103, without the CARD_CLICKED post. An unblocked card
				// plays only when MediaFlowController accepts the bundle's callback; VIDEO_LINK
				// and URL are passed as separate arguments.
				boolean isBlocked = isBlocked(bundle);
				handled = !isBlocked;
				if (result != null) {
					result.put(EventKeys.BLOCKED, Boolean.valueOf(isBlocked));
				}
				if (!isBlocked) {
					final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
					final String url = (String) bundle.get(EventKeys.URL);
					final MediaViewCallback callback = (MediaViewCallback) bundle.get(EventKeys.MEDIA_CALLBACK);
					if (MediaFlowController.getInstance().bindCallback(callback)) {
						MediaFlowController.getInstance().playVideoCard(info.cityData, (String) bundle.get(EventKeys.VIDEO_LINK), url, info.title, false, false);
					}
					if (info.cityData instanceof Article) {
						final Article article = (Article) info.cityData;
						InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, info.count, false, "7");
					}
				}
				break;
			}
			case 119: {
				View view = (View) bundle.get(EventKeys.VIEW);
				// CHANNEL_ID must hold a Long here, because the value is unboxed; the view task
				// then runs 100 ms later on the main looper.
				long timestamp = (Long) bundle.get(EventKeys.CHANNEL_ID);
				handler.postDelayed(new DeferredViewTask(this, timestamp, view), 100L);
				handled = true;
				break;
			}
			case 120: {
				MediaFlowController.getInstance();
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					// Same steps as markReadCount, inlined. For example, with likeCount 4 and
					// dislikeCount 2 the article gets 5 and the cache entry gets the range (1, 5,
					// 2).
					KeyValueSet value = KeyValueSet.of(article.getId(), 2);
					int likeCount = article.getData().likeCount + 1;
					int dislikeCount = article.getData().dislikeCount;
					article.setLikeCount(likeCount);
					value.setRange(1, likeCount, dislikeCount);
					FlowItemCache.getInstance().put(2, article.getId(), value);
					if (StringUtils.isNotEmpty(article.getData().postLikeUrl)) {
						FeedCache.getInstance();
						FeedCache.sendRequest(article.getData().postLikeUrl);
					}
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, info.count, false, "3");
				}
				handled = true;
				break;
			}
			case 121:
			case 122: {
				// Id 121 reports op "2_1" and additionally a "fav" function report for the first
				// link; id 122 reports op "2_2" only. The favorite message is sent before the card
				// type is checked.
				boolean isPraiseOpt = (eventId == 121);
				MediaFlowController controller = MediaFlowController.getInstance();
				ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				controller.messageHandler.sendSimpleMessage(MessageIds.MSG_FAVORITE);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, info.count, false, isPraiseOpt ? "2_1" : "2_2");
					if (isPraiseOpt) {
						String link = article.getFirstLink();
						long timestamp = article.timestamp;
						InfoflowStatistics.getInstance();
						InfoflowStatistics.reportCardFunction("fav", link, timestamp);
					}
				}
				handled = true;
				break;
			}
			case 123: {
				MessageSender.getInstance().sendMessage(MessageIds.MSG_OPEN_INFOFLOW, 1, 0, null);
				handled = true;
				break;
			}
			case 124: {
				// App-download button. If the download URL opens an installed app, only the op "9"
				// stat is reported. Otherwise an existing task is driven by its mapped state, or a
				// new task is started.
				ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData instanceof Article) {
					final Card cityData = info.cityData;
					if (cityData instanceof Article) {
						FeedItemCard article = (Article) cityData;
						if (!ChannelUtils.openAppByUrl(article.getData().appDownloadUrl)) {
							DownloadTask dlTask = InfoFlowDownloader.getInstance().findTask(article.getData().appDownloadUrl);
							if (dlTask != null) {
								// The mapped state picks the action: 1003 runs handleAction with
								// 3, 1004 runs handleAction with 4, 1005 dispatches an install
								// message, and 1006 restarts the task. Any other state does
								// nothing.
								int state = ErrorCodeMapper.mapErrorCode(dlTask.taskInfo.taskState);
								DownloadManager2 downloadManager;
								switch (state) {
								case 1003: {
									InfoFlowDownloader.getInstance();
									String url = dlTask.taskInfo.url;
									downloadManager = DownloadManager2.getInstance(AppContextProvider.getAppContext());
									if (url != null) {
										// The task is looked up again in DownloadManager2 by URL;
										// when that lookup fails, nothing happens.
										DownloadTask task = downloadManager.findTaskByUrl(url);
										if (task != null) {
											downloadManager.handleAction(task, true, 3);
										}
									}
									break;
								}
								case 1005: {
									Message msg = Message.obtain();
									msg.obj = dlTask;
									msg.what = MessageIds.MSG_DOWNLOAD_INSTALL;
									MessageSender.getInstance().dispatch(msg);
									break;
								}
								case 1006: {
									InfoFlowDownloader.getInstance();
									String url = dlTask.taskInfo.url;
									downloadManager = DownloadManager2.getInstance(AppContextProvider.getAppContext());
									if (url != null) {
										DownloadTask task = downloadManager.findTaskByUrl(url);
										if (task != null) {
											downloadManager.requestStart(task);
										}
									}
									break;
								}
								case 1004: {
									InfoFlowDownloader.getInstance();
									String url = dlTask.taskInfo.url;
									downloadManager = DownloadManager2.getInstance(AppContextProvider.getAppContext());
									if (url != null) {
										DownloadTask task = downloadManager.findTaskByUrl(url);
										if (task != null) {
											downloadManager.handleAction(task, true, 4);
										}
									}
									break;
								}
								default:
									break;
								}
							} else {
								InfoFlowDownloader.getInstance();
								String url = article.getData().appDownloadUrl;
								String fileName = article.getData().appDownloadDesc;
								// A new download needs both a URL and a description, and the
								// description doubles as the file name.
								if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(fileName)) {
									// An APK MIME type as the description is replaced by a
									// timestamped .apk name. Any other description without a dot
									// is used as an extension, so "zip" becomes a timestamped name
									// ending in ".zip".
									if (!StringUtils.isEmpty(fileName) && fileName.equals("application/vnd.android.package-archive")) {
										fileName = "UCDownload_" + System.currentTimeMillis() + ".apk";
									}
									if (!fileName.contains(".")) {
										fileName = "UCDownload_" + System.currentTimeMillis() + "." + fileName;
									}
									DownloadManager3.startTask(TaskFactory.createTask(url, InfoFlowDownloader.DOWNLOAD_DIR, fileName, 5));
								}
							}
						}
					}
					// Reported for every Article, whether the app was opened, an existing task was
					// acted on or nothing was done.
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, (Article) info.cityData, info.count, false, "9");
				}
				handled = true;
				break;
			}
			case 127: {
				final Card card = (Card) bundle.get(EventKeys.CARD);
				// COUNT must be present as an Integer because it is unboxed. The refresh runs
				// synchronously right after the page is opened.
				final int i = (Integer) bundle.get(EventKeys.COUNT);
				if (card instanceof Article) {
					Article article = (Article) card;
					article.setDisplayModeDefault();
					DaoManager.getInstance().deleteByName(article.getId());
					sendEvent(article.getUrl(), article, i);
					refreshTask.run();
				}
				handled = true;
				break;
			}
			case 128: {
				// handleDislike runs only for unblocked cards, and handled mirrors that decision.
				boolean isBlocked = isBlocked(bundle);
				if (!isBlocked) {
					handleDislike(bundle);
				}
				handled = !isBlocked;
				break;
			}
			case 133:
				bundle.get(EventKeys.CARD);
				handled = true;
				break;
			case 134: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info != null) {
					// The original bundle is passed on as event 231, and the click is reported
					// with op "10".
					listener.onEntry(231, bundle, null);
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, info.cityData, info.count, false, "10");
				}
				handled = true;
				break;
			}
			case 136: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info != null) {
					// Opens the subtitle as a URL with no card data attached.
					sendEvent(info.subtitle, null, info.count);
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, info.cityData, info.count, true, "12");
				}
				handled = true;
				break;
			}
			case 137: {
				// For an unblocked Article: if it has promos, the first promo is not channelPlay
				// and itemType is not 8, the detail page opens. Any other article with promos
				// plays through handleDislike, and an article without promos opens the detail
				// page. Non-Article cards do nothing but still count as handled.
				boolean isBlocked = isBlocked(bundle);
				if (!isBlocked) {
					final Card card = (Card) bundle.get(EventKeys.CARD);
					if (card instanceof Article) {
						final Article article = (Article) card;
						List<VideoInfo> videoInfos = article.getData().promos;
						if (videoInfos != null && videoInfos.size() > 0) {
							if (!videoInfos.get(0).channelPlay && article.getData().itemType != 8) {
								openDetail(bundle);
							} else {
								handleDislike(bundle);
							}
						} else {
							openDetail(bundle);
						}
					}
				}
				handled = !isBlocked;
				break;
			}
			case 138: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info != null && info.cityData instanceof Article) {
					showArticle(info.timestamp, (Article) info.cityData, info.count, false);
				}
				handled = true;
				break;
			}
			case 139: {
				// A STATE of true plays the previous item unless the feed position is 1; a STATE
				// of false plays the next item only at position 1. A missing or non-Boolean STATE
				// does nothing.
				if (bundle != null && bundle.get(EventKeys.STATE) instanceof Boolean) {
					boolean goBack = (Boolean) bundle.get(EventKeys.STATE);
					if (goBack) {
						MediaFlowController.getInstance();
						if (MediaFlowController.getFeedPosition() != 1) {
							MediaFlowController.getInstance().playPrevious();
						}
					} else {
						MediaFlowController.getInstance();
						if (MediaFlowController.getFeedPosition() == 1) {
							MediaFlowController.getInstance().playNext();
						}
					}
				}
				handled = true;
				break;
			}
			case 236: {
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info != null && info.cityData != null) {
					// The card must be a ConstellationCard, because it is cast without a check.
					// The dialog gets its listener and is refreshed before it is shown.
					ConstellationCard card = (ConstellationCard) info.cityData;
					ConstellationDialog dialog = new ConstellationDialog(AppContextProvider.getAppContext(), card);
					dialog.listener = new ChannelNameChangeListener(this, card, info);
					dialog.refresh();
					dialog.builder.show();
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, info.cityData, info.count, false, "11");
				}
				handled = true;
				break;
			}
			case 237:
				handleCardClick(bundle);
				handled = true;
				break;
			case 328:
				if (bundle != null) {
					final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
					// The count is fixed at 1000 for both the stat and the opened page, and the
					// info title is passed as the page title.
					InfoflowStatistics.getInstance().reportCardClickWithPosition(info.timestamp, info.subtitle, info.cityData, 1000, info.type);
					sendEventFull(info.subtitle, info.cityData, 1000, info.title, true);
				}
				handled = true;
				break;
			case 370:
				if (bundle != null) {
					Message msg = new Message();
					msg.what = MessageIds.MSG_OPEN_WEMEDIA;
					// The card must be an Article here. The author id, name and avatar URL are
					// packed into an android Bundle for the open message, and playback then moves
					// to the next item and pauses with mode 2.
					final Article article = (Article) ChannelCardInfo.fromParams(bundle).cityData;
					Bundle data = new Bundle();
					data.putString("wm_id", article.getData().wemediaId);
					data.putString("name", article.getData().authorName);
					data.putString("avatar_url", article.getData().authorIconUrl);
					msg.obj = data;
					MessageSender.getInstance().dispatch(msg);
					MediaFlowController.getInstance().playNext();
					MediaFlowController.getInstance().pausePlayback(2);
					InfoflowStatistics.getInstance();
					InfoflowStatistics.reportWeMediaClick("1", article.getFirstLink(), article.timestamp);
				}
				handled = true;
				break;
			case 432:
				if (bundle != null) {
					final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
					if (info != null && info.cityData instanceof Article) {
						final Article article = (Article) info.cityData;
						sendEvent(article.getData().commentUrl, article, info.count);
					}
				}
				handled = true;
				break;
			case 470: {
				// DATA is wrapped with the message id MSG_SHOW_CARD and forwarded as event 362.
				// The holder is recycled right after the synchronous call, so the listener must
				// not keep a reference to it.
				final PooledBundle holder = PooledBundle.obtain();
				holder.put(EventKeys.MESSAGE_ID, Integer.valueOf(MessageIds.MSG_SHOW_CARD));
				holder.put(EventKeys.MESSAGE_DATA, bundle.get(EventKeys.DATA));
				listener.onEntry(362, holder, null);
				holder.recycle();
				handled = true;
				break;
			}
			case 523:
			case 524: {
				// Like 121 and 122, but the favorite message goes through MessageSender and no
				// "fav" function report is sent.
				boolean isPraiseOpt = (eventId == 523);
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				MessageSender.getInstance().sendEmptyMessage(MessageIds.MSG_FAVORITE);
				if (info.cityData instanceof Article) {
					final Article article = (Article) info.cityData;
					InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, info.count, false, isPraiseOpt ? "2_1" : "2_2");
				}
				handled = true;
				break;
			}
			default:
				handled = false;
				break;
			}
		}
		if (handled) {
			return true;
		}
		// events not consumed above, including blocked cards
		switch (eventId) {
		case 22:
		case 132: {
			// Blocked cards break out of this switch and onEntry returns false. A null bundle or
			// an active debounce returns true without any action.
			boolean isBlocked = isBlocked(bundle);
			if (!isBlocked) {
				if (bundle == null) {
					return true;
				}
				if (actionPending) {
					return true;
				}
				MessageCenter.getInstance().postMessageWithArg(EventIds.CARD_CLICKED, 1, null);
				// The flag is set before any card is processed, so a second click within the 500
				// ms window is swallowed even if this one returns early because cityData is null.
				actionPending = true;
				handler.postDelayed(new ResetFlagTask(this), 500L);
				View view = (View) bundle.get(EventKeys.VIEW);
				final ChannelCardInfo info = ChannelCardInfo.fromParams(bundle);
				if (info.cityData == null) {
					return true;
				}
				// The clicked card is stored in FeedCache before dispatching, so code reached
				// through the page-open request can read it.
				FeedCache.getInstance().currentItem = info.cityData;
				// Stays -1 unless the card is a ConstellationCard, where it becomes the
				// constellation index and is passed as the last argument of the position report.
				int count = -1;
				// Only the first instanceof match in this chain runs, so the order of the branches
				// decides which handler a card gets.
				if (info.cityData instanceof Article) {
					showArticle(info.timestamp, (Article) info.cityData, info.count, false);
				} else if (info.cityData instanceof LinkCard) {
					final LinkCard card = (LinkCard) info.cityData;
					int type = info.count;
					if (card != null && StringUtils.isNotEmpty(card.linkUrl)) {
						sendEvent(card.linkUrl, card, type);
					}
				} else if (info.cityData instanceof UrlCard) {
					final UrlCard card = (UrlCard) info.cityData;
					int type = info.count;
					if (card != null && StringUtils.isNotEmpty(card.url)) {
						sendEvent(card.url, card, type);
					}
				} else if (info.cityData instanceof EnterCard) {
					listener.onEntry(223, null, null);
				} else if (info.cityData instanceof RecommendCard) {
					listener.onEntry(227, null, null);
				} else if (info.cityData instanceof InterestCard) {
					// Interest cards are collapsed with an animation and then removed, instead of
					// opening anything.
					animateToPosition(info.timestamp, view);
				} else if (info.cityData instanceof EnterCard) {
					final long timestamp = info.timestamp;
					PooledBundle wrapper = PooledBundle.obtain();
					wrapper.put(EventKeys.CHANNEL_ID, Long.valueOf(timestamp));
					listener.onEntry(37, wrapper, null);
					wrapper.recycle();
				} else if (info.cityData instanceof WeMediaCard) {
					final WeMediaCard card = (WeMediaCard) info.cityData;
					int type = info.count;
					if (card != null && StringUtils.isNotEmpty(card.getUrl())) {
						sendEventFull(card.getUrl(), card, type, card.getData().title, true);
					}
				} else if (info.cityData instanceof UrlCard) {
					final UrlCard card = (UrlCard) info.cityData;
					int type = info.count;
					if (card != null && StringUtils.isNotEmpty(card.url)) {
						sendEvent(card.url, card, type);
					}
				} else if (info.cityData instanceof ConstellationCard) {
					ConstellationCard card = (ConstellationCard) info.cityData;
					count = card.getConstellationIndex();
					sendEvent(card.getConstellation().url, null, info.count);
				} else if (info.cityData instanceof DefaultCard) {
					final DefaultCard card = (DefaultCard) info.cityData;
					int type = info.count;
					if (card != null && card.getData().clickableUrl && StringUtils.isNotEmpty(card.getUrl())) {
						sendEvent(card.getUrl(), card, type);
					}
				} else if (info.cityData instanceof ArticleGroup) {
					// The group is sent to the listener as event 339 inside a pooled bundle, which
					// is recycled right after the call.
					final ArticleGroup group = (ArticleGroup) info.cityData;
					PooledBundle article = PooledBundle.obtain();
					article.put(EventKeys.DATA, group);
					listener.onEntry(339, article, null);
					article.recycle();
				} else if (info.cityData instanceof SportCard) {
					// Sport cards open the URL from the bundle, not from the card.
					final String url = (String) bundle.get(EventKeys.URL);
					sendEvent(url, null, info.count);
				}
				InfoflowStatistics.getInstance().reportCardClickWithPosition(info.timestamp, info.subtitle, info.cityData, info.count, count);
				// Reached by every card type that was not returned early, after the card-specific
				// action above.
				TipChannelManager.removeChannels("w", Long.valueOf(info.timestamp));
				// count clicks per channel
				ChannelConfig config = ChannelConfig.getInstance();
				long channelId = info.timestamp;
				int clickType = info.type;
				// Only channel 100 updates the per-type counters. For example, a type whose
				// counter goes from 1 to 2 clears guideEligible. An index outside the array skips
				// the counter, but lastLoadTime is still updated.
				if (channelId == 100L) {
					int index = ChannelConfig.indexOf(clickType);
					if (index >= 0 && index < config.clickCounts.length) {
						config.clickCounts[index]++;
						if (config.clickCounts[index] >= 2) {
							config.guideEligible = false;
						}
					}
					config.lastLoadTime = System.currentTimeMillis();
				}
				Long enterTime = config.cardTimes.get(channelId);
				// A channel's click total grows only when cardTimes holds a non-zero time for it;
				// a missing total starts from 0, so the first counted click stores 1.
				if ((enterTime != null ? enterTime.longValue() : 0L) != 0L) {
					Long clicks = config.cardValues.get(channelId);
					long total = (clicks != null ? clicks.longValue() : 0L) + 1L;
					config.cardValues.put(channelId, total);
				}
				// Feed items reset their display mode and lose their stored record unless they are
				// apps-exchange cards; the refresh is coalesced through scheduleRefresh.
				if (info.cityData instanceof FeedItemCard) {
					((FeedItemCard) info.cityData).setDisplayModeDefault();
					if (!ChannelUtils.isAppsExchangeCard(info.cityData))
						DaoManager.getInstance().deleteByName(info.cityData.getId());
					scheduleRefresh();
				}
				return true;
			}
			// Reached only for blocked cards, which then return false.
			break;
		}
		case 379: {
			// The bundle must be non-null here, because its keys are read without a check.
			// Playback pauses with mode 2 only when the transition lands on the current entry,
			// does not come from a PlayerContainerView and uses animation 3 or 5. The event is
			// consumed in every case.
			if (bundle.get(EventKeys.FROM_WINDOW) instanceof HistoryEntry && bundle.get(EventKeys.TO_WINDOW) instanceof HistoryEntry && bundle.get(EventKeys.STATE) instanceof Integer) {
				final int animation = (Integer) bundle.get(EventKeys.STATE);
				final HistoryEntry toEntry = (HistoryEntry) bundle.get(EventKeys.TO_WINDOW);
				final HistoryEntry fromEntry = (HistoryEntry) bundle.get(EventKeys.FROM_WINDOW);
				if (toEntry == dataSource.getCurrent() && !(fromEntry instanceof PlayerContainerView)) {
					if (animation == 3 || animation == 5) {
						MediaFlowController.getInstance().pausePlayback(2);
					}
				}
			}
			return true;
		}
		default:
			break;
		}
		return false;
	}

	/**
	 * Stamps the article with the timestamp before opening it. An article counts as a video only
	 * with contentType 1, a non-empty promos list and no GIF image; it then goes to the player,
	 * and otherwise its URL is opened. A separate video-type check then reports the ad show URLs.
	 */
	public final void showArticle(final long timestamp, final Article article, final int count, final boolean isCollection) {
		if (article != null) {
			article.timestamp = timestamp;
			boolean isVideo = (article.getData().contentType == 1) && (article.getData().promos != null && article.getData().promos.size() != 0) && !ChannelUtils.hasGifImage(article);
			if (isVideo) {
				launchPlayer(timestamp, article, isCollection);
			} else {
				sendEvent(article.getUrl(), article, count);
			}
			if (article.isVideoType()) {
				final AdUrlManager manager = CollectorHolder.getInstance();
				if (article != null && article.getData().videoInfo != null) {
					manager.init();
					List<AdUrlItem> items = new ArrayList<AdUrlItem>();
					// Each non-empty show URL gets a time one greater than the previous one,
					// starting from the current millis. For example, at 1000 two URLs get 1001 and
					// 1002, and an empty URL is skipped without consuming a value.
					long base = System.currentTimeMillis();
					for (String it : article.getData().videoInfo.showAdUrls) {
						if (!StringUtils.isEmpty(it)) {
							base++;
							CardKey cardKey = new CardKey((byte) 0);
							cardKey.label = it;
							cardKey.position = article.getData().position;
							cardKey.key = article.getId();
							items.add(AdUrlManager.newItem(cardKey, base, 2));
						}
					}
					// Without industry info, the report sends empty strings for all three industry
					// fields.
					String industry1 = "";
					String industry2 = "";
					String industry3 = "";
					if (article.getData().videoInfo != null && article.getData().videoInfo.industry != null) {
						IndustryInfo industryInfo = article.getData().videoInfo.industry;
						industry1 = industryInfo.industry1;
						industry2 = industryInfo.industry2;
						industry3 = industryInfo.adSource;
					}
					InfoflowStatistics.getInstance();
					InfoflowStatistics.reportAdStat(2, CardUtils.toStatUrl(article.getUrl()), article.getId(),
							article.getData().position, industry1, industry2, industry3);
					// The items are dispatched even when every show URL was empty and the list is
					// empty.
					manager.dispatch(items, manager.storageCallback);
				}
			}
		}
	}

	private void handleCardClick(PooledBundle wrapper) {
		ChannelCardInfo info = ChannelCardInfo.fromParams(wrapper);
		// ENABLE_POPUP defaults to true when it is absent. The subtitle is opened as the URL with
		// no card data and an empty title.
		sendEventFull(info.subtitle, null, info.count, "", ((Boolean) wrapper.getOr(EventKeys.ENABLE_POPUP, Boolean.valueOf(true))).booleanValue());
		InfoflowStatistics counter = InfoflowStatistics.getInstance();
		counter.reportCardClickWithPosition(info.timestamp, info.subtitle, info.cityData, info.count,
				info.type);
	}

	private static void handleDislike(PooledBundle wrapper) {
		// NEED_TIP must be a Boolean because it is unboxed. When it is true on SDK 10 or lower, a
		// toast is shown and nothing else happens.
		if ((Boolean) wrapper.get(EventKeys.NEED_TIP) && Build.VERSION.SDK_INT <= 10) {
			final String msg = ThemeDrawables.themeStringById(R.string.vn);
			ToastManager.getInstance().show(msg, 0);
			return;
		}

		final Card card = (Card) wrapper.get(EventKeys.CARD);
		if (card instanceof Article) {
			final Article article = (Article) card;
			final MediaViewCallback callback = (MediaViewCallback) wrapper.get(EventKeys.MEDIA_CALLBACK);
			final MediaFlowController controller = MediaFlowController.getInstance();
			// Playback starts only when the controller accepts the bundle's callback. The first
			// link and first id are played, and itemType 8 turns the fifth flag on.
			if (controller.bindCallback(callback)) {
				if (article.getData().itemType == 8) {
					controller.playVideoCard(card, article.getFirstLink(), article.getFirstId(),
							article.getData().title, true, true);
				} else {
					controller.playVideoCard(card, article.getFirstLink(), article.getFirstId(),
							article.getData().title, false, true);
				}
			}
			final ChannelCardInfo info = ChannelCardInfo.fromParams(wrapper);
			InfoflowStatistics.getInstance().reportCardClickWithOp(info.timestamp, article, info.count, false, "7");
		}
	}

	private static void launchPlayer(final long timestamp, final Article article, final boolean isCollection) {
		// Articles with null promos are ignored; otherwise MessageFactory builds the player
		// message with 0 as its last argument.
		if (article != null && article.getData().promos != null) {
			Message msg = MessageFactory.createMessage(article, timestamp, isCollection, 0);
			MessageSender.getInstance().dispatch(msg);
		}
	}

	private void openDetail(PooledBundle wrapper) {
		final Card card = (Card) wrapper.get(EventKeys.CARD);
		// COUNT must be an Integer. The steps match event 127, followed by a plain click report.
		int i = (Integer) wrapper.get(EventKeys.COUNT);
		if (card instanceof Article) {
			Article article = (Article) card;
			article.setDisplayModeDefault();
			DaoManager.getInstance().deleteByName(article.getId());
			sendEvent(article.getUrl(), article, i);
			refreshTask.run();
			final ChannelCardInfo info = ChannelCardInfo.fromParams(wrapper);
			InfoflowStatistics.getInstance().reportCardClick(info.timestamp, article, info.count, true);
		}
	}

	public final void animateToPosition(final long timestamp, final View view) {
		// Without a view, or on SDK 10 or lower, the item is removed immediately as USER_REMOVED
		// and the refresh runs synchronously. Otherwise a 350 ms collapse animation runs, and its
		// end listener receives the timestamp.
		if (view == null || Build.VERSION.SDK_INT <= 10) {
			FeedCache.getInstance().removeItem(timestamp, CardType.USER_REMOVED);
			refreshTask.run();
			return;
		}
		final Animator animator = CollapseAnimations.createCollapseAnimator(view, 350L);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addListener(new CollapseEndListener(this, timestamp));
		animator.start();
	}

	public final void scheduleRefresh() {
		// schedule refresh
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 500L);
	}

	private void sendEvent(final String url, final Object arg, final int count) {
		// Shortcut for an open request with an empty title and the popup enabled.
		sendEventFull(url, arg, count, "", true);
	}

	private void sendEventFull(final String url, final Object article, final int count, final String title, final boolean enablePopup) {
		PooledBundle bundle = PooledBundle.obtain();
		bundle.put(EventKeys.URL, url);
		bundle.put(EventKeys.DATA, article);
		bundle.put(EventKeys.COUNT, Integer.valueOf(count));
		bundle.put(EventKeys.TITLE, title);
		bundle.put(EventKeys.ENABLE_POPUP, Boolean.valueOf(enablePopup));
		// The listener runs synchronously and the bundle is recycled right after, so the listener
		// must copy any value it needs to keep.
		listener.onEntry(6, bundle, null);
		bundle.recycle();
	}

	static void markReadCount(final Article article) {
		// Adds one to the like count on the article and records the range (1, like, dislike) in
		// cache slot 2. For example, 9 likes and 3 dislikes become 10 on the article and a range
		// of (1, 10, 3). The like URL is requested only when it is non-empty.
		KeyValueSet value = KeyValueSet.of(article.getId(), 2);
		int likeCount = article.getData().likeCount + 1;
		int dislikeCount = article.getData().dislikeCount;
		article.setLikeCount(likeCount);
		value.setRange(1, likeCount, dislikeCount);
		FlowItemCache.getInstance().put(2, article.getId(), value);
		if (StringUtils.isNotEmpty(article.getData().postLikeUrl)) {
			FeedCache.getInstance();
			FeedCache.sendRequest(article.getData().postLikeUrl);
		}
	}

	static void markCommentCount(final Article article) {
		// Adds one to the dislike count directly on the article data and records the range (2,
		// like, dislike) in cache slot 2. The dislike URL is posted only when it is non-empty.
		KeyValueSet value = KeyValueSet.of(article.getId(), 2);
		int likeCount = article.getData().likeCount;
		int dislikeCount = article.getData().dislikeCount + 1;
		article.getData().dislikeCount = dislikeCount;
		value.setRange(2, likeCount, dislikeCount);
		FlowItemCache.getInstance().put(2, article.getId(), value);
		if (StringUtils.isNotEmpty(article.getData().postDislikeUrl)) {
			FeedCache.getInstance();
			FeedCache.sendRequest(article.getData().postDislikeUrl);
		}
	}
}
