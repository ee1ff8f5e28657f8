package com.lorletia.zzm.testing;

import com.lorletia.stub.server.ApiServer;

import java.io.File;

/** The stub API server for tests, started once per class loader; the setting points the app at it. */
public final class StubServer {
    private static ApiServer server;

    private StubServer() {
    }

    public static synchronized ApiServer get() {
        if (server == null) {
            try {
                server = new ApiServer(0, new File("stubs/server/data")).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("zzm.api.url", server.url());
        return server;
    }
}
