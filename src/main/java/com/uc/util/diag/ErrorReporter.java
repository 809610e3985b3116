/*
 * When the given object is null, sends the message to the static sink; with no sink set, nothing
 * happens.
 */
package com.uc.util.diag;

public final class ErrorReporter {

    public static LogSink sink = null;

    public static void reportIfNull(Object obj, String messageIfNull) {
        boolean notNull = obj != null;
        if (!notNull) {
            String message = messageIfNull.toString();
            LogSink currentSink = sink;
            if (currentSink != null) {
                currentSink.log(message);
            }
        }
    }

}
