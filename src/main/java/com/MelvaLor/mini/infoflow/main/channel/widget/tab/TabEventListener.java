/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

public interface TabEventListener {
}
