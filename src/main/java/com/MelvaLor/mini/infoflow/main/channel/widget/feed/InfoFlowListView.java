/*
 * Feed list view with a text footer, a layout animation for new cards, and a snapshot cross-fade.
 * onLayout decides whether to animate by comparing the card ids at and after layoutAnimDividerPos
 * with those seen at the last layout, combined with a reflective read of AdapterView's
 * data-changed flag. When it animates, setupLayoutAnimation installs a slide-and-fade on the rows.
 * drawChild then swaps in a plain fade for leading rows and clips the sliding rows. A snapshot
 * bitmap may also be faded out over the new rows by a ValueAnimator, FadeEndListener and
 * ReloadRunnable. The footer text follows setState, and theme messages and the skin methods
 * restyle the list.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewLayoutUtils;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.widget.ListViewEx;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.RefreshFooterCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh.ScrollableContent;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.BaseImmersionWidget;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.util.BitmapUtils;

import java.lang.reflect.Field;

public class InfoFlowListView extends ListViewEx implements MessageCallback, com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener, ScrollableContent
{

	/**
	 * Footer state, used as a 1-based index into ChannelTypeMap.ordinalMap; 0 means no state has
	 * been applied yet.
	 */
	public int state;

	/**
	 * Footer row added in the constructor; setState changes the footer text only while this bar
	 * has a parent.
	 */
	LinearLayout bottomStateBar;

	private TextView bottomStateText;

	private boolean videoMode;

	View clickTarget;

	/**
	 * Last scroll state, written by ScrollListenerWrapper.
	 */
	int scrollState;

	boolean touchDown;

	/**
	 * Captured on detach and replayed on the next attach, so the list's saved position comes back
	 * after reattaching.
	 */
	private Parcelable savedState;

	/**
	 * When set, the next animating layout skips the snapshot cross-fade once and clears the flag;
	 * the slide animation is still installed.
	 */
	public boolean skipNextAnimation;

	private boolean pendingLayoutAnim;

	/**
	 * When set, the next animating layout snapshots the current rows and fades that snapshot out;
	 * cleared once used.
	 */
	public boolean fadeOutPending;

	/**
	 * Card id at layoutAnimDividerPos from the last recorded layout; onLayout compares it with the
	 * current id to choose the leading-row fade.
	 */
	private String previousItemKey;

	private boolean layoutAnimEnabled;

	/**
	 * Card id just after layoutAnimDividerPos from the last recorded layout; a different id there
	 * is one of the triggers for animating.
	 */
	private String nextItemKey;

	private boolean inVideoLayout;

	/**
	 * Time in ms of the last recorded layout; 0 after resetLayoutState, which blocks the
	 * time-based trigger until one layout has been recorded.
	 */
	private long lastLayoutTime;

	/**
	 * Snapshot of the old rows drawn over the list during the cross-fade; recycled by
	 * ReloadRunnable after the fade ends.
	 */
	Bitmap cacheBitmap;

	private ValueAnimator fadeAnimator;

	private Paint alphaPaint;

	/**
	 * Overlay alpha for cacheBitmap, 0 to 255; 0 turns the overlay off in dispatchDraw.
	 */
	int fadeAlpha;

	/**
	 * True when the leading card did not change; drawChild then clears the leading rows' animation
	 * instead of fading them in.
	 */
	private boolean skipFirstFade;

	/**
	 * Vertical start offset of the slide in dp; the default -35 starts each row above its final
	 * place.
	 */
	private int layoutAnimOffsetY;

	/**
	 * Adapter position of the card watched for changes; visible rows at or before it get the plain
	 * fade in drawChild. Reset to 1.
	 */
	private int layoutAnimDividerPos;

	private String currentItemKey;

	/**
	 * Reflective handle to AdapterView's mDataChanged field, looked up once and cached.
	 */
	private Field dataChangedField;

	/**
	 * Set when that lookup fails so it is not retried; isDataChanged then returns false and the
	 * layout animation never starts.
	 */
	private boolean dataChangedFieldFailed;

	final EntryVisitor itemCallback;
	com.d.a.a.a.c exposureTracker;

	/**
	 * Only theme changes are handled; the scrollbar thumb is reloaded from the new theme.
	 */
	@Override
    public final void onMessage(int id, Message msg)
	{
		if(id == EventIds.THEME_CHANGED)
		{
			ViewUtils.setScrollbarThumb(this, ThemeDrawables.drawableByName("scrollbar_thumb.9.png"));
		}
	}

	public InfoFlowListView(Context context, EntryVisitor callback)
	{
		super(context);
		skipNextAnimation = false;
		fadeOutPending = false;
		layoutAnimDividerPos = 1;
		layoutAnimOffsetY = -35;
		alphaPaint = new Paint();
		itemCallback = callback;
		setCacheColorHint(0);
		// Over-scroll mode 2 is OVER_SCROLL_NEVER, available from API 9.
		if(android.os.Build.VERSION.SDK_INT >= 9)
			setOverScrollMode(2);
		setVerticalFadingEdgeEnabled(false);
		setDivider(null);
		bottomStateBar = new LinearLayout(getContext());
		// Horizontal layout (0), centered content (17), full width (-1) and the themed footer
		// height.
		bottomStateBar.setOrientation(0);
		bottomStateBar.setBackgroundColor(0);
		bottomStateBar.setGravity(17);
		bottomStateBar.setOnClickListener(new FooterClickListener(this));
		int footerHeight = (int)ThemeDrawables.getDimension(R.dimen.os);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(-1, footerHeight);
		bottomStateBar.setLayoutParams(param);
		addFooterView(bottomStateBar);
		bottomStateText = new com.MelvaLor.mini.infoflow.framework.ui.widget.TextView(getContext());
		bottomStateText.setTextSize(0, ThemeDrawables.getDimension(R.dimen.ot));
		bottomStateBar.addView(bottomStateText);
		refreshSkin();
		// This usually leaves the state at zero: setState ignores a change while the current state
		// equals ScrollMode.NONE or the footer has no parent.
		setState(ScrollMode.IDLE);
		setOnItemClickListener(new ItemClickListener(this));
		setEnableLayoutAnimation(false);
		resetLayoutState();
		ViewLayoutUtils.setLayoutDirectionLtr(this);
		setSelector(DrawableUtil.createSelector(ThemeDrawables.getColor("default_gray10")));
		setRecyclerListener(new RecyclerScrapListener());
		exposureTracker = new com.d.a.a.a.c(com.d.a.a.a_2.a());
		MessageCenter.getInstance().register(this, EventIds.THEME_CHANGED);
	}

	/**
	 * Builds the row animation: alpha 0.2 to 1 over 350 ms, plus a slide from layoutAnimOffsetY dp
	 * to 0 over 380 ms. flag says whether the leading card changed, and skipFirstFade is its
	 * negation.
	 */
	private void setupLayoutAnimation(boolean flag)
	{
	    AlphaAnimation alphaanimation = new AlphaAnimation(0.2F, 1.0F);
	    alphaanimation.setDuration(350L);
	    alphaanimation.setInterpolator(new AccelerateInterpolator());
	    int i = (int)ViewUtils.dpToPx(getContext(), layoutAnimOffsetY);
	    // X uses parent-relative values of 0, so rows do not move sideways; Y is absolute, from
	    // the converted offset in px to 0.
	    TranslateAnimation translateanimation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 0, i, 0, 0.0F);
	    translateanimation.setDuration(380L);
	    translateanimation.setInterpolator(new AccelerateDecelerateInterpolator());
	    LayoutAnimSet layoutanimset = new LayoutAnimSet(this);
	    layoutanimset.addAnimation(alphaanimation);
	    layoutanimset.addAnimation(translateanimation);
	    LayoutAnimationController layoutanimationcontroller = new LayoutAnimationController(layoutanimset);
	    // Rows start in normal order, each delayed 0.04 of the set's duration, about 15 ms with
	    // the 380 ms slide.
	    layoutanimationcontroller.setOrder(0);
	    layoutanimationcontroller.setDelay(0.04F);
	    setLayoutAnimation(layoutanimationcontroller);
	    boolean flag1;
	    if(!flag)
	        flag1 = true;
	    else
	        flag1 = false;
	    skipFirstFade = flag1;
	}

	/**
	 * Reverses drawing: with 3 children, step 0 draws child 2, so the top row is drawn last and
	 * lies over the rows below.
	 */
	@Override
	protected int getChildDrawingOrder(int pos, int i)
	{
	    int j;
	    if(pos > 0)
	        j = pos - 1 - i;
	    else
	        j = super.getChildDrawingOrder(pos, i);
	    return j;
	}

	public void setEnableLayoutAnimation(boolean flag)
	{
		layoutAnimEnabled = flag;
	}

	/**
	 * Runs the animation check only on API 21 and later, and only while the animation is enabled
	 * or pending.
	 */
	@Override
	protected void onLayout(boolean flag, int i, int j, int k, int l)
	{
		String s = null;
		if((layoutAnimEnabled || pendingLayoutAnim) && Build.VERSION.SDK_INT >= 21)
		{
			String s1;
			if(getAdapter() != null)
			{
				int pos = layoutAnimDividerPos;
				int count = getAdapter().getCount();
				// With too few items, a non-Card at the watched position or an empty id, the
				// method lays out and returns without recording keys or time.
				if(count <= pos || !(getAdapter().getItem(pos) instanceof Card))
				{
					super.onLayout(flag, i, j, k, l);
					return;
				}
				currentItemKey = ((Card)getAdapter().getItem(pos)).getId();
				s = currentItemKey;
				if(TextUtils.isEmpty(currentItemKey))
				{
					super.onLayout(flag, i, j, k, l);
					return;
				}
				int nextPos = pos + 1;
				if(count > nextPos)
				{
					Object obj = getAdapter().getItem(nextPos);
					if(obj instanceof Card)
						s1 = ((Card)obj).getId();
					else
						s1 = null;
				} else
				{
					s1 = null;
				}
			} else
			{
				s1 = null;
			}
			// Animates when the adapter reports changed data and either a layout is pending or all
			// of these hold. The list is shown, the watched card is at the top (or a video layout
			// is active), the next card's id changed, and more than 100 ms have passed since a
			// recorded layout. Layouts at 1000 ms and 1050 ms are 50 ms apart, so the second does
			// not animate.
			if((isShown() && (getFirstVisiblePosition() == layoutAnimDividerPos - 1 || inVideoLayout) && (s1 != null && !s1.equals(nextItemKey) || pendingLayoutAnim) && lastLayoutTime != 0L && System.currentTimeMillis() - lastLayoutTime > 100L || pendingLayoutAnim) && isDataChanged())
			{
				boolean flag1;
				Canvas canvas;
				if(skipNextAnimation)
				{
					skipNextAnimation = false;
				} else
				if(fadeOutPending)
				{
					fadeOutPending = false;
					// Any previous snapshot is recycled before a new one is allocated at the
					// current size.
					recycleCacheBitmap();
					if(cacheBitmap == null)
						cacheBitmap = BitmapUtils.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
					if(cacheBitmap != null)
					{
						canvas = new Canvas(cacheBitmap);
						// super.dispatchDraw draws only the children, so the snapshot never
						// contains the overlay itself.
						super.dispatchDraw(canvas);
					}
					if(fadeAnimator == null)
					{
						fadeAnimator = ValueAnimator.ofInt(new int[] {
						    255, 0
						});
						fadeAnimator.setDuration(300L);
						fadeAnimator.setInterpolator(new DecelerateInterpolator());
					} else
					{
						// A reused animator drops its old listeners, so each run has exactly one
						// update and one end listener.
						fadeAnimator.cancel();
						fadeAnimator.removeAllUpdateListeners();
						fadeAnimator.removeAllListeners();
					}
					fadeAnimator.addUpdateListener(new AnimationUpdateListener(this));
					fadeAnimator.addListener(new FadeEndListener(this));
					fadeAnimator.start();
				}
				// The leading rows fade in only when the watched card's id differs from the last
				// recorded one and no video layout is active.
				if(!inVideoLayout && currentItemKey != null && !currentItemKey.equals(previousItemKey))
					flag1 = true;
				else
					flag1 = false;
				setupLayoutAnimation(flag1);
				pendingLayoutAnim = false;
			}
			// Keys and time are recorded after every check that got this far, animated or not.
			previousItemKey = s;
			nextItemKey = s1;
			lastLayoutTime = System.currentTimeMillis();
		}
		super.onLayout(flag, i, j, k, l);
	}

	public void setLayoutAnimDividerPos(int pos)
	{
		layoutAnimDividerPos = pos;
	}

	public void setInVideoLayoutAnim(boolean flag)
	{
		inVideoLayout = flag;
	}

	public void setLayoutAnimOffsetY(int i)
	{
		layoutAnimOffsetY = i;
	}

	/**
	 * Draws the snapshot over the freshly drawn rows, so old content fades out on top of the new.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if(fadeAlpha != 0 && cacheBitmap != null && !cacheBitmap.isRecycled())
		{
			alphaPaint.setAlpha(fadeAlpha);
			canvas.drawBitmap(cacheBitmap, 0.0F, 0.0F, alphaPaint);
		}
	}

	private void recycleCacheBitmap()
	{
		if(cacheBitmap != null && !cacheBitmap.isRecycled())
		{
			cacheBitmap.recycle();
			cacheBitmap = null;
		}
	}

	/**
	 * Leading rows that carry the slide lose it, and get either the plain fade or no animation.
	 * The first row still sliding below them is clipped to its own bounds, so it cannot paint over
	 * the rows above.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View view, long l)
	{
	    boolean flag2;
	    boolean flag3;
	    boolean flag4;
	    // Leading means child index at or before the divider in normal layout with divider 1, or
	    // an immersion widget whose adapter position is before the divider.
	    if(getLayoutAnimation() != null && (view.getAnimation() instanceof LayoutAnimSet) && (!inVideoLayout && layoutAnimDividerPos == 1 && indexOfChild(view) <= layoutAnimDividerPos || (view instanceof BaseImmersionWidget) && ((BaseImmersionWidget)view).getPosition() + 1 <= layoutAnimDividerPos))
	        flag2 = true;
	    else
	        flag2 = false;
	    if(flag2)
	    {
	        if(skipFirstFade)
	        {
	            view.setAnimation(null);
	        } else
	        {
	            // The fade starts 70 ms late; setFillBefore keeps the row at alpha 0 during that
	            // offset.
	            AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
	            long l1 = Math.round(350.0F);
	            alphaanimation.setStartOffset(70L);
	            alphaanimation.setDuration(l1);
	            alphaanimation.setFillBefore(true);
	            alphaanimation.setInterpolator(new AccelerateInterpolator());
	            view.setAnimation(alphaanimation);
	        }
	    }
	    flag3 = false;
	    if(!flag2 && getLayoutAnimation() != null && (view.getAnimation() instanceof LayoutAnimSet) && !view.getAnimation().hasEnded())
	        flag3 = true;
	    if(flag3)
	    {
	        // With divider 1 in normal layout, the clipped row is child index 2; otherwise it is
	        // the row right after an animated immersion widget.
	        if(layoutAnimDividerPos == 1 && !inVideoLayout)
	            flag4 = indexOfChild(view) == 1 + layoutAnimDividerPos;
	        else
	            flag4 = isPrecededByAnimatedItem(view);
	    } else
	    {
	        flag4 = false;
	    }
	    if(flag4)
	    {
	        // save and restore are paired, so the clip applies to this child only.
	        canvas.save();
	        canvas.clipRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	    }
	    boolean flag1 = super.drawChild(canvas, view, l);
	    if(flag4)
	        canvas.restore();
	    return flag1;
	}

	/**
	 * Walks back over RefreshFooterCard children to the nearest other child. It returns true only
	 * if that child is an immersion widget before the divider, and false if the walk passes child
	 * 0.
	 */
	private boolean isPrecededByAnimatedItem(View view)
	{
	    View view1;
	    // Skips refresh footer cards in front of the view
	    while(true)
	    {
	        int i = -1 + indexOfChild(view);
	        if(i < 0)
	            return false;
	        view1 = getChildAt(i);
	        if(!(view1 instanceof RefreshFooterCard))
	            break;
	        view = view1;
	    }
	    boolean flag;
	    if(getLayoutAnimation() != null && (view1 instanceof BaseImmersionWidget) && ((BaseImmersionWidget)view1).getPosition() + 1 <= layoutAnimDividerPos)
	        flag = true;
	    else
	        flag = false;
	    return flag;
	}

	/**
	 * Reads AdapterView's mDataChanged by reflection, caching the Field. Any lookup or read
	 * failure yields false.
	 */
	private boolean isDataChanged()
	{
	    boolean flag = false;
	    if(dataChangedField == null && !dataChangedFieldFailed)
	    {
	        try
	        {
	            dataChangedField = AdapterView.class.getDeclaredField("mDataChanged");
	            dataChangedField.setAccessible(true);
	        }
	        catch(NoSuchFieldException nosuchfieldexception)
	        {
	            com.google.a.a.a.a.a.a_2.a();
	            dataChangedFieldFailed = true;
	        }
	        catch(Exception exception1)
	        {
	            dataChangedFieldFailed = true;
	            com.google.a.a.a.a.a.a_2.a();
	        }
	    }
	    try
	    {
	        if(dataChangedField != null)
	            flag = dataChangedField.getBoolean(this);
	    }
	    catch(Exception exception)
	    {
	        com.google.a.a.a.a.a.a_2.a();
	    }
	    return flag;
	}

	@Override
	public void setAdapter(ListAdapter listadapter)
	{
		// Resets layout tracking so keys from the old adapter cannot trigger an animation on the
		// new one.
		super.setAdapter(listadapter);
		resetLayoutState();
	}

	/**
	 * Clears recorded keys and time and restores the divider, offset and video defaults; the fade
	 * flags are left as they are.
	 */
	public final void resetLayoutState()
	{
		lastLayoutTime = 0L;
		previousItemKey = null;
		nextItemKey = null;
		layoutAnimDividerPos = 1;
		layoutAnimOffsetY = -35;
		inVideoLayout = false;
	}

	@Override
	public void setOnScrollListener(android.widget.AbsListView.OnScrollListener onscrolllistener)
	{
		// Every listener is wrapped, so scrollState is tracked even when the caller passes null.
		super.setOnScrollListener(new ScrollListenerWrapper(this, onscrolllistener));
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent)
	{
	    // Action 0 is ACTION_DOWN; each new gesture clears touchDown.
	    if(motionevent.getAction() == 0)
	        touchDown = false;
	    return super.onTouchEvent(motionevent);
	}

	public View getClickTarget()
	{
		return clickTarget;
	}

	/**
	 * Removing first keeps the view from being added twice and puts it at the end of the header
	 * list.
	 */
	public final void replaceHeaderView(View view)
	{
		removeHeaderView(view);
		addHeaderView(view);
	}

	public void setFooterVisible(boolean flag)
	{
		if(bottomStateBar == null)
			return;
		if(flag)
		{
			bottomStateBar.setVisibility(0);
		} else
		{
			bottomStateBar.setVisibility(8);
		}
	}

	@Override
	protected void onMeasure(int i, int j)
	{
		super.onMeasure(i, j);
		// Adds getTopBarHeight to the measured height; that method returns 0, so the height stays
		// as measured.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getTopBarHeight());
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		requestLayout();
		if(savedState != null)
			onRestoreInstanceState(savedState);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// State is saved before super detaches, while the list still has its children.
		savedState = onSaveInstanceState();
		super.onDetachedFromWindow();
		com.d.a.a.a_2.a().f();
	}

	/**
	 * The two dimension reads are discarded; the result is always 0.
	 */
	public int getTopBarHeight()
	{
		ThemeDrawables.getDimension(R.dimen.y8);
		ThemeDrawables.getDimension(R.dimen.y9);
		return 0;
	}

	public final void onBottomStateClicked()
	{
		// The state is used as a 1-based index into ordinalMap; a footer shown before any state was
		// set starts as IDLE.
		if(state == 0)
			state = ScrollMode.IDLE;
		// Only states that map to 1 or 2 react to a tap, by switching to LOADING; other states
		// ignore it.
		switch(ChannelTypeMap.ordinalMap[state - 1])
		{
		default:
			return;

		case 1: // '\001'
		case 2: // '\002'
			setState(ScrollMode.LOADING);
			return;
		}
	}

	/**
	 * A 0 argument is ignored. Otherwise state is stored and the footer text is chosen from
	 * ordinalMap[state - 1].
	 */
	public final void setState(int i)
	{
		if(i == 0)
			return;
		if(state != i && ScrollMode.NONE != state && bottomStateBar.getParent() != null)
		{
			state = i;
			switch(ChannelTypeMap.ordinalMap[state - 1])
			{
			default:
				return;

			case 1: // '\001'
				bottomStateText.setText(ThemeDrawables.getString(R.string.l8));
				return;

			case 2: // '\002'
				bottomStateText.setText(ThemeDrawables.getString(R.string.lm));
				return;

			case 3: // '\003'
				bottomStateText.setText(ThemeDrawables.getString(R.string.l_));
				// The pooled bundle is recycled right after onEntry returns, so the receiver must
				// not keep it.
				com.MelvaLor.mini.infoflow.main.base.event.PooledBundle configbundle = com.MelvaLor.mini.infoflow.main.base.event.PooledBundle.obtain();
				configbundle.put(com.MelvaLor.mini.infoflow.main.base.event.EventKeys.ENABLE_LOAD_MORE, Boolean.valueOf(false));
				configbundle.put(com.MelvaLor.mini.infoflow.main.base.event.EventKeys.SHOW_LOAD_TIP, Boolean.valueOf(false));
				itemCallback.onEntry(23, configbundle, null);
				configbundle.recycle();
				return;

			case 4: // '\004'
				bottomStateText.setText(ThemeDrawables.getString(R.string.l9));
				break;
			}
		}
	}

	public void refreshSkin()
	{
		if(com.MelvaLor.mini.infoflow.base.system.SystemFlags.customScrollbar)
			ViewUtils.setScrollbarThumb(this, ThemeDrawables.drawableByName("scrollbar_thumb.9.png"));
		setSelector(DrawableUtil.createSelector(ThemeDrawables.getColor("default_gray10")));
		// Re-applies whichever skin is active, so a theme change keeps video or normal mode.
		if(videoMode)
			applyVideoSkin();
		else
			applyNormalSkin();
	}

	public void applyVideoSkin()
	{
		videoMode = true;
		setBackgroundColor(ThemeDrawables.getColor("infoflow_item_video_bg_color"));
		bottomStateText.setTextColor(ThemeDrawables.getColor("constant_white50"));
		bottomStateBar.setBackgroundColor(ThemeDrawables.getColor("infoflow_item_video_bg_color"));
	}

	public void applyNormalSkin()
	{
		videoMode = false;
		setBackgroundColor(ThemeDrawables.getColor("default_white"));
		bottomStateText.setTextColor(ThemeDrawables.getColor("default_grayblue"));
		bottomStateBar.setBackgroundColor(ThemeDrawables.getColor("default_white"));
	}

	/**
	 * Returns the first child's bottom when its top is not 0. A top of -40 and a bottom of 200
	 * give 200; an exactly aligned row gives 0.
	 */
	public int getFirstVisibleOffset()
	{
		View view = getChildAt(0);
		if(view != null && view.getTop() != 0)
			return view.getBottom();
		else
			return 0;
	}

	/**
	 * Forwards the event to every visible child that listens for entry changes; event 3 is also
	 * passed to itemCallback as 379. Always returns true.
	 */
	@Override
	public final boolean onEntryChanged(int i, PooledBundle configbundle, PooledBundle configbundle1)
	{
		int j = getChildCount();
		for(int k = 0; k < j; k++)
		{
			View view = getChildAt(k);
			if(view instanceof com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener)
				((com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener)view).onEntryChanged(i, configbundle, configbundle1);
		}

		if(3 == i && itemCallback != null)
			itemCallback.onEntry(379, configbundle, configbundle1);
		return true;
	}

	public View getBottomStateBar()
	{
		return bottomStateBar;
	}

	/**
	 * True with no adapter or an empty one, or when position 0 is first and its top is at or below
	 * the list's top; false once scrolled past position 0.
	 */
	@Override
	public final boolean isAtTop()
	{
		boolean flag = false;
		Adapter adapter = getAdapter();
		if(adapter == null || adapter.isEmpty())
			flag = true;
		else
			if(getFirstVisiblePosition() <= 0)
			{
				View view = getChildAt(0);
				if(view != null)
					return view.getTop() >= 0;
			}
		return flag;
	}

}
