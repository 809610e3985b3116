/*
 * Holds the single registry, created eagerly when this class is first loaded; getInstance returns
 * it.
 */
package com.MelvaLor.mini.services.permission;

final class PermissionRegistryHolder {
	static PermissionRequestRegistry instance = new PermissionRequestRegistry((byte) 0);
}
