/*
 * Single-method callback interface: implementers receive onAction, which takes no arguments and
 * returns nothing.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

public interface ActionListener {
    void onAction();
}
