/*
 * Decrypts and parses a video-parse service response for a MediaItem, then starts a reparse pass,
 * reports an error code, or builds a PlayItem with play lists and hands it to the request's
 * listener stored in config. Outgoing payloads are built by encrypting data and putting the salt
 * prefix first; handleResponse strips a prefix of the same length before decrypting. Static length
 * fields keep sizes from the latest buildPayload and handleResponse calls so an error stat can
 * report them. Requests are created here, along with the shared product header and device profile.
 */
package com.MelvaLor.mini.infoflow.main.business.vps;

import android.os.Build;
import android.text.TextUtils;

import com.MelvaLor.mini.base.system.SystemInfo;
import com.MelvaLor.mini.config.AppConfig;
import com.uc.common.util.device.DeviceInfo;
import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaSize;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayAction;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.RequestType;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.VideoInfoCallback;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayList;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.VideoQuality;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ItemDetail;
import com.MelvaLor.mini.infoflow.main.business.vps.model.KeyValue;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ParseResult;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ParsedGroup;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ParsedHeader;
import com.uc.base.data.core.ByteString;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.uc.common.util.device.DeviceIdentity;
import com.uc.common.util.device.NetworkInfo;
import com.uc.common.util.text.StringUtils;
import com.uc.encrypt.Crypto;
import com.uc.protocol.info.DeviceProfile;
import com.uc.protocol.info.ProductInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description : 视频解析服务应答回包解析
 */
public final class VpsResponseHandler {

    /**
     * Listener
     */
    private VideoInfoCallback listener;

    /**
     * 加密原始长度
     */
    private static int encryptSourceLength = 0;

    /**
     * 加密后长度
     */
    private static int encryptedLength = 0;

    /**
     * 解密前长度
     */
    private static int decryptedLength = 0;

    /**
     * The listener is passed on to each VpsRequestTask started for a reparse.
     */
    public VpsResponseHandler(VideoInfoCallback listener) {
        this.listener = listener;
    }

