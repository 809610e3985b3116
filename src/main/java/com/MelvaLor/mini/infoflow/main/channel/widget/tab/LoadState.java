/*
 * Load states of a tab; ChannelTabSwitchMap maps every state except INIT.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

enum LoadState {
    INIT,
    LOADING,
    NORMAL,
    WEEX,
    RETRY
}
