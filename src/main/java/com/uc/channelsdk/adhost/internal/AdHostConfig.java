/*
 * Ad-host configuration: the SDK config held through `ConfigHolder`, plus one stats reporter.
 */
package com.uc.channelsdk.adhost.internal;

import com.uc.channelsdk.base.business.ConfigHolder;
import com.uc.channelsdk.base.business.stat.StatsReporter;
import com.uc.channelsdk.base.export.SDKConfig;

public final class AdHostConfig extends ConfigHolder<SDKConfig> {
    public StatsReporter statsReporter = new StatsReporter();
}
