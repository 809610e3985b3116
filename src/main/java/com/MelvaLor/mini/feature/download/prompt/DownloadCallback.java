/*
 * Declares no methods, so implementing it adds no behavior or obligation.
 */
package com.MelvaLor.mini.feature.download.prompt;

public interface DownloadCallback {
}
