/* Stand-in: the engine's repackaged Rebound; hands on to com.facebook.rebound. */
package com.uc.apollo.rebound;

import com.facebook.rebound.OrigamiValueConverter;

public final class SpringConfig extends com.facebook.rebound.SpringConfig {
    public SpringConfig(double tension, double friction) {
        super(tension, friction);
    }

    public static SpringConfig fromOrigamiTensionAndFriction(double tension, double friction) {
        return new SpringConfig(OrigamiValueConverter.tensionFromOrigamiValue(tension),
                OrigamiValueConverter.frictionFromOrigamiValue(friction));
    }
}
