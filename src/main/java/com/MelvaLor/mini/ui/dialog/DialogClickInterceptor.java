package com.MelvaLor.mini.ui.dialog;

/**
 * Lets the owner of a dialog veto the default close-on-click behaviour.
 */
public interface DialogClickInterceptor {

    /**
     *  Intercepts a click with given id.
     *  @param clickedId given clicked id
     *  @return true when the click is handled and the dialog stays open, false otherwise
     */
	public boolean onInterceptClick(DialogBuilder dialog, int clickedId);
}
