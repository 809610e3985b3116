package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

/**
 * Gives the card to place into a page of the given load type, or null.
 */
interface PlacementRule {
    /**
     * Return null to place nothing for this load type.
     */
    CardPlacement createPlacement(LoadType loadType);
}
