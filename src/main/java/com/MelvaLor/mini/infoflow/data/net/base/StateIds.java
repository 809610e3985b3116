/*
 * Holds two public int constants, 1 and 2, which are also listed in a private array.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

public final class StateIds
{
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    private static final int[] VALUES = new int[] { MODE_ONE, MODE_TWO };


    protected StateIds()
    {
    }
}
