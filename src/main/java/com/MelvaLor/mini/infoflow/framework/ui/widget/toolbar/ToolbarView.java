/*
 * Lays out the ToolbarItems of a ToolbarItemManager as weighted children over a themed background
 * and forwards item clicks to an OnToolbarItemClickListener. setInfo makes this view every item's
 * click and long-click listener and hides the bar when the manager is empty. It rebuilds the
 * children when the item list changed, then calls refresh to reapply the named background, item
 * colours and glow theme. A REDRAW message from MessageCenter only triggers a repaint. Touch can
 * be switched off as a whole, and the show and hide animations drive visibility.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.framework.ui.widget.GlowLinearLayout;
import com.MelvaLor.mini.ui.theme.DrawableOptions;
import com.MelvaLor.mini.ui.theme.ThemeHolder;
import com.MelvaLor.mini.ui.theme.ThemeManager;

import java.util.Iterator;
import java.util.List;

public class ToolbarView extends GlowLinearLayout
    implements View.OnClickListener, View.OnLongClickListener, Animation.AnimationListener, MessageCallback
{
	protected Animation showAnimation = null;
	protected Animation hideAnimation = null;
	private Rect clipRect = new Rect();
	private boolean touchEnabled = true;
	protected boolean hidden;

	/**
	 * Name of the themed background; setBgDrawable nulls it so that refresh keeps an explicitly
	 * set drawable.
	 */
	protected String backgroundName;

	public ToolbarItemManager itemManager;

	private boolean blockLayout;

	protected OnToolbarItemClickListener listener;

	private ToolbarView(Context context, String backgroundName)
	{
		super(context);
		MessageCenter.getInstance().register(this, EventIds.REDRAW);
		this.backgroundName = backgroundName;
		this.hidden = false;
		setWillNotDraw(false);
		setGlowEnabled(true);
	}

	public ToolbarView(Context context)
	{
		this(context, (byte) 0);
	}

	public ToolbarView(Context context, byte b)
	{
		this(context, "toolbar_bg.9.png");
	}

	private void applyBackground()
	{
		// With no name, ThemeHolder or ThemeManager, the current background stays.
		if (this.backgroundName != null)
		{
			ThemeHolder themeHolder = ThemeHolder.getInstance();
			if (themeHolder != null)
			{
				ThemeManager themeManager = themeHolder.themeManager;
				if (themeManager != null)
					setBackgroundDrawable(themeManager.getDrawable(this.backgroundName, new DrawableOptions()));
			}
		}
	}

	public void setBgDrawable(Drawable d)
	{
		setBackgroundDrawable(d);
		this.backgroundName = null;
	}

	public void setBackgroundImage(String backgroundName)
	{
		this.backgroundName = backgroundName;
		applyBackground();
	}

	public void refresh()
	{
		applyBackground();
		if (this.itemManager != null)
			this.itemManager.refreshTextColors();
		if (this.glow != null)
			this.glow.updateTheme();
		invalidate();
	}

	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean ret = false;
		// With touch disabled, every event is reported as handled and none reaches the items.
		if (!this.touchEnabled)
			ret = true;
		else
		{
			// Item backgrounds are reset only when a manager has been set.
			if (this.itemManager != null)
			{
			Iterator iterator = this.itemManager.items.iterator();
			while (true)
			{
				if (!iterator.hasNext())
					break;
				((ToolbarItem)iterator.next()).updateBackground(false);
			}
			}
			ret = super.dispatchTouchEvent(ev);
		}
		return ret;
	}

	public void setEnableTouch(boolean isEnable)
	{
		if (isEnable == this.touchEnabled)
			return;
		this.touchEnabled = isEnable;
	}

	public ToolbarItemManager getInfo()
	{
		return this.itemManager;
	}

	public void setInfo(ToolbarItemManager itemManager)
	{
		// Replacing the manager forces a rebuild even when the new one is not dirty. Passing null
		// only drops the reference and leaves children and visibility as they were.
		boolean managerChanged = false;
		if (this.itemManager != itemManager)
			managerChanged = true;
		this.itemManager = itemManager;
		if (this.itemManager == null)
			return;
		this.itemManager.setOnItemClickListener(this);
		this.itemManager.setOnItemLongClickListener(this);
		// An empty manager hides the bar with GONE so that it takes no space.
		if (itemManager.size() == 0)
			setVisibility(GONE);
		else
			setVisibility(VISIBLE);
		if (this.itemManager == null)
			return;
		// rebuild the child views when items were added or the manager was replaced
		if (((this.itemManager != null) && (this.itemManager.isDirty())) || (managerChanged))
		{
			removeAllViews();
			rebuildItems();
		}
		refresh();
	}

	public void setListener(OnToolbarItemClickListener itemClickListener)
	{
		this.listener = itemClickListener;
	}

	public OnToolbarItemClickListener getListener()
	{
		return this.listener;
	}

	public void onClick(View view)
	{
		// Clicks with no listener set, or from views that are not items, are dropped.
		if ((this.listener == null) || (!(view instanceof ToolbarItem)))
			return;

		ToolbarItem item = (ToolbarItem)view;
		this.listener.onItemClick(item);
	}

	public boolean onLongClick(View view)
	{
		// Returning true marks each long press as handled, so the release after it does not also
		// fire onClick.
		return true;
	}

	public void onAnimationStart(Animation animation)
	{
		if ((animation == null) || (animation != this.showAnimation))
			return;
		// The show animation makes the bar visible as it starts; the hide animation leaves it
		// INVISIBLE, still holding its space, as it ends.
		setVisibility(VISIBLE);
	}

	public void onAnimationEnd(Animation animation)
	{
		if ((animation != null) && (animation == this.hideAnimation))
			setVisibility(INVISIBLE);
		clearAnimation();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void requestLayout()
	{
		if (this.blockLayout)
			return;
		super.requestLayout();
	}

	public final void onMessage(int type, Message msg)
	{
		if (type == EventIds.REDRAW)
			invalidate();
	}

	public void rebuildItems()
	{
		if (this.itemManager != null)
		{
			List<ToolbarItem> items = this.itemManager.getItems();
			// One item: two blank spacers and the item share three equal weight-1 slots, so the
			// item fills the last third.
			if (items.size() == 1)
			{
				// two equal spacers before the single item
				detachFromParent(items.get(0));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1.0F;
				for (int i = 0; ; i++)
				{
					if (i >= 2)
					{
						addView(items.get(0), params);
						break;
					}
					addView(new View(getContext()), params);
				}
			}
			else if (items.size() == 2)
			{
				// one spacer between the two items
				detachFromParent(items.get(0));
				detachFromParent(items.get(1));
				// The two items fill the first and last thirds.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1.0F;
				addView(items.get(0), params);
				addView(new View(getContext()), params);
				addView(items.get(1), params);
			}
			else if (items.size() > 2)
			{
				// Three or more items: a fixed itemWidth wins, then empty items wrap their
				// content, and the rest get their own weight, or 1 when it is 0.
				for (ToolbarItem item : items)
				{
					// An item still attached elsewhere is removed first, because addView rejects a
					// view that already has a parent.
					detachFromParent(item);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					if (item.getItemWidth() > 0)
					{
						params.width = item.getItemWidth();
					}
					else
					{
						if (item.empty)
						{
							params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
						}
						else
						{
						if (item.getWeight() != 0)
							params.weight = item.getWeight();
						else
							params.weight = 1.0F;
						}
					}
					addView(item, params);
				}
			}
			// Cleared even for an empty list, so setInfo with the same manager skips rebuilding
			// until addItem marks it dirty again.
			this.itemManager.clearDirty();
		}
	}

	private static void detachFromParent(ToolbarItem itemView)
	{
		ViewParent parent = itemView.getParent();
		if (parent == null)
			return;
		((ViewGroup)parent).removeView(itemView);
	}

}
