package com.MelvaLor.mini.infoflow.framework;

/**
 * Runnable holding a panel and a visibility flag, passed to PopupLayer.onDelayedAnimEnd when run.
 */
final class DelayedShowTask
  implements Runnable
{
  final PopupLayer panel;
  final boolean visible;

  DelayedShowTask(PopupLayer paramPopupLayer, boolean paramBoolean)
  {
    this.panel = paramPopupLayer;
    this.visible = paramBoolean;
  }

  public final void run()
  {
    PopupLayer.onDelayedAnimEnd(this.panel, this.visible);
  }
}
