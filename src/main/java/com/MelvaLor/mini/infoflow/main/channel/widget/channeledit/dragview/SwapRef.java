/*
 * Wraps one SelectionsManageView reference in a final field.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

final class SwapRef {

    final SelectionsManageView view;

    SwapRef(SelectionsManageView view) {
        this.view = view;
    }
}
