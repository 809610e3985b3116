/*
 * Shared holder of activation state: besides the config kept by ConfigHolder, it carries the
 * link-handling service list, a package version observer, and a stats reporter that starts as a
 * fresh StatsReporter.
 */
package com.uc.channelsdk.activation.core;

import com.uc.channelsdk.activation.export.ActivationConfig;
import com.uc.channelsdk.activation.export.ActivationServiceInfo;
import com.uc.channelsdk.activation.export.Bridge$PackageVersionObserver;
import com.uc.channelsdk.base.business.ConfigHolder;
import com.uc.channelsdk.base.business.stat.StatsReporter;

import java.util.List;

public final class ActivationData extends ConfigHolder<ActivationConfig> {

    /**
     * 链接处理服务列表
     */
    public List<ActivationServiceInfo> serviceInfos;

    /**
     * 包版本观察者
     */
    public Bridge$PackageVersionObserver versionObserver;

    /**
     * 统计信息上报处理接口
     */
    public StatsReporter statsReporter = new StatsReporter();

}
