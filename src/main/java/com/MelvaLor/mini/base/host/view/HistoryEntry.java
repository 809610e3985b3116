package com.MelvaLor.mini.base.host.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;

/**
 * A window: one screen that the window manager pushes onto a stack and pops off it. Events from
 * the stack arrive through dispatchEvent (0 created, 1 shown after a slide, 2 shown at once, 3
 * being covered or leaving, 4 covered after a slide, 5 covered at once, 8 its stack is shown,
 * 11 its stack is hidden, 12 entered its stack, 13 removed, 14 root of a new stack, 15 its stack
 * is closed) and go to onStateChanged and to the window's callback.
 */
public class HistoryEntry extends FrameLayout {
	/**
	 * Shared by all windows; each constructor bumps it, so ids count up from 1 in creation order.
	 */
	private static int lastId;
	private final int id = ++lastId;
	protected final Rect drawingRect = new Rect();
	private ViewCallback callback;
	private SwipeController swipeHelper;
	private boolean enableBackground;
	private boolean swipeEnabled = true;
	private boolean swipeLocked;

	public HistoryEntry(Context context) {
		super(context);
	}

	public void setWindowCallBacks(ViewCallback callback) {
		this.callback = callback;
		// The swipe controller reports to the same callback as the window; keep its listener in
		// step or swipes would reach the old one.
		if (swipeHelper != null) {
			swipeHelper.listener = callback;
		}
	}

	public ViewCallback getWindowCallBacks() {
		return callback;
	}

	/** The swipe-back controller of this window, made on first use. */
	public SwipeController getWindowSwipeHelper() {
		// Made lazily and given the current callback; later callback changes reach it through
		// setWindowCallBacks.
		if (swipeHelper == null) {
			swipeHelper = new SwipeController(this);
			swipeHelper.listener = callback;
		}
		return swipeHelper;
	}

	/** Adds a full-size layer on top of the window's other layers. */
	public void addLayer(View layer) {
		addView(layer);
	}

	/** Adds the view as a layer, or takes it away when it is one. */
	public void toggleLayer(View layer) {
		// Layers are direct children because getLayerParent is this window itself.
		if (layer.getParent() == this) {
			removeView(layer);
		} else {
			addLayer(layer);
		}
	}

	/** The view group that holds the layers. */
	public ViewGroup getLayerParent() {
		return this;
	}

	/** An id of this window, unique in the process. */
	public int getID() {
		return id;
	}

	/** The window's own status bar view; windows without one give null. */
	public View getStatusBarView() {
		return null;
	}

	/**
	 * Final so every event takes this path: the window updates its own state first, then the
	 * callback sees the event.
	 */
	public final void dispatchEvent(byte event) {
		onStateChanged(event);
		if (callback != null) {
			callback.onEntryChanged(this, event);
		}
	}

	protected void onStateChanged(byte state) {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A key's up acts only after its down reached the window: ViewUtils.debugMode says so
		// while the key is held (set on the down, cleared after the up, as ChannelEditView does).
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			ViewUtils.debugMode = true;
		}
		// The callback gets the key first; the view tree sees it only when the callback returns
		// false or there is none.
		boolean handled = callback != null && callback.onKeyEvent(this, event.getKeyCode(), event) || super.dispatchKeyEvent(event);
		if (event.getAction() == KeyEvent.ACTION_UP) {
			ViewUtils.debugMode = false;
		}
		return handled;
	}

	/** A transparent window leaves the window below it visible. */
	public boolean isTransparent() {
		return false;
	}

	/** A window that hides the one below takes it out of layout while it is on top. */
	public boolean hidesWindowBelow() {
		return false;
	}

	/** A merge entry goes just below the last item of the history order. */
	public boolean isMergeEntry() {
		return false;
	}

	/** The window's own push animation; null slides it in from the right. */
	public Animation getPushAnimation() {
		return null;
	}

	/** The window's own pop animation; null slides it out to the right. */
	public Animation getPopAnimation() {
		return null;
	}

	public int getWindowClassId() {
		// Equal for all windows of one class; different classes can collide because this is a
		// string hash.
		return getClass().getName().hashCode();
	}

	/** While enabled (during a slide-in) the window paints an opaque background under its views. */
	public void setEnableBackground(boolean enable) {
		// Skips the redraw when nothing changes.
		if (enableBackground != enable) {
			enableBackground = enable;
			invalidate();
		}
	}

	public void setEnableSwipeGesture(boolean enable) {
		swipeEnabled = enable;
	}

	public boolean isSwipeEnabled() {
		// A swipe reports through the callback, so a window without one cannot be swiped even when
		// enabled.
		return swipeEnabled && callback != null;
	}

	public void setSwipeLocked(boolean locked) {
		swipeLocked = locked;
	}

	public boolean isSwipeLocked() {
		return swipeLocked;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// A set background is already painted before the children, so white fills in only when
		// there is none.
		if (enableBackground && getBackground() == null) {
			canvas.drawColor(Color.WHITE);
		}
		super.dispatchDraw(canvas);
	}
}
