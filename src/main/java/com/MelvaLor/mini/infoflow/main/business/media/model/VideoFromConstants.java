/*
 * Declares no members; it can still be instantiated through the implicit public constructor.
 */
package com.MelvaLor.mini.infoflow.main.business.media.model;

public final class VideoFromConstants {
}
