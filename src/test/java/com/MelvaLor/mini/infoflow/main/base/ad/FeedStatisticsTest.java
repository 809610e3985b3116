package com.MelvaLor.mini.infoflow.main.base.ad;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.mini.infoflow.main.base.ad.stat.ClickStat;
import com.MelvaLor.mini.infoflow.main.bizcustom.BusStatistics;
import com.uc.base.wa.WaEntry;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedStatisticsTest {

    private static Map<String, String> last() {
        return WaEntry.records.get(WaEntry.records.size() - 1);
    }

    @Test
    public void clickCommentAndPublishStatisticsReachTheWaStore() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        WaEntry.records.clear();
        ClickStat.reportClick(3, 2);
        assertEquals("corepv", last().get("category"));
        assertEquals("3", last().get("ck_po"));
        assertEquals("2", last().get("ck_tp"));

        CommentStat commentStat = ReporterHolder.getInstance();
        commentStat.entryFrom = null;
        commentStat.reportComment("4", 100L);
        assertEquals(1, WaEntry.records.size());
        commentStat.entryFrom = "article";
        commentStat.reportComment("4", 100L);
        assertEquals("comment", last().get("ev_ac"));
        assertEquals("100", last().get("ch_id"));

        BusStatistics.reportPublish("bus1", "feed", "1", "");
        assertEquals("self_bus", last().get("category"));
        assertEquals("publish", last().get("ev_ac"));
        assertEquals("cbusi", WaEntry.categories.get("self_bus").groupName);

        TrafficStat traffic = TrackerHolder.getInstance();
        int before = WaEntry.records.size();
        traffic.reportTraffic();
        assertEquals(before, WaEntry.records.size());
        traffic.stats.visibleImageKb = 1.5f;
        traffic.stats.visibleImageCount = 2;
        traffic.reportTraffic();
        assertEquals("traffic", last().get("ev_ac"));
        assertEquals("1.5", last().get("thumbnail_traffic"));
        assertEquals("2", last().get("thumbnail_count"));
        assertEquals(0, traffic.stats.visibleImageCount);
    }

    @Test
    public void silentDownloadStartIsReportedOnce() {
        WaEntry.records.clear();
        InfoflowStatistics.getInstance().reportSilentDownloadStart("wifi");
        InfoflowStatistics.getInstance().reportSilentDownloadStart("wifi");
        assertEquals(1, WaEntry.records.size());
        assertEquals("silent_down", last().get("ev_ct"));
    }
}
