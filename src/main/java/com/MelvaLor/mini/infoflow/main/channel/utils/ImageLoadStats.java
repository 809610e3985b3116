/*
 * Wraps an ImageLoadListener for one url and gathers statistics as the load proceeds. a() records
 * the start time and forwards the start to the listener. a(File) marks the load as downloaded and
 * adds the file size to the traffic counters chosen by type. The completion and failure callbacks
 * send a timed download event only when a download was recorded, then forward the result to the
 * listener. For type 1, a successful load also records the url mapping in the owning
 * ChannelImageCache before the listener is told.
 */
package com.MelvaLor.mini.infoflow.main.channel.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.MelvaLor.mini.infoflow.base.image.decode.WebpDecodeException;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.ad.TrackerHolder;
import com.MelvaLor.mini.infoflow.main.base.ad.TrafficStat;
import com.MelvaLor.mini.infoflow.main.base.ad.ViewMetrics;
import com.d.a.a.a.l;
import com.d.a.a.a.m;
import com.d.a.a.a.p;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;

import java.io.File;

/**
 * 图片加载监听
 */
final class ImageLoadStats implements l {
	/**
	 * Upper bounds in milliseconds of the load-time buckets "0" to "4"; anything slower is bucket
	 * "5".
	 */
	public static final int LOADTIME_LEVEL_1 = 1000;

	public static final int LOADTIME_LEVEL_2 = 2000;

	public static final int LOADTIME_LEVEL_3 = 4000;

	public static final int LOADTIME_LEVEL_4 = 8000;

	public static final int LOADTIME_LEVEL_5 = 15000;

	public static final int LOADFAIL_NETERR = 1;

	public static final int LOADFAIL_FILEERR = 2;

	public static final int LOADFAIL_FILERRPT = 3;

	public static final int LOADFAIL_CACHEERR = 4;

	public static final int LOADFAIL_WEBPERR = 5;

	public static final int LOADFAIL_OK = 0;

	/**
	 * Marks a status that matched no known error; reportLoadStats is skipped for it.
	 */
	public static final int LOADSTATS_EVDECODE = -1;
	
	/**
	 * Stays 0 until a() runs, so a report without a start measures from the epoch and lands in
	 * bucket "5".
	 */
	private long startTime;

	final ChannelImageCache owner;

	final ImageLoadListener listener;

	/**
	 * Type 1 counts visible-image traffic and stores the url mapping, type 2 counts
	 * background-image traffic, and any other type counts nothing.
	 */
	final int type;

	final String url;

	/**
	 * Set by a(File); without it, neither completion nor failure sends the timed event.
	 */
	private boolean downloaded;

	ImageLoadStats(ChannelImageCache owner, ImageLoadListener listener,
			String url, int type) {
		this.owner = owner;
		this.listener = listener;
		this.url = url;
		this.type = type;
		startTime = 0;
		downloaded = false;
	}

	@Override
	public final void a() {
		startTime = System.currentTimeMillis();
		if (listener != null) {
			listener.onLoadStarted(url);
		}
	}

	@Override
	public final void a(p error) {
		if (downloaded) {
			int status = -1;
			// Maps error.a to a status, and within m.a a WebpDecodeException cause is told apart
			// from other causes.
			if (error.a == m.b) {
				status = LOADFAIL_FILEERR;
			} else if (error.a == m.a) {
				if (error.b instanceof WebpDecodeException) {
					status = LOADFAIL_WEBPERR;
				} else {
					status = LOADFAIL_NETERR;
				}
			} else if (error.a == m.d) {
				status = LOADFAIL_FILERRPT;
			} else if (error.a == m.e) {
				status = LOADFAIL_CACHEERR;
			}
			if (status != LOADSTATS_EVDECODE) {
				reportLoadStats(status);
			}
		}
		// The exception report is sent whether or not a download happened, with error.a minus 1 as
		// its code.
		InfoflowStatistics.getInstance().reportException("e_imageloader",
				ChannelUtils.getStackSummary(error.b),
				String.valueOf(error.a - 1));
		if (listener != null) {
			listener.onLoadFailed(url, error);
		}
	}

	@Override
	public final void a(String imageUri, View view, Bitmap loadedImage) {
		if (downloaded) {
			reportLoadStats(LOADFAIL_OK);
		}
		if (listener != null) {
			if (type == 1) {
				// The mapping is stored only when a listener exists, because it sits inside the
				// listener check.
				owner.putUrl(url, imageUri);
			}
			listener.onLoadComplete(url, loadedImage);
		}
	}

	@Override
	public final void b() {
		if (listener != null) {
			listener.onLoadCancelled(url);
		}
	}

	@Override
	public final void a(File imagefile) {
		downloaded = true;
		// A null file still counts as downloaded but adds no traffic.
		if (imagefile == null) {
			return;
		}
		if (type == 1) {
			TrafficStat metrics = TrackerHolder.getInstance();
			float size = imagefile.length();
			if (size > 0.0F) {
				ViewMetrics stat = metrics.stats;
				// Bytes are converted to KB and added up; for example, 51,200 bytes adds 50.
				stat.visibleImageKb = size / 1024.0F + stat.visibleImageKb;
				metrics.stats.visibleImageCount++;
			}
		} else if (type == 2) {
			TrafficStat metrics = TrackerHolder.getInstance();
			float size = imagefile.length();
			if (size > 0.0F) {
				ViewMetrics stat = metrics.stats;
				stat.backgroundImageKb = size / 1024.0F + stat.backgroundImageKb;
				metrics.stats.backgroundImageCount++;
			}
		}
	}

	@Override
	public final void a(int level) {
		// The level value itself is sent as the exception text.
		InfoflowStatistics.getInstance()
			.reportException("e_imageloader", String.valueOf(level), null);
	}

	private void reportLoadStats(int status) {
		long taken = System.currentTimeMillis() - startTime;
		// Network codes: 0 means not connected, 1 means Wi-Fi and 2 means any other connection.
		int net = -1;
		if (SystemUtil.isNetworkConnected()) {
			if (SystemUtil.isWifiNetwork()) {
				net = 1;
			} else {
				net = 2;
			}
		} else {
			net = 0;
		}
		TrackerHolder.getInstance();
		int takenMs = (int) taken;
		int type = this.type;
		WaBodyBuilder body = new WaBodyBuilder().put("ev_ct", "yf_tech").put("ev_ac", "img_download");
		// For example, 3000 ms gives "2" and 20,000 ms gives "5"; a non-positive time fails the
		// first test and falls into "1".
		body.put("load_tm",
				takenMs > 0 && takenMs <= LOADTIME_LEVEL_1 ? "0"
				: takenMs <= LOADTIME_LEVEL_2 ? "1" : takenMs <= LOADTIME_LEVEL_3 ? "2"
				: takenMs <= LOADTIME_LEVEL_4 ? "3" : takenMs <= LOADTIME_LEVEL_5 ? "4" : "5");
		body.put("load_sta", String.valueOf(status));
		body.put("load_net", String.valueOf(net));
		body.put("tag", String.valueOf(type));
		body.finish();
		WaEntry.statEv("infoflow", body, new String[0]);
	}
}
