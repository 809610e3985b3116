/*
 * Toggles the owning card's like state on tap and shows a toast only when it becomes liked. It
 * then updates the like button and reports the change with the item id, source and type.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;

final class LikeClickListener implements View.OnClickListener {
    LikeClickListener(VideoCardView2 owner, String itemId, String source, String type) {
        this.owner = owner;
        this.itemId = itemId;
        this.source = source;
        this.type = type;
    }

    public final void onClick(View view) {
        this.owner.liked = (!this.owner.liked);
        if (this.owner.liked) {
            String message = ThemeDrawables.themeStringById(R.string.l6);
            ToastManager.getInstance().show(message, 0);
        }
        this.owner.operator.setLikeButton(this.owner.liked);
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.ITEM_ID, this.itemId);
        bundle.put(EventKeys.SOURCE, this.source);
        // type travels under RECO_ID.
        bundle.put(EventKeys.RECO_ID, this.type);
        // 405 reports a like and 391 an unlike, chosen from the flag after it has been toggled.
        int i;
        if (this.owner.liked) {
            i = 405;
        } else {
            i = 391;
        }
        this.owner.onEntry(i, bundle, null);
        // Recycled as soon as onEntry returns, so handlers must copy values rather than keep the
        // bundle.
        bundle.recycle();
    }

    final VideoCardView2 owner;
    final String itemId;
    final String source;
    final String type;
}
