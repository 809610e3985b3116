/* Stand-in: the engine's repackaged Rebound; hands on to com.facebook.rebound. */
package com.uc.apollo.rebound;

public final class Spring {
    private final com.facebook.rebound.Spring spring;

    Spring(com.facebook.rebound.Spring spring) {
        this.spring = spring;
    }

    public Spring setSpringConfig(SpringConfig config) {
        spring.setSpringConfig(config);
        return this;
    }

    public Spring setCurrentValue(double value) {
        spring.setCurrentValue(value);
        return this;
    }

    public Spring setEndValue(double value) {
        spring.setEndValue(value);
        return this;
    }

    public double getCurrentValue() {
        return spring.getCurrentValue();
    }

    public Spring addListener(SimpleSpringListener listener) {
        spring.addListener(new com.facebook.rebound.SimpleSpringListener() {
            @Override
            public void onSpringUpdate(com.facebook.rebound.Spring s) {
                listener.onSpringUpdate(Spring.this);
            }
        });
        return this;
    }
}
