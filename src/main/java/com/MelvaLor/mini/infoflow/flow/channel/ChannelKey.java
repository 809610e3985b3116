package com.MelvaLor.mini.infoflow.flow.channel;

/**
 * ChannelKey is a small value-holder that represents a key name and an associated count.
 *
 * - key: textual identifier (may be null).
 * - count: an integer counter; set to 1 by the constructor.
 */
public final class ChannelKey {
    /**
     * The textual key. May be null.
     */
    public String key;

    /**
     * An integer counter associated with the key, 1 after construction.
     */
    public int count;

    /**
     * Create a ChannelKey with the provided textual key and a count of 1.
     *
     * @param key the textual key to store (may be null)
     */
    public ChannelKey(String key) {
        this.key = key;
        // Every key starts with count 1, so two fresh keys with equal text are equal.
        this.count = 1;
    }

    /**
     * Two objects are equal if they are the same instance, or both are
     * ChannelKeys with equal counts and equal keys (null keys compare equal).
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ChannelKey)) {
            return false;
        }

        ChannelKey other = (ChannelKey) o;

        // Count takes part in equality, so incrementing one of two equal keys makes them unequal;
        // hashCode uses the same fields.
        if (this.count != other.count) {
            return false;
        }

        return this.key == null ? other.key == null : this.key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        int h = this.key == null ? 0 : this.key.hashCode();
        return 31 * h + this.count;
    }
}
