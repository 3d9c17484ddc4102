/*
 * Checks the path, HTTP method and parameters DeviceService sends for each call, and that reply
 * data decode into the returned types. A case queues a reply only where a returned value is
 * checked; every other call gets the server's bare success, and each call is checked through
 * server.last(). The last case also compares PersonService's registration-mode call with the
 * device-side one.
 */
package com.evrevan.ground.service.impl;

import com.evrevan.ground.ServiceTestSupport;
import com.evrevan.ground.entity.Device;
import com.evrevan.ground.entity.DeviceSearchModel;
import com.evrevan.ground.entity.DeviceSetting;
import com.evrevan.ground.entity.InputPagination;
import com.evrevan.ground.entity.PaginationData;
import com.evrevan.ground.entity.Person;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DeviceServiceTest extends ServiceTestSupport {

    private final DeviceService deviceService = new DeviceService();

    @Test
    public void createsReadsUpdatesAndDeletesADevice() throws Exception {
        // Queued before the call and consumed by the next /v1/ request, which is the create.
        server.reply("{\"result\":1,\"data\":{\"deviceKey\":\"d1\",\"name\":\"Gate\",\"tag\":\"east\"}}");
        assertEquals("Gate", deviceService.create("d1", "Gate", "east").getData().getName());
        assertEquals("POST /v1/app-1/device", server.last().line());
        // Create sends its fields as a form body, in the order deviceKey, name, tag.
        assertEquals("deviceKey=d1&name=Gate&tag=east", server.last().body);

        server.reply("{\"result\":1,\"data\":{\"deviceKey\":\"d1\",\"tag\":\"east\"}}");
        assertEquals("east", deviceService.get("d1").getData().getTag());
        assertEquals("GET /v1/app-1/device/d1", server.last().line());

        server.reply("{\"result\":1,\"data\":\"Gate\"}");
        assertEquals("Gate", deviceService.getName("d1").getData());
        assertEquals("GET /v1/app-1/device/d1/name", server.last().line());

        // updateDevice sends a PUT whose values, device key included, go in the query string.
        deviceService.updateDevice("d1", "Gate 2", "west");
        assertEquals("PUT /v1/app-1/device/d1", server.last().line());
        assertEquals("Gate 2", server.last().query.get("name"));
        assertEquals("west", server.last().query.get("tag"));
        assertEquals("d1", server.last().query.get("deviceKey"));

        deviceService.delete("d1");
        // Deletion is a POST to deleteByPost, not an HTTP DELETE.
        assertEquals("POST /v1/app-1/device/d1/deleteByPost", server.last().line());
    }

    @Test
    public void searchesDevicesPageByPage() throws Exception {
        DeviceSearchModel searchModel = new DeviceSearchModel();
        // The "&" in the name checks that the form value is encoded; an unencoded "&" would split
        // into two pairs when decoded.
        searchModel.setName("R&D gate");
        InputPagination inputPagination = new InputPagination();
        inputPagination.setIndex(2);
        inputPagination.setLength(10);
        // The reply reports total 11 and page 2 with a single row.
        server.reply("{\"result\":1,\"data\":{\"pagination\":{\"total\":11,\"size\":2,\"index\":2},"
                + "\"content\":[{\"deviceKey\":\"d11\",\"name\":\"Gate 11\"}]}}");

        PaginationData<Device> page = deviceService.search(searchModel, inputPagination).getData();

        assertEquals("POST /v1/app-1/devices/search", server.last().line());
        // form() URL-decodes, so the name comes back intact.
        assertEquals("R&D gate", server.last().form().get("name"));
        assertEquals("2", server.last().form().get("index"));
        assertEquals("10", server.last().form().get("length"));
        assertEquals(11, (int) page.getPagination().getTotal());
        Device device = page.getContent().get(0);
        assertEquals("d11", device.getDeviceKey());
    }

    @Test
    public void updatesAndReadsADeviceSetting() {
        // The device key given to DeviceSetting's constructor becomes the path segment.
        DeviceSetting setting = new DeviceSetting("d1");
        setting.setRecScore(80);
        setting.setTtsModContent("welcome & goodbye");
        deviceService.updateSetting(setting);
        assertEquals("PUT /v1/app-1/device/d1/setting", server.last().line());
        assertEquals("80", server.last().query.get("recScore"));
        // The "&" in the value survives query encoding.
        assertEquals("welcome & goodbye", server.last().query.get("ttsModContent"));
        // Settings travel only in the query string, and the body is empty.
        assertEquals("", server.last().body);

        // The reply's recScore and relayTime decode back into DeviceSetting.
        server.reply("{\"result\":1,\"data\":{\"deviceKey\":\"d1\",\"recScore\":75,\"relayTime\":3}}");
        DeviceSetting read = deviceService.getSetting("d1").getData();
        assertEquals("GET /v1/app-1/device/d1/setting", server.last().line());
        assertEquals(75, (int) read.getRecScore());
        assertEquals(3, read.getRelayTime());
    }

    @Test
    public void grantsPeopleFromTheDeviceSide() {
        // Several person guids are joined with commas in one value, and passTimes is a time range.
        deviceService.setPeople("d1", "p1,p2", "08:00-18:00");
        assertEquals("POST /v1/app-1/device/d1/people", server.last().line());
        // The expected body keeps the comma and colons literally.
        assertEquals("personGuids=p1,p2&passTimes=08:00-18:00", server.last().body);

        server.reply("{\"result\":1,\"data\":[{\"guid\":\"p1\",\"name\":\"Alice\"}]}");
        List<Person> people = deviceService.getPeople("d1").getData();
        assertEquals("GET /v1/app-1/device/d1/people", server.last().line());
        // getPeople repeats the device key as a query parameter in addition to the path.
        assertEquals("d1", server.last().query.get("deviceKey"));
        assertEquals("Alice", people.get(0).getName());

        deviceService.deletePeople("d1", "p1");
        assertEquals("POST /v1/app-1/device/d1/people/deleteByPost", server.last().line());
        // Single-person removal puts personGuid in the query of a POST to people/deleteByPost.
        assertEquals("p1", server.last().query.get("personGuid"));

        deviceService.deleteSomePeople("d1", "p1,p2");
        assertEquals("POST /v1/app-1/device/d1/people/delete", server.last().line());
        // Removing several people uses people/delete with the comma-joined guids in the query.
        assertEquals("p1,p2", server.last().query.get("personGuids"));

        deviceService.peopleCopy("d1", "d2");
        assertEquals("POST /v1/app-1/device/people/copy", server.last().line());
        // Copying people posts the source and destination keys in the body, and neither appears in
        // the path.
        assertEquals("srcDeviceKey=d1&destDeviceKey=d2", server.last().body);
    }

    @Test
    public void startsInteractionsAndModes() {
        deviceService.interactiveCreate("d1", 3);
        assertEquals("POST /v1/app-1/deviceInteractiveRecord/d1", server.last().line());
        // The interaction type is the only form field.
        assertEquals("type=3", server.last().body);

        server.reply("{\"result\":1,\"data\":\"task-1\"}");
        // The device-side mode switch posts type and personGuid as a form and returns the task id
        // from data.
        assertEquals("task-1", deviceService.turnonDeviceMode("d1", 2, "p1").getData());
        assertEquals("POST /v1/app-1/device/d1/mode/state", server.last().line());
        assertEquals("type=2&personGuid=p1", server.last().body);

        server.reply("{\"result\":1,\"data\":\"task-2\"}");
        // PersonService reaches the same path but sends personGuid in the query with an empty
        // body.
        assertEquals("task-2", new PersonService().turnOnDeviceRegistrationMode("p1", "d1", 1).getData());
        assertEquals("POST /v1/app-1/device/d1/mode/state", server.last().line());
        assertEquals("p1", server.last().query.get("personGuid"));
        assertTrue(server.last().body.isEmpty());
    }
}
