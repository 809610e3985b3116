/*
 * Callback that receives one text message per call; ErrorReporter uses it.
 */
package com.uc.util.diag;

public interface LogSink {

    void log(String string);

}
