/*
 * Turns an incoming Intent's data URI into a UCLink with LinkParser and hands any result to
 * LinkDispatcher. It reports stats through the shared reporter that ActivationSettings holds. One
 * ActivationRecorder is passed to both the dispatcher and the request controller, so they work on
 * the same recorded state. reportParseResult reads its link from that recorder and passes it to
 * parseCallback.
 */
package com.uc.channelsdk.activation.core;

import android.content.Context;
import android.content.Intent;

import com.uc.channelsdk.activation.core.ActivationRecorder;
import com.uc.channelsdk.activation.core.LinkDispatcher;
import com.uc.channelsdk.activation.core.store.LinkStore;
import com.uc.channelsdk.activation.parser.LinkParser;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.internal.request.ActivationRequestController;

import java.util.HashMap;
import com.ucweb.download.util.Logger;

public final class ActivationProcessor {
    /**
     * 启动标记，仅在第一次调用 setLaunchFlag 时设置，后续调用无效。
     */
    public boolean launchFlag;
    /**
     * Starts false and becomes true on the first setLaunchFlag call; it is never reset, so
     * launchFlag keeps its first value.
     */
    private boolean launchFlagSet;

    private Context context;
    /**
     * 链接存储实例。
     */
    public LinkStore linkStore;
    /**
     * 链接分发实例。
     */
    public LinkDispatcher linkDispatcher;
    public final ActivationRecorder recorder;
    public final ActivationRequestController requestController;
    public final LinkParseCallback parseCallback = new LinkParseCallback();


    /**
     * ActivationProcessor的构造方法。
     */
    public ActivationProcessor(Context context, ActivationRecorder recorder) {
        this.context = context;
        this.linkStore = new LinkStore(this.context);
        // The recorder given to the constructor is shared with the dispatcher here and with the
        // request controller below; it is not copied.
        this.linkDispatcher = new LinkDispatcher(recorder);
        this.recorder = recorder;
        this.requestController = new ActivationRequestController(context, recorder);
    }

    /**
     * Reports whether the Intent carried a link, and hands a found link to the host's listener.
     */
    public final void reportParseResult(boolean hasLink) {
        HashMap<String, String> params = new HashMap<>();
        // The stats value is the string "1" or "0", not a boolean.
        params.put("result", hasLink ? "1" : "0");
        ActivationSettings.getInstance().statsReporter.report("a_ps_rs", params);
        if (hasLink) {
            // The link is read from recorder.lastLink, since this method does not receive it; a
            // stale or null lastLink goes to the callback as is.
            parseCallback.onParsed(recorder.lastLink);
        }
    }

    /**
     * 处理接收到的 intent，尝试将其转换为 UCLink 对象，并进行分发。
     *
     * @param intent    要处理的意图
     * @param newIntent 是否为新的 Intent
     * @return 返回转换后的 UCLink 对象，如果转换失败则返回 null
     */
    public final UCLink parseLink(Intent intent, boolean newIntent) {
        if (intent == null) {
            return null;
        }
        // A null Intent returns null before this point; a null result here also means no link, and
        // nothing is dispatched or reported.
        UCLink link = LinkParser.parse(intent.getData());
        if (link != null) {
            Logger.info("ChannelSDK", "parse UCLink success " + link);
            // The source is set before dispatch, so the dispatcher already sees it set.
            link.setLinkSource(0);
            this.linkDispatcher.dispatch(link, newIntent, true);
            // The a_st_ap event is sent only for a parsed link, after dispatch.
            ActivationSettings.getInstance().statsReporter.report("a_st_ap", LinkParamsBuilder.build(link));
        }
        return link;
    }

    public final void setLaunchFlag(boolean launchFlag) {
        // Any later call is ignored, even one with a different value.
        if (!launchFlagSet) {
            this.launchFlag = launchFlag;
            launchFlagSet = true;
        }
    }

}
