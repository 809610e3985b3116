/*
 * Callback that receives a single result of any type as an Object.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

public interface ResultCallback {
   void onResult(Object result);
}
