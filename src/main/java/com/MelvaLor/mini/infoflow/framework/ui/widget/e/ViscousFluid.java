/*
 * Supplies the easing curve that FrictionScroller's time-based mode applies to elapsed fraction;
 * its static block also fills a bisection-built spline table.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

public final class ViscousFluid {
    private static final float decay = (float) (Math.log(0.75D) / Math.log(0.9D));
    private static final float[] Splines = new float[101];
    private static float viscousStrength;
    private static float normalization;

    static {
        // The lower bound persists across indices because the targets only grow; entry 100 is then
        // forced to 1.
        float lower = 0.0F;

        for (int index = 0; index <= 100; index++) {
            float target = (float) index / 100.0F;
            float upper = 1.0F;

            float x;
            float coef;
            while (true) {
                x = (upper - lower) / 2.0F + lower;
                coef = 3.0F * x * (1.0F - x);
                float value = ((1.0F - x) * 0.4F + 0.6F * x) * coef + x * x * x;
                if (Math.abs(value - target) < 1e-05) {
                    break;
                }

                if (value > target) {
                    upper = x;
                } else {
                    lower = x;
                }
            }

            Splines[index] = x * x * x + coef;
        }

        Splines[100] = 1.0F;
        // normalization must be 1 during the call below: left at its default of 0, the call would
        // return 0 and the reciprocal would be infinite.
        viscousStrength = 8.0F;
        normalization = 1.0F;
        // scale so that the curve ends at exactly 1
        normalization = 1.0F / viscousFluid(1.0F);
    }

    /**
     * The input is scaled by 8. Below 1, the curve is x - (1 - e^-x), which starts flat at 0; from
     * 1 upward it approaches a ceiling exponentially. Example: 0.05 scales to 0.4 and gives 0.4 -
     * 0.33 = 0.07 before normalization.
     */
    static float viscousFluid(float var0) {
        var0 = viscousStrength * var0;
        if (var0 < 1.0F) {
            var0 -= 1.0F - (float) Math.exp((double) (-var0));
        } else {
            var0 = 0.36787945F + (1.0F - (float) Math.exp((double) (1.0F - var0))) * 0.63212055F;
        }

        return normalization * var0;
    }
}
