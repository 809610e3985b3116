/*
 * Assigns a card type to a feed item card and returns that card, or null when no type fits. A
 * lazily created single instance builds shared tables once: a direct map from itemType to card
 * type, primary and secondary lists of candidate types keyed by styleType, a fallback list, and an
 * IdRemapper applied last. route tries these in that order and keeps the first type that
 * ConditionChecker approves, writing it into card.type. refreshNetworkState rewrites the itemType
 * 5 and styleType 2 entries when the traffic-saving state flips, and later route calls see the
 * change.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CardTypeRouter {
    private static CardTypeRouter sInstance;
    /**
     * Last computed traffic-saving state; it starts false, so refreshNetworkState rewrites tables
     * only when it first computes true.
     */
    private boolean wifiOnly;

    /**
     * Keeps each itemType mapping as putType set it; putActiveType never touches it, so it holds
     * the constructor defaults while activeTypes may be overridden.
     */
    public SparseIntArray baseTypes = new SparseIntArray();
    private SparseIntArray activeTypes = new SparseIntArray();
    /**
     * Candidate lists keyed by styleType, tried in order; route consults this map only when called
     * with isPrimary true.
     */
    private SparseArray<List<Integer>> primaryRules = new SparseArray();
    private SparseArray<List<Integer>> secondaryRules = new SparseArray();
    /**
     * styleType values that are never given a fallback type in route.
     */
    private List<Integer> pinnedTypes = new ArrayList();
    /**
     * Tried in insertion order; the constructor can add the same type twice, which only repeats a
     * check.
     */
    private List<Integer> fallbackTypes = new ArrayList();
    private IdRemapper idRemapper;

    public static CardTypeRouter getInstance() {
        if (sInstance == null) {
            sInstance = new CardTypeRouter();
        }
        return sInstance;
    }

    private CardTypeRouter() {
        putType(1, CardType.CARD_ITEM_1);
        putType(2, CardType.CARD_ITEM_2);
        putType(3, CardType.CARD_ITEM_3);
        putType(4, CardType.CARD_ITEM_4);
        putType(5, CardType.CARD_ITEM_5);
        putType(6, CardType.CARD_ITEM_6);
        putType(8, CardType.CARD_ITEM_8);
        putType(10, CardType.CARD_ITEM_10);
        putType(11, CardType.CARD_ITEM_11);
        putType(12, CardType.CARD_ITEM_12);
        putType(15, CardType.CARD_ITEM_15);
        putType(13, CardType.CARD_ITEM_13);
        putType(16, CardType.CARD_ITEM_16);
        putType(17, CardType.CARD_ITEM_17);
        putType(18, CardType.CARD_ITEM_18);
        putType(20, CardType.CARD_ITEM_20);
        putType(14, CardType.CARD_ITEM_14);
        putType(21, CardType.CARD_ITEM_21);
        putType(22, CardType.CARD_ITEM_22);
        putType(23, CardType.CARD_ITEM_23);
        putType(24, CardType.CARD_ITEM_24);
        putType(62, CardType.CARD_ITEM_62);
        putType(200, CardType.CARD_ITEM_200);
        putType(201, CardType.CARD_ITEM_201);
        putType(202, CardType.CARD_ITEM_202);
        putType(203, CardType.CARD_ITEM_203);
        putType(27, CardType.CARD_ITEM_27);
        putType(5000, CardType.CARD_ITEM_5000);
        // Several itemTypes may share one card type, as 5003, 5004 and 5005 all map to
        // CARD_ITEM_5003 here.
        putType(5003, CardType.CARD_ITEM_5003);
        putType(5005, CardType.CARD_ITEM_5003);
        putType(5004, CardType.CARD_ITEM_5003);
        putType(33, CardType.CARD_ITEM_33);
        putType(35, CardType.CARD_ITEM_35);
        putType(36, CardType.CARD_ITEM_36);
        putType(37, CardType.CARD_ITEM_37);
        putType(38, CardType.CARD_ITEM_38);
        putType(47, CardType.CARD_ITEM_47);
        putType(48, CardType.CARD_ITEM_48);
        putType(55, CardType.CARD_ITEM_55);
        putType(56, CardType.CARD_ITEM_56);
        putType(41, CardType.CARD_ITEM_41);

        setRules(0, true, CardType.CARD_ITEM_2);
        setRules(1, true, CardType.CARD_ITEM_2);
        setRules(6, true, CardType.CARD_ITEM_2);
        setRules(15, true, CardType.CARD_ITEM_5000);
        setRules(15, false, CardType.CARD_ITEM_5003, CardType.CARD_ITEM_5000);

        setRules(3, false, CardType.CARD_ITEM_22, CardType.CARD_ITEM_24, CardType.CARD_ITEM_21, CardType.CARD_ITEM_23);
        // These styleType 0, 1 and 6 lists are replaced by the branch below, because setRules
        // clears a list before refilling it.
        setRules(0, false, CardType.CARD_ITEM_1, CardType.CARD_ITEM_4);
        setRules(1, false, CardType.CARD_ITEM_1, CardType.CARD_ITEM_4);
        setRules(6, false, CardType.CARD_ITEM_1, CardType.CARD_ITEM_4);
        // styleType 2 keeps this list unless refreshNetworkState computes the traffic-saving state
        // as true, since it writes only when the state differs from the initial false.
        setRules(2, false, CardType.CARD_ITEM_5);
        setRules(4, false, CardType.CARD_ITEM_5);
        setRules(30, false, CardType.CARD_ITEM_20);
        setRules(12, false, CardType.CARD_ITEM_15);
        setRules(11, false, CardType.CARD_STYLE_11);
        setRules(16, false, CardType.CARD_ITEM_41);

        // A styleType 30 card that fails both the direct map and its CARD_ITEM_20 rule is left
        // unrouted instead of falling back.
        this.pinnedTypes.add(Integer.valueOf(30));

        addFallbackType(CardType.CARD_ITEM_1);
        addFallbackType(CardType.CARD_ITEM_4);
        addFallbackType(CardType.CARD_ITEM_6);

        refreshNetworkState();

        if (InfoFlowManager.getInstance().config.useAlternateCard) {
            putActiveType(1, CardType.CARD_ITEM_2);
            setRules(0, false, CardType.CARD_ITEM_2, CardType.CARD_ITEM_4);
            setRules(1, false, CardType.CARD_ITEM_2, CardType.CARD_ITEM_4);
            setRules(6, false, CardType.CARD_ITEM_2, CardType.CARD_ITEM_4);
            addFallbackType(CardType.CARD_ITEM_2);
        } else {
            putActiveType(1, CardType.CARD_ITEM_1);
            setRules(0, false, CardType.CARD_ITEM_1, CardType.CARD_ITEM_4);
            setRules(1, false, CardType.CARD_ITEM_1, CardType.CARD_ITEM_4);
            setRules(6, false, CardType.CARD_ITEM_1, CardType.CARD_ITEM_4);
            addFallbackType(CardType.CARD_ITEM_1);
        }

        this.idRemapper = new IdRemapper();
    }

    /**
     * Returns true only when the computed state differs from wifiOnly; with no connection it
     * returns false and changes nothing. Example with the default card: connected, network type 1
     * and threeImageSaveTraffic on, itemType 5 becomes CARD_ITEM_1 and styleType 2 becomes
     * [CARD_ITEM_1], returning true; a repeat call in the same state returns false.
     */
    public final boolean refreshNetworkState() {
        if (FeatureSwitches.isNetworkConnected()) {
            int networkType = FeatureSwitches.getNetworkType();
            boolean isWifiOnly = (networkType == 0 || networkType == 1) && InfoFlowManager.getInstance().config.threeImageSaveTraffic;
            if (isWifiOnly != this.wifiOnly) {
                this.wifiOnly = isWifiOnly;
                if (this.wifiOnly) {
                    if (InfoFlowManager.getInstance().config.useAlternateCard) {
                        putActiveType(5, CardType.CARD_ITEM_2);
                        setRules(2, false, CardType.CARD_ITEM_2);
                    } else {
                        putActiveType(5, CardType.CARD_ITEM_1);
                        setRules(2, false, CardType.CARD_ITEM_1);
                    }
                } else {
                    putActiveType(5, CardType.CARD_ITEM_5);
                    setRules(2, false, CardType.CARD_ITEM_5);
                }
                return true;
            }
        }
        return false;
    }

    private void putType(int dataType, int cardType) {
        this.baseTypes.put(dataType, cardType);
        this.activeTypes.put(dataType, cardType);
    }

    /**
     * Overrides only the mapping route reads, leaving baseTypes at its default.
     */
    private void putActiveType(int dataType, int cardType) {
        this.activeTypes.put(dataType, cardType);
    }

    /**
     * Replaces, not appends, the list for dataType, so the last call for a key wins; with no card
     * types the existing list is left as it was.
     */
    private void setRules(int dataType, boolean isPrimary, int... cardTypes) {
        SparseArray<List<Integer>> rules;
        if (cardTypes.length > 0) {
            if (isPrimary) {
                rules = this.primaryRules;
            } else {
                rules = this.secondaryRules;
            }
            if (rules.get(dataType) == null) {
                rules.put(dataType, new ArrayList());
            }
            List<Integer> typeList = rules.get(dataType);
            if (typeList != null) {
                typeList.clear();
                for (int cardType : cardTypes) {
                    typeList.add(cardType);
                }
            }
        }
    }

    private void addFallbackType(int cardType) {
        this.fallbackTypes.add(cardType);
    }

    /**
     * Looks up by styleType, unlike the direct map in route, which uses itemType. The first
     * approved type is written into card.type as a side effect; a missing or empty list gives
     * false.
     */
    private boolean matchRule(FeedItemCard card, boolean isPrimary) {
        SparseArray<List<Integer>> rules;
        if (isPrimary) {
            rules = this.primaryRules;
        } else {
            rules = this.secondaryRules;
        }
        List<Integer> typeList = rules.get(card.getData().styleType);
        if (typeList == null || typeList.size() <= 0) {
            return false;
        }
        for (Integer cardType : typeList) {
            if (ConditionChecker.checkCondition(cardType.intValue(), card)) {
                card.type = cardType.intValue();
                return true;
            }
        }
        return false;
    }

    /**
     * Precedence is direct map, primary rules when isPrimary, secondary rules, then fallbacks. A
     * failed primary lookup still falls through to the secondary rules.
     */
    public final Card route(FeedItemCard card, boolean isPrimary) {
        Card result = null;

        Integer activeType = this.activeTypes.get(card.getData().itemType);
        if (activeType != null && ConditionChecker.checkCondition(activeType.intValue(), card)) {
            card.type = activeType;
            result = card;
        }

        if (result != null) {
            // already converted
        } else if (isPrimary && matchRule(card, true)) {
            result = card;
        } else if (matchRule(card, false)) {
            result = card;
        } else if (!this.pinnedTypes.contains(Integer.valueOf(card.getData().styleType)) && card.getData().itemType <= 0) {
            Iterator<Integer> iterator = this.fallbackTypes.iterator();
            while (iterator.hasNext()) {
                int fallbackType = iterator.next().intValue();
                if (ConditionChecker.checkCondition(fallbackType, card)) {
                    card.type = fallbackType;
                    result = card;
                    break;
                }
            }
        }

        if (result != null) {
            IdRemapper remapper = this.idRemapper;
            Integer type = result.getType();
            Integer newType;
            if (card == null) {
                newType = Integer.valueOf(-1);
            } else {
                // SparseIntArray returns 0 for an absent key, so 0 counts as no mapping. This
                // lookup does not depend on enabled: a card routed to CARD_ITEM_2 ends as
                // CARD_ITEM_1.
                Integer mappedType = remapper.mapping.get(type.intValue());
                if (mappedType != null && mappedType.intValue() != 0) {
                    newType = mappedType;
                } else if (!(card instanceof Article)) {
                    newType = Integer.valueOf(-1);
                } else {
                    Article article = (Article) card;
                    // For example, an Article routed to CARD_ITEM_5 with enabled true, layoutType
                    // 2 and keepLayout false becomes CARD_ITEM_1, while one with layoutType 1
                    // keeps CARD_ITEM_5.
                    if (type.intValue() == CardType.CARD_ITEM_5 && isSmallCardExperimentEnabled(remapper, article)) {
                        newType = Integer.valueOf(CardType.CARD_ITEM_1);
                    } else {
                        newType = Integer.valueOf(-1);
                    }
                }
            }
            // -1 marks that the type chosen above stays.
            if (newType.intValue() != -1) {
                result.type = newType;
            }
        }
        return result;
    }

    private boolean isSmallCardExperimentEnabled(IdRemapper remapper, Article article) {
        return remapper.enabled && article.getData().layoutType != 1 && !article.getData().keepLayout;
    }
}
