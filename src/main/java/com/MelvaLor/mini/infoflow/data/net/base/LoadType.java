/*
 * Four load types: new, history, renew and local.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

public enum LoadType {
    NEW,
    HISTORY,
    RENEW,
    LOCAL
}
