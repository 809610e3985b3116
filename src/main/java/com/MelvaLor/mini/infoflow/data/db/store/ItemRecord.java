/*
 * Package-private holder of a long id and an aggId string.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

final class ItemRecord {
    long id;
    String aggId;

    private ItemRecord() {
    }

    ItemRecord(byte ignored) {
        this();
    }
}
