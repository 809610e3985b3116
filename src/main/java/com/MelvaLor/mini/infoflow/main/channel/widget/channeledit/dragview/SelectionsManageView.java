package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.uc.util.BitmapUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * GridView that lets the user drag NORMAL items to reorder them while in edit mode, and that draws
 * an optional title above the grid and above the secondary section.
 */
public class SelectionsManageView extends GridView {

	/**
	 * XML layout attributes
	 */
	private static final int GRID_ATTRS[] = {
		android.R.attr.verticalSpacing,
		android.R.attr.horizontalSpacing,
		android.R.attr.numColumns
		};

	/**
	 * Moves that come sooner than this after the down event are ignored, so a quick tap or fling
	 * never starts a drag.
	 */
	private final int longPressDelay = 150 /* ms */;

	/**
	 * Callback listeners and drawable resources
	 */
	private View firstlyTitleView, secondaryTitleView;
	SelectionsCallback selectionListener;
	ScrollOffsetCallback scrollListener;
	private BitmapDrawable dragDrawable;

	/**
	 * View currently selected
	 */
	private View pressedView;

	/**
	 * Pressed coordinate and moved coordinate
	 */
	private int downX, downY, moveX, moveY;

	/**
	 * Ids of the visible items the dragged view may swap with
	 */
	private List<Long> shiftedItemIds = new ArrayList<Long>();

	/**
	 * Bounds setting while dragging
	 */
	private Rect originRect, hoverRect;

	long draggedItemId;

	/**
	 * Position listener for channel switching
	 */
	private PositionListener normalMode = new NormalModeListener(this);

	/**
	 * Position listener for channel management
	 */
	private PositionListener editMode = new ItemRemover(this);

	/**
	 * Current Mode of this dragging view
	 */
	public PositionListener currentMode = normalMode;

	/**
	 * Scale while item hovering, 1:1 for no scaling
	 */
	private float hoverScale = 1.0f;

	/**
	 * Touch handling only runs when enabled, and AnimatingStateListener keeps enabled equal to
	 * !locked && !animating, so no new drag starts while the shifting animations play.
	 */
	boolean dragging, locked, animating;

	/**
	 * scrollStepPx is 4dp rounded to pixels, for example 4 * 2.0 + 0.5 gives 8 px at density 2.0.
	 */
	int scrollAnchor, scrollTarget, scrollDistance;

	float headerOffset;

	private int scrollStepPx, columnCount;

	/**
	 * Spacing settings, fixed for not using system settings
	 */
	private int fixedVerticalSpacing, fixedHorizontalSpacing;

	public SelectionsManageView(Context context) {
		this(context, null);
	}

	public SelectionsManageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Needed so that getChildDrawingOrder can draw the dragged item after its siblings.
		setChildrenDrawingOrderEnabled(true);
		setVerticalScrollBarEnabled(false);

		final float density = context.getResources().getDisplayMetrics().density;
		scrollStepPx = (int) (4 * density + 0.5f);

