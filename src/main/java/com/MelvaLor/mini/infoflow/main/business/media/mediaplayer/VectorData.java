package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * How the player's view is laid into a rect sent with UPDATE_PLAYER_RECT; it carries no value the
 * player reads, the rect alone places the view.
 */
public final class VectorData {
}
