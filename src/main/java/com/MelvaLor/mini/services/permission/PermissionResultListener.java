/*
 * Receives permission outcomes: the permissions a request reported and a signal that the request
 * finished.
 */
package com.MelvaLor.mini.services.permission;

public interface PermissionResultListener {
	void onRequestFinished();

	void onRequestResult(String[] permissions);
}
