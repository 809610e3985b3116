/*
 * Empty final class with no fields or methods.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public final class PlayerConfig {}
