package com.MelvaLor.mini.infoflow.base.system;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * One SimpleDateFormat per pattern and thread, since the class is not thread-safe.
 */
public final class DateFormats {
    /**
     * Each thread has its own map, so a format is never shared across threads.
     */
    private static final ThreadLocal<HashMap<String, SimpleDateFormat>> FORMATS = new ThreadLocal<HashMap<String, SimpleDateFormat>>() {
        @Override
        protected HashMap<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    public static SimpleDateFormat get(String pattern) {
        HashMap<String, SimpleDateFormat> formats = FORMATS.get();
        SimpleDateFormat format = formats.get(pattern);
        if (format == null) {
            // Locale.US keeps digits and month names fixed whatever the device language.
            format = new SimpleDateFormat(pattern, Locale.US);
            formats.put(pattern, format);
        }
        return format;
    }
}
