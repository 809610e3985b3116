/*
 * Marker interface with no methods. DialogBase uses it as the type of its touch handler.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

public interface DialogHandler {
}
