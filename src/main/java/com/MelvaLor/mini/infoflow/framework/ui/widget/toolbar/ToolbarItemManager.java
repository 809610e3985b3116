/*
 * Holds the ordered ToolbarItems shown by a ToolbarView and the click and long-click listeners
 * they share. addItem attaches the current listeners and marks the list dirty. ToolbarView.setInfo
 * reads that flag to decide whether to rebuild its children, and ToolbarView.rebuildItems clears
 * it. Setting a listener reapplies it to every item already added, so listeners and items can be
 * supplied in either order. refreshTextColors reloads each item's icon and themed text colour.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar;

import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ToolbarItemManager
{
    protected View.OnClickListener clickListener;
    protected boolean dirty;
    /**
     * getItems returns this list itself, and ToolbarView reads it directly; changes made through
     * it do not set dirty.
     */
    protected List<ToolbarItem> items;
    protected View.OnLongClickListener longClickListener;

    public ToolbarItemManager()
    {
      this.dirty = false;
      this.items = new ArrayList();
    }

    public final void addItem(ToolbarItem paramToolbarItem)
    {
      // A listener not yet set is attached as null and replaced once its setter runs.
      paramToolbarItem.setOnClickListener(this.clickListener);
      paramToolbarItem.setOnLongClickListener(this.longClickListener);
      this.items.add(paramToolbarItem);
      this.dirty = true;
    }

    public final int size()
    {
      return this.items.size();
    }

    public final List<ToolbarItem> getItems()
    {
      return this.items;
    }

    final boolean isDirty()
    {
      return this.dirty;
    }

    final void clearDirty()
    {
      this.dirty = false;
    }

    public final void setOnItemClickListener(View.OnClickListener paramOnClickListener)
    {
      this.clickListener = paramOnClickListener;
      Iterator localIterator = this.items.iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return;
        ((ToolbarItem)localIterator.next()).setOnClickListener(this.clickListener);
      }
    }

    public final void setOnItemLongClickListener(View.OnLongClickListener paramOnLongClickListener)
    {
      this.longClickListener = paramOnLongClickListener;
      Iterator localIterator = this.items.iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return;
        ((ToolbarItem)localIterator.next()).setOnLongClickListener(this.longClickListener);
      }
    }

    public final void refreshTextColors()
    {
      Iterator localIterator = this.items.iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return;
        ToolbarItem localToolbarItem = (ToolbarItem)localIterator.next();
        // Tip items also get a full refresh so that their badge drawable is re-themed.
        localToolbarItem.refreshIcon();
        localToolbarItem.setTextColor(ThemeDrawables.getColorStateList(localToolbarItem.getTextColorSelecorName()));
        if ((localToolbarItem instanceof ToolbarTipItem))
          localToolbarItem.refresh();
      }
    }
}
