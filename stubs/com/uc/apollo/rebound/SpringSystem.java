/* Stand-in: the engine's repackaged Rebound; hands on to com.facebook.rebound. */
package com.uc.apollo.rebound;

public final class SpringSystem {
    private final com.facebook.rebound.SpringSystem system;

    private SpringSystem(com.facebook.rebound.SpringSystem system) {
        this.system = system;
    }

    public static SpringSystem create() {
        return new SpringSystem(com.facebook.rebound.SpringSystem.create());
    }

    public Spring createSpring() {
        return new Spring(system.createSpring());
    }
}
