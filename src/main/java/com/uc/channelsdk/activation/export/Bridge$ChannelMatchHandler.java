package com.uc.channelsdk.activation.export;

/**
 * The host's handler of a server channel match; the SDK calls none of its members here.
 */
public interface Bridge$ChannelMatchHandler {
}
