/*
 * A click handler that forwards a row's action to the actionListener of its DownloadItemView. It
 * passes the row's position, tag and checked state, plus whether the title text still equals the
 * stored file name.
 */
package com.MelvaLor.mini.feature.download.ui;

import android.view.View;

import com.uc.common.util.text.StringUtils;

final class ActionClickListener implements View.OnClickListener {
    final DownloadItemView holder;

    ActionClickListener(DownloadItemView itemView) {
        this.holder = itemView;
    }

    @Override
    public final void onClick(View view) {
        // The last argument is false whenever fileName is null, because the comparison is then
        // skipped.
        this.holder.actionListener.onItemAction(this.holder.position, this.holder.getTag(), this.holder.isChecked(), this.holder.fileName != null && StringUtils.isEqual(this.holder.titleView.getText().toString(), this.holder.fileName.toString()));
    }
}
