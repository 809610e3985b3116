/*
 * Wraps a DialogQueueCallback as one entry in DialogManager's pending queue.
 */
package com.MelvaLor.mini.infoflow.framework.ui.dialog;

/**
 * 排队对象
 *
 */
final class QueueEntry {
    DialogQueueCallback callback;
}
