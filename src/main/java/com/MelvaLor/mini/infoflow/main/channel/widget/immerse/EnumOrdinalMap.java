/*
 * Static table sized to the count of ImmersionConstants values and filled once when the class
 * loads. The slot at each listed constant's value minus one receives 1 through 6, in listing
 * order. Every store has its own try, so a NoSuchFieldError on one constant skips just that entry,
 * and unlisted slots stay 0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import com.MelvaLor.mini.infoflow.main.channel.widget.card3.ImmersionConstants;

final class EnumOrdinalMap
{
    static final int[] ordinals = new int[ImmersionConstants.values().length];

    static
    {
        try
        {
            ordinals[ImmersionConstants.INITIAL - 1] = 1;
        }
        catch (NoSuchFieldError e) {}

        try
        {
            ordinals[ImmersionConstants.BY_SCROLL_FORWARD - 1] = 2;
        }
        catch (NoSuchFieldError e) {}

        try
        {
            ordinals[ImmersionConstants.BY_SCROLL_BACKWARD - 1] = 3;
        }
        catch (NoSuchFieldError e) {}

        try
        {
            ordinals[ImmersionConstants.AUTO_NEXT - 1] = 4;
        }
        catch (NoSuchFieldError e) {}

        try
        {
            ordinals[ImmersionConstants.CLICK - 1] = 5;
        }
        catch (NoSuchFieldError e) {}

        try
        {
            ordinals[ImmersionConstants.PLAY_STATE_ACTIVE - 1] = 6;
        }
        catch (NoSuchFieldError e) {}
    }
}
