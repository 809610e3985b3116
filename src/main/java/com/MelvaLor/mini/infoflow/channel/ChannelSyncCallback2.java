/*
 * Callback for a city list request. When the parsed list has entries, it posts them to the
 * DaoManager handler with message code 14. It then stores the current time in seconds in config
 * under a fixed key. An empty or missing list, or a failed request, leaves both the handler and
 * the stored time untouched.
 */
package com.MelvaLor.mini.infoflow.channel;

import android.os.Message;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.feed.model.CityList;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;

import java.util.List;

import org.json.JSONObject;

final class ChannelSyncCallback2
    implements InfoflowCallback
{

    final ChannelTipChecker controller;

    ChannelSyncCallback2(ChannelTipChecker channelcontroller)
    {
        controller = channelcontroller;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultholder)
    {
        List<ContentKey> list = CityList.parseCities(((JSONObject)resultholder.data)).cities;
        if(list != null && list.size() > 0)
        {
            DaoManager daomanager = DaoManager.getInstance();
            Message message = Message.obtain();
            message.what = 14;
            message.obj = list;
            daomanager.handler.sendMessage(message);
            // The time is recorded only after a non-empty result, so an empty response keeps the
            // previously saved time.
            long l = TimeUtil.currentTimeSeconds();
            InfoFlowManager.getInstance().getConfig().putLong("8ee9debedfdd3a31f83421bfe6f9ca95", l);
        }
    }

    /**
     * Failures are ignored: nothing is posted and the saved time stays as it was.
     */
    @Override
    public final void onReportSent(ApiResult apiresult)
    {
    }
}
