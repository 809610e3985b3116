/*
 * Accumulates info-flow traffic in a ViewMetrics object and reports it as a "yf_tech" / "traffic"
 * event under "infoflowdev". API bytes are pulled from the network metrics store. Image sizes and
 * counts are read from the public stats field, which this class only resets. Each report clears
 * every counter, so each event covers traffic since the previous report.
 */
package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.uc.base.net.metrics.MetricsType;
import com.uc.base.net.metrics.NetMetrics;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.ucweb.data.store.ValueStore;

import java.math.BigDecimal;

public final class TrafficStat {
    public ViewMetrics stats;
    private NetMetrics stats2;

    public TrafficStat() {
        this.stats = new ViewMetrics();
        this.stats2 = null;
    }

    public final void reportTraffic() {
        if (this.stats2 == null) {
            this.stats2 = new NetMetrics(null);
        }
        String receivedKey = NetMetrics.getMetricsKey("Infoflow", MetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT);
        String sentKey = NetMetrics.getMetricsKey("Infoflow", MetricsType.METRICS_TYPE_SENT_BYTES_COUNT);
        // These are the byte counts kept under the "Infoflow" metrics keys, and they read as 0
        // when absent.
        long received = ValueStore.getLong(receivedKey, 0L);
        long sent = ValueStore.getLong(sentKey, 0L);
        if (received > 0 || sent > 0) {
            // Bytes are converted to KB and added to stats.scrollSpeed, which is reported as
            // api_traffic. For example, 2048 sent plus 1024 received adds 3.0. Clearing the
            // collector afterwards stops the same bytes from being added again on the next call.
            this.stats.scrollSpeed += ((float) (sent + received)) / 1024.0f;
            NetMetrics.collector.clear("Infoflow");
        }
        // A report is sent only when at least one of the three KB totals is positive; counts alone
        // never trigger one.
        if ((this.stats.scrollSpeed > 0.0f) || (this.stats.visibleImageKb > 0.0f) || (this.stats.backgroundImageKb > 0.0f)) {
            WaBodyBuilder builder = new WaBodyBuilder().put("ev_ct", "yf_tech").put("ev_ac", "traffic");
            builder.put("api_traffic", String.valueOf(roundTwoDecimals(this.stats.scrollSpeed))).put("api_count", String.valueOf(this.stats.reqCardNum)).put("thumbnail_traffic", String.valueOf(roundTwoDecimals(this.stats.visibleImageKb))).put("thumbnail_count", String.valueOf(this.stats.visibleImageCount)).put("pic_traffic", String.valueOf(roundTwoDecimals(this.stats.backgroundImageKb))).put("pic_count", String.valueOf(this.stats.backgroundImageCount)).put("apn", SystemUtil.getApn());
            WaEntry.statEvent("infoflowdev", builder, new String[0]);
            this.stats.reqCardNum = 0;
            this.stats.visibleImageCount = 0;
            this.stats.backgroundImageCount = 0;
            this.stats.scrollSpeed = 0.0f;
            this.stats.visibleImageKb = 0.0f;
            this.stats.backgroundImageKb = 0.0f;
        }
    }

    private static float roundTwoDecimals(float value) {
        try {
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 3.14159 becomes 3.14 and 0.125
            // becomes 0.13. On any exception the unrounded value is returned.
            return new BigDecimal((double) value).setScale(2, 4).floatValue();
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            return value;
        }
    }
}
