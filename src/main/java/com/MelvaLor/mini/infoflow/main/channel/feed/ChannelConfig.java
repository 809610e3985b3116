/*
 * Holds the channel runtime state in one instance, created when the class loads, with public
 * fields that other classes read and write directly. The constructor sets the tip, guide and
 * onboarding flags from persisted AppConfig values, and the mark methods write those values back.
 * loadChannels turns the caller's channel names into a RolesRequest and submits it. The request's
 * callback is given both this config and the caller's LoadCallback. refreshChannelCard uses
 * currentCardId to decide which cached card to drop from FeedCache.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.flow.channel.ChannelKey;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.d.i.request.RolesRequest;
import com.MelvaLor.mini.infoflow.cache.TokenHolder;
import com.MelvaLor.mini.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Singleton that holds channel runtime state: flags, page indices and card values. */
public final class ChannelConfig {
    /**
     * Created eagerly, so the constructor's AppConfig reads happen as soon as the class loads,
     * before getInstance is first called.
     */
    private static ChannelConfig instance = new ChannelConfig();

    public boolean enabled;
    public boolean cardLoaded;
    public int selectedTab;

    public boolean guideEligible;
    boolean guideShown;
    public boolean tipShown;
    public boolean forceRefresh;
    public boolean pendingLoad;

    public boolean guideTriggered;
    public boolean channelChanged;

    public boolean cardEnabled;
    boolean pendingTip;

    public boolean onboardingShown;
    /** Each tag card counts its first showing once per run. */
    public boolean interestCardShown, bubbleCardCounted, tagCardCounted, reported;

    public boolean active = true;

    /**
     * A value of -1 means no selection or no card; hasCurrentCard checks currentCardId against
     * this value.
     */
    public int selectedIndex = -1;
    int pendingIndex = -1;
    public int lastIndex = -1;
    public int currentCardId = -1;

    /**
     * Values keyed by card; getCachedValue returns 0 for a key that is absent or mapped to null.
     */
    public HashMap<Long, Long> cardValues = new HashMap<Long, Long>();
    public HashMap<Long, Long> cardTimes = new HashMap<Long, Long>();

    public int[] pageIndexes = new int[105];

    /** Clicks per card type in channel 100 (indexed by indexOf). */
    public int[] clickCounts = new int[CardType.count()];

    long lastLoadTime;

    private ChannelConfig() {
        // The tip counts as shown if either persisted flag is true; the non-short-circuit |
        // evaluates both reads.
        tipShown |= AppConfig.getBoolean("232226FBA9D1264FEBE33150F7C23F47", false)
                | AppConfig.getBoolean("8B1A5AB5DC484235D7F02C3410805D44", false);

        // Guide eligibility is only computed when the tip has not been shown, so otherwise it
        // stays false. The stored count must be at most 2: for example, 0, 1 or 2 make it eligible
        // and 3 does not.
        if (!tipShown && !AppConfig.getBoolean("232226FBA9D1264FEBE33150F7C23F47", false)) {
            guideEligible = AppConfig.getInt("0CA2AE9618E0325CEE020B4CB09BB9BC", 0) <= 2;
        }

        onboardingShown = AppConfig.getBoolean("927C13602B21D7DB92AC26E2034829EB", false);
    }

    public static ChannelConfig getInstance() {
        return instance;
    }

    /**
     * Returns the type itself when it lies in [0, count) and -1 otherwise. For example, with a
     * count of 10, type 9 gives 9 and type 10 gives -1.
     */
    static int indexOf(int cardType) {
        return cardType >= 0 && cardType < CardType.count() ? cardType : -1;
    }

    /**
     * Positions 0 to 14 fall on page 0, and each further block of 10 positions is one page. For
     * example, 15 and 24 give page 1, and 25 gives (25-15)/10+1 = 2.
     */
    public static int pageForPosition(int pos) {
        return pos >= 15 ? (pos - 15) / 10 + 1 : 0;
    }

    public final void loadChannels(ArrayList<String> channels, LoadCallback listener) {
        // A null or empty list returns early, so no request is sent and the listener is never
        // called.
        if (channels == null || channels.size() <= 0) {
            return;
        }
        List<ChannelKey> keys = new ArrayList<ChannelKey>();
        for (String name : channels) {
            // Null and blank names are dropped. If every name is blank, the request is still
            // submitted, with an empty role list.
            if (name != null && name.trim().length() > 0) {
                keys.add(new ChannelKey(name));
            }
        }
        // Called before the request is built; its return value is not used.
        TokenHolder.getToken();
        CallbackListener callbackListener = new CallbackListener(this, listener);
        RolesRequest request = new RolesRequest(
                InfoflowAdapter.adapt(InfoflowParams.getInstance()), callbackListener);
        request.roles = keys;
        RequestDispatcher.getInstance().submit(request);
    }

    public final void refreshChannelCard() {
        // Only these three card ids cause a removal, and -1 or any other id leaves the cache
        // unchanged. The first two remove from feed 100, while the interest card is removed
        // everywhere by its string id.
        if (CardType.CHANNEL_CARD == currentCardId) {
            FeedCache.getInstance().removeItem(100L, CardType.CHANNEL_CARD);
        } else if (CardType.CHANNEL_CARD_SECOND == currentCardId) {
            FeedCache.getInstance().removeItem(100L, CardType.CHANNEL_CARD_SECOND);
        } else if (CardType.INTEREST_CARD == currentCardId) {
            FeedCache.getInstance().removeItemEverywhere("uc_client_interest_card_id");
        }
    }

    public final void markTipShown() {
        // The setting is persisted first so that tipShown is set again by the constructor after a
        // restart.
        AppConfig.setBoolean("8B1A5AB5DC484235D7F02C3410805D44", true);
        tipShown = true;
    }

    public static void markOnboardingShown() {
        // Static, so it only writes the persisted flag; the instance's onboardingShown field is
        // not changed.
        AppConfig.setBoolean("927C13602B21D7DB92AC26E2034829EB", true);
    }

    public final boolean hasCurrentCard() {
        return currentCardId != -1;
    }

    public final long getCachedValue(long key) {
        Long value = cardValues.get(Long.valueOf(key));
        return value == null ? 0L : value.longValue();
    }
}
