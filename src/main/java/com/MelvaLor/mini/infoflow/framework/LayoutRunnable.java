package com.MelvaLor.mini.infoflow.framework;

/**
 * Runnable that calls DeferredLayoutFrame.performPendingLayout on its host when run.
 */
final class LayoutRunnable
  implements Runnable
{
  final DeferredLayoutFrame host;

  LayoutRunnable(DeferredLayoutFrame paramDeferredLayoutFrame)
  {
    this.host = paramDeferredLayoutFrame;
  }

  public final void run()
  {
    DeferredLayoutFrame.performPendingLayout(this.host);
  }
}