    /**
     * 处理网络回包
     *
     * @param item 请求任务
     * @param data 回包数据
     * @param len  回包头里面的长度
     */
    public final void handleResponse(MediaSize item, byte[] data, int len) {
        // Anything other than a MediaItem is dropped without any callback.
        if (!(item instanceof MediaItem)) {
            return;
        }

        MediaItem request = (MediaItem) item;

        // 成功的应答与失败的应答捕获异常
        PlayItem info = new PlayItem();

        // Any exception thrown in this block ends as error 103 to the listener.
        try {
            // Step1. 解密解析数据
            decryptedLength = 0;
            byte[] rsp = null;
            byte[] salt = VpsConstants.PREFIX;
            if (data != null && data.length != 0 && salt != null && salt.length != 0) {
                int saltLen = salt.length;
                // Only bytes past the prefix are decrypted, up to the len from the response
                // header: len 100 with an 8-byte prefix decrypts 92 bytes from offset 8. If len
                // does not exceed the prefix, rsp stays null and decryptedLength 0; if len exceeds
                // data.length the copy throws and is reported as 103.
                if (len > saltLen) {
                    int encryptLen = len - saltLen;
                    byte[] value = new byte[encryptLen];
                    System.arraycopy(data, saltLen, value, 0, value.length);
                    decryptedLength = value.length;
                    rsp = Crypto.decrypt(value);
                }
            }

            // Step2. 解析数据
            ParseResult result = new ParseResult();
            result.parse(rsp);

            List<PlayList> sources = new ArrayList<>();
            Set<VideoQuality> quality = new HashSet<>();

            // A non-zero service error code is passed straight to the listener.
            if (result.errorCode != 0) {
                request.episodes = null;
                notifyError(request, result.errorCode);
            } else {
                request.subtitle = (result.name == null ? null : result.name.toString());

                if (isReparseSupported()) {
                    ArrayList<ItemDetail> details = new ArrayList<>();
                    details.addAll(result.details);

                    // Reparse runs only when reparse_support is 1 and the response carries item
                    // details; otherwise the groups below are used directly.
                    if (details.size() > 0) {
                        // Example with reparse_maxcount 2: the first response has status 0 and
                        // starts a pass; each finished pass raises status by one, so after two
                        // passes the next response fails with 101.
                        boolean isOverhead = request.status >= ConfigReader.getInt("reparse_maxcount");
                        if (!isOverhead) {
                            // Step2.1.1 重解析视频
                            request.episodes = details;
                            VpsRequestTask task = new VpsRequestTask(request, listener);
                            if (task.request != null) {
                                ArrayList<ItemDetail> episodes = (ArrayList) task.request.episodes;
                                if (episodes != null && episodes.size() > 0) {
                                    // The task is pointed at the result of request.copy() before
                                    // the first episode is sent.
                                    task.request = task.request.copy();
                                    if (task.request != null) {
                                        task.index = 0;
                                        task.dispatchNext();
                                    }
                                }
                            }
                            // Nothing is reported to the listener here; this response ends once
                            // the first episode request is dispatched.
                            return;
                        } else {
                            // Step2.1.2 超过重解析次数报错
                            request.episodes = null;
                            notifyError(request, 101);
                            return;
                        }
                    }
                }

                if (quality.size() <= 0) {
                    request.episodes = null;
                }

                // Each group becomes a PlayList holding only its non-empty URLs and the cookies
                // with non-empty keys as headers; a group left without URLs is dropped.
                for (ParsedGroup group : result.groups) {
                    ArrayList<ParsedHeader> headers = group.headers;
                    PlayList list = new PlayList();
                    list.name = group.name == null ? null : group.name.toString();
                    for (ParsedHeader header : headers) {
                        String headerVal = header.url == null ? null : header.url.toString();
                        if (StringUtils.isNotEmpty(headerVal)) {
                            list.urls.add(headerVal);
                        }
                    }

                    for (KeyValue cookie : group.cookies) {
                        String key = cookie.getKey();
                        String value = cookie.getValue();
                        if (StringUtils.isNotEmpty(key)) {
                            list.headers.put(key, value);
                        }
                    }

                    if (!(list.urls == null || list.urls.isEmpty())) {
                        sources.add(list);
                    }
                }

                // The first usable list is the default, so playback starts at index 0.
                if (sources.size() > 0) {
                    // default play first
                    info.playList = sources.get(0);
                    info.playLists = sources;
                    info.index = 0;
                    info.qualities = quality;
                    info.extra = result.extra;
                    if (request.source != null) {
                        // True when at least one reparse pass preceded this response.
                        request.source.reparsed = request.status > 0;
                    }
                    if (request.config != null) {
                        request.config.onResult(request, info);
                    }
                } else {
                    // Step3.2 通知失败完成
                    request.episodes = null;
                    // Error 102 means the parse succeeded but no group had a usable URL; it is
                    // also logged as a stat event.
                    notifyError(request, 102);

                    WaBodyBuilder stat = new WaBodyBuilder()
                            .put("ev_ct", "vps_error")
                            .put("ev_ac", "vps_error_102")
                            .put("result_length", rsp != null ? String.valueOf(rsp.length) : "-100")
                            .put("request_url", request.title)
                            .put("request_umsid", request.coverUrl)
                            .put("request_name", request.subtitle)
                            .put("bz_type", String.valueOf(request.action))
                            .put("src_data", data != null ? String.valueOf(data.length) : "-100")
                            .put("src_length", String.valueOf(len))
                            .put("before_encrypt_length", String.valueOf(encryptSourceLength))
                            .put("after_encrypt_length", String.valueOf(encryptedLength))
                            .put("before_decrypt_length", String.valueOf(decryptedLength))
                            .build();

                    // A decoding failure, including null data, just leaves src_string out of the
                    // stat.
                    try {
                        stat.put("src_string",  new String(data, "UTF-8"));
                    } catch (Exception e){
                        // Ignored
                    }

                    WaEntry.stat("fm", stat, new String[0]);
                }
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            // 没有结果, 由于异常失败
            notifyError(request, 103);
        }
    }

    /**
     * 通知解析异常
     *
     * @param request 请求包
     * @param error   错误类别
     */
    private static void notifyError(MediaItem request,int error){
        // Without a config listener the error goes nowhere.
        if (request.config != null) {
            request.config.onError(request, error);
        }
    }

    /**
     * 封装请求应答结构
     *
     * @param data 数据
     * @param salt 前缀
     * @return 封装过后数据
     */
    public static byte[] buildPayload(byte[] data, byte[] salt) {
        // Result is the salt followed by the ciphertext: an 8-byte salt and 40 bytes of ciphertext
        // give 48 bytes. Empty input or failed encryption returns null; the static lengths are
        // updated only when both inputs are non-empty.
        byte[] encrypted;
        byte[] rsp = null;
        if (data != null && data.length != 0 && salt != null && salt.length != 0) {
            encryptedLength = 0;
            encryptSourceLength = data.length;
            encrypted = Crypto.encrypt(data);
            encryptedLength = encrypted != null ? encrypted.length : 0;
            if (encrypted == null) {
                rsp = null;
            } else {
                int len = salt.length;
                rsp = new byte[len + encrypted.length];
                System.arraycopy(salt, 0, rsp, 0, len);
                System.arraycopy(encrypted, 0, rsp, len, encrypted.length);
            }
        }

        return rsp;
    }

    private static boolean isReparseSupported() {
        // Any value other than exactly 1 disables reparsing.
        return ConfigReader.getInt("reparse_support") == 1;
    }

    /**
     * 获取统一网络请求Header
     *
     * @return header
     */
    public static ProductInfo buildStatHeader() {
        // Combines fixed product identity values with the device id, screen size, IMSI and ids
        // kept in AppConfig.
        ProductInfo header = new ProductInfo();
        header.setSn(AppConfig.getString("UBISn"));
        header.setPlatform("android");
        header.setVersion("1.0.1.105");
        header.setDeviceId(DeviceInfo.getDeviceId());
        header.setProductId("293");
        header.setBuildSeq("180622141655");
        header.setProductName("ucminicn");
        header.setLanguage("zh-cn");
        header.setScreenWidth(DeviceInfo.getScreenWidth());
        header.setScreenHeight(DeviceInfo.getScreenHeight());
        header.setProtocolVersion("3.1");
        header.setImsi(DeviceInfo.getImsi());
        header.setChannel("minirelease1");
        header.setUtdid(AppConfig.getString("UBIUtdId"));
        header.setAid(AppConfig.getString("UBIAid"));
        // The device id is read again so it can also be stored as a ByteString.
        String deviceId = DeviceInfo.getDeviceId();
        header.encodedDeviceId = (deviceId == null ? null : ByteString.valueOf(deviceId));
        header.setExtra("");
        return header;
    }

    /**
     * 获取统一网络请求Device Info
     *
     * @return DevcieInfo
     */
    public static DeviceProfile buildDeviceInfo() {
        DeviceProfile info = new DeviceProfile();
        info.setImei(DeviceIdentity.getImei());
        info.setModel(Build.MODEL);
        info.networkType = NetworkInfo.getNetworkType();
        info.operator = NetworkInfo.getOperator();
        String deviceId = DeviceIdentity.getMacAddress();
        info.macAddress = (deviceId == null ? null : ByteString.valueOf(deviceId));
        SystemInfo.load();
        SystemInfo.getResolution();
        info.resolution = null;
        info.setExtra("");
        // An empty IMEI is replaced with a fixed fallback value.
        if (TextUtils.isEmpty(info.imei == null ? null : info.imei.toString())) {
            info.setImei("864587026447541");
        }
        return info;
    }

    /**
     * 通知解析错误
     *
     * @param request 请求包
     * @param errorId 错误类别
     */
    public static void reportError(MediaItem request, int errorId) {
        // Public form of notifyError with the same behaviour: no config means no callback.
        if (request.config != null) {
            request.config.onError(request, errorId);
        }
    }


    /**
     * Arguments map to fields as umsid to key, url to extra and name to subtitle; duration is set
     * to 1 when reparse support is on, else 0.
     */
    public static MediaItem createRequest(PlayAction action, String title, String umsid, String url, String name, VideoQuality q, VpsListener listener) {
        MediaItem request = new MediaItem();
        request.title = title;
        request.key = umsid;
        request.extra = url;
        request.subtitle = name;
        request.type = RequestType.VIDEO_PARSE;
        request.config = listener;
        request.action = action;
        request.playbackInfo = q;
        request.duration = isReparseSupported() ? 1 : 0;
        return request;
    }

}
