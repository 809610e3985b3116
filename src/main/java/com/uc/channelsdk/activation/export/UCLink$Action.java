package com.uc.channelsdk.activation.export;

import java.util.Map;

/**
 * What a link asks the app to do: a name and its parameters.
 */
public final class UCLink$Action {
    private final String actionName;
    private final Map<String, String> parameters;

    public UCLink$Action(String actionName, Map<String, String> parameters) {
        this.actionName = actionName;
        // The map is stored as given, not copied, so the caller's later changes show here.
        this.parameters = parameters;
    }

    public String getActionName() {
        return actionName;
    }

    public String getParameterValue(String key) {
        // Null for a missing key; this throws if parameters is null.
        return parameters.get(key);
    }
}
