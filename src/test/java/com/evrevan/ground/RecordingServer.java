/*
 * Binds localhost:18090 on construction and handles every path with one handler, so only one
 * instance can run at a time, and the constructor throws if the port is taken. Tests queue replies
 * with reply, call the SDK, then inspect requests or last. Auth calls are recorded in authRequests
 * instead, which keeps token fetches out of requests. Queued replies are consumed in FIFO order
 * only by /v1/ paths that do not end in /auth, so a queued reply that goes unused carries over to
 * the next such request.
 */
package com.evrevan.ground;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.IOUtils;

/**
 * Test helper: an HTTP server on the port that the test sdk.properties names. It records each
 * request and answers auth with authReply, an OSS PUT with an ETag, and anything else with the
 * next queued reply, or a bare success.
 */
public class RecordingServer {

    /**
     * One captured request; the body is kept both as raw bytes, for binary uploads, and as UTF-8
     * text.
     */
    public static class Request {
        public final String method, path, body;
        public final byte[] bytes;
        public final Map<String, String> query;

        Request(String method, String path, String query, byte[] bytes) throws IOException {
            this.method = method;
            this.path = path;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            // Parsed from the raw, still-encoded query, so each value is decoded exactly once.
            this.query = pairs(query);
        }

        /**
         * Method and path without the query, for example "POST /v1/app-1/device".
         */
        public String line() {
            return method + " " + path;
        }

        /** The body's name=value pairs, URL-decoded as a form is. */
        public Map<String, String> form() throws IOException {
            return pairs(body);
        }

        /**
         * Splits on "&" and then at the first "=", URL-decoding values but not names: "a=x%26y&b"
         * gives {a="x&y", b=""}. A repeated name keeps its last value, and null or empty text
         * gives an empty map.
         */
        private static Map<String, String> pairs(String text) throws IOException {
            Map<String, String> pairs = new HashMap<>();
            if (text != null && !text.isEmpty())
                for (String pair : text.split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    String value = nameValue.length > 1 ? nameValue[1] : "";
                    pairs.put(nameValue[0], URLDecoder.decode(value, "UTF-8"));
                }
            return pairs;
        }
    }

    /**
     * Holds non-auth requests in arrival order; the lists are thread-safe because the handler adds
     * to them on a server thread while the test reads them.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final List<Request> authRequests = new CopyOnWriteArrayList<>();
    /**
     * Read on every auth request, so a test can change it before the next token fetch; volatile
     * makes that cross-thread write visible.
     */
    public volatile String authReply = "{\"result\":1,\"data\":\"test-token\"}";
    /**
     * Each entry is {status, body}.
     */
    private final Queue<Object[]> replies = new ConcurrentLinkedQueue<>();
    private final HttpServer server;

    public RecordingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 18090), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void reply(String json) {
        reply(200, json);
    }

    public void reply(int status, String json) {
        replies.add(new Object[]{status, json});
    }

    /**
     * Throws when no request has been recorded since the last clear.
     */
    public Request last() {
        return requests.get(requests.size() - 1);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), IOUtils.toByteArray(exchange.getRequestBody()));
        // Default reply: status 200 with a bare success body.
        Object[] reply = {200, "{\"result\":1}"};
        // Auth is matched by suffix, so any path ending in /auth gets authReply and never takes a
        // queued reply.
        if (request.path.endsWith("/auth")) {
            authRequests.add(request);
            reply[1] = authReply;
        } else {
            requests.add(request);
            // A path outside /v1/ is treated as an OSS object upload and gets an ETag header with
            // the default body; only /v1/ calls take a queued reply.
            if (!request.path.startsWith("/v1/"))
                exchange.getResponseHeaders().add("ETag", "\"0123456789ABCDEF\"");
            else if (!replies.isEmpty())
                reply = replies.poll();
        }
        byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpServer to send no body, which happens when authReply is empty.
        exchange.sendResponseHeaders((Integer) reply[0], body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
