/*
 * Margin layout params plus a slot that BaseLayer reads to pick a child's band. Slot 0 means fill.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.view.ViewGroup;

public final class BaseLayerLayoutParams extends ViewGroup.MarginLayoutParams
{
  public int slot = 0;

  public BaseLayerLayoutParams(int paramInt)
  {
    super(-1, paramInt);
  }

  public BaseLayerLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
  {
    super(paramLayoutParams);
  }
}
