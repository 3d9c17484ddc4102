/*
 * Base class for service tests: one recording server and one TokenFetcher per test class, with
 * recorded requests cleared before each test.
 */
package com.evrevan.ground;

import com.evrevan.ground.auth.token.AppAuthParam;
import com.evrevan.ground.auth.token.TokenFetcher;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Test helper: starts the recording server and TokenFetcher for app "app-1" once per test class.
 */
public abstract class ServiceTestSupport {

    protected static RecordingServer server;

    @BeforeClass
    public static void startServerAndTokenFetcher() throws IOException {
        server = new RecordingServer();
        TokenFetcher.init(new AppAuthParam("app-1", "app-key", "app-secret"));
    }

    @AfterClass
    public static void stopServerAndTokenFetcher() {
        TokenFetcher.shutdown();
        server.stop();
    }

    @Before
    public void forgetRequests() {
        // Clears only requests; authRequests and any unused queued reply carry into the next test.
        server.requests.clear();
    }
}
