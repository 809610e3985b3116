/*
 * Picture entry keyed by a string. Equality and hash code depend only on the key, so two entries
 * with the same key are equal whatever their bitmaps, and either finds the other in a hash-based
 * collection. The constructor stores the key, marks both indexes -1, records the key's absolute
 * hash in hashBase, then recomputes the scale limits.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.graphics.Bitmap;

public final class PicEntry extends BaseScaledPic {
    public String key;
    public int sourceType;
    
    public int startIndex;
    public int endIndex;

    public PicEntry(Bitmap bitmap, String key) {
        super(bitmap);
        sourceType = 0;
        
        this.key = key;
        startIndex = -1;
        endIndex = -1;
        sourceType = 0;

        if (this.key != null) {
            int i = key.hashCode();
            hashBase = i < 0 ? -i : i;
        }

        if (sourceType == 1) {
            this.key = "pic_channel";
        }
        computeScales();
    }

    @Override
    public final int hashCode() {
        int result;
        if (key == null) {
            result = 0;
        } else {
            result = key.hashCode();
        }
        // Gives 31 for a null key and 31 plus the key hash otherwise, which matches equals.
        return 31 + result;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj == null) {
                result = false;
            } else if (getClass() != obj.getClass()) {
                result = false;
            } else {
                PicEntry other = (PicEntry) obj;
                if (key == null) {
                    if (other.key != null) {
                        result = false;
                    }
                } else if (!key.equals(other.key)) {
                    result = false;
                }
            }
        }
        return result;
    }
}
