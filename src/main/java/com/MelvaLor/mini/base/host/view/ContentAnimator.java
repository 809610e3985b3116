package com.MelvaLor.mini.base.host.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Stack;

/**
 * One stack of windows, drawn as a ViewGroup whose last child is the top window. The root window
 * stays; a push slides a window in (see WindowManager2.pushWindow) and a pop slides the top one out.
 */
public final class ContentAnimator extends FrameLayout {
	/**
	 * Index 0 is the root window, pushed in the constructor; switchWindow never removes it, so the
	 * stack is never empty here.
	 */
	final Stack<HistoryEntry> windowStack = new Stack<HistoryEntry>();
	/** The window being pushed and the one it covers, while a push runs. */
	HistoryEntry incomingWindow;
	HistoryEntry previousWindow;
	/** The window being popped, while a pop runs. */
	private HistoryEntry outgoingWindow;
	boolean animating;
	WindowChangeListener switchListener;
	final ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	final Runnable cancelTask = new CleanupTask(this);
	View layerView;
	private boolean interactive = true;
	private boolean transitionsEnabled = true;

	public ContentAnimator(Context context, HistoryEntry root) {
		super(context);
		windowStack.push(root);
		addView(root);
	}

	final void setSwithcListener(WindowChangeListener listener) {
		switchListener = listener;
	}

	final HistoryEntry getRootWindow() {
		return windowStack.firstElement();
	}

	final HistoryEntry getStackTopWindow() {
		return windowStack.peek();
	}

	public final HistoryEntry getCurrentWindow() {
		return getStackTopWindow();
	}

	final int getWindowCount() {
		return windowStack.size();
	}

	final HistoryEntry getWindowAt(int index) {
		return windowStack.get(index);
	}

	final void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	final void setTransitionsEnabled(boolean enable) {
		transitionsEnabled = enable;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While not interactive, every touch is intercepted and consumed here, so no window
		// receives it.
		return !interactive || super.onInterceptTouchEvent(event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return !interactive || super.onTouchEvent(event);
	}

	/** Completes the push or pop that is running, at once. */
	final void finishAnimation() {
		// A running push takes precedence; a pop is finished only when no push is running.
		if (incomingWindow != null) {
			onPushFinished();
		} else if (outgoingWindow != null) {
			onPopFinished();
		}
	}

	final void cleanup() {
		finishAnimation();
	}

	final void onPushFinished() {
		HistoryEntry incoming = incomingWindow;
		HistoryEntry previous = previousWindow;
		if (incoming == null) {
			return;
		}
		incomingWindow = null;
		previousWindow = null;
		animating = false;
		incoming.clearAnimation();
		incoming.setTranslationX(0.0F);
		incoming.setEnableBackground(false);
		// An opaque window makes the one below INVISIBLE; hidesWindowBelow goes further and takes
		// it out of layout (GONE).
		if (!incoming.isTransparent()) {
			previous.setVisibility(View.INVISIBLE);
		}
		if (incoming.hidesWindowBelow()) {
			previous.setVisibility(View.GONE);
		}
		incoming.dispatchEvent((byte) 1);
		previous.dispatchEvent((byte) 4);
		if (switchListener != null) {
			switchListener.onWindowSwitched(previous, incoming);
		}
	}

	/**
	 * With keep, the windows above window are removed so that it is on top; without, window itself
	 * is removed. The root window is never removed. Returns whether a window was removed.
	 */
	final boolean switchWindow(HistoryEntry window, boolean keep) {
		// Any running transition is completed first, so the stack and the views agree before
		// indices are read.
		finishAnimation();
		int index = windowStack.indexOf(window);
		int top = windowStack.size() - 1;
		// With keep, returns false if window is absent or already on top; without keep, if it is
		// absent or the root. E.g. for [root, A, B, C]: (A, keep) drops B and pops C; (B, no keep)
		// drops B at once; (C, no keep) pops C.
		if (keep ? index < 0 || index == top : index <= 0) {
			return false;
		}
		if (keep) {
			// Windows in between are dropped without animation; only the top one animates out.
			for (int i = top - 1; i > index; i--) {
				dropWindow(windowStack.get(i));
			}
			popTop();
		} else if (index < top) {
			dropWindow(window);
		} else {
			popTop();
		}
		return true;
	}

	private void dropWindow(HistoryEntry window) {
		windowStack.remove(window);
		removeView(window);
		window.dispatchEvent((byte) 13);
	}

	private void popTop() {
		outgoingWindow = windowStack.pop();
		HistoryEntry below = windowStack.peek();
		// Made visible before the slide, so it shows beneath the outgoing window.
		below.setVisibility(View.VISIBLE);
		// With transitions off or before layout (width 0), the pop finishes at once, and event 3
		// is never sent.
		if (!transitionsEnabled || getWidth() == 0) {
			onPopFinished();
			return;
		}
		outgoingWindow.dispatchEvent((byte) 3);
		animating = true;
		Animation popAnimation = outgoingWindow.getPopAnimation();
		if (popAnimation != null) {
			popAnimation.setAnimationListener(new PopAction(this));
			outgoingWindow.startAnimation(popAnimation);
		} else {
			// slide out to the right over 300 ms, from where a swipe may have left the window
			layerView = outgoingWindow;
			ViewPropertyAnimator animator = outgoingWindow.animate();
			animator.cancel();
			animator.translationX(getWidth());
			animator.setDuration(300L);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.setListener(new AnimatorEndListener(this));
			// The hardware layer lasts only for the slide; onPopFinished resets it through
			// layerView.
			outgoingWindow.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			animator.start();
		}
	}

	final void onPopFinished() {
		HistoryEntry outgoing = outgoingWindow;
		if (outgoing == null) {
			return;
		}
		outgoingWindow = null;
		// Whether it animated picks the events: 4 and 1 after a slide, 5 and 2 when it finished at
		// once.
		boolean animated = animating;
		animating = false;
		if (layerView != null) {
			layerView.setLayerType(View.LAYER_TYPE_NONE, null);
			layerView = null;
		}
		outgoing.animate().setListener(null);
		outgoing.clearAnimation();
		removeView(outgoing);
		outgoing.setTranslationX(0.0F);
		// Translation and scroll are reset, so the removed window carries no offset if it is shown
		// again.
		outgoing.scrollTo(0, 0);
		HistoryEntry below = windowStack.peek();
		outgoing.dispatchEvent(animated ? (byte) 4 : (byte) 5);
		outgoing.dispatchEvent((byte) 13);
		below.dispatchEvent(animated ? (byte) 1 : (byte) 2);
		if (switchListener != null) {
			switchListener.onWindowSwitched(outgoing, below);
		}
	}
}