		// The call goes to super because this class's own setOnItemClickListener does nothing.
		super.setOnItemClickListener(new ItemClickHandler(this));
		setOnScrollListener(new ScrollOffsetListener(this));
	}

	/**
	 * Plays the shifting animations after the item at {@code position} has left the normal section.
	 */
	void animateItemRemoved(int position) {
		List<Animator> animations = new LinkedList<>();
		int movedPos = getAdapterInterface().getDraggedPosition();

		if (movedPos >= getFirstVisiblePosition() && movedPos <= getLastVisiblePosition()) {
			// The dragged item starts from its old cell and slides into its new one. The title row
			// height is subtracted because the item crosses the secondary title row.
			animations.add(AnimatorUtils.createTranslationAnimator(getViewForId(getItemIdAt(movedPos)),
					-columnDistance(position, movedPos) * getNormalColumnWidth(), 0.0f,
					-(rowDistance(position, movedPos) - 1) * getNormalRowHeight() - getSecondaryTitleRowHeight(), 0.0f));
		}

		for (int pos = Math.max(position, getFirstVisiblePosition());
				pos <= Math.min(getAdapterInterface().getLastNormalPosition(), getLastVisiblePosition()); pos++) {
			animations.add(createShiftAnimator(pos));
		}

		int titleShift = 0;
		for (int pos = Math.max(getAdapterInterface().getSecondaryStartPosition(), getFirstVisiblePosition());
				pos <= getLastVisiblePosition(); pos++) {
			// This condition does not depend on pos. When the normal section ends on a full row,
			// every visible secondary item slides up from one row lower.
			if ((getAdapterInterface().getLastNormalPosition() + 1) % getColumnCount() == 0) {
				titleShift = getNormalRowHeight();
				animations.add(AnimatorUtils.createTranslationAnimator(getViewForId(getItemIdAt(pos)),
						0.0f, 0.0f, titleShift, 0.0f));
			}
		}

		/*
		 * Move the secondary title along with the rows below it.
		 */
		if (titleShift != 0) {
			ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.addUpdateListener(new ShiftUpdateListener(this, titleShift));
			animations.add(animator);
		}

		playAnimations(animations);
	}

	/**
	 * Plays the shifting animations after the item at {@code position} has joined the end of the normal section.
	 */
	void animateItemAdded(int position) {
		int titleShift = 0;
		List<Animator> animations = new LinkedList<>();
		int lastNormalPos = getAdapterInterface().getLastNormalPosition();

		if (lastNormalPos >= getFirstVisiblePosition() && lastNormalPos <= getLastVisiblePosition()) {
			animations.add(AnimatorUtils.createTranslationAnimator(getViewForId(getItemIdAt(lastNormalPos)),
					-columnDistance(position, lastNormalPos) * getNormalColumnWidth(), 0.0f,
					-(rowDistance(position, lastNormalPos) + 1) * getNormalRowHeight() + getSecondaryTitleRowHeight(), 0.0f));
		}

		// When lastNormalPos is a multiple of the column count, the added item opened a new row,
		// so the secondary items and the title move down one row.
		if (lastNormalPos % getColumnCount() == 0) {
			/*
			 * The normal section grew by a row.
			 */
			for (int pos = Math.max(getAdapterInterface().getSecondaryStartPosition(), getFirstVisiblePosition());
					pos <= getLastVisiblePosition(); pos++) {
				View child = getViewForId(getItemIdAt(pos));
				titleShift = -getNormalRowHeight();
				// Items in the first row after position only slide, while later items also have
				// their line-break offset applied by createMoveAnimator.
				if (pos < getColumnCount() + position) {
					animations.add(AnimatorUtils.createTranslationAnimator(child, 0.0f, 0.0f, titleShift, 0.0f));
				} else {
					animations.add(createMoveAnimator(pos, titleShift));
				}
			}
		} else {
			for (int pos = Math.max(position, getFirstVisiblePosition()); pos <= getLastVisiblePosition(); pos++) {
				animations.add(createMoveAnimator(pos, 0));
			}
		}

		/*
		 * Move the secondary title along with the rows below it.
		 */
		if (titleShift != 0) {
			ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.addUpdateListener(new ShiftUpdateListener(this, titleShift));
			animations.add(animator);
		}

		playAnimations(animations);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		/* MUST fail if not customized */
		((DragAdapter) adapter).attachTo(this);
		super.setAdapter(adapter);
	}

	public void setEditable(boolean editable) {
		if (editable) {
			currentMode = editMode;
		} else {
			currentMode = normalMode;
		}
	}

	/**
	 * Handle the {@link MotionEvent} triggered by user's finger.
	 */

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();

			if (!isEnabled()) {
				return false;
			}

			break;

		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();

			/*
			 * User must not drag a view at once. Given a refractory period is rather better.
			 */
			if (ev.getEventTime() - ev.getDownTime() < longPressDelay) {
				break;
			}

			// A drag starts only in edit mode, on a NORMAL item, and only after the finger has
			// actually moved.
			if (!dragging && currentMode instanceof ItemRemover && isEnabled()
					&& Math.abs(moveX - downX) + Math.abs(moveY - downY) > 0) {
				int pointToPosition = pointToPosition(downX, downY);
				if (getAdapterInterface().getItemState(pointToPosition) == DragViewType.ITEM_SECONDARY) {
					// getChildAt takes an index relative to the first visible position, not the
					// adapter position.
					pressedView = getChildAt(pointToPosition - getFirstVisiblePosition());
					draggedItemId = getItemIdAt(pointToPosition);

					/*
					 * Draw the item user selecting now to a bitmap, afterwards hide the view.
					 */
					View pressed = pressedView;
					int width = pressed.getWidth();
					int height = pressed.getHeight();
					int top = pressed.getTop();
					int left = pressed.getLeft();
					Bitmap drawingCache = BitmapUtils.createBitmap(pressed.getWidth(), pressed.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(drawingCache);
					pressed.draw(canvas);
					BitmapDrawable drawable = new BitmapDrawable(getResources(), drawingCache);

					/*
					 * Bounds of the hovering copy, scaled by the hover scale.
					 */
					originRect = new Rect(left, top, (int) (width * hoverScale)
							+ left, (int) (height * hoverScale) + top);
					hoverRect = new Rect(originRect);
					drawable.setBounds(hoverRect);

					dragDrawable = drawable;
					// The item is hidden while the bitmap copy floats in its place, so it does not
					// show twice.
					pressedView.setVisibility(View.INVISIBLE);

					dragging = true;
					recordShiftTargets(draggedItemId);
				}
			}

			/*
			 * Sure that user is dragging a view.
			 */
			if (dragging) {

				/*
				 * Move the hovering view on screen.
				 */
				hoverRect.offsetTo(originRect.left + moveX - downX,
						originRect.top + moveY - downY);
				dragDrawable.setBounds(hoverRect);

				/*
				 * Drawings on top, where the draggable view floats.
				 */
				invalidate();

				swapWithHoveredItem();
				assureAutoScroll(hoverRect);

				// Returning without calling super keeps GridView from scrolling or clicking while
				// a drag is in progress.
				return false;
			}

			break;

		case MotionEvent.ACTION_UP:

			/*
			 * If drag-n-drop exists and the finger has been lifted from the view here.
			 */
			if (dragging) {
				dragging = false;

				/*
				 * Recycle the bitmap in cache.
				 */
				if (dragDrawable != null && dragDrawable.getBitmap() != null) {
					// The bitmap is recycled only after dragDrawable has stopped drawing it,
					// because it is set to null right after.
					dragDrawable.getBitmap().recycle();
				}
				dragDrawable = null;

				/*
				 * Clear the temporary cache.
				 */
				shiftedItemIds.clear();

				/*
				 * Start a ending animation after release.
				 */
				View view = getViewForId(draggedItemId);
				if (view == null) {
					break;
				}

				view.setVisibility(View.VISIBLE);

				Animator anim0 = ObjectAnimator.ofFloat(view, "scaleX",
						hoverScale, 1f);
				Animator anim1 = ObjectAnimator.ofFloat(view, "scaleY",
						hoverScale, 1f);
				// The dropped view starts at the hover center and animates back into its cell, so
				// the drop looks continuous.
				Animator anim2 = AnimatorUtils.createTranslationAnimator(view,
						hoverRect.centerX()
								- (view.getRight() + view.getLeft()) / 2, 0f,
						hoverRect.centerY()
								- (view.getTop() + view.getBottom()) / 2, 0f);
				AnimatorSet dragAnim = new AnimatorSet();
				dragAnim.playTogether(anim0, anim1, anim2);
				dragAnim.setDuration(300L);
				dragAnim.setInterpolator(new AccelerateDecelerateInterpolator());
				dragAnim.addListener(new AnimationStateListener(this));
				dragAnim.start();
			}
			break;

		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int lastChildIndex) {
		// The result is negative when the dragged item is not visible, and then the default order
		// is used.
		int drawingItemRelative = getPositionForId(draggedItemId) - getFirstVisiblePosition();

		if (drawingItemRelative >= 0) {
			// The dragged child is drawn last, and every child after it is shifted back one index
			// so each child is still drawn exactly once.
			if (lastChildIndex == childCount - 1) {
				return drawingItemRelative;
			} else if (drawingItemRelative <= lastChildIndex) {
				return lastChildIndex + 1;
			}
			return lastChildIndex;
		}

		return super.getChildDrawingOrder(childCount, lastChildIndex);
	}

	/**
	 * Swaps the dragged item with the item under the hovering view's center, if any.
	 */
	public void swapWithHoveredItem() {
		View swapView = null;
		pressedView = getViewForId(draggedItemId);

		/*
		 * Get the corresponding item of dragging view.
		 */
		for (Long itemId : shiftedItemIds) {
			View child = getViewForId(itemId.longValue());
			if (child != null
					&& hoverRect.centerX() >= child.getLeft()
					&& hoverRect.centerY() >= child.getTop()
					&& hoverRect.centerX() <= child.getRight()
					&& hoverRect.centerY() <= child.getBottom()
					&& getAdapterInterface().getItemState(getPositionForId(itemId.longValue())) == DragViewType.ITEM_SECONDARY) {
				swapView = child;
				break;
			}
		}

		if (swapView != null && swapView != pressedView) {
			/*
			 * Get the intact indices in adapter, not so-overlapping positions
			 * specifically designed on the view for animating.
			 */
			final int fromPosition = getPositionForView(pressedView);
			final int toPosition = getPositionForView(swapView);

			// Positions are taken from the views before the move, because the adapter order
			// changes here.
			getAdapterInterface().moveItem(fromPosition, toPosition);

			/*
			 * Notify listeners that view changes here.
			 */
			if (selectionListener != null) {
				selectionListener.onItemsChanged(getAdapterInterface().getItems());
			}

			// The candidate list is rebuilt after each swap because the positions have changed.
			recordShiftTargets(draggedItemId);

			// Play the animation
			SwapRef swapRef = new SwapRef(this);
			// The shift animations wait for the next pre-draw, so they run against the layout
			// after the move.
			swapRef.view.getViewTreeObserver().addOnPreDrawListener(new DropPreDrawListener(swapRef, fromPosition, toPosition));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (dragDrawable != null) {
			dragDrawable.draw(canvas);
		}

		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		if (firstlyTitleView != null && firstlyTitleView.getVisibility() == View.VISIBLE && getFirstVisiblePosition() == 0) {
			final View firstChild = getChildAt(0);
			int firstChildY = firstChild != null ? firstChild.getTop() : 0;

			firstlyTitleView.measure(widthSpec, heightSpec);
			// The firstly title follows the top of the first child, so it scrolls away together
			// with the grid.
			firstlyTitleView.layout(getLeft(), 0, getRight(), getBottom());

			canvas.save();
			canvas.translate(0, firstChildY);
			firstlyTitleView.draw(canvas);
			canvas.restore();
		}

		if (secondaryTitleView != null && secondaryTitleView.getVisibility() == View.VISIBLE) {
			// The secondary title sits in the grid row just before the secondary section.
			int secTitlePos = getAdapterInterface().getSecondaryStartPosition()
					- getColumnCount();

			if (secTitlePos >= getFirstVisiblePosition()
					&& secTitlePos <= getLastVisiblePosition()) {
				final View secTitle = getChildAt(secTitlePos
						- getFirstVisiblePosition());
				// headerOffset lets the title animations move the title in step with the shifting
				// rows.
				float secTitleY = secTitle.getTop() + headerOffset;

				canvas.save();
				canvas.translate(0, secTitleY);

				secondaryTitleView.measure(widthSpec, heightSpec);
				secondaryTitleView.layout(getLeft(), getTop(), getRight(), getBottom());
				secondaryTitleView.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public int getVerticalSpacing() {
		/*
		 * Use the fixed spacing unless system spacing is in use.
		 */
		return AnimatorUtils.isAtLeastJellyBean() ? super.getVerticalSpacing() : fixedVerticalSpacing;
	}

	@Override
	public int getHorizontalSpacing() {
		/*
		 * Use the fixed spacing unless system spacing is in use.
		 */
		return AnimatorUtils.isAtLeastJellyBean() ? super.getHorizontalSpacing() : fixedHorizontalSpacing;
	}

	private View getVisibleNormalView() {
		int firstNormalPos = getAdapterInterface().getFirstNormalPosition();
		// The lookup falls back through three positions so that a visible cell can still give the
		// grid step. All sizes are 0 when none of them is visible.
		View normalView = getViewForId(getItemIdAt(firstNormalPos));

		if (normalView == null) {
			normalView = getViewForId(getItemIdAt(getAdapterInterface().getNormalOffset()));
		}

		if (normalView == null) {
			int secStartPos = getAdapterInterface().getSecondaryStartPosition();
			normalView = getViewForId(getItemIdAt(secStartPos));
		}

		return normalView;
	}

	final int getNormalColumnWidth() {
		View normalView = getVisibleNormalView();
		return normalView == null ? 0 : normalView.getWidth() + getHorizontalSpacing();
	}

	final int getNormalRowHeight() {
		View normalView = getVisibleNormalView();
		return normalView == null ? 0 : normalView.getHeight() + getVerticalSpacing();
	}

	final int getSecondaryTitleRowHeight() {
		int secTitlePos = getAdapterInterface().getSecondaryTitlePosition();
		View secView = getViewForId(getItemIdAt(secTitlePos));
		return secView == null ? 0 : secView.getHeight() + getVerticalSpacing();
	}

	/**
	 * Animate the item at the given position from the next grid cell
	 * (the start of the next row at a line end) back to its own place.
	 */
	Animator createShiftAnimator(int pos) {
		int xOffset = 0, yOffset = 0;
		View view = getViewForId(getItemIdAt(pos));

		// The last column of a row starts one row lower in column 0, that is, at the next cell in
		// order.
		if ((pos + 1) % getColumnCount() == 0) { // meets a line break
			xOffset = -(getNormalColumnWidth() * (getColumnCount() - 1));
			yOffset += getNormalRowHeight();
		} else { // in any other case
			xOffset = getNormalColumnWidth();
		}

		return AnimatorUtils.createTranslationAnimator(view, xOffset, 0.0f,
				yOffset, 0.0f);
	}

	/**
	 * Move views' position to a new place with some pixels offset.
	 * @param pos
	 *            Position in adapter, not the relative view
	 * @param itemHeight
	 *            Offset on y-axis where the animation starts
	 */
	final Animator createMoveAnimator(int pos, int itemHeight) {
		int xOffset = 0, yOffset = 0;
		int startYOffset = itemHeight;
		View view = getViewForId(getItemIdAt(pos));

		if ((pos + 1) % getColumnCount() == 0) { // meets a line break
			xOffset = -(getNormalColumnWidth() * (getColumnCount() - 1));
			startYOffset += getNormalRowHeight();
			yOffset = getNormalRowHeight();
		} else { // in any other case
			xOffset = getNormalColumnWidth();
			yOffset = 0;
		}

		// The x translation stays constant during this animation, and ResetTranslationListener
		// clears it at the end.
		AnimatorSet anim = AnimatorUtils.createTranslationAnimator(view, xOffset, xOffset, startYOffset, yOffset);
		anim.addListener(new ResetTranslationListener(this, pos));

		return anim;
	}

	/**
	 * Scroll automatically if the dragged item reaches the top or bottom edge
	 */
	private void assureAutoScroll(Rect dragRect) {
		final int firstVisible = computeVerticalScrollOffset();
		final int screenHeight = getHeight();
		final int movableHeight = computeVerticalScrollExtent();
		final int wholeHeight = computeVerticalScrollRange();

		final int topOffset = dragRect.top;
		final int bottomOffset = dragRect.top + dragRect.height();

		// The grid scrolls one step for each move event while the hover rect touches the top or
		// bottom edge and there is room left to scroll.
		if (topOffset <= 0 && firstVisible > 0) {
			smoothScrollBy(-scrollStepPx, 0);
		} else if (bottomOffset >= screenHeight
				&& firstVisible + movableHeight < wholeHeight) {
			smoothScrollBy(scrollStepPx, 0);
		}
	}

	void playAnimations(List<Animator> animations) {
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animations);
		animSet.setDuration(300L);
		animSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animSet.addListener(new AnimatingStateListener(this));
		animSet.start();
	}

	/**
	 * Record the views who need to swap their places
	 */
	private void recordShiftTargets(long draggedId) {
		shiftedItemIds.clear();
		int draggedPos = getPositionForId(draggedId);

		// Only visible items are recorded, so swaps happen only with on-screen cells.
		for (int i = getFirstVisiblePosition(); i <= getLastVisiblePosition(); i++) {
			if (draggedPos != i) {
				shiftedItemIds.add(Long.valueOf(getItemIdAt(i)));
			}
		}
	}

	/**
	 * Get child view's position
	 * @param childId
	 * @return if -1 returned, it indicates no view for this id
	 */
	int getPositionForId(long childId) {
		View view = getViewForId(childId);
		return view == null ? -1 : getPositionForView(view);
	}

	/**
	 * Get an item id at the given position in adapter
	 */
	long getItemIdAt(int pos) {
		return getAdapter().getItemId(pos);
	}

	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		columnCount = numColumns;
	}

	/**
	 * Get the child view by its related ID
	 */
	final View getViewForId(long childId) {
		final int count = getChildCount();
		final ListAdapter adapter = getAdapter();
		View view = null;

		// The loop runs over the visible children only, so every adapter position it reads is
		// on screen.
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);

			if (adapter.getItemId(getFirstVisiblePosition() + i) == childId) {
				view = child;
				break;
			}
		}

		return view;
	}

	final DragAdapter getAdapterInterface() {
		return (DragAdapter) getAdapter();
	}

	/*
	 * For convenience to return the distance in unit grid.
	 */

	final int columnDistance(int pos0, int pos1) {
		// These can be negative. With 4 columns, columnDistance(2, 5) is 1 - 2 = -1 and
		// rowDistance(2, 5) is 1.
		return pos1 % getColumnCount() - pos0 % getColumnCount();
	}

	final int rowDistance(int pos0, int pos1) {
		return pos1 / getColumnCount() - pos0 / getColumnCount();
	}

	public void setOnSelectionListener(SelectionsCallback listener) {
		this.selectionListener = listener;
	}

	public void setFirstlyTitleView(View firstlyTitleView) {
		this.firstlyTitleView = firstlyTitleView;
	}

	public View getFirstlyTitleView() {
		return firstlyTitleView;
	}

	public void setSecondaryTitleView(View secondaryTitleView) {
		this.secondaryTitleView = secondaryTitleView;
	}

	public View getSecondaryTitleView() {
		return secondaryTitleView;
	}

	public void setOnScrollListener(ScrollOffsetCallback listener) {
		this.scrollListener = listener;
	}

	/**
	 * @deprecated Item clicks are handled internally
	 */
	@Deprecated
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {}

	public void setHoverScale(float hoverScale) {
		this.hoverScale = hoverScale;
	}
}
