/*
 * An empty final class with no fields or methods.
 */
package com.MelvaLor.mini.feature.download.prompt;

public final class DownloadStub {
}
