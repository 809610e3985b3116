/*
 * Keeps a process-wide, rotating list of urls read from the config's getStoragePath value. Slot 0
 * is always an empty entry, and the remaining slots hold the split values in shuffled order.
 * HttpRequest2 reads the current slot and calls next whenever a resend is requested.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.util.Random;

public final class UrlPool
{
    private static UrlPool instance;
    /**
     * Position in urls; next keeps it in range by wrapping.
     */
    int index = 0;
    UrlEntry[] urls;
    /**
     * Set by next when the pool has more than one slot. HttpRequest2 clears it after a request is
     * handled without a resend.
     */
    boolean useFallback = false;

    private UrlPool()
    {
        loadUrls();
        this.index = 0;
    }

    public static UrlPool getInstance()
    {
        if (instance == null)
        {
            instance = new UrlPool();
        }
        return instance;
    }

    private void loadUrls()
    {
        String paramStr = NetworkParamsHolder.getParams().getConfig().getStoragePath();
        if (TextUtils.isEmpty(paramStr))
        {
            this.urls = new UrlEntry[1];
        }
        else
        {
            // Example: a|b|c gives an array of 4, with slots 1 to 3 holding a, b and c in shuffled
            // order.
            String[] array = paramStr.split("\\|");
            if (array == null)
            {
                this.urls = new UrlEntry[1];
            }
            else
            {
                this.urls = new UrlEntry[array.length + 1];
                if (array.length > 1)
                {
                    // Each position is swapped with a random one from a time-seeded generator, so
                    // the order can differ between runs.
                    Random random = new Random(System.currentTimeMillis());
                    int length = array.length;
                    for (int i = 0; i < length; i++)
                    {
                        int target = random.nextInt(length);
                        String tmp = array[i];
                        array[i] = array[target];
                        array[target] = tmp;
                    }
                }
                int length2 = array.length;
                for (int i = 0; i < length2; i++)
                {
                    this.urls[i + 1] = new UrlEntry(array[i]);
                }
            }
        }
        // Slot 0 is empty and stands for the default url
        this.urls[0] = new UrlEntry("");
    }

    public final void next()
    {
        // With 4 slots, index 3 wraps to 0. With only the empty slot, the index stays at 0 and
        // fallback is not set.
        this.index = (this.index + 1) % this.urls.length;
        if (this.urls.length > 1)
        {
            this.useFallback = true;
        }
    }
}
