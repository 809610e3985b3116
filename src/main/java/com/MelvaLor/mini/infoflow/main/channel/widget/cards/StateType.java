/*
 * Integer constants for two state types, also gathered in a private array.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

public final class StateType {
   public static final int TYPE_ONE = 1;
   public static final int TYPE_TWO = 2;
   private static final int[] VALUES = new int[]{TYPE_ONE, TYPE_TWO};

   protected StateType() {
   }
}
