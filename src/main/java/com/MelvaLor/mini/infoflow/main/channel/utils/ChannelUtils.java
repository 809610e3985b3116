/*
 * Static helpers for the info-flow channel screens: they parse channel-open URLs into a
 * PreloadConfig, gate one channel by device model using an A/B value, compare and filter channel
 * lists, probe WebP decoding, size thumbnails, format durations, check for or launch installed
 * packages, and build a link share that is posted through MessageSender. The methods do not depend
 * on each other's call order. The only shared state is static: sEnabled is written by setEnabled
 * and read by isSupported, sWebpState is a lazily filled probe result, and sReadyState is read by
 * isReady. A/B values are re-read from AbTestConfig on every call.
 */
package com.MelvaLor.mini.infoflow.main.channel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES10;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.feature.share.util.ShareImageUtil;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.base.util.card.CardUtils;
import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.main.channel.feed.PreloadConfig;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;
import com.uc.util.BitmapUtils;
import com.ucweb.common.util.NumberUtils;
import com.ucweb.share.content.ShareContent;
import com.ucweb.share.content.ShareParams;
import com.ucweb.share.target.ShareType;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 频道工具类
 */
public final class ChannelUtils {
    private static boolean sInitialized = false;

    /**
     * Defaults to true; isSupported also requires API level 11 (HONEYCOMB) or higher, so disabling
     * here overrides a capable device.
     */
    private static boolean sEnabled = true;

    public static void setEnabled(boolean enable) {
        ChannelUtils.sEnabled = enable;
    }

