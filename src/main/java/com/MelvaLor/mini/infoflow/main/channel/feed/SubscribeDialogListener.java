/*
 * On a true result, builds and shows a two-button MessageDialog2 that names the channel. The
 * dialog uses the context of the current window of the channel page's stat counter, and a
 * DialogClickListener for that page and channel handles its clicks. A false result does nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.channel.BooleanCallback;
import com.MelvaLor.mini.ui.dialog.MessageDialog2;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class SubscribeDialogListener implements BooleanCallback {
    final ChannelSelectionHandler channelPage;
    final String channelName;

    SubscribeDialogListener(ChannelSelectionHandler channelPage2, String channelName) {
        this.channelPage = channelPage2;
        this.channelName = channelName;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            ChannelSelectionHandler channelPage = this.channelPage;
            String channel = this.channelName;
            String text = ThemeDrawables.themeStringById(R.string.lc);
            // 替换文案中的占位符
            if (text != null) {
                // The "" + concatenation turns a null channel name into the text "null" instead of
                // throwing.
                text = text.replace("[spstr1]", "" + channel);
            }
            String negativeBtnStr = ThemeDrawables.themeStringById(R.string.ch);
            // The positive label is a theme string followed directly by the channel name; a null
            // theme string would appear as "null".
            String positiveStr = ThemeDrawables.themeStringById(R.string.lb) + channel;
            MessageDialog2 dialog = new MessageDialog2(channelPage.statCounter.getCurrentWindow().getContext(), true);
            dialog.setMessageText(text);
            dialog.setButtonTexts(negativeBtnStr, positiveStr);
            // The click listener receives the same page and channel name that were used to build
            // the dialog text.
            dialog.setClickInterceptor(new DialogClickListener(channelPage, channel));
            dialog.show();
        }
    }
}
