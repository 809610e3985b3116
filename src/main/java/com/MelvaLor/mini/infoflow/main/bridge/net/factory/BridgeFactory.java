package com.MelvaLor.mini.infoflow.main.bridge.net.factory;

import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;
import com.MelvaLor.mini.infoflow.data.net.util.ResponseListener;
import com.MelvaLor.mini.infoflow.network.api.LoaderApi;
import com.MelvaLor.mini.infoflow.network.api.LoaderFactory;
import com.MelvaLor.mini.infoflow.network.impl.HttpLoader;

/**
 * Creates the network loader for a response listener, but only when the configured loader class is
 * exactly HttpLoader.
 */
public final class BridgeFactory implements LoaderFactory {
    @Override
    public final LoaderApi createLoader(ResponseListener responseListener) {
        // Only the HTTP loader is available; any other configured loader class is treated as missing.
        if (HttpLoader.class.equals(NetworkParamsHolder.getParams().getConfig().getLoaderClass())) {
            return new HttpLoader(responseListener);
        }
        // Any other configured class, including null, fails here instead of falling back to HTTP.
        throw new NoClassDefFoundError();
    }
}
