/*
 * Key object whose equality and hash depend only on contentId. Position, title, pinned, timestamp
 * and url are ignored, so keys that differ only in those still match in maps and sets.
 */
package com.MelvaLor.mini.infoflow.feed.key;

public final class ContentKey {
    public int position;
    public String contentId;
    public String title;
    public boolean pinned;
    public long timestamp;
    public String url;

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        boolean sameType;
        if (this == null || obj == null) {
            sameType = false;
        } else {
            sameType = obj instanceof ContentKey;
        }
        if (!sameType) {
            return false;
        }
        ContentKey contentKey = (ContentKey) obj;
        // Requires this key's contentId to be non-null; the other key's may be null, in which case
        // the keys differ.
        if (!this.contentId.equals(contentKey.contentId)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // A null contentId hashes to 0, matching how equals groups keys by contentId alone.
        return this.contentId == null ? 0 : this.contentId.hashCode();
    }
}
