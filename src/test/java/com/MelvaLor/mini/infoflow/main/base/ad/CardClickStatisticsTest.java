package com.MelvaLor.mini.infoflow.main.base.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.article.Article;
import com.uc.base.wa.WaEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CardClickStatisticsTest {

    /**
     * Matches a record by "category/action" and fails by listing every record, which makes a
     * missing event easy to see.
     */
    private static Map<String, String> find(String action) {
        for (Map<String, String> record : WaEntry.records) {
            if (action.equals(record.get("ev_ct") + "/" + record.get("ev_ac"))) {
                return record;
            }
        }
        throw new AssertionError("no " + action + " in " + WaEntry.records);
    }

    @Test
    public void aCardClickAndTheStaysInChannelAndArticleAreRecorded() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Launching may already write records, so they are cleared before the click.
        WaEntry.records.clear();
        InfoflowStatistics stats = InfoflowStatistics.getInstance();
        stats.infoflowActive = true;
        Article article = new Article();
        article.setId("a1");
        stats.reportCardClick(7L, article, 1, true);
        Map<String, String> click = find("home_ck/click");
        assertEquals("hometab", click.get("category"));
        assertEquals("7", click.get("ch_id"));
        assertEquals("1", click.get("position"));
        // A card click also makes the clicked article the current item of the read log.
        assertEquals("a1", AdUrlReporter.getInstance().currentItem.id);

        // Switching channels closes the stay in the channel that was active before, reported as
        // 100, not the 7 of the click. The article stay that follows carries the new channel 9.
        stats.switchChannel(9L);
        assertEquals("100", find("staytime/channel").get("ch_id"));
        assertTrue(stats.endArticleStay());
        assertEquals("9", find("staytime/article").get("ch_id"));
    }
}
