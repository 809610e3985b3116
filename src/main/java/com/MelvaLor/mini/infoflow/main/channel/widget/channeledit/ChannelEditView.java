/*
 * Full-screen layer for editing channels: a header with a back button and a title sits above a
 * four-column grid that ChannelEditAdapter fills. setChannelItems builds the adapter and wires the
 * selection and long-click handlers, and those handlers report back through the
 * ChannelEditListener methods here. commitChanges gathers the edited list, the changed ids and a
 * few flags into a pooled bundle and sends it through callback2. Touch dispatch swallows header
 * presses outside the back button. Key dispatch either leaves remove mode, rebuilding the grid, or
 * commits.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.BaseLayerWindow;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.TitleBarView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.ItemRemover;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelTabBar;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ChannelEditView extends BaseLayerWindow implements View.OnClickListener, ChannelEditListener {

    private ImageView closeButton;
    private FrameLayout headerLayout;
    private ChannelEditTitleView gridView;
    private TextView titleView;

    /**
     * Reused by dispatchTouchEvent to avoid allocating a Rect on every touch.
     */
    private Rect hitRect;
    private ChannelEditAdapter adapter;
    private LinearLayout contentLayout;
    /**
     * Receives the commit event built in commitChanges.
     */
    private EntryVisitor callback2;

    public ChannelEditView(Context ctx, WindowCallback abstractWindowCallback, EntryVisitor callback2) {
        super(ctx, abstractWindowCallback);
        this.hitRect = new Rect();
        this.callback2 = callback2;
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        getBaseLayer().addView(this.contentLayout, -1, -1);
        this.headerLayout = new FrameLayout(ctx);
        this.contentLayout.addView(this.headerLayout, -1, ChannelTabBar.getDefaultHeight());
        this.closeButton = new ImageView(getContext());
        this.closeButton.setId(2131231058);
        int closeBtnPadding = ThemeDrawables.dpToPxRounded(5.0f);
        this.closeButton.setPadding(closeBtnPadding, closeBtnPadding, closeBtnPadding, closeBtnPadding);
        // The button's side is 25 dp plus its padding on both sides; at 5 dp padding that makes 35
        // dp square.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams((ThemeDrawables.dpToPxRounded(25.0f) + (2 * closeBtnPadding)),
                        ((2 * closeBtnPadding) + ThemeDrawables.dpToPxRounded(25.0f)));
        layoutParams.gravity = 19;
        layoutParams.leftMargin = ThemeDrawables.dpToPxRounded(6.0f);
        this.headerLayout.addView(this.closeButton, layoutParams);
        this.closeButton.setOnClickListener(this);
        layoutParams = new FrameLayout.LayoutParams(-2, -1);
        layoutParams.gravity = 19;
        // Starts the title after two xi widths and one xh width, past the back button.
        layoutParams.leftMargin =
                (ThemeDrawables.themeDimenPixels(R.dimen.xi) * 2) + ThemeDrawables.themeDimenPixels(R.dimen.xh);
        this.titleView = new TextView(ctx);
        this.titleView.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.g3));
        this.titleView.setText(ThemeDrawables.themeStringById(R.string.jl));
        this.titleView.setGravity(17);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.headerLayout.addView(this.titleView, layoutParams);
        int dimensionPixelSize =
                (int) ThemeDrawables.themeDimenFloat(R.dimen.o8);
        this.gridView = new ChannelEditTitleView(ctx);
        this.gridView.setGravity(17);
        this.gridView.setNumColumns(4);
        this.gridView.setStretchMode(2);
        this.gridView.setCacheColorHint(0);
        this.gridView.setSelector(new ColorDrawable(0));
        this.gridView.setFadingEdgeLength(0);
        this.gridView.setVerticalScrollBarEnabled(false);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1);
        // On older SDK levels the grid gets extra bottom and top margins; from SDK 14 on, both
        // margins are left at zero.
        int closeBtnHeight = Build.VERSION.SDK_INT <= 10 ? (int) ThemeDrawables.themeDimenFloat(R.dimen.aar)
                : 0;
        if (Build.VERSION.SDK_INT < 14) {
            layoutParams2.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.of);
        }
        layoutParams2.bottomMargin = closeBtnHeight;
        // Side margins are one and a half times the o8 dimension, truncated to whole pixels.
        layoutParams2.leftMargin = (int) (dimensionPixelSize * 1.5);
        layoutParams2.rightMargin = (int) (dimensionPixelSize * 1.5);
        this.contentLayout.addView(this.gridView, layoutParams2);
        // Runs once at construction, before any adapter exists, which is why adapter is checked
        // for null.
        refreshWindow();
    }

    @Override
    public final void refreshWindow() {
        super.refreshWindow();
        if (this.titleView != null) {
            this.titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        }
        if (this.adapter != null) {
            this.adapter.refreshColors();
        }
        if (this.gridView != null) {
            this.gridView.applyTitleColors();
        }
        this.closeButton.setImageDrawable(ThemeDrawables.themeDrawable("toolbar_jumpback.svg"));
        setBackgroundColor(ThemeDrawables.colorByName("default_white"));
    }

    @Override
    protected final TitleBarView createTitleBar() {
        // No title bar; the constructor builds its own header instead.
        return null;
    }

    @Override
    protected final void onStateChanged(byte state) {
        super.onStateChanged(state);
        if (state == 12 && this.gridView != null) {
            this.gridView.setEnterEditState(false);
        }
    }

    /**
     * Leaves remove mode without animation and syncs the adapter, then sends the list and the
     * union of added and removed ids. For example, added {5} and removed {7, 5} give {5, 7}; the
     * set is null when there is no adapter. The bundle is recycled right after onEntry returns.
     */
    public final void commitChanges(long backChannelId, boolean autoDismiss) {
        if (this.adapter != null) {
            ChannelEditAdapter adapter = this.adapter;
            adapter.setEditMode(false, false);
            adapter.syncChannelList();
        }
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.CHANNEL_LIST, getUpdatedChannelItems());
        int i = EventKeys.CHANGED_CHANNEL_IDS;
        Set set;
        if (this.adapter == null) {
            set = null;
        } else {
            ChannelEditAdapter adapter2 = this.adapter;
            adapter2.syncChannelList();
            set = new HashSet();
            set.addAll(adapter2.addedIds);
            set.addAll(adapter2.removedIds);
        }
        bundle.put(i, set);
        bundle.put(EventKeys.AUTO_DISMISS, Boolean.valueOf(autoDismiss));
        bundle.put(EventKeys.BACK_CHANNEL_ID, Long.valueOf(backChannelId));
        i = EventKeys.ENTER_EDIT_STATE;
        boolean editState = false;
        if (this.gridView != null && this.gridView.enterEditState) {
            editState = true;
        }
        bundle.put(i, Boolean.valueOf(editState));
        this.callback2.onEntry(202, bundle, null);
        bundle.recycle();
    }

    /**
     * Null until setChannelItems has created an adapter.
     */
    private List<Channel>
    getUpdatedChannelItems() {
        return this.adapter != null ? this.adapter.getChannelItems() : null;
    }

    /**
     * Replaces any previous adapter, so the added and removed ids and the chosen stack start empty
     * again. The initial onListUpdated call sets the second title's visibility from the unselected
     * group.
     */
    public final void setChannelItems(List<Channel> list) {
        this.adapter = ChannelEditAdapter.create(getContext(), list, this);
        this.gridView.setAdapter(this.adapter);
        ChannelEditAdapter adapter = this.adapter;
        adapter.manageView.setOnSelectionListener(new ChannelSelectionListener(adapter));
        if (adapter.listener != null) {
            adapter.listener.onListUpdated(adapter.bottomItems);
        }
        adapter.manageView.setOnItemLongClickListener(new ItemLongClickHandler(adapter));
    }

    @Override
    public final void onClick(View view) {
        if (view == this.closeButton) {
            // A back-button tap commits with no back channel (-1) and no auto-dismiss.
            commitChanges(-1, false);
        }
    }

    @Override
    public final void onItemRemoved(Channel channel) {
        boolean autoDismiss = true;
        if (this.adapter != null && channel != null) {
            if ((this.gridView.currentMode instanceof ItemRemover) || StringUtils.isEmpty(channel.label)) {
                autoDismiss = false;
            } else {
                channel.changed = true;
                channel.label = "";
            }
            commitChanges(channel.id, autoDismiss);
        }
    }

    @Override
    public final void onListUpdated(List<?> channelList) {
        if (channelList != null) {
            if (channelList.size() == 0) {
                this.gridView.setSecondTitleViewVisisable(true);
            } else {
                this.gridView.setSecondTitleViewVisisable(false);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        this.headerLayout.getHitRect(this.hitRect);
        // Swallow presses on the header that miss the close button
        if (this.hitRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            // The button's rect is in header coordinates, so the event's y is shifted by the
            // header's top before the test.
            this.closeButton.getHitRect(this.hitRect);
            boolean intersect = this.hitRect.contains((int) motionEvent.getX(),
                    ((int) motionEvent.getY()) - this.headerLayout.getTop());
            if (!intersect && motionEvent.getAction() == 0) {
                return true;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == 0) {
            ViewUtils.debugMode = true;
        }
        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1 && ViewUtils.debugMode) {
            // In remove mode, leaving it rebuilds the grid with default channels first and the
            // rest after, each keeping its order. For example, [A(default), B, C(default)] becomes
            // [A, C, B].
            if (this.gridView != null && (this.gridView.currentMode instanceof ItemRemover)) {
                this.gridView.setEditable(false);
                List channelItems = this.adapter.getChannelItems();
                List arrayList = new ArrayList();
                List arrayList2 = new ArrayList();
                if (channelItems != null) {
                    for (Object next : channelItems) {
                        if (((Channel) next).isDefault) {
                            arrayList.add(next);
                        } else {
                            arrayList2.add(next);
                        }
                    }
                    arrayList.addAll(arrayList2);
                }
                setChannelItems(arrayList);
            } else {
                commitChanges(-1, false);
            }
        }
        if (keyEvent.getAction() == 1) {
            ViewUtils.debugMode = false;
        }
        return true;
    }
}
