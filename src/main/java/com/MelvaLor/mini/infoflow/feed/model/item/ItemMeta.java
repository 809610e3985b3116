/*
 * Identity fields shared by all items; fillFromJson sets id, grabTime and recoId.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

public class ItemMeta {
    public String extra = null;
    public String id;
    public boolean flagged;
    public long grabTime;
    public String recoId;
}
