/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk), written from its callers. One bridge per WebView: the page
 * calls UCShellJava.sdkInvoke(method, args, callbackId, mode); the call runs on the main thread in the handler
 * that the registry names for the method, and its answer goes back through UCShellJava.sdkCallback (mode 0) or
 * waits for the page's "__polling_result__" call (mode 1). getInstance() is the SDK-wide one that sends events. */
package com.uc.jssdk;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.uc.jssdk.api.JsApiHandler;
import com.uc.jssdk.api.JsApiHandlerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class JsApiManager implements JsEventSender {
    private static final int MODE_POLLING = 1;
    private static JsApiManager instance;

    public final JsApiHost host;
    public final JsApiRegistry apiRegistry;
    public final JsApiConfig apiConfig;
    public final int webId;
    public final JsInterface jsInterface = new JsInterface();
    public final Injector injector = new Injector();
    private final List<JSONObject> pollingResults = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsApiManager(JsApiHost host, JsApiRegistry apiRegistry, JsApiConfig apiConfig, int webId) {
        this.host = host;
        this.apiRegistry = apiRegistry;
        this.apiConfig = apiConfig;
        this.webId = webId;
    }

    public static synchronized JsApiManager getInstance() {
        if (instance == null) {
            JsSdkContext sdk = JsSdkProvider.get();
            instance = new JsApiManager(null, sdk.apiHandler, sdk.apiConfig, 0);
        }
        return instance;
    }

    public boolean isApiAllowed(String url, String api) {
        return apiConfig.isAllowed(url, api);
    }

    @Override
    public void sendEvent(String event, JSONObject data, int webId, String callerUrl) {
        WeakReference<JsApiManager> ref = JsSdkProvider.get().managerRegistry.managers.get(webId);
        JsApiManager manager = ref == null ? null : ref.get();
        if (manager != null && manager.host != null) {
            String json = data == null ? "" : data.toString().replace("\\", "\\\\").replace("'", "\\'");
            manager.host.evaluateJavascript("UCShellJava.sdkEventFire('" + event + "','" + json + "');");
        }
    }

    /** Runs one call of the page and returns what sdkInvoke returns to it. */
    String invoke(final String method, String args, final String callbackId, final int mode) {
        if ("__polling_result__".equals(method)) {
            synchronized (pollingResults) {
                if (pollingResults.isEmpty()) {
                    return "empty";
                }
                JSONArray array = new JSONArray(pollingResults);
                pollingResults.clear();
                return array.toString();
            }
        }
        final JSONObject json;
        try {
            json = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            answer(callbackId, mode, new JsResult(JsResultStatus.INVALID_PARAM, ""));
            return "";
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(method, json, callbackId, mode);
            }
        });
        return "";
    }

    void dispatch(String method, JSONObject args, final String callbackId, final int mode) {
        JsApiHandlerFactory factory = apiRegistry.find(method);
        if (factory == null) {
            answer(callbackId, mode, new JsResult(JsResultStatus.INVALID_METHOD, ""));
            return;
        }
        JsApiHandler handler = factory.createHandler();
        String callerUrl = host == null ? null : host.getCallerUrl();
        if (!handler.hasPermission(callerUrl, method)) {
            answer(callbackId, mode, new JsResult(JsResultStatus.ACCESS_DENY, ""));
            return;
        }
        handler.handle(method, args, webId, callerUrl, new JsCallback() {
            @Override
            public void sendResult(JsResult result) {
                answer(callbackId, mode, result);
            }
        });
    }

    void answer(String callbackId, int mode, JsResult result) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        if (mode == MODE_POLLING) {
            try {
                JSONObject item = new JSONObject();
                item.put("callbackId", callbackId);
                item.put("status", result.status.code);
                item.put("result", URLEncoder.encode(result.result, "UTF-8").replace("+", "%20"));
                synchronized (pollingResults) {
                    pollingResults.add(item);
                }
            } catch (Exception ignored) {
            }
        } else if (host != null) {
            host.sendSdkCallback(callbackId, result.status.code, result.result);
        }
    }

    /** The object the page reaches as UCShellJava. */
    public final class JsInterface {
        @JavascriptInterface
        public String sdkInvoke(String method, String args, String callbackId, int mode) {
            return invoke(method, args, callbackId, mode);
        }
    }

    /** Runs a script in the page, such as the bridge script that defines ucapi. */
    public final class Injector {
        public void inject(String script) {
            if (host != null) {
                host.evaluateJavascript(script);
            }
        }
    }
}
