package com.MelvaLor.mini.infoflow.main.business.vps.model;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ProtocolStruct;

/**
 * A related feed entry of a parse answer; the player keeps them without reading any field.
 */
public final class FeedItem extends ProtocolStruct {
    /**
     * Every id gives a new FeedItem; no field is written or read here.
     */
    @Override
    protected final BaseStruct createChild(int id) {
        return new FeedItem();
    }
}
