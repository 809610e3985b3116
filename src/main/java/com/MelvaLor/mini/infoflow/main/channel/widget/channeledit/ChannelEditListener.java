/*
 * Callbacks the edit adapter and its selection listener use to report a tapped channel and a
 * changed unselected list.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

interface ChannelEditListener {
    void onItemRemoved(Channel item);

    void onListUpdated(List<?> list);
}
