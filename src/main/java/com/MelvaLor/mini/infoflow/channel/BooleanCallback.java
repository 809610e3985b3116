/*
 * Single-method callback that receives one true or false outcome, as the subscription state lookup
 * does.
 */
package com.MelvaLor.mini.infoflow.channel;

public interface BooleanCallback {
   void onResult(boolean result);
}
