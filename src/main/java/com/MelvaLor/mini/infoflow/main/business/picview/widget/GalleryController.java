/*
 * Controller for the picture pages: once bound to a host context it listens to both the window
 * stack and the history, and finds ArticleGalleryPage instances among history entries, either the
 * current one or all of them down the back stack. It pops the top page on the back key, calls
 * reset() on the photo views of the current page's pager children for RESET_PIC_VIEWS, and, as an
 * EntryVisitor, consumes a fixed set of entry ids, turning on preview mode for 305. Statistics
 * calls record how the user left or used the page. Message, query and most window and history
 * callbacks are empty.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.base.host.history.HistoryListener;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.WindowListener;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel2;
import com.MelvaLor.mini.infoflow.main.business.picview.ZoomImageView2;

import java.util.ArrayList;

public class GalleryController extends BaseController implements HistoryListener, WindowListener, EntryVisitor
{
    @Override
    protected final void onBind(final HostContext context) {
        super.onBind(context);

        // Registers this controller with both the window and the history after the base bind, so
        // their callbacks reach it.
        window().addListener(this);
        history().addListener(this);
    }

    /**
     * Binds through BaseController.onBind only when bound is null, which skips the window and
     * history listener registration done by onBind; a second call does nothing.
     */
    public final void onBindIfNew(final HostContext context) {
        if (bound == null) {
            super.onBind(context);
        }
    }

    protected final ArticleGalleryPage getCurrentArticleView() {
        final HistoryEntry current = history().current();
        // Null when there is no current history entry or it is not an ArticleGalleryPage.
        return (current instanceof ArticleGalleryPage) ? ((ArticleGalleryPage)current) : null;
    }

    /**
     * Walks from the current entry back through previous() until it yields null, collecting
     * ArticleGalleryPage entries newest first; other entry types are skipped, and an empty history
     * gives an empty list.
     */
    public final ArrayList<ArticleGalleryPage> getArticleViews() {
        ArrayList<ArticleGalleryPage> list = new ArrayList<>();
        HistoryEntry current = history().current();
        while (true) {
            if (current instanceof ArticleGalleryPage) {
                list.add(((ArticleGalleryPage)current));
            }
            if (current == null) {
                break;
            }
            current = history().previous(current);
        }
        return list;
    }

    public final void onRefreshPages(final int n) {
        // Any other id is ignored.
        if (n == EventIds.RESET_PIC_VIEWS) {
            ArticleGalleryPage obj = getCurrentArticleView();
            if (obj != null && obj.viewPager != null) {
                // Only the pager's existing children are visited, so pages the pager has not
                // created are left alone.
                int childCount = obj.viewPager.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View childAt = obj.viewPager.getChildAt(i);
                    if (childAt instanceof PicViewPanel2) {
                        ZoomImageView2 zoomImageView2 = ((PicViewPanel2)childAt).photoView;
                        // Picture pages that have a photo view get reset() called on it.
                        if (zoomImageView2.photoView != null) {
                            zoomImageView2.photoView.reset();
                        }
                    }
                    else if (childAt instanceof ImageAdapter) {
                        ((ImageAdapter)childAt).release();
                    }
                }
            }
        }
    }

    @Override
    public final void setPreviewMode(boolean previewMode) {
        super.setPreviewMode(previewMode);
        InfoflowStatistics.getInstance();
        // Preview mode set here is reported as return type 1, beside 0 for event 305 and 2 for the
        // back key.
        InfoflowStatistics.reportArticleReturn(1);
    }

    @Override
    public final boolean onKeyEvent(HistoryEntry historyEntry, int keyCode, KeyEvent event) {
        // Key code 4 with action 1 is the back key's release; every back release is consumed even
        // when nothing is popped, while the back press and all other keys return false.
        if (keyCode == 4 && event.getAction() == 1) {
            // The back key closes the picture page it was pressed on.
            if (historyEntry != null && historyEntry == getWindowStack().getTop()) {
                // Only the top window is popped, so a back event for a lower entry leaves the
                // stack as it is.
                getWindowStack().popWindow(true);
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportArticleReturn(2);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onChanged() {
    }

    @Override
    public final void onEntryRemoved(HistoryEntry historyEntry) {
    }

    @Override
    public final void onEntryReplaced(HistoryEntry historyEntry) {
    }

    @Override
    public boolean onEntry(int i, PooledBundle pooledBundle, PooledBundle pooledBundle2) {
        // Unlisted ids return false; 306 reports function code 5 and then falls through to the
        // true return shared with 307 to 312 and 527, which are consumed without further action.
        switch (i) {
            default: return false;
            case 305:
                // Turns on preview mode in the history directly rather than through this
                // controller's setPreviewMode, then reports return type 0.
                history().setPreviewMode(true);
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportArticleReturn(0);
                return true;
            case 306:
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportArticleFunction(1, 5);
            case 307: case 308: case 309: case 310:
            case 311: case 312: case 527: return true;
        }
    }

    @Override
    public void onMessage(int what, Message msg) { }

    @Override
    public final void onMessageSent(int n, Message message) {
    }

    @Override
    public Object onQuery(int what, Message msg) { return null; }

    @Override
    public final void onWindowAdded(HistoryEntry historyEntry) {
    }

    @Override
    public final void onWindowRemoved(HistoryEntry historyEntry) {
    }
}
