/*
 * Caches PopupLayer panels keyed by the decimal string of an int id and shows or hides them as a
 * group. getOrCreatePanel builds a CommentMenuView for ids 202 and 203 and stores null for any
 * other id. showPanel toggles one panel and hides all the others. dismissPanel and dismissAll hide
 * only panels that are actually on screen. Each alias at the end forwards to one of these methods.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.source.share.CommentMenuView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class InfoFlowPanel
{
  private ContextHolder contextHolder;
  /**
   * Keys are String.valueOf(id), so id 202 is stored under "202".
   */
  private HashMap<String, PopupLayer> panels = new HashMap();

  public InfoFlowPanel(Context paramContext)
  {
    this.contextHolder = new ContextHolder(paramContext);
  }

  public final PopupLayer getPanel(int paramInt)
  {
    return (PopupLayer)this.panels.get(String.valueOf(paramInt));
  }

  public final PopupLayer getOrCreatePanel(int paramInt)
  {
    PopupLayer localPopupLayer = getPanel(paramInt);
    if (localPopupLayer == null)
    {
      ContextHolder localContextHolder = this.contextHolder;
      switch (paramInt)
      {
      case 202:
      case 203:
      {
        CommentMenuView localCommentMenuView = new CommentMenuView(localContextHolder.context);
        localPopupLayer = localCommentMenuView;
        // A newly built panel starts with no listener.
        localCommentMenuView.setListener(null);
        break;
      }
      default:
        localPopupLayer = null;
        break;
      }
      // The entry is stored even when it is null. Unknown ids therefore join the key set, and
      // showPanel's loop passes them on as null, which applyPanelVisibility rejects.
      this.panels.put(String.valueOf(paramInt), localPopupLayer);
    }
    return localPopupLayer;
  }

  public final void showPanel(int paramInt)
  {
    PopupLayer localPopupLayer1 = getPanel(paramInt);
    if (localPopupLayer1 == null)
      return;
    // A panel that is already shown is hidden with animation instead, so repeated calls toggle it.
    if (localPopupLayer1.shown)
    {
      localPopupLayer1.hide(true);
      return;
    }
    Set localSet = this.panels.keySet();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    if (localIterator == null)
      return;
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      // Every other cached panel that is shown or VISIBLE is hidden without animation before this
      // one opens.
      if ((str != null) && (!str.equals(String.valueOf(paramInt))))
        applyPanelVisibility(this.panels.get(str), false);
    }
    PopupLayer localPopupLayer2 = getPanel(paramInt);
    if ((localPopupLayer2 != null) && (!localPopupLayer2.shown))
      localPopupLayer2.show(true);
  }

  public final boolean dismissPanel(int paramInt)
  {
    return applyPanelVisibility(getPanel(paramInt), true);
  }

  private static boolean applyPanelVisibility(PopupLayer paramPopupLayer, boolean paramBoolean)
  {
    // Returns false at once for null, or for a panel that is neither marked shown nor VISIBLE.
    if ((paramPopupLayer == null) || ((!paramPopupLayer.shown) && (paramPopupLayer.getVisibility() != 0)))
      return false;
    // The panel is on screen only if it and all of its ancestors are visible
    boolean bool = false;
    if (paramPopupLayer != null)
    {
      View localView = paramPopupLayer;
      while (true)
      {
        if (localView.getVisibility() != 0)
        {
          bool = false;
          break;
        }
        ViewParent localViewParent = localView.getParent();
        if (!(localViewParent instanceof View))
        {
          bool = true;
          break;
        }
        localView = (View)localViewParent;
      }
    }
    // Example: a VISIBLE panel inside an INVISIBLE parent fails the walk. It is hidden without
    // animation and reports false. A panel that passes the walk is hidden with the requested
    // animation and reports true.
    if (!bool)
    {
      paramPopupLayer.hide(false);
      return false;
    }
    paramPopupLayer.hide(paramBoolean);
    return true;
  }

  public final boolean dismissAll()
  {
    Collection localCollection = this.panels.values();
    boolean bool = false;
    if (localCollection != null)
    {
      Iterator localIterator = localCollection.iterator();
      bool = false;
      if (localIterator != null)
        while (localIterator.hasNext())
          bool |= applyPanelVisibility((PopupLayer)localIterator.next(), true);
    }
    return bool;
  }

  // The names that the channel, picture and video code call these by.
  public final PopupLayer getLayer(int id) { return getPanel(id); }
  public final PopupLayer getPopupLayer(int id) { return getPanel(id); }
  public final PopupLayer createLayer(int id) { return getOrCreatePanel(id); }
  public final PopupLayer createPopupLayer(int id) { return getOrCreatePanel(id); }
  /**
   * removeLayer and showPopupLayer both toggle through showPanel. notifyEvent and sendEvent both
   * dismiss with animation.
   */
  public final void removeLayer(int id) { showPanel(id); }
  public final void showPopupLayer(int id) { showPanel(id); }
  public final boolean notifyEvent(int id) { return dismissPanel(id); }
  public final boolean sendEvent(int id) { return dismissPanel(id); }
}
