/*
 * Wraps a ParcelFileDescriptor as a descriptor-based data source and closes it on reset.
 */
package com.uc.apollo.media.service;

import android.os.ParcelFileDescriptor;

import com.uc.apollo.media.impl.DataSourceFD;

import java.io.IOException;

final class FdDataSource extends DataSourceFD {
    ParcelFileDescriptor pfd;

    FdDataSource(ParcelFileDescriptor pfd) {
        this.pfd = pfd;
        this.fd = pfd.getFileDescriptor();
    }

    @Override
    public final void reset() {
        super.reset();

        if (this.pfd != null) {
            try {
                this.pfd.close();
            } catch (IOException e) {
                com.google.a.a.a.a.a.a_2.a();
            }

            // Clearing pfd means a second reset skips the close.
            this.pfd = null;
        }
    }
}
