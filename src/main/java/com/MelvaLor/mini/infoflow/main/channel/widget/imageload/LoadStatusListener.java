/*
 * An interface with no methods; CardImageLayout accepts and stores an instance.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

public interface LoadStatusListener {
}
