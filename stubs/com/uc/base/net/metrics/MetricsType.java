/*
 * Stand-in: part of the vendor net core (not served by any registry), written from its callers in
 * com.uc.base.net, called members only.
 */
package com.uc.base.net.metrics;

public final class MetricsType {
    public static final String METRICS_TYPE_DNS_PARSE_TIME = "dns_time";
    public static final String METRICS_TYPE_CONNECTION_TIME = "connect_time";
    public static final String METRICS_TYPE_RECEIVED_BYTES_COUNT = "received_bytes";
    public static final String METRICS_TYPE_SENT_BYTES_COUNT = "sent_bytes";
}
