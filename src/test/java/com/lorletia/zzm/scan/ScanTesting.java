package com.lorletia.zzm.scan;

import com.lorletia.stub.server.ApiServer;
import com.lorletia.zzm.testing.StubServer;

import org.junit.Before;

/** The stub API server with no scan reports yet, for the scan report tests. */
abstract class ScanTesting {
    ApiServer server;

    @Before
    public void setUp() {
        server = StubServer.get();
        server.saved("scanHistory").clear();
    }
}
