/*
 * Fills a shared InfoflowConfigData from A/B test values and ConfigReader integers, and resolves
 * the user's city name. ensureConfig creates the data object lazily and hands the same instance to
 * InfoFlowManager, so the loader's writes land in the object the manager holds. The city lookup
 * prefers the last known location and falls back to a "city" entry in the stored "cp_param"
 * string, and one fixed suffix character is removed in both cases.
 */
package com.MelvaLor.mini.infoflow.main.config;

import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.business.remote.store.ParamStore;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.config.InfoflowConfigData;
import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.services.location.LocationService;
import com.MelvaLor.mini.services.location.UcLocation;
import com.uc.common.util.text.StringUtils;

public final class InfoflowConfigLoader {
    public InfoflowConfigData infoflowConfig;

    private InfoflowConfigLoader() {
    }

    /* synthetic */ InfoflowConfigLoader(byte b) {
        this();
    }

    public final void loadInfoflowConfig() {
        ensureConfig();
        this.infoflowConfig.ucParamStr = AbTestConfig.getInstance().getValue("infoflow_param");
        this.infoflowConfig.requestCtrlTime = ConfigReader.getInt("infoflow_request_ctrl_time");
        // Integer flags count as enabled only when exactly 1; any other value, including 0, gives
        // false.
        this.infoflowConfig.threeImageSaveTraffic = ConfigReader.getInt("info_three_image_save_traffic") == 1;
        this.infoflowConfig.useAlternateCard = ConfigReader.getInt("info_general_card_style") == 1;
        this.infoflowConfig.noOp = AbTestConfig.getInstance().getValue("infoflow_op");
        this.infoflowConfig.spGz = AbTestConfig.getInstance().getValue("infoflow_enable_gz2");
        this.infoflowConfig.lottery = 1 == ConfigReader.getInt("info_lottery");
    }

    public final void setOperation(String str) {
        ensureConfig();
        this.infoflowConfig.operation = str;
    }

    public final void ensureConfig() {
        // After the first call the field stays set, so later calls reuse the same object and the
        // manager keeps pointing at it.
        if (this.infoflowConfig == null) {
            this.infoflowConfig = new InfoflowConfigData();
            InfoFlowManager.getInstance().config = this.infoflowConfig;
        }
    }

    public static String getCityName() {
        String locationCity = getLocationCity();
        // A null or empty location city triggers the parameter lookup.
        return StringUtils.isEmpty(locationCity) ? getCityFromParams() : locationCity;
    }

    public static String getLocationCity() {
        LocationService service = LocationService.getInstance();
        // The stored location is loaded once and kept on the service; if it is still null, the
        // city is null.
        if (service.lastLocation == null) {
            service.lastLocation = LocationService.loadLastLocation();
        }
        UcLocation ucLocation = service.lastLocation;
        return stripCitySuffix(ucLocation != null ? ucLocation.city : null);
    }

    public static String getCityFromParams() {
        ParamStore.getInstance();
        String params = ParamStore.getInstance().getString("cp_param", "");
        if (!StringUtils.isEmpty(params)) {
            // Entries are split on ";" and spaces are removed, then each splits at its first ":".
            // For example "prov:X; city:Y" gives key "city" and value "Y", and the first "city"
            // entry wins.
            for (String item : StringUtils.split(params, ";")) {
                String compact = item.replace(" ", "");
                int indexOf = compact.indexOf(":");
                if (-1 != indexOf) {
                    String key = compact.substring(0, indexOf);
                    String value = compact.substring(indexOf + 1);
                    if (key.equals("city")) {
                        return stripCitySuffix(value);
                    }
                }
            }
        }
        // Yields null when no entry matches, because null passes through the suffix stripping
        // unchanged.
        return stripCitySuffix(null);
    }

    private static String stripCitySuffix(String str) {
        // Removes every occurrence of the suffix character, not only a trailing one; null and
        // empty input come back unchanged.
        return (StringUtils.isEmpty(str) || !str.contains("市")) ? str : str.replace("市", "");
    }
}
