/*
 * Plain holder pairing a long time value with a text.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

public final class ItemInfo {
   public long timeMillis;
   public String text;
}
