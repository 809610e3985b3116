/*
 * Keeps one viewing session's counts in static state: which page indices were read, whether the
 * last page was reached, and which titles were clicked. markRead, markClicked and preloadItem add
 * to that state. report sends it as one event and clears it, so each report covers only what
 * happened since the last one.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.ad.AdUrlReporter;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CardStats {
    static Set<Integer> readIndices;
    static boolean lastRead;
    static Set<String> clickedTitles;

    public CardStats() {
        super();
    }

    static {
        CardStats.readIndices = new HashSet<Integer>();
        CardStats.clickedTitles = new HashSet<String>();
        CardStats.lastRead = false;
    }

    /**
     * read_num is capped at count; read indices {0,1,2,3} with count 3 send "3". read_last is sent
     * as 1 or 0. The three fields are cleared after sending.
     */
    public static void report(int count, String title) {
        WaBodyBuilder event = new WaBodyBuilder().set("ev_ct", "scene_card");
        event.set("ev_ac", "inside_card")
                .set("card_num", String.valueOf(count))
                .set("title", title)
                .set("read_num", String.valueOf(Math.min(CardStats.readIndices.size(), count)))
                .set("click_num", String.valueOf(CardStats.clickedTitles.size()))
                .set("read_last", String.valueOf((CardStats.lastRead ? 1 : 0)));
        WaEntry.report("hometab", event, new String[0]);
        CardStats.readIndices.clear();
        CardStats.clickedTitles.clear();
        CardStats.lastRead = false;
    }

    /**
     * Being a Set, a repeated index counts once. lastRead is set only when index equals lastIndex
     * and lastIndex is above 0, so a lone page at index 0 never sets it.
     */
    public static void markRead(int index, int lastIndex) {
        CardStats.readIndices.add(Integer.valueOf(index));
        if (index == lastIndex && lastIndex > 0) {
            CardStats.lastRead = true;
        }
    }

    public static void markClicked(String title) {
        // A repeated title counts once toward click_num.
        CardStats.clickedTitles.add(title);
    }

    // Hands an item to the ad reporter the first time its page is read
    public static void preloadItem(List<Article> items, int index) {
        // index must not be negative, or items.get throws. Callers run this before markRead for
        // the same index, because markRead adds the index and this check would then skip it.
        if (items != null && items.size() > index && !CardStats.readIndices.contains(index)) {
            AdUrlReporter.getInstance().addItem(items.get(index));
        }
    }
}
