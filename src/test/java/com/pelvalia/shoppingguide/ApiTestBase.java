package com.pelvalia.shoppingguide;

import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.stubserver.StubApiServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that load through the API: runs under Robolectric and points the app at the
 * stub API server, started once on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {

    protected static String stubBaseUrl;

    @BeforeClass
    public static void startStubServer() throws Exception {
        stubBaseUrl = StubApiServer.startOnFreePort();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stubBaseUrl);
    }
}
