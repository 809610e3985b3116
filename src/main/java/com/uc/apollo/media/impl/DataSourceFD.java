package com.uc.apollo.media.impl;

import java.io.FileDescriptor;

/**
 * Media in an open file, from offset for length bytes.
 */
public class DataSourceFD extends DataSource {
    public FileDescriptor fd;
    public long offset;
    public long length;

    @Override
    public void reset() {
        // Only the descriptor is dropped; offset and length keep their values.
        fd = null;
    }

    @Override
    public String toString() {
        // For example "fd:FileDescriptor@...@0+1024"; offset and length are in bytes.
        return "fd:" + fd + "@" + offset + "+" + length;
    }
}
