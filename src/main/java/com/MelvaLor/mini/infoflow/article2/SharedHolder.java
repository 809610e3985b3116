/*
 * Holds one FeedCache that is created when this class is initialized and shared through a static
 * field.
 */
package com.MelvaLor.mini.infoflow.article2;

/**
 * 共享实例持有者
 */
final class SharedHolder {
    static final FeedCache shared = new FeedCache();
}
