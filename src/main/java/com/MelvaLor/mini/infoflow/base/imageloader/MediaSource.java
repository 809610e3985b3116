/*
 * Describes one media-store table to search: its content uri, its id and path columns, and a type
 * code the constructor sets to 1.
 */
package com.MelvaLor.mini.infoflow.base.imageloader;

final class MediaSource {

    String uri;
    String idColumn;
    String dataColumn;
    byte type;

    public MediaSource(String uri, String idColumn, String dataColumn) {
        this.uri = uri;
        this.idColumn = idColumn;
        this.dataColumn = dataColumn;
        this.type = 0x1;
    }
}
