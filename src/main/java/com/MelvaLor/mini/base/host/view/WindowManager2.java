/*
 * Window host keeping one ContentAnimator stack per root window inside a WindowContainer. It
 * routes pushes, removals and queries either to the stack shown on top or to one picked by index.
 * Adding a stack makes it the top when it is the first or is appended. Removing the top stack
 * shows a neighbour. pushWindow switches to a window that already sits in some stack, or adds a
 * parentless window to the top stack, animated or at once. As switch listener of each stack it
 * creates, it turns every switch into removed and added calls on the inherited listeners.
 */
package com.MelvaLor.mini.base.host.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public final class WindowManager2 extends StatCounter implements WindowHost, WindowChangeListener {
	private WindowContainer container;

	public WindowManager2(Context context) {
		super(context);

		container = new WindowContainer(context);
		container.setFocusable(true);
		container.host = this;
	}

	@Override
	public final void attachToActivity(Activity activity) {
		activity.setContentView(container);
	}

	@Override
	public final void setBackground(Drawable background) {
		container.background.setBackgroundDrawable(background);
	}

	@Override
	public final void pushWindow(HistoryEntry window, boolean smooth) {
		if (container.topStack != null) {
			ContentAnimator current = container.topStack;
			boolean switched;
			// switched records whether the window was found in some stack; below, it only decides
			// whether creation events 0, 2 and 12 are sent.
			if (window != null && window.getParent() != null) {
				// check whether window is in current stack
				boolean inCurrentStack = false;
				if (current != null && window != null) {
					int childCount = current.getChildCount();
					for (int i = 0; i < childCount; i++) {
						if ((HistoryEntry) current.getChildAt(i) == window) {
							inCurrentStack = true;
							break;
						}
					}
				}
				if (inCurrentStack) {
					current.switchWindow(window, true);
					switched = true;
				} else {
					// check whether window is in other stacks
					switched = false;
					int stackCount = container.stackContainer.getChildCount();
					// The label lets the inner loop leave both loops at the first match.
					search:
					for (int i = 0; i < stackCount; i++) {
						ContentAnimator stack = container.getStack(i);
						if (stack != current) {
							int windowCount = stack.getChildCount();
							for (int j = 0; j < windowCount; j++) {
								if (window == (HistoryEntry) stack.getChildAt(j)) {
									stack.switchWindow(window, true);
									switched = true;
									break search;
								}
							}
						}
					}
				}
			} else {
				switched = false;
			}

			ContentAnimator target = container.topStack;
			// creation events are only sent for windows that were not taken from a stack
			boolean isNewWindow = !switched;
			// Only a window without a parent is added to the top stack.
			if (window.getParent() == null) {
				// Any running transition on the stack is finished before incomingWindow and
				// previousWindow are overwritten.
				target.finishAnimation();
				target.incomingWindow = window;
				// previousWindow is the current stack top, read before the new window is pushed.
				target.previousWindow = target.windowStack.peek();
				// An opaque window pushed smoothly gets its background enabled; transparent ones
				// are left as they are.
				if (!target.incomingWindow.isTransparent() && smooth) {
					target.incomingWindow.setEnableBackground(true);
				}
				if (target.incomingWindow.getVisibility() != View.VISIBLE) {
					target.incomingWindow.setVisibility(View.VISIBLE);
				}
				target.addView(window);
				// Smooth path: event 3 goes to the previous window, the window is pushed onto
				// windowStack, and an animation starts. incomingWindow and previousWindow stay set
				// here, unlike the instant path, while animating is true.
				if (smooth) {
					if (isNewWindow) {
						target.incomingWindow.dispatchEvent((byte) 0);
					}
					target.previousWindow.dispatchEvent((byte) 3);
					target.windowStack.push(target.incomingWindow);
					if (isNewWindow) {
						target.incomingWindow.dispatchEvent((byte) 12);
					}
					// A window's own push animation takes precedence over the default slide;
					// PushAnimationListener is given the stack to handle its end.
					Animation pushAnimation = target.incomingWindow.getPushAnimation();
					if (pushAnimation != null) {
						pushAnimation.setAnimationListener(new PushAnimationListener(target));
						target.animating = true;
						target.incomingWindow.startAnimation(pushAnimation);
					} else {
						// slide in from the right when the window has no own push animation
						ViewPropertyAnimator animator = target.incomingWindow.animate();
						animator.cancel();
						// Starts 80% of the stack width to the right and decelerates to 0 over 300
						// ms. For example, on a 1000 px wide stack it begins at x = 800.
						target.incomingWindow.setTranslationX(target.getWidth() * 0.8F);
						animator.translationX(0.0F);
						animator.setDuration(300L);
						animator.setInterpolator(new DecelerateInterpolator());
						// SlideAnimatorListener posts the end or cancel handling onto the stack.
						animator.setListener(new SlideAnimatorListener(target));
						target.animating = true;
						// A hardware layer is built for the slide; if building throws
						// IllegalStateException, the window falls back to no layer and the slide
						// still starts.
						try {
							target.incomingWindow.setLayerType(View.LAYER_TYPE_HARDWARE, null);
							target.incomingWindow.buildLayer();
						} catch (IllegalStateException ex) {
							com.google.a.a.a.a.a.a_2.a();
							target.incomingWindow.setLayerType(View.LAYER_TYPE_NONE, null);
						}
						animator.start();
					}
					target.previousWindow.getWindowClassId();
					target.incomingWindow.getWindowClassId();
				} else {
					// Instant path: the window appears without animation, and all state is settled
					// before returning.
					if (isNewWindow) {
						target.incomingWindow.dispatchEvent((byte) 2);
					}
					target.previousWindow.dispatchEvent((byte) 5);
					// An opaque incoming window makes the one below INVISIBLE; hidesWindowBelow
					// goes further with GONE, which also drops it from layout.
					if (!target.incomingWindow.isTransparent()) {
						target.previousWindow.setVisibility(View.INVISIBLE);
					}
					if (target.incomingWindow.hidesWindowBelow()) {
						target.previousWindow.setVisibility(View.GONE);
					}
					target.windowStack.push(target.incomingWindow);
					if (isNewWindow) {
						target.incomingWindow.dispatchEvent((byte) 12);
					}
					target.previousWindow.getWindowClassId();
					target.incomingWindow.getWindowClassId();
					// The switch listener is told directly only on this instant path.
					if (target.switchListener != null) {
						target.switchListener.onWindowSwitched(target.previousWindow, target.incomingWindow);
					}
					// Both are cleared because the push is already complete.
					target.incomingWindow = null;
					target.previousWindow = null;
				}
			}
		}
	}

	@Override
	public final void setTransitionsEnabled(boolean enable) {
		if (container.topStack != null) {
			container.topStack.setTransitionsEnabled(enable);
		}
	}

	@Override
	public final boolean removeWindow(HistoryEntry window, boolean smooth) {
		boolean preserved = false;
		if (smooth) {
			ContentAnimator stack = container.topStack;
			if (null != stack) {
				preserved = stack.switchWindow(window, false);
			}
		} else {
			int stackCount = container.stackContainer.getChildCount();
			for (int i = 0; i < stackCount; i++) {
				ContentAnimator stack = container.getStack(i);
				if (null != stack) {
					// |= keeps a true from an earlier stack, while every stack is still visited.
					preserved |= stack.switchWindow(window, false);
				}
			}
		}
		return preserved;
	}

	@Override
	public final void setInteractive(boolean interactive) {
		if (container.topStack != null) {
			container.topStack.setInteractive(interactive);
		}
	}

	@Override
	public final HistoryEntry getTopWindow() {
		return container.topStack == null ? null : container.topStack.getStackTopWindow();
	}

	/**
	 * Scans from the top down to index 1 and returns the window just below the match. The root at
	 * index 0, or an unknown window, gives null. For example, with windows [A, B, C], B gives A.
	 */
	private static HistoryEntry findWindowBelow(ContentAnimator stack, HistoryEntry window) {
		HistoryEntry result = null;
		int count = stack.getWindowCount();
		for (int i = count - 1; i > 0; i--) {
			HistoryEntry w = stack.getWindowAt(i);
			if (w == window) {
				result = stack.getWindowAt(i - 1);
				break;
			}
		}
		return result;
	}

	@Override
	public final HistoryEntry getWindowBelow(HistoryEntry window) {
		return container.topStack == null ? null : findWindowBelow(container.topStack, window);
	}

	@Override
	public final HistoryEntry getWindowBelowAt(int index, HistoryEntry window) {
		ContentAnimator stack = container.getStack(index);
		return stack == null ? null : findWindowBelow(stack, window);
	}

	@Override
	public final HistoryEntry getRootWindow2() {
		return container.topStack == null ? null : container.topStack.getRootWindow();
	}

	@Override
	public final int indexOfWindow(HistoryEntry window) {
		int result = -1;
		int stackCount = container.stackContainer.getChildCount();
		for (int i = 0; i < stackCount; i++) {
			HistoryEntry root = getRootWindowAt(i);
			if (root == window) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public final int getWindowCount() {
		return container.stackContainer.getChildCount();
	}

	@Override
	public final int getActiveIndex() {
		return container.indexOfStack(container.topStack);
	}

	@Override
	protected final boolean addWindow(HistoryEntry window, int index) {
		boolean added = true;
		ContentAnimator newStack = new ContentAnimator(context, window);
		// Registering this host lets the stack's switches reach onWindowSwitched.
		newStack.setSwithcListener(this);
		if (container.topStack == null) {
			container.addStack(newStack, index, true);
		} else {
			container.addStack(newStack, index, false);
		}
		return added;
	}

	@Override
	protected final boolean appendWindow(HistoryEntry window) {
		boolean appended = false;
		ContentAnimator newStack = new ContentAnimator(context, window);
		newStack.setSwithcListener(this);
		container.addStack(newStack, getWindowCount(), true);
		appended = true;
		return appended;
	}

	@Override
	protected final void selectStack(int index) {
		container.showStack(index);
	}

	@Override
	protected final boolean removeWindowAt(int index) {
		boolean result = false;
		if (container.isValidIndex(index)) {
			ContentAnimator target = container.getStack(index);
			int stackCount = container.stackContainer.getChildCount();
			// the last remaining stack is never removed
			if (stackCount != 1) {
				target.setInteractive(false);
				container.getStack(index).getRootWindow().dispatchEvent((byte) 15);
				if (container.topStack == container.getStack(index)) {
					int newIndex = index > 0 ? index - 1 : index;
					container.stackContainer.removeViewAt(index);
					// topStack still points at the removed stack, so indexOfStack gives -1 and
					// showStack always switches, sending that stack's windows their leave events.
					container.showStack(newIndex);
				} else {
					container.stackContainer.removeViewAt(index);
				}
				result = true;
			}
		}
		return result;
	}

	@Override
	public final HistoryEntry getRootWindowAt(int index) {
		// Null for an invalid index.
		return container.getStack(index) == null ? null : container.getStack(index).getRootWindow();
	}

	@Override
	public final HistoryEntry getTopWindowAt(int index) {
		return container.getStack(index) == null ? null : container.getStack(index).getStackTopWindow();
	}

	@Override
	public final void addView(View view) {
		// Extra views go into windowLayer at full size and are appended, so they draw above
		// earlier ones and above all stacks.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		container.windowLayer.addView(view, -1, params);
	}

	@Override
	public final void removeView(View view) {
		container.windowLayer.removeView(view);
	}

	@Override
	public final View getVisibleView() {
		// Scans from the last added view backwards, so the topmost VISIBLE view wins. INVISIBLE
		// and GONE views are skipped, and null means none is visible.
		int childCount = container.windowLayer.getChildCount();
		for (int i = childCount - 1; i >= 0; i--) {
			View v = container.windowLayer.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE) {
				return v;
			}
		}
		return null;
	}

	@Override
	public final View getBackgroundView() {
		return container.background;
	}

	@Override
	public final void onWindowSwitched(HistoryEntry from, HistoryEntry to) {
		// For each listener, from is reported removed before to is reported added; a null side is
		// skipped.
		for (int i = 0; i < listeners.size(); i++) {
			WindowListener listener = listeners.get(i);
			if (from != null) {
				listener.onWindowRemoved(from);
			}

			if (to != null) {
				listener.onWindowAdded(to);
			}
		}
	}
}
