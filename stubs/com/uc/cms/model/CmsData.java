/*
 * Stand-in: one pushed CMS data item: its name, checksum ("00000000" means removed), whether it is
 * to be kept (persistMode 1) and its bytes.
 */
package com.uc.cms.model;

public final class CmsData {
    private final String name;
    private final String checksum;
    private final byte[] data;
    public int persistMode;

    public CmsData(String name, String checksum, byte[] data) {
        this.name = name;
        this.checksum = checksum;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getChecksum() {
        return checksum;
    }

    public byte[] getData() {
        return data;
    }
}
