/*
 * A media request holding a list of VideoFavouriteItem; PlaylistQueue accepts it for the
 * EPISODE_GROUP kind.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.infoflow.main.business.media.drama.cache.VideoFavouriteItem;

import java.util.List;

public final class EpisodeGroup extends MediaRequest {

    public List<VideoFavouriteItem> episodes;
}
