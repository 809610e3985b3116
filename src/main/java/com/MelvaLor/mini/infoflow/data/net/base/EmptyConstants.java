/*
 * A final class that declares no fields, methods or constructors.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

public final class EmptyConstants
{
}
