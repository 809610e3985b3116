/*
 * Wraps a Context so that InfoFlowPanel can pass it to the panels it builds.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;

public final class ContextHolder
{
  Context context;

  public ContextHolder(Context paramContext)
  {
    this.context = paramContext;
  }
}
