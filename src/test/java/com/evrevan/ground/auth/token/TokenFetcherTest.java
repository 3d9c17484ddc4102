/*
 * Drives TokenFetcher through its states against the recording server; the case names are prefixed
 * a to e so NAME_ASCENDING runs them in that order. Each case sets server.authReply before
 * TokenFetcher.init, so the next token fetch sees that reply. Server and token state carry from
 * one case to the next, so case e relies on the token fetched in d.
 */
package com.evrevan.ground.auth.token;

import com.evrevan.ground.RecordingServer;
import com.evrevan.ground.constant.ReturnCodeConstant;
import com.evrevan.ground.exception.SdkException;
import com.evrevan.ground.service.impl.DeviceService;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs in order in a JVM of its own: the first case needs a TokenFetcher that was never started.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TokenFetcherTest {

    /**
     * Every case uses these credentials, and the sign check in case d recomputes the sign from
     * them.
     */
    private static final AppAuthParam APP = new AppAuthParam("app-1", "app-key", "app-secret");
    private static RecordingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RecordingServer();
    }

    @AfterClass
    public static void stopServer() {
        TokenFetcher.shutdown();
        server.stop();
    }

    /**
     * Fails unless getToken throws an SdkException with exactly this code.
     */
    private static void assertGetTokenThrows(String code) {
        try {
            TokenFetcher.getToken();
            fail("getToken returned");
        } catch (SdkException e) {
            assertEquals(code, e.getCode());
        }
    }

    /**
     * Polls every 10 ms up to 500 times, about five seconds, then asserts the condition, so a
     * timeout fails as an assertion instead of hanging.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
            Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void a_callBeforeInitThrowsInitFirst() {
        try {
            new DeviceService().get("d1");
            fail("the call went out");
        } catch (SdkException e) {
            // Without init, a service call fails with EXP_AUTH_INIT_FIRST.
            assertEquals(ReturnCodeConstant.EXP_AUTH_INIT_FIRST, e.getCode());
        }
    }

    @Test
    public void b_refusedAuthThrowsTheRefusalCode() {
        // A refused auth reply; getToken must report the reply's code.
        server.authReply = "{\"result\":0,\"code\":\"AUTH_REFUSED\",\"msg\":\"wrong sign\"}";
        TokenFetcher.init(APP);
        assertGetTokenThrows("AUTH_REFUSED");
    }

    @Test
    public void c_emptyAuthReplyThrowsNullRemoteResult() {
        // An empty reply makes the server send no body at all, and getToken reports that as
        // EXP_FEIGN_NULL_REMOTE_RESULT.
        server.authReply = "";
        TokenFetcher.init(APP);
        assertGetTokenThrows(ReturnCodeConstant.EXP_FEIGN_NULL_REMOTE_RESULT);
    }

    @Test
    public void d_signsWithMd5AndLaterRequestsCarryTheToken() throws Exception {
        server.authReply = "{\"result\":1,\"data\":\"token-42\"}";
        TokenFetcher.init(APP);
        new DeviceService().get("d1");

        // Checks the newest auth request: its path carries the app id and its form carries appKey,
        // timestamp and sign.
        RecordingServer.Request auth = server.authRequests.get(server.authRequests.size() - 1);
        assertEquals("POST /v1/app-1/auth", auth.line());
        Map<String, String> form = auth.form();
        assertEquals("app-key", form.get("appKey"));
        // The expected sign is the MD5 of appKey + timestamp + appSecret in UTF-8; %032x writes it
        // as lowercase hex padded to 32 digits, so a digest with a leading zero byte still
        // matches.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest(("app-key" + form.get("timestamp") + "app-secret").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), form.get("sign"));
        // The device call carries the fetched token as the token query parameter.
        assertEquals("token-42", server.last().query.get("token"));
    }

    @Test
    public void e_aRefreshAfterAFailedOneRenewsTheTokenAndClearsTheFailure() throws Exception {
        server.authReply = "{\"result\":0,\"code\":\"AUTH_REFUSED\",\"msg\":\"wrong sign\"}";
        // Records the auth request count before this case, so the wait below counts only new
        // fetches.
        int authRequests = server.authRequests.size();
        // A standalone refresher, run every 20 ms on the test's own executor.
        FetchTokenRunnable refresh = new FetchTokenRunnable(APP);
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(refresh, 0, 20, TimeUnit.MILLISECONDS);
        try {
            // scheduleAtFixedRate stops after a run that throws, so a second refused request shows
            // that a failed refresh returns normally.
            await(() -> server.authRequests.size() >= authRequests + 2);
            server.authReply = "{\"result\":1,\"data\":\"token-43\"}";
            // Switches the reply to success, then waits until this refresher holds a token.
            await(() -> refresh.getToken() != null);
        } finally {
            // shutdownNow stops the refresher even if an await fails.
            executor.shutdownNow();
        }
        assertEquals("token-43", refresh.getToken());
        // TokenFetcher still holds token-42 from case d, so this refresher's token does not
        // replace it.
        assertEquals("token-42", TokenFetcher.try2GetToken());
    }
}
