/*
 * A plain stand-in for the cloud service and for OSS object storage, neither of which can be
 * reached here. It is not the real service: it listens on localhost:8090, knows the one app whose
 * appId, appKey and appSecret its command line names, keeps everything in memory and computes each
 * answer from what it was sent. The README says how to start it.
 */

import com.evrevan.ground.entity.Pagination;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;

public class CloudStandIn {

    private static final int PORT = 8090;
    private static final int REGISTERING = 0, REGISTRATION_SUCCESS = 1, REGISTRATION_FAILED = 2;
    private static final byte FACE_UPLOADED = 1;
    private static final Gson GSON = new Gson();

    private final String appId, appKey, appSecret;
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    private final Map<String, Map<String, Object>> persons = new LinkedHashMap<>();
    /** deviceKey -> (personGuid -> passTimes) */
    private final Map<String, Map<String, String>> grants = new HashMap<>();
    private final Map<String, Map<String, Object>> faces = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: CloudStandIn <appId> <appKey> <appSecret>");
            System.exit(2);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", new CloudStandIn(args[0], args[1], args[2])::serve);
        server.start();
        System.out.println("cloud and OSS stand-in listening on http://localhost:" + PORT + " for app " + args[0]);
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Function<Map<String, String>, Object> handler;

        Route(String method, String path, Function<Map<String, String>, Object> handler) {
            this.method = method;
            this.path = Pattern.compile("/v1/(?<appId>[^/]+)" + path.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)"));
            this.handler = handler;
        }
    }

    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    CloudStandIn(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;

        route("POST", "/auth", this::auth);

        for (String operation : new String[]{"binding", "unbinding", "disabling", "enabling", "synchronization", "reset", "upgrade", "dataRecovery"})
            route("POST", "/device/" + operation, p -> { device(p.get("deviceKey")); return null; });

        route("POST", "/device", p -> {
            if (blank(p.get("deviceKey")) || devices.containsKey(p.get("deviceKey")))
                throw new Refusal("DEVICE_KEY_TAKEN", "deviceKey is empty or already used: " + p.get("deviceKey"));
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("deviceKey", p.get("deviceKey"));
            device.put("name", p.get("name"));
            device.put("tag", p.get("tag"));
            devices.put(p.get("deviceKey"), device);
            return device;
        });
        route("GET", "/device/{deviceKey}", p -> device(p.get("deviceKey")));
        route("POST", "/device/{deviceKey}/deleteByPost", p -> {
            device(p.get("deviceKey"));
            devices.remove(p.get("deviceKey"));
            grants.remove(p.get("deviceKey"));
            settings.remove(p.get("deviceKey"));
            return null;
        });
        route("GET", "/device/{deviceKey}/name", p -> device(p.get("deviceKey")).get("name"));
        route("PUT", "/device/{deviceKey}", p -> {
            Map<String, Object> device = device(p.get("deviceKey"));
            if (p.containsKey("name"))
                device.put("name", p.get("name"));
            if (p.containsKey("tag"))
                device.put("tag", p.get("tag"));
            return null;
        });
        route("POST", "/devices/search", p -> page(devices.values().stream()
                .filter(d -> contains(d.get("name"), p.get("name")) && contains(d.get("deviceKey"), p.get("deviceKey"))
                        && contains(d.get("tag"), p.get("tag")))
                .collect(Collectors.toList()), p));
        route("PUT", "/device/{deviceKey}/setting", p -> {
            device(p.get("deviceKey"));
            Map<String, String> setting = new LinkedHashMap<>(p);
            setting.remove("appId");
            setting.remove("token");
            settings.put(p.get("deviceKey"), setting);
            return null;
        });
        route("GET", "/device/{deviceKey}/setting", p -> {
            device(p.get("deviceKey"));
            return settings.getOrDefault(p.get("deviceKey"), Collections.singletonMap("deviceKey", p.get("deviceKey")));
        });

        route("GET", "/device/{deviceKey}/people", p -> {
            device(p.get("deviceKey"));
            return grantsOf(p.get("deviceKey")).entrySet().stream().map(grant -> {
                Map<String, Object> person = new LinkedHashMap<>(persons.get(grant.getKey()));
                person.put("passTimes", grant.getValue());
                return person;
            }).collect(Collectors.toList());
        });
        route("POST", "/device/{deviceKey}/people", p -> {
            device(p.get("deviceKey"));
            for (String personGuid : list(p.get("personGuids")))
                grant(p.get("deviceKey"), personGuid, p.get("passTimes"));
            return null;
        });
        route("POST", "/device/{deviceKey}/people/deleteByPost", p -> revoke(p.get("deviceKey"), list(p.get("personGuid"))));
        route("POST", "/device/{deviceKey}/people/delete", p -> revoke(p.get("deviceKey"), list(p.get("personGuids"))));
        route("POST", "/device/people/copy", p -> {
            device(p.get("srcDeviceKey"));
            device(p.get("destDeviceKey"));
            grantsOf(p.get("destDeviceKey")).putAll(grantsOf(p.get("srcDeviceKey")));
            return null;
        });
        route("POST", "/deviceInteractiveRecord/{deviceKey}", p -> { device(p.get("deviceKey")); return null; });
        route("POST", "/device/{deviceKey}/mode/state", p -> {
            device(p.get("deviceKey"));
            if (!blank(p.get("personGuid")))
                person(p.get("personGuid"));
            return newTask(UUID.randomUUID().toString(), p.get("personGuid"), p.get("deviceKey"), REGISTERING);
        });

        route("POST", "/person", p -> {
            String guid = blank(p.get("guid")) ? UUID.randomUUID().toString() : p.get("guid");
            if (persons.containsKey(guid))
                throw new Refusal("PERSON_GUID_TAKEN", "guid already used: " + guid);
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("guid", guid);
            person.put("name", p.get("name"));
            persons.put(guid, person);
            return person;
        });
        route("GET", "/person/{guid}", p -> person(p.get("guid")));
        route("PUT", "/person/{guid}", p -> {
            Map<String, Object> person = person(p.get("guid"));
            if (p.containsKey("name"))
                person.put("name", p.get("name"));
            return null;
        });
        route("POST", "/person/{guid}/deleteByPost", p -> {
            person(p.get("guid"));
            persons.remove(p.get("guid"));
            grants.values().forEach(granted -> granted.remove(p.get("guid")));
            faces.values().removeIf(face -> p.get("guid").equals(face.get("personGuid")));
            return null;
        });
        route("POST", "/people/{length}-{index}", p -> page(persons.values().stream()
                .filter(person -> contains(person.get("name"), p.get("name"))).collect(Collectors.toList()), p));

        route("GET", "/person/{guid}/devices", p -> {
            person(p.get("guid"));
            return devices.values().stream().filter(d -> grantsOf((String) d.get("deviceKey")).containsKey(p.get("guid")))
                    .collect(Collectors.toList());
        });
        route("POST", "/person/{guid}/devices", p -> {
            person(p.get("guid"));
            for (String deviceKey : list(p.get("deviceKeys"))) {
                device(deviceKey);
                grant(deviceKey, p.get("guid"), p.get("passTimes"));
            }
            return null;
        });
        route("POST", "/person/{guid}/devices/deleteByPost", p -> revokeDevices(p.get("guid"), list(p.get("deviceKey"))));
        route("POST", "/person/{guid}/devices/delete", p -> revokeDevices(p.get("guid"), list(p.get("deviceKeys"))));

        route("POST", "/person/{guid}/device/{deviceKey}/registeration", p -> {
            registrationTarget(p);
            return newTask(p.get("taskId"), p.get("guid"), p.get("deviceKey"), photoRegistrationState(p.get("guid")));
        });
        route("POST", "/person/{guid}/device/{deviceKey}/registeration/photo", p -> {
            registrationTarget(p);
            return newTask(UUID.randomUUID().toString(), p.get("guid"), p.get("deviceKey"), photoRegistrationState(p.get("guid")));
        });
        route("GET", "/person/{guid}/device/{deviceKey}/registeration/state/{taskId}", p -> task(p).get("state"));
        route("PUT", "/person/{guid}/device/{deviceKey}/registeration/state/{taskId}", p -> {
            Map<String, Object> task = task(p);
            int state = Integer.parseInt(p.get("state"));
            if ((int) task.get("state") == REGISTERING || (state != REGISTRATION_SUCCESS && state != REGISTRATION_FAILED))
                throw new Refusal("REGISTRATION_STATE_FIXED", "the task is registering, or the state is neither 1 nor 2");
            task.put("state", state);
            return null;
        });
        route("POST", "/person/{guid}/device/{deviceKey}/registeration/state", p -> {
            registrationTarget(p);
            Object state = null;
            for (Map<String, Object> task : tasks.values())
                if (p.get("guid").equals(task.get("personGuid")) && p.get("deviceKey").equals(task.get("deviceKey")))
                    state = task.get("state");
            return state == null || (int) state == REGISTERING ? null : (int) state == REGISTRATION_SUCCESS ? "successfully" : "failed";
        });

        route("GET", "/temp/face/oss/token", p -> {
            Map<String, Object> credentials = new LinkedHashMap<>();
            credentials.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            credentials.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            credentials.put("securityToken", UUID.randomUUID().toString());
            return credentials;
        });
        route("POST", "/person/{personGuid}/face/imageUrl", p -> {
            person(p.get("personGuid"));
            if (blank(p.get("imageUrl")))
                throw new Refusal("IMAGE_URL_EMPTY", "imageUrl is empty");
            return newFace(p, p.get("imageUrl"));
        });
        route("POST", "/person/{personGuid}/face", p -> {
            person(p.get("personGuid"));
            if (blank(p.get("img")))
                throw new Refusal("IMAGE_EMPTY", "img is empty");
            String path = "/face-images/faces/" + UUID.randomUUID();
            objects.put(path, Base64.getDecoder().decode(p.get("img")));
            return newFace(p, "http://localhost:" + PORT + path);
        });
        route("POST", "/person/{personGuid}/face/{guid}/deleteByPost", p -> {
            face(p);
            faces.remove(p.get("guid"));
            return null;
        });
        route("GET", "/person/{personGuid}/face/{guid}/state", p -> {
            Map<String, Object> face = face(p);
            if (!blank(p.get("deviceKey")))
                device(p.get("deviceKey"));
            return faceStates(face).stream().filter(state -> blank(p.get("deviceKey")) || p.get("deviceKey").equals(state.get("deviceKey")))
                    .collect(Collectors.toList());
        });
        route("GET", "/face/{guid}", p -> {
            Map<String, Object> face = faces.get(p.get("guid"));
            if (face == null)
                throw new Refusal("FACE_NOT_FOUND", "no face " + p.get("guid"));
            return face.get("faceUrl");
        });
        route("GET", "/person/{guid}/faces", p -> facesOf(list(p.get("guid"))));
        route("GET", "/persons/{personGuids}/faces", p -> facesOf(list(p.get("personGuids"))));
        route("GET", "/persons/{personGuids}/faces/state", p -> facesOf(list(p.get("personGuids"))).stream()
                .flatMap(face -> faceStates(face).stream()).collect(Collectors.toList()));
    }

    private void route(String method, String path, Function<Map<String, String>, Object> handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
        if (!path.startsWith("/v1/")) {
            // OSS, path-style: PUT /{bucket}/{key}
            if (!"PUT".equals(exchange.getRequestMethod())) {
                // Only PUT is served on object paths: a GET of a stored object answers 405 here,
                // unlike OSS, which returns the object's bytes.
                respond(exchange, 405, new byte[0]);
                return;
            }
            // The object is stored without checking any request signature, unlike OSS, which
            // refuses an unsigned or wrongly signed PUT to a private bucket.
            objects.put(path, body);
            exchange.getResponseHeaders().add("ETag", "\"" + DigestUtils.md5Hex(body).toUpperCase() + "\"");
            exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
            respond(exchange, 200, new byte[0]);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        // The query and the form bodies are URL-encoded.
        parsePairs(exchange.getRequestURI().getRawQuery(), params);
        parsePairs(new String(body, StandardCharsets.UTF_8), params);
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !matcher.matches())
                continue;
            for (String group : groupNames(route.path.pattern()))
                params.put(group, URLDecoder.decode(matcher.group(group), "UTF-8"));
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                if (!route.path.pattern().endsWith("/auth") && !(appId.equals(params.get("appId")) && tokens.contains(params.get("token"))))
                    throw new Refusal("TOKEN_INVALID", "no valid token for app " + params.get("appId"));
                Object data = route.handler.apply(params);
                reply.put("result", 1);
                reply.put("code", "SUCCESS");
                reply.put("msg", "success");
                reply.put("data", data);
            } catch (Refusal refusal) {
                reply.put("result", 0);
                reply.put("code", refusal.code);
                reply.put("msg", refusal.getMessage());
            } catch (RuntimeException e) {
                reply.put("result", 0);
                reply.put("code", "BAD_REQUEST");
                reply.put("msg", String.valueOf(e));
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            respond(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        respond(exchange, 404, ("no such request: " + exchange.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parsePairs(String text, Map<String, String> into) throws IOException {
        if (blank(text))
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static List<String> groupNames(String pattern) {
        List<String> names = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\(\\?<(\\w+)>").matcher(pattern);
        while (matcher.find())
            names.add(matcher.group(1));
        return names;
    }

    private Object auth(Map<String, String> p) {
        String sign = DigestUtils.md5Hex(appKey + p.get("timestamp") + appSecret);
        if (!appId.equals(p.get("appId")) || !appKey.equals(p.get("appKey")) || !sign.equals(p.get("sign")))
            throw new Refusal("AUTH_REFUSED", "unknown app, or a wrong sign");
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    private Map<String, Object> device(String deviceKey) {
        Map<String, Object> device = devices.get(deviceKey);
        if (device == null)
            throw new Refusal("DEVICE_NOT_FOUND", "no device " + deviceKey);
        return device;
    }

    private Map<String, Object> person(String guid) {
        Map<String, Object> person = persons.get(guid);
        if (person == null)
            throw new Refusal("PERSON_NOT_FOUND", "no person " + guid);
        return person;
    }

    private Map<String, Object> face(Map<String, String> p) {
        Map<String, Object> face = faces.get(p.get("guid"));
        if (face == null || !face.get("personGuid").equals(p.get("personGuid")))
            throw new Refusal("FACE_NOT_FOUND", "no face " + p.get("guid") + " of person " + p.get("personGuid"));
        return face;
    }

    private Map<String, String> grantsOf(String deviceKey) {
        return grants.computeIfAbsent(deviceKey, key -> new LinkedHashMap<>());
    }

    private void grant(String deviceKey, String personGuid, String passTimes) {
        person(personGuid);
        grantsOf(deviceKey).put(personGuid, passTimes);
    }

    private Object revoke(String deviceKey, List<String> personGuids) {
        device(deviceKey);
        for (String personGuid : personGuids) {
            person(personGuid);
            grantsOf(deviceKey).remove(personGuid);
        }
        return null;
    }

    private Object revokeDevices(String personGuid, List<String> deviceKeys) {
        person(personGuid);
        for (String deviceKey : deviceKeys) {
            device(deviceKey);
            grantsOf(deviceKey).remove(personGuid);
        }
        return null;
    }

    private void registrationTarget(Map<String, String> p) {
        person(p.get("guid"));
        device(p.get("deviceKey"));
    }

    /** A photo registers when the person has a face to register. */
    private int photoRegistrationState(String personGuid) {
        return facesOf(list(personGuid)).isEmpty() ? REGISTRATION_FAILED : REGISTRATION_SUCCESS;
    }

    private String newTask(String taskId, String personGuid, String deviceKey, int state) {
        if (blank(taskId))
            throw new Refusal("TASK_ID_EMPTY", "taskId is empty");
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("personGuid", personGuid);
        task.put("deviceKey", deviceKey);
        task.put("state", state);
        tasks.put(taskId, task);
        return taskId;
    }

    private Map<String, Object> task(Map<String, String> p) {
        Map<String, Object> task = tasks.get(p.get("taskId"));
        if (task == null || !p.get("guid").equals(task.get("personGuid")) || !p.get("deviceKey").equals(task.get("deviceKey")))
            throw new Refusal("TASK_NOT_FOUND", "no task " + p.get("taskId") + " of this person and device");
        return task;
    }

    private Map<String, Object> newFace(Map<String, String> p, String faceUrl) {
        Map<String, Object> face = new LinkedHashMap<>();
        face.put("guid", UUID.randomUUID().toString());
        face.put("appId", appId);
        face.put("personGuid", p.get("personGuid"));
        if (!blank(p.get("type")))
            face.put("type", Byte.valueOf(p.get("type")));
        face.put("faceUrl", faceUrl);
        face.put("createTime", System.currentTimeMillis());
        faces.put((String) face.get("guid"), face);
        return face;
    }

    private List<Map<String, Object>> facesOf(List<String> personGuids) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String personGuid : personGuids) {
            person(personGuid);
            faces.values().stream().filter(face -> personGuid.equals(face.get("personGuid"))).forEach(found::add);
        }
        return found;
    }

    /** One state for each device that the face's person is granted. */
    private List<Map<String, Object>> faceStates(Map<String, Object> face) {
        List<Map<String, Object>> states = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> granted : grants.entrySet()) {
            if (!granted.getValue().containsKey(face.get("personGuid")))
                continue;
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("faceGuid", face.get("guid"));
            state.put("appId", appId);
            state.put("deviceKey", granted.getKey());
            state.put("personGuid", face.get("personGuid"));
            state.put("state", FACE_UPLOADED);
            states.add(state);
        }
        return states;
    }

    /** Pages the matches by the posted index and length through the project's own Pagination. */
    private static Map<String, Object> page(List<Map<String, Object>> matches, Map<String, String> p) {
        Pagination pagination = new Pagination();
        pagination.total = matches.size();
        pagination.index = blank(p.get("index")) ? 1 : Integer.valueOf(p.get("index"));
        pagination.length = blank(p.get("length")) ? 0 : Integer.valueOf(p.get("length"));
        Pagination.preHandler(pagination);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pagination", pagination);
        data.put("content", matches.subList(pagination.beginIndex, pagination.endIndex));
        return data;
    }

    private static List<String> list(String commaSeparated) {
        List<String> items = new ArrayList<>();
        for (String item : (commaSeparated == null ? "" : commaSeparated).split(","))
            if (!item.trim().isEmpty())
                items.add(item.trim());
        return items;
    }

    private static boolean contains(Object field, String wanted) {
        return blank(wanted) || (field != null && field.toString().contains(wanted));
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
