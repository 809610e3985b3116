/*
 * Interface extending the base UI Controller without adding any methods.
 */
package com.MelvaLor.mini.feature.search;

public interface SearchPageHost extends com.MelvaLor.mini.base.ui.Controller {
}
