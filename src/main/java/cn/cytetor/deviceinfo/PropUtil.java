package cn.cytetor.deviceinfo;

/**
 * Reads an Android system property through the hidden android.os.SystemProperties.
 */
final class PropUtil {
    /**
     * Any failure here (class or method not found, or invoke throwing) returns defaultValue
     * instead of throwing.
     */
    static String get(String key, String defaultValue) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
