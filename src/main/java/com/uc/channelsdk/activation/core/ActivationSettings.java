package com.uc.channelsdk.activation.core;

public final class ActivationSettings {
    /**
     * Created eagerly when the class loads, and shared by every caller.
     */
    private static ActivationData data = new ActivationData();

    /**
     * 获取 ActivationData 单例。
     *
     * @return ActivationData 实例
     */
    public static ActivationData getInstance() {
        return data;
    }
}
