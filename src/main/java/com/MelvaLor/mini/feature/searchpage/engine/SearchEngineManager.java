package com.MelvaLor.mini.feature.searchpage.engine;

import com.MelvaLor.mini.storage.preference.PreferenceStore;

import java.util.Arrays;
import java.util.List;

/**
 * The search engines the user can pick from, and the chosen one (kept in the preferences).
 */
public final class SearchEngineManager {
    private static final String KEY_ENGINE = "search_engine";
    private static final SearchEngineManager INSTANCE = new SearchEngineManager();
    /**
     * The first engine is the default, used when nothing is stored.
     */
    public final List<SearchEngine> engines = Arrays.asList(
            new SearchEngine("sm", "神马", "search_engine_sm.svg", "https://so.m.sm.cn/s?q=%s&from=ucframe"),
            new SearchEngine("baidu", "百度", "search_engine_baidu.svg", "https://m.baidu.com/s?word=%s"),
            new SearchEngine("bing", "必应", "search_engine_bing.svg", "https://cn.bing.com/search?q=%s"));

    public static SearchEngineManager getInstance() {
        return INSTANCE;
    }

    public SearchEngine getCurrentEngine() {
        // A stored id that matches no engine falls back to the first engine too.
        String id = PreferenceStore.getInstance().get(KEY_ENGINE, engines.get(0).id);
        for (SearchEngine engine : engines) {
            if (engine.id.equals(id)) {
                return engine;
            }
        }
        return engines.get(0);
    }

    /**
     * Static, unlike getCurrentEngine. Only the id is stored, so the engine is found again only if
     * its id is in engines.
     */
    public static void setCurrentEngine(SearchEngine engine) {
        PreferenceStore.getInstance().put(KEY_ENGINE, engine.id);
    }
}
