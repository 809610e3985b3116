/*
 * Holds the single MessageSender, built through its package-private byte constructor.
 */
package com.MelvaLor.mini.base.cache;

public final class MessengerProvider {
    private static MessageSender messenger = new MessageSender((byte) 0);

    public static MessageSender getMessenger() {
        return messenger;
    }
}
