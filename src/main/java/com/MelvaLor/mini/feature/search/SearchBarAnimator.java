/*
 * Holds the state the search-page animation listeners share: the host page, the search view, and
 * the show and hide animators.
 */
package com.MelvaLor.mini.feature.search;

import android.animation.ValueAnimator;

import com.MelvaLor.mini.feature.webclient.BrowserPage;

public final class SearchBarAnimator implements SearchPageHost {
    BrowserPage host;
    public ValueAnimator hideAnimator;
    public SearchPageView searchPage;
    public ValueAnimator showAnimator;
}
