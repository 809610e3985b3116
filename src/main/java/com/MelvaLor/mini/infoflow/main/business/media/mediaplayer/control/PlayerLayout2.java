/*
 * Controller for the layered player overlay. It builds a full-size FrameLayout holding a
 * background view and five panels, forwards outgoing events to its parent, and fans some incoming
 * codes out to the panels. Its visibility rules are keyed on DisplayStatus and HoverStatus. When
 * either changes, the base class updates the state table, whose listener is a ViewStateUpdater
 * receiving the per-id ScreenState results.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.EmptyMediaController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.MiniPlayerOverlay;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.PlayListPanel;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.DisplayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.HoverStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2.MicroControlBar;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2.OverlayPanel;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2.PlayerOverlay;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class PlayerLayout2 extends BaseController<ScreenState> {
    FrameLayout container;
    MiniPlayerOverlay centerPanel;
    private View backgroundView;
    private OverlayPanel volumePanel;
    private MicroControlBar brightnessPanel;
    private PlayListPanel loadingPanel;
    private PlayerOverlay progressPanel;

    public PlayerLayout2(Context context, PairPredicate pairPredicate) {
        // The super call has already run collectTypes and registerHandlers, before any panel below
        // exists.
        super(context, pairPredicate);
        this.container = new EmptyMediaController(this.context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.backgroundView = new View(this.context);
        // Id 54 is the id the hover rule in registerHandlers targets.
        this.backgroundView.setId(54);
        // Children draw in the order added, so the background sits lowest and the loading panel
        // ends on top.
        this.container.addView(this.backgroundView, layoutParams);
        this.progressPanel = new PlayerOverlay(this.context, this);
        this.container.addView(this.progressPanel.container, layoutParams);
        this.volumePanel = new OverlayPanel(this.context, this);
        this.container.addView(this.volumePanel.contentFrame, layoutParams);
        this.brightnessPanel = new MicroControlBar(this.context, this);
        this.container.addView(this.brightnessPanel.container, layoutParams);
        this.centerPanel = new MiniPlayerOverlay(this.context, this);
        // Wrap-content and centered, unlike the other full-size children.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 17;
        this.container.addView(this.centerPanel.container, layoutParams2);
        this.loadingPanel = new PlayListPanel(this.context, this);
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.container.addView(this.loadingPanel.container, layoutParams);
        // Theming runs only after every panel exists; applyRegistrations then refreshes the state
        // table against the seeded codes.
        onViewReady();
        applyRegistrations();
    }

    @Override
    public final boolean isSameItem(int i, PooledBundle eventData, PooledBundle eventData2) {
        // Outgoing events are not handled here but passed straight to the parent.
        return this.parent.isSameItem(i, eventData, eventData2);
    }

    @Override
    public final boolean isSameNode(int i, PooledBundle eventData, PooledBundle eventData2) {
        // Returns true for the codes it routes, even when the target panel is null, and false for
        // any other code.
        boolean z = true;
        switch (i) {
            case 10:
                if (this.brightnessPanel != null) {
                    this.brightnessPanel.isSameNode(i, eventData, eventData2);
                }
                break;
            case 12:
                if (this.volumePanel != null) {
                    this.volumePanel.isSameNode(i, eventData, eventData2);
                }
            // Code 13 goes to the progress, volume and brightness panels in that order.
            case 13:
                if (this.progressPanel != null) {
                    this.progressPanel.isSameNode(i, eventData, eventData2);
                }
                if (this.volumePanel != null) {
                    this.volumePanel.isSameNode(i, eventData, eventData2);
                }
                if (this.brightnessPanel != null) {
                    this.brightnessPanel.isSameNode(i, eventData, eventData2);
                }
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public final void onViewReady() {
        this.backgroundView.setBackgroundColor(ThemeDrawables.colorByName("constant_black50"));
        this.progressPanel.refreshTheme();
        this.volumePanel.refreshTheme();
        this.brightnessPanel.refreshTheme();
        this.centerPanel.refreshTheme();
        this.loadingPanel.refresh();
    }

    @Override
    protected final void collectTypes(List<Class<?>> list) {
        // Only these two types are subscribed on the EventBus and seeded, and the rules below
        // match on their flags.
        list.add(DisplayStatus.class);
        list.add(HoverStatus.class);
    }

    @Override
    protected final void registerHandlers(EventRegistry<ScreenState> eventRegistry) {
        // For ids 1, 2 and 3, a view is shown only in full, mini and micro screen respectively,
        // whatever the hover state; ~flag matches every other display status. Id 4 is hidden in
        // micro screen and otherwise shown carrying the current mode, mini or full. Id 54, the
        // background, follows hover: shown on HoverOn, hidden on HoverOff.
        eventRegistry.forIds(new int[]{1}).when(DisplayStatus.FullScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(true)).when(~DisplayStatus.FullScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(false)).forIds(new int[]{2}).when(DisplayStatus.MiniScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(true)).when(~DisplayStatus.MiniScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(false)).forIds(new int[]{3}).when(DisplayStatus.MicroScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(true)).when(~DisplayStatus.MicroScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(false)).forIds(new int[]{4}).when(DisplayStatus.MicroScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(false)).when(DisplayStatus.MiniScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(DisplayStatus.MiniScreen)).when(DisplayStatus.FullScreen.flag, HoverStatus.ALL_FLAGS).then(new ScreenState(DisplayStatus.FullScreen)).forIds(new int[]{54}).when(DisplayStatus.ALL_FLAGS, HoverStatus.HoverOn.flag).then(new ScreenState(true)).when(DisplayStatus.ALL_FLAGS, HoverStatus.HoverOff.flag).then(new ScreenState(false));
        eventRegistry.setListener(new ViewStateUpdater(this));
    }
}
