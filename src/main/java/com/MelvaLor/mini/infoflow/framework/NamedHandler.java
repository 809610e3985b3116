/*
 * A Handler with a name used only by toString, such as "HandlerEx (feed) {}". Its send and
 * dispatch overrides just call Handler.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NamedHandler extends Handler
{
  private String name = null;

  /**
   * The one-argument form binds to the calling thread's looper.
   */
  public NamedHandler(String paramString)
  {
    this.name = paramString;
  }

  public NamedHandler(String paramString, Looper paramLooper)
  {
    super(paramLooper);
    this.name = paramString;
  }

  public final String toString()
  {
    return "HandlerEx (" + this.name + ") {}";
  }

  public final boolean sendMessageAtTime(Message paramMessage, long paramLong)
  {
    return super.sendMessageAtTime(paramMessage, paramLong);
  }

  public final void dispatchMessage(Message paramMessage)
  {
    super.dispatchMessage(paramMessage);
  }
}
