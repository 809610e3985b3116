package com.MelvaLor.mini.infoflow.main.config;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoflowConfigTest {

    @Test
    public void settingsAndABValuesReachTheFeedConfig() {
        FeedStart.start();
        AppConfig.putString("infoflow_server_url_master", "http://127.0.0.1:1234/iflow/api/v1/");
        AppConfig.putString("infoflow_param", "dnfrpfbivesscpgimibtbmntnisieijblauputog");
        AppConfig.putString("cp_param", "isp:x;city:Guangzhou\u5e02");
        // The settings must already be in AppConfig when loadInfoflowConfig() reads them.
        ConfigHolder.getConfig().loadInfoflowConfig();

        InfoFlowManager manager = InfoFlowManager.getInstance();
        assertEquals("dnfrpfbivesscpgimibtbmntnisieijblauputog", NetworkParamsHolder.getParams().getUcParamStr());
        // the requests' base URL
        assertEquals("http://127.0.0.1:1234/iflow/api/v1/", manager.getUserAgent());
        // The city value in cp_param has one more character after "Guangzhou", and the expected
        // name leaves it out.
        assertEquals("Guangzhou", InfoflowConfigLoader.getCityName());
    }
}
