/*
 * Holds the MessageCenter singleton, built when this class is first initialized.
 */
package com.MelvaLor.mini.base.cache;

final class MessageCenterHolder {
    public static MessageCenter center = new MessageCenter();
}
