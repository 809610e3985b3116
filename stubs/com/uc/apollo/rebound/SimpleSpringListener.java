/* Stand-in: the engine's repackaged Rebound listener. */
package com.uc.apollo.rebound;

public class SimpleSpringListener {
    public void onSpringUpdate(Spring spring) {
    }
}
