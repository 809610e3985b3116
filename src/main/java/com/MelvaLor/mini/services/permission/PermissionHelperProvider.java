/*
 * Lets the registry reach the PermissionHelper behind each registered handler.
 */
package com.MelvaLor.mini.services.permission;

public interface PermissionHelperProvider {
	PermissionHelper getHelper();
}
