/*
 * Applies an icon to a download row once a cache lookup finishes. The tag must be a
 * DownloadItemView, and the row's current position selects the task from the adapter's list. The
 * icon is applied only while the lookup key still equals that task's path, so a row that now shows
 * another download keeps its current icon.
 */
package com.MelvaLor.mini.feature.download.ui;

import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.feature.download.manager.info.FileTypeIcons;
import com.MelvaLor.mini.feature.download.cache.ImageCallback;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.quark.DownloadTask;
import com.ucweb.download.util.ContentDispositionParser;

final class IconLoadCallback implements ImageCallback {
    final DownloadListAdapter owner;

    IconLoadCallback(DownloadListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onImageLoaded(String key, Drawable icon, Object holder) {
        if (holder instanceof DownloadItemView) {
            DownloadItemView viewHolder = (DownloadItemView) holder;
            DownloadTask task;
            try {
                // A position past the end of the list, e.g. position 5 with three tasks, falls
                // back to the icon for an empty extension.
                task = this.owner.tasks.get(viewHolder.getPosition());
            } catch (IndexOutOfBoundsException e) {
                viewHolder.setImageIcon(FileTypeIcons.getIcon(""));
                return;
            }
            // A null entry also gets the empty-extension icon, whereas a key that does not match
            // the task's path leaves the row untouched.
            if (task == null) {
                viewHolder.setImageIcon(FileTypeIcons.getIcon(""));
            } else if (key != null && key.equals(task.getPath())) {
                // Without a loaded icon fall back to the one for the file type
                if (icon == null) {
                    viewHolder.setImageIcon(FileTypeIcons.getIcon(ContentDispositionParser.getExtensionForMimeType(task.getMimeType())));
                } else {
                    // A loaded icon is passed through the theme tint before it is shown.
                    viewHolder.setImageIcon(ThemeDrawables.tintDrawable(icon));
                }
            }
        }
    }
}
