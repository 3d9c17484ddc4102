/*
 * Checks that each one-argument device operation POSTs the device key as a form body to /device/
 * followed by that operation's own path segment.
 */
package com.evrevan.ground.service.impl;

import com.evrevan.ground.ServiceTestSupport;
import com.evrevan.ground.entity.ContentResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DeviceOperationServiceTest extends ServiceTestSupport {

    @Test
    public void postsEachOperationOnItsOwnPath() {
        DeviceOperationService service = new DeviceOperationService();
        // LinkedHashMap keeps the listed order; each key is both the label and the expected last
        // path segment.
        Map<String, Function<String, ContentResult>> operations = new LinkedHashMap<>();
        operations.put("binding", service::bind);
        operations.put("unbinding", service::unbind);
        operations.put("disabling", service::disable);
        operations.put("enabling", service::enable);
        operations.put("synchronization", service::synchronize);
        operations.put("reset", service::reset);
        operations.put("upgrade", service::upgrade);
        operations.put("dataRecovery", service::dataRecovery);

        for (Map.Entry<String, Function<String, ContentResult>> operation : operations.entrySet()) {
            // No reply is queued, so each call gets the server's bare success.
            operation.getValue().apply("d1");
            assertEquals("POST /v1/app-1/device/" + operation.getKey(), server.last().line());
            // The body must be exactly deviceKey=d1, with no other fields.
            assertEquals("deviceKey=d1", server.last().body);
        }
    }
}
