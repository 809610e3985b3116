/*
 * Cycles position-0 header Articles through three rotating styles in list order, continuing from
 * any card that already has one, and only when the config carries a specific flag. arrange anchors
 * at the first styled card and walks backward assigning styles in reverse. It then walks forward
 * assigning them in order.
 */
package com.MelvaLor.mini.infoflow.layout;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;

import java.util.HashMap;
import java.util.List;

public final class CardLayoutArranger extends ItemArranger {

    /**
     * Index i pairs a card type with the code that arrange passes to setTimestamp; both arrays
     * must stay the same length.
     */
    private static final int[] styleTypes = {
        CardType.ROTATING_STYLE_FIRST,
        CardType.ROTATING_STYLE_SECOND,
        CardType.ROTATING_STYLE_THIRD
    };
    private static final int[] styleCodes = {
        35,
        36,
        37
    };

    private static boolean isStyledItem(Card card) {
        return card instanceof Article
                && ((Article) card).getData().position == 0
                && (card.getType() == CardType.ROTATING_STYLE_FIRST
                        || card.getType() == CardType.ROTATING_STYLE_SECOND
                        || card.getType() == CardType.ROTATING_STYLE_THIRD);
    }

    /**
     * Still-unstyled headers; once given a rotating type, they match isStyledItem instead.
     */
    private static boolean isHeaderItem(Card card) {
        return card.getType() == CardType.ROTATABLE
                && card instanceof Article
                && ((Article) card).getData().position == 0;
    }

    private static int styleIndex(int type) {
        if (type == CardType.ROTATING_STYLE_FIRST) {
            return 0;
        }
        if (type == CardType.ROTATING_STYLE_SECOND) {
            return 1;
        }
        return type == CardType.ROTATING_STYLE_THIRD ? 2 : 0;
    }

    /**
     * The config must hold, under ArrangerKeys.KEY_FLAG, a Long of exactly 1964289243. An Integer
     * of the same value, a missing key or a null map all return false.
     */
    private static boolean hasMagicKey(HashMap<Integer, Object> config) {
        if (config != null) {
            Object cfg = config.get(ArrangerKeys.KEY_FLAG);
            try {
                if (cfg instanceof Long && (Long) cfg == 1964289243L) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final void arrange(List<Card> list, HashMap<Integer, Object> config) {
        if (list == null || list.isEmpty() || !hasMagicKey(config)) {
            return;
        }

        int index = 0;
        while (index < list.size() && !isStyledItem(list.get(index))) {
            ++index;
        }
        // Without any styled item the rotation starts at the top of the list
        if (index >= list.size()) {
            index = 0;
        }

        // Walk backwards from the anchor, rotating the styles in reverse order
        int styleIdx = 0;
        // Example with headers H0 and H1, a second-style S2, then headers H3 and H4, each with at
        // least three images. Backward: S2 sets index 0, H1 gets the first style and H0 the third.
        // Forward: S2 sets index 2, H3 gets the third style and H4 the first.
        for (int i = index; i >= 0; --i) {
            Card card = list.get(i);
            if (isStyledItem(card)) {
                styleIdx = styleIndex(card.getType()) - 1;
            } else if (isHeaderItem(card)) {
                // A header with fewer than three images takes the first style, and the rotation
                // continues from there.
                if (((Article) card).getData().images.size() < 3) {
                    styleIdx = 0;
                }
                card.type = styleTypes[styleIdx];
                ((Article) card).setTimestamp(styleCodes[styleIdx]);
                --styleIdx;
            }
            if (styleIdx < 0) {
                styleIdx = styleCodes.length - 1;
            }
        }

        // The anchor is visited again here to seed the forward rotation. With no styled card, card
        // 0 may just have been restyled above and now counts as styled.
        while (index < list.size()) {
            Card card = list.get(index);
            if (isStyledItem(card)) {
                styleIdx = (styleIndex(card.getType()) + 1) % styleCodes.length;
            } else if (isHeaderItem(card)) {
                if (((Article) card).getData().images.size() < 3) {
                    styleIdx = 0;
                }
                card.type = styleTypes[styleIdx];
                ((Article) card).setTimestamp(styleCodes[styleIdx]);
                styleIdx = (styleIdx + 1) % styleCodes.length;
            }
            ++index;
        }
    }
}
