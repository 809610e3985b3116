package com.MelvaLor.mini.infoflow.article;

/**
 * Feed item card that CardConverter rebuilds from a stored record of type 7.
 */
public final class OtherNewsCard extends FeedItemCard {
}
