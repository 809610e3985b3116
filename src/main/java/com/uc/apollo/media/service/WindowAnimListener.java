package com.uc.apollo.media.service;

/**
 * Callbacks for the start and end of a window resize animation
 */
interface WindowAnimListener {

    /**
     * Window animation has just started
     */
    void onStart();

    /**
     * Window animation has just ended
     */
    void onEnd();
}