    public static boolean isSupported() {
        return (sEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
    }

	/**
	 * 从url中获取articleId
	 * 
	 * @param articleUrl
	 *            article url
	 * @return articleId
	 */
	public static String getArticleId(String articleUrl) {
		// An empty url short-circuits to an empty string without parsing.
		if (StringUtils.isEmpty(articleUrl)) {
			return "";
		}
		return CardUtils.getUrlParam(articleUrl, "sm_article_id");
	}

    /**
     * 从url中获取dlType
     * 
     * @param articleUrl
     *            article url
     * @return dlType
     */
    public static String getDlType(String articleUrl) {
    	if (StringUtils.isEmpty(articleUrl)) {
    		return "";
    	}
        return CardUtils.getUrlParam(articleUrl, "dl_type");
    }

    /**
     * Builds a config directly from a title rather than a URL: startIndex 12, delayMillis -1, the
     * title as prefix, enabled false and loaded true.
     */
    public static PreloadConfig createChannel(String title) {
        PreloadConfig config = new PreloadConfig();
        config.startIndex = 12;
        config.delayMillis = -1L;
        config.prefix = title;
        config.enabled = false;
        config.loaded = true;
        return config;
    }

	/**
	 * 解析频道配置协议参数
	 * 
	 * @param url
	 *            query的url
	 * @return 频道配置，url为空时返回默认配置
	 */
	public static PreloadConfig parseChannelFromUrl(String url) {
		PreloadConfig config = new PreloadConfig();
		// 12 is the default startIndex; an empty url returns the config with only this set.
		config.startIndex = 12;
		if (TextUtils.isEmpty(url)) {
			return config;
		}
		if (url.contains("ext:iflow_open_channel_")) {
			// 23 is the length of "ext:iflow_open_channel_", so this takes the text after the
			// prefix when the url begins with it. For example, "..._42" gives delayMillis 42 and
			// startIndex 5, and a non-numeric tail falls back to 100.
			String id_str = url.substring(23);
			long id = NumberUtils.parseLong(id_str, 100L);
			config.delayMillis = id;
			config.startIndex = 5;
		} else if (url.contains("ext:info_flow_open_channel")) {
			// The third colon-separated piece holds the &-joined key=value list. For example,
			// "ext:info_flow_open_channel:ch_id=7&from=3" gives delayMillis 7 and startIndex 3,
			// and anything after a further colon is dropped.
			String[] parts = url.split(":");
			if (parts != null && parts.length > 2) {
				String value_str = parts[2];
				String[] values = value_str.split("&");
				for (int j = 0; j < values.length; j++) {
					String[] tmp = values[j].split("=");
					// A pair without a value is skipped: "type=" splits to one element, so the
					// field keeps its earlier value.
					if (tmp == null || tmp.length <= 1) {
					    continue;
					}
					if (tmp[0].equals("ch_id")) {
						config.delayMillis = NumberUtils.parseLong(tmp[1], 0L);
					} else if (tmp[0].equals("from")) {
						config.startIndex = NumberUtils.parseInt(tmp[1]);
					} else if (tmp[0].equals("type")) {
						config.mode = tmp[1];
					} else if (tmp[0].equals("hide_add_btn")) {
						// Only the value "1" hides the add button; any other value sets enabled to
						// true.
						config.enabled = !"1".equals(tmp[1]);
					} else if (tmp[0].equals("goto_rootwindow")) {
						config.reverse = "1".equals(tmp[1]);
					} else if (tmp[0].equals("icon_url")) {
						// Only icon_url and ch_title are URL-decoded; the other values are used as
						// they appear.
						config.pageUrl = URLDecoder.decode(tmp[1]);
					} else if (tmp[0].equals("ch_title")) {
						config.prefix = URLDecoder.decode(tmp[1]);
					} else if (tmp[0].equals("force_new_window")) {
						config.paused = "1".equals(tmp[1]);
					}
				}
			}
		}
		
		return config;
	}
    
    /**
     * Only channel 10013 is checked against device models; every other id returns false at once.
     */
    public static boolean isChannelDisabled(long channelId) {
        // 仅对该频道按机型判断
        if (10013L != channelId) {
            return false;
        }
        final String modelListKey = "infoflow_humorous_channel_close_hwac";
        // When this A/B value is set, its comma-separated model list replaces the built-in list
        // entirely instead of adding to it.
        String abtestModelList = AbTestConfig.getInstance().getValue(modelListKey);
        if (StringUtils.isEmpty(abtestModelList)) {
            // 未配置时使用默认机型名单
            final String[] blackList = { "LA-Q1" };
            for (String model : blackList) {
                if (isModelInList(model)) {
                    return true;
                }
            }
        } else {
            return isModelInList(abtestModelList);
        }
        return false;
    }

    /**
     * Splits the comma list and compares each entry to Build.MODEL ignoring case, with no
     * trimming. For example, "la-q1,X" matches the model LA-Q1, but " LA-Q1" with a leading space
     * does not.
     */
    private static boolean isModelInList(String modelList) {
        if (StringUtils.isEmpty(modelList)) {
            return false;
        }
        String[] models = StringUtils.split(modelList, ",");
        if (models.length <= 0) {
            return false;
        }
        String currentModel = Build.MODEL;
        for (String model : models) {
            if (model.equalsIgnoreCase(currentModel)) {
                return true;
            }
        }
        return false;
    }

    public static int[] getThumbnailSize() {
        // Both entries use the same dimension, so the thumbnail is square.
        return new int[] { ThemeDrawables.themeDimenPixels(R.dimen.qg), ThemeDrawables.themeDimenPixels(R.dimen.qg) };
    }

    /**
     * Keeps the items with isDefault set, in their original order; a null source yields an empty
     * list rather than null.
     */
    public static List<Channel> filterEnabledItems(List<Channel> src) {
        List<Channel> filtered = new ArrayList<Channel>();
        if (src != null) {
            for (Channel item : src) {
                if (item.isDefault) {
                    filtered.add(item);
                }
            }
        }
        return filtered;
    }

    /**
     * 判断是否为应用交换卡片
     * 
     * @param card
     *            card
     * @return 是应用交换卡片
     */
    public static boolean isAppsExchangeCard(Card card) {
        return null != card && ("apps_exchange_new_card".equals(card.getId()) || "apps_exchange_active_card".equals(card.getId()));
    }

    public static boolean isExcludedFromTracking(Card card) {
        return isAppsExchangeCard(card);
    }

    /**
     * Splits the trace text written to pw into lines and joins the first three non-empty ones with
     * tabs removed, each followed by "@", for example "java.lang.X: msg@at A.b(A.java:1)@". A null
     * throwable gives "", and if nothing was collected the result falls back to t.toString().
     */
    public static String getStackSummary(Throwable t) {
        StringBuilder builder = new StringBuilder("");
        if (t != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            com.google.a.a.a.a.a.a_2.a(t, pw);
            StringBuffer buffer = sw.getBuffer();
            if (buffer != null) {
                String err = buffer.toString();
                String sum[] = err.split("\n");
                if (sum != null) {
                    int count = 0;
                    for (String str : sum) {
                        if (!StringUtils.isEmpty(str)) {
                            builder.append(str.replace("\t", "")).append("@");
                        }
                        count++;
                        // Blank lines are counted too, so they use up some of the three slots.
                        if (count >= 3) {
                            break;
                        }
                    }
                }
            }
            if (builder.length() == 0) {
                builder.append(t.toString());
            }
        }
        return builder.toString();
    }

    public static boolean isWebViewLentpDisabled() {
        String abflag = AbTestConfig.getInstance().getValue("infoflow_webview_lentp");
        if ("0".equals(abflag) || ScreenUtil.getCpuArch().startsWith("armv7")) {
            // 判断结果暂不使用，始终返回false
        }
        return false;
    }

    /**
     * Shares the WebP probe result and its A/B gate.
     */
    public static boolean isCacheCheckEnabled() {
        return isWebpSupported();
    }

    /**
     * Returns the input unchanged.
     */
    public static int identity(int color) {
        return color;
    }

    /**
     * Probe cache: -1 means not yet probed, 0 means decoding failed and 1 means it succeeded. Once
     * it is set to 0 or 1, the probe is not run again.
     */
    private static int sWebpState = -1;

    public static boolean isWebpSupported() {
        // Requires the A/B flag to be exactly "1" and the API level to be 17 or above but not 18
        // (JELLY_BEAN_MR2). If the gate fails, false is returned without touching the cache.
        if ("1".equals(AbTestConfig.getInstance().getValue("infoflow_image_webp_enable"))) {
            if (Build.VERSION_CODES.JELLY_BEAN_MR2 != Build.VERSION.SDK_INT && Build.VERSION.SDK_INT >= 17) {
                if (sWebpState == -1) {
                    // 0x52 0x49 0x46 0x46 0x1A 0x00 0x00 0x00 0x57 0x45 0x42 0x50 0x56 0x50 0x38 0x4C 0x0D 0x00 0x00 0x00 0x2F 0x00
                    // 0x00 0x00 0x10 0x07 0x10 0x11 0x11 0x88 0x88 0xFE 0x07 0x00
                    final byte[] webpBytes = {
                            82, 73, 70, 70, 26, 0, 0, 0, 87, 69, 66, 80, 86, 80, 56, 76, 13, 0, 0, 0, 47, 0, 0, 0, 16, 7, 16, 17, 17, (byte)0x88, (byte)0x88, (byte)0xFE, 7,
                            0
                    };
                    try {
                        // Decodes the embedded 34-byte sample. A non-null bitmap records support
                        // and is recycled at once; a null result or an exception records no
                        // support.
                        Bitmap bm = BitmapFactory.decodeByteArray(webpBytes, 0, 34);
                        if (null != bm) {
                            sWebpState = 1;
                            bm.recycle();
                        } else {
                            sWebpState = 0;
                        }
                    } catch (Exception e) {
                        sWebpState = 0;
                        com.google.a.a.a.a.a.a_2.a();
                    }
                }
                return sWebpState == 1;
            }
        }
        return false;
    }

    private static int sReadyState = -1;

    /**
     * True only when sReadyState holds 1.
     */
    public static boolean isReady() {
        if (sReadyState == 1) return true;
        return false;
    }

    public static boolean useFixedImageSize() {
        return isReady();
    }

    /**
     * Compares the lists in order by name, hidden flag, id and default flag. A null list or a size
     * difference always counts as changed, and so does a reorder.
     */
    public static boolean hasChanges(List<Channel> src, List<Channel> dest) {
        if (src == null || dest == null || src.size() != dest.size()) {
            return true;
        }
        for (int i = 0; i < src.size(); i++) {
            if (!StringUtils.equals(src.get(i).name, dest.get(i).name)) {
                return true;
            }
            if (src.get(i).hidden != dest.get(i).hidden) {
                return true;
            }
            if (src.get(i).id != dest.get(i).id) {
                return true;
            }
            if (src.get(i).isDefault != dest.get(i).isDefault) {
                return true;
            }
        }
        return false;
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height runs from the font's top to its bottom, rounded up. For example, top -20.3
        // and bottom 5.1 give 25.4, which becomes 26.
        return (float)Math.ceil(fm.bottom - fm.top);
    }

    /**
     * Lays the view out at its measured size and draws it into a new ARGB_8888 bitmap; missing
     * layout params are replaced with WRAP_CONTENT first so that measuring has params to read.
     */
    public static Bitmap captureView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.measure(-2, -2);
        final int width = View.MeasureSpec.getSize(view.getMeasuredWidth());
        final int height = View.MeasureSpec.getSize(view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // If the bitmap cannot be created, null is returned and nothing is drawn.
        if (null != bitmap) {
            Canvas canvas = new Canvas(bitmap);
            // The theme colour is filled first, so transparent parts of the view show that colour
            // in the bitmap.
            canvas.drawColor(ThemeDrawables.colorByName("default_white"));
            view.draw(canvas);
        }
        return bitmap;
    }

    public static boolean hasGifImage(Article article) {
        // The article and its getData() must be non-null. Only an image whose format is "gif"
        // (case-insensitive) counts.
        if (article.getData().images == null || article.getData().images.size() == 0) {
            return false;
        }
        List<Thumbnail> infos = article.getData().images;
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i) != null) {
                if (StringUtils.isNotEmpty(infos.get(i).type)
                    && infos.get(i).type.equalsIgnoreCase("gif")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否展示展开提示
     * 
     * @param article
     *            article
     * @param canDrag
     *            为true时不展示
     * @return 是否展示
     */
    public static boolean shouldShowPrompt(Article article, boolean canDrag) {
        // The prompt is shown only for styleType 30 with dropDownStyle set and dragging not
        // possible; a null article gives false, but getData() must not be null.
        return article != null && article.getData().styleType == 30 && article.getData().dropDownStyle && !canDrag;
    }
    
    public static boolean isSpecialStyle(Article article, boolean canDrag) {
        return shouldShowPrompt(article, canDrag);
    }

    /**
     * Reads the package name from an APK archive on disk; the result is null when the file is
     * missing, cannot be parsed, has no package name, or any exception occurs.
     */
    public static String getPackageNameFromApk(String filePath) {
        String packageName = null;
        Context context = AppContextProvider.getContext();
        try {
            final File file = new File(filePath);
            if (file.exists()) {
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    if (appInfo != null && !StringUtils.isEmpty(appInfo.packageName)) {
                        packageName = appInfo.packageName;
                    }
                }
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return packageName;
    }
    
    /**
     * Installation is judged only by whether getPackageInfo throws; no context means false.
     */
    public static boolean isPackageInstalled(String packageName) {
    	Context context = AppContextProvider.getContext();
        if (null != context) {
            boolean installed = false;
            try {
                AppContextProvider.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (Exception e) {
                installed = false;
            }
            return installed;
        }
        return false;
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

	/**
	 * 通过url对应的包名直接启动app
	 * 
	 * @param url
	 *            链接
	 * @return 是否启动成功
	 */
	public static boolean openAppByUrl(String url) {
		// The package is looked up from the url through AppConfig, and a launch is attempted only
		// when that package is installed.
		String packageName = AppConfig.getPackageNameByUrl(url);
		if (StringUtils.isEmpty(packageName) || !isPackageInstalled(packageName)) {
			return false;
		}
		return startAppByPackage(packageName);
	}
    
    private static boolean startAppByPackage(String packageName) {
        // Any exception from startActivity makes this return false.
        Intent intent = AppContextProvider.getPackageManager().getLaunchIntentForPackage(packageName);
        boolean started = false;
        try {
            AppContextProvider.getContext().startActivity(intent);
            started = true;
        } catch (Exception e) {
        }
        return started;
    }
    
    /**
     * 按消息码分发
     * 
     * @param msgId
     *            消息码
     * @param args
     *            入参数组
     * @return 回参数据
     */
    public static Object dispatch(int msgId, Object... args) {
        // Message 2 answers false; message 1 reads an optional Long and an optional Integer
        // argument but still returns null, as do all other codes.
        switch (msgId) {
            case 2: {
                return false;
            }
            case 1: {
                if (args != null) {
                    if (args.length > 0 && args[0] instanceof Long) {
                        long id = (Long) (args[0]);
                    }
                    if (args.length > 1 && args[1] instanceof Integer) {
                        int type = (Integer) (args[1]);
                    }
                }
                return null;
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * 获取频道更新间隔时间
     * 
     * @return 间隔时间（配置的分钟数乘以60）
     */
    public static int getRefreshInterval() {
        // The configured minutes depend on Wi-Fi versus other networks; for example, 30 becomes
        // 1800.
        boolean isWiFi = SystemUtil.isWifi();
        int minutes = isWiFi ? ConfigReader.getInt("info_flow_wifi_update_time")
            : ConfigReader.getInt("info_flow_article_update_time");
        return minutes * 60;
    }

	public static int getImageWidth() {
        // The width is a third of the shorter screen side less two offsets, truncated before the
        // integer division. For example, a side of 1080 with an offset of 30 gives (1080 - 60) / 3
        // = 340.
        float offset = ThemeDrawables.themeDimenFloat(R.dimen.sk) +
                ThemeDrawables.themeDimenFloat(R.dimen.v_);
        return (int)(Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) - offset * 2.0F) / 3;
    }

	public static int getImageHeight(int width) {
		// A ratio of 0 gives a 4:3 height and any other value gives 3:2. For example, a width of
		// 340 gives 255 or 226.
		int thumbnail_ratio = AbTestConfig.getInstance().getInt("if_thumbnail_new_ratio", 0);
		int height = 0;
		if (thumbnail_ratio == 0) {
			height = (int) (width / 4.0 * 3.0);
		} else {
			height = (int) (width / 3.0 * 2.0);
		}
		return height;
	}

    public static Bitmap getDrawableBitmap(String drawable) {
        // The cast assumes the themed drawable is a BitmapDrawable; any other type throws
        // ClassCastException.
        return ((BitmapDrawable) ThemeDrawables.drawableByName(drawable)).getBitmap();
    }
    
    /**
     * getDeclaredField throws when the field is absent, and the inner catch then moves to the
     * superclass. The loop ends either with the field found or with clz null, in which case the
     * result stays null. Any other failure, including a null instance, is caught and also yields
     * null.
     */
    public static Object getFieldValue(Object instance, String prop) {
        Object ret = null;

        try {
            // The search starts at the instance's own class and moves up through its superclasses.
            Class<?> clz = instance.getClass();
            Field field = null;

            while (clz != null) {
                try {
                    field = clz.getDeclaredField(prop);
                    if (field != null) {
                        break;
                    }
                } catch (Exception e) {
                    clz = clz.getSuperclass();
                }
            }
            if (field != null) {
                field.setAccessible(true);
                ret = field.get(instance);
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return ret;
    }

    /**
     * Format a millisecond duration. If higher than one hour, display as { hour :
     * (minute < 10 ? "0" : "") + minute : (second < 10 ? "0" : "") + second }, else as
     * { (minute < 10 ? "0" : "") + minute : (second < 10 ? "0" : "") + second }.
     * 
     * @param durationMs time duration in ms.
     * @return formatted time duration
     */
    public static synchronized String formatDuration(final long durationMs) {
        // Negative input is clamped to 0 and milliseconds are truncated to whole seconds. For
        // example, 3,725,000 ms gives "1:02:05" and 65,000 ms gives "01:05".
        long duration = durationMs;
        if (duration < 0) {
            duration = 0;
        }
        duration /= 1000L;
        final long hour = (duration / 3600);
        final long minute = (duration / 60) % 60;
        final long second = duration % 60;

        if (0 < hour) {
            // The fixed locale keeps the digit formatting the same whatever the device locale is.
            return String.format(Locale.CHINA, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", minute, second);
        }
    }

    /**
     * @return 获取手机最大纹理
     */
    public static int getMaxTextureSize() {
        int[] maxTextureSize = new int[1];
        // The queried value is meaningful only while a GL context is current on the calling
        // thread.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        return maxTextureSize[0];
    }

    public static void shareLink(String link, String title, String imagePath, String bundleId, String filterType) {
        if(null != link) {
            if(link.contains("zzd_from=uc")) {
                link += "&" + "pagetype=share";
            }
        }
        try {
            // Without an image path, the launcher icon is decoded and saved and its path used as
            // the thumbnail; if this fails, the path stays empty.
            if (StringUtils.isEmpty(imagePath)) {
                Bitmap bitmap = BitmapFactory.decodeResource(AppContextProvider.getResources(),
                        R.drawable.launcher_square);
                imagePath = ShareImageUtil.saveBitmap(bitmap);
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        title = StringUtils.isEmpty(title) ? "" : title;

        // 分享文案
        final String themeStringById = ThemeDrawables.themeStringById(R.string.t0);
        // The themed share text contains #link_text#, which is replaced by the title; a null title
        // was turned into "" just above.
        String content = themeStringById.replace("#link_text#", title);

        ShareContent builder = new ShareContent();
        builder.url = link;
        builder.title = title;
        builder.content = content;
        builder.thumbPath = imagePath;
        builder.type = ShareType.LINK;
        builder.extra = bundleId;
        builder.extraData = filterType;
        ShareParams msg = builder.build();
        // This only posts the share parameters as a SHARE message; the share itself is carried out
        // by whatever handles that message.
        MessageSender.getInstance().sendWithObject(MessageIds.SHARE, msg);
    }

    /**
     * With no image path, the launcher icon becomes the thumbnail.
     */
    public static void shareLink(String link, String title, String bundleId, String filterType) {
        shareLink(link, title, null, bundleId, filterType);
    }
}
