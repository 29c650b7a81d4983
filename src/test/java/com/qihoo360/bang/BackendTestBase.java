package com.qihoo360.bang;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Resets what the app keeps between tests and runs the backend stand-in around each test.
 */
public abstract class BackendTestBase {

    protected BangApplication app;
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        TestSupport.resetState();
        app = (BangApplication) RuntimeEnvironment.getApplication();
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
