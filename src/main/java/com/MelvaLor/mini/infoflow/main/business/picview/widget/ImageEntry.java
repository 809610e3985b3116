/*
 * Describes one image by size, thumbnail URL, full URL and path. Equality and hash depend only on
 * url, so entries differing elsewhere count as duplicates.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

public final class ImageEntry {
    int width;
    int height;
    public String thumbnailUrl;
    public String url;
    String path;

    @Override
    public final boolean equals(Object paramObject) {
        boolean bool = true;
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;
        ImageEntry localImageEntry = (ImageEntry) paramObject;
        // Two entries with null urls are equal.
        if (url == null) {
            if (localImageEntry.url != null)
                return false;
        } else if (!url.equals(localImageEntry.url))
            return false;
        return (bool);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        String str = this.url;
        // A null url hashes to 0, which matches the equals rule above.
        if (str != null)
            i = this.url.hashCode();
        return (i);
    }
}
