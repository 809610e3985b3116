/*
 * Root layout stacking three full-size layers: a background, a container whose children are
 * ContentAnimator stacks, and a plain layer for extra views. At most one stack is tracked as
 * topStack and kept visible. addStack and showStack move that role: they send an event to the old
 * stack's root and top windows, then to the new one's, and hide every other stack. Indexes passed
 * in are child positions in stackContainer, checked by isValidIndex.
 */
package com.MelvaLor.mini.base.host.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

final class WindowContainer extends FrameLayout {
	WindowBackground background;
	StackContainer stackContainer;
	FrameLayout windowLayer;
	/**
	 * The stack currently shown; null until the first stack is added with switchToIt set.
	 */
	ContentAnimator topStack;
	/**
	 * Owning host, assigned by WindowManager2 right after construction.
	 */
	WindowHost host;

	public WindowContainer(Context context) {
		super(context);

		// Children are added in draw order, so the background lies beneath the stacks and
		// windowLayer lies above both.
		LayoutParams backgroundParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		background = new WindowBackground(context);
		addView(background, backgroundParams);

		LayoutParams stackContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		stackContainer = new StackContainer(context);
		addView(stackContainer, stackContainerParams);

		windowLayer = new FrameLayout(context);
		FrameLayout.LayoutParams windowParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(windowLayer, windowParams);
	}

	/**
	 * Inserts newStack at index. With switchToIt it becomes topStack: the previous top's windows
	 * get their animations cleared and event 11, the new one's windows get event 8, and all other
	 * stacks are hidden. Without it, the stack is added already invisible, so the current top
	 * stays shown.
	 */
	final void addStack(ContentAnimator newStack, int index, boolean switchToIt) {
		// Every added stack's root window gets event 14 first, whether or not the stack is shown.
		newStack.getRootWindow().dispatchEvent((byte) 14);
		if (switchToIt) {
			stackContainer.addView(newStack, index);
			int stackCount = stackContainer.getChildCount();
			// Looks for the just-added stack among the children, so the switch body runs for that
			// one child only.
			for (int i = 0; i < stackCount; i++) {
				if (newStack == stackContainer.getChildAt(i)) {
					if (null != topStack) {
						topStack.getRootWindow().getWindowClassId();
						topStack.getRootWindow().clearAnimation();
						topStack.getRootWindow().dispatchEvent((byte) 11);
						// The top window is handled separately only when it differs from the root,
						// so a one-window stack gets the event once.
						if (topStack.getStackTopWindow() != topStack.getRootWindow()) {
							topStack.getStackTopWindow().getWindowClassId();
							topStack.getStackTopWindow().clearAnimation();
							topStack.getStackTopWindow().dispatchEvent((byte) 11);
						}
					}
					topStack = newStack;
					topStack.getRootWindow().getWindowClassId();
					topStack.getRootWindow().dispatchEvent((byte) 8);
					if (topStack.getRootWindow() != topStack.getStackTopWindow()) {
						topStack.getStackTopWindow().getWindowClassId();
						topStack.getStackTopWindow().dispatchEvent((byte) 8);
					}
					topStack.setVisibility(VISIBLE);
				}
			}
			// Every child other than newStack is hidden, including the previous top.
			for (int i = 0; i < stackCount; i++) {
				View stack = stackContainer.getChildAt(i);
				if (null != stack) {
					if (newStack != stack){
						stack.setVisibility(INVISIBLE);
					}
				}	
			}
		} else {
			// Hidden before insertion so it does not appear over the current top.
			newStack.setVisibility(INVISIBLE);
			stackContainer.addView(newStack, index);
		}
	}

	/**
	 * True for 0 to childCount-1. For example, with 3 stacks, 0 to 2 pass while 3 and -1 fail;
	 * with no stacks, every index fails.
	 */
	final boolean isValidIndex(int index) {
		boolean result = false;
		int stackCount = stackContainer.getChildCount();
		result = index >= 0 && index <= stackCount - 1;
		return result;
	}

	final void showStack(int index) {
		// Does nothing when index is already the top or out of range. indexOfStack gives -1 for a
		// null topStack, so the first call with a valid index proceeds.
		if (index != indexOfStack(topStack) && isValidIndex(index)) {
			int stackCount = stackContainer.getChildCount();
			for (int i = 0; i < stackCount; i++) {
				if (i == index) {
					// The old stack, if one is shown, gets the leave event.
					if (null != topStack) {
						topStack.getRootWindow().getWindowClassId();
						topStack.getRootWindow().clearAnimation();
						topStack.getRootWindow().dispatchEvent((byte) 11);
						if (topStack.getRootWindow() != topStack.getStackTopWindow()) {
							topStack.getStackTopWindow().getWindowClassId();
							topStack.getStackTopWindow().clearAnimation();
							topStack.getStackTopWindow().dispatchEvent((byte) 11);
						}
					}
					// Not null here, because index passed isValidIndex.
					topStack = (ContentAnimator) getStack(index);
					topStack.getRootWindow().getWindowClassId();
					topStack.getRootWindow().dispatchEvent((byte) 8);
					if (topStack.getRootWindow() != topStack.getStackTopWindow()) {
						topStack.getStackTopWindow().getWindowClassId();
						topStack.getStackTopWindow().dispatchEvent((byte) 8);
					}
					topStack.setVisibility(VISIBLE);
					topStack.requestLayout();
					// The stack's last child, its most recently added window, is made visible
					// again.
					View window = topStack.getChildAt(topStack.getChildCount() - 1);
					if (null != window)
						window.setVisibility(VISIBLE);
				}
			}
			// All other stacks are hidden, so only the new top is shown.
			for (int i = 0; i < stackCount; i++) {
				if (i != index) {
					View stack = stackContainer.getChildAt(i);
					stack.setVisibility(INVISIBLE);
				}
			}
		}
	}

	/**
	 * Returns null for an out-of-range index instead of throwing.
	 */
	final ContentAnimator getStack(int index) {
		ContentAnimator stack = null;
		if (isValidIndex(index)) {
			stack = (ContentAnimator) stackContainer.getChildAt(index);
		}
		return stack;
	}

	/**
	 * Linear scan by identity. Returns -1 when endStack is not a child, which includes null.
	 */
	final int indexOfStack(ContentAnimator endStack) {
		int index = -1;
		int stackCount = stackContainer.getChildCount();
		for (int i = 0; i < stackCount; i++) {
			ContentAnimator stack = getStack(i);
			if (endStack == stack) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public final void requestLayout() {
		super.requestLayout();
	}
}
