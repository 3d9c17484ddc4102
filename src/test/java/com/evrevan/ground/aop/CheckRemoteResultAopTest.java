/*
 * Checks how failed device calls reach the caller: a reply with result 0 becomes an SdkException
 * carrying the reply's code, an HTTP error status becomes a FeignException with that status, and
 * neither changes the cached token.
 */
package com.evrevan.ground.aop;

import com.evrevan.ground.ServiceTestSupport;
import com.evrevan.ground.auth.token.TokenFetcher;
import com.evrevan.ground.exception.SdkException;
import com.evrevan.ground.service.impl.DeviceService;

import feign.FeignException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class CheckRemoteResultAopTest extends ServiceTestSupport {

    @Test
    public void refusalsAndHttpErrorsReachTheCaller() {
        // The exception's getCode must equal the reply's code field.
        server.reply("{\"result\":0,\"code\":\"DEVICE_NOT_FOUND\",\"msg\":\"no device\"}");
        try {
            new DeviceService().get("d1");
            fail("a refusal was returned");
        } catch (SdkException e) {
            assertEquals("DEVICE_NOT_FOUND", e.getCode());
        }

        server.reply(500, "broken");
        try {
            new DeviceService().get("d1");
            fail("an HTTP error was returned");
        } catch (FeignException e) {
            assertEquals(500, e.status());
        }
        // a failed device call leaves the token alone
        assertEquals("test-token", TokenFetcher.try2GetToken());
    }
}
