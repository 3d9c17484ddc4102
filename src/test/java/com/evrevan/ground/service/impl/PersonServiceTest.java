/*
 * Drives PersonService against the test server from ServiceTestSupport. Where a call reads data, a
 * JSON reply is queued first; the test then makes one service call and checks the method and path
 * of the last recorded request, and whether its values went in the form, the query string or the
 * raw body. The three tests cover the person lifecycle with a paged search, granting and revoking
 * devices from the person's side, and the photo registration task, all under the /v1/app-1 prefix.
 */
package com.evrevan.ground.service.impl;

import com.evrevan.ground.ServiceTestSupport;
import com.evrevan.ground.entity.Device;
import com.evrevan.ground.entity.InputPagination;
import com.evrevan.ground.entity.PaginationData;
import com.evrevan.ground.entity.Person;
import com.evrevan.ground.entity.PersonSearchModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PersonServiceTest extends ServiceTestSupport {

    private final PersonService personService = new PersonService();

    @Test
    public void createsReadsUpdatesSearchesAndDeletesPersons() throws Exception {
        Person alice = new Person();
        alice.setName("Alice");
        // The queued envelope has result 1 and the person in data, so getData on the result of
        // create yields the guid p1 from the reply.
        server.reply("{\"result\":1,\"data\":{\"guid\":\"p1\",\"name\":\"Alice\"}}");
        assertEquals("p1", personService.create(alice).getData().getGuid());
        assertEquals("POST /v1/app-1/person", server.last().line());
        assertEquals("Alice", server.last().form().get("name"));

        server.reply("{\"result\":1,\"data\":{\"guid\":\"p1\",\"name\":\"Alice\"}}");
        assertEquals("Alice", personService.get("p1").getData().getName());
        assertEquals("GET /v1/app-1/person/p1", server.last().line());

        Person renamed = new Person();
        renamed.setGuid("p1");
        renamed.setName("Alicia");
        // No reply is queued for update, and only the outgoing PUT is checked: both guid and name
        // go as query parameters, not in a form body.
        personService.update(renamed);
        assertEquals("PUT /v1/app-1/person/p1", server.last().line());
        assertEquals("Alicia", server.last().query.get("name"));
        assertEquals("p1", server.last().query.get("guid"));

        // Deletion goes out as a POST to deleteByPost rather than as an HTTP DELETE.
        personService.delete("p1");
        assertEquals("POST /v1/app-1/person/p1/deleteByPost", server.last().line());

        PersonSearchModel searchModel = new PersonSearchModel();
        searchModel.setName("Ali");
        InputPagination inputPagination = new InputPagination();
        inputPagination.setIndex(1);
        inputPagination.setLength(20);
        server.reply("{\"result\":1,\"data\":{\"pagination\":{\"total\":1},\"content\":[{\"guid\":\"p2\"}]}}");
        // The path puts length before index, so length 20 and index 1 give /people/20-1, and the
        // length is also sent in the form next to the search fields.
        PaginationData<Person> page = personService.get(searchModel, inputPagination).getData();
        assertEquals("POST /v1/app-1/people/20-1", server.last().line());
        assertEquals("Ali", server.last().form().get("name"));
        assertEquals("20", server.last().form().get("length"));
        // The content list of the page is decoded into Person objects, so the first entry carries
        // the guid p2 from the reply.
        Person found = page.getContent().get(0);
        assertEquals("p2", found.getGuid());
    }

    @Test
    public void grantsDevicesFromThePersonSide() {
        personService.setDevices("p1", "d1,d2", "all-day");
        assertEquals("POST /v1/app-1/person/p1/devices", server.last().line());
        // The raw body keeps the commas in d1,d2 unencoded and joins the two fields with an
        // ampersand.
        assertEquals("deviceKeys=d1,d2&passTimes=all-day", server.last().body);

        server.reply("{\"result\":1,\"data\":[{\"deviceKey\":\"d1\"},{\"deviceKey\":\"d2\"}]}");
        Device second = personService.getDevices("p1").getData().get(1);
        assertEquals("GET /v1/app-1/person/p1/devices", server.last().line());
        assertEquals("d2", second.getDeviceKey());

        personService.deleteDevices("p1", "d1");
        assertEquals("POST /v1/app-1/person/p1/devices/deleteByPost", server.last().line());
        // Removing one device puts its key in the query of deleteByPost, while deleteSomeDevices
        // below sends a comma-joined deviceKeys body to /delete.
        assertEquals("d1", server.last().query.get("deviceKey"));

        personService.deleteSomeDevices("p1", "d1,d2");
        assertEquals("POST /v1/app-1/person/p1/devices/delete", server.last().line());
        assertEquals("deviceKeys=d1,d2", server.last().body);
    }

    @Test
    public void registersAPersonOnADevice() {
        // All registration calls share this prefix: reading and updating a task add
        // /state/{taskId}, the overall check posts to /state, and the photo call posts to /photo.
        String registeration = "/v1/app-1/person/p1/device/d1/registeration";
        personService.photoRegisteration("p1", "d1", "t1");
        assertEquals("POST " + registeration, server.last().line());
        assertEquals("t1", server.last().query.get("taskId"));

        server.reply("{\"result\":1,\"data\":1}");
        // The cast unboxes the Integer data, so the primitive assertEquals overload is chosen
        // instead of an ambiguous call.
        assertEquals(1, (int) personService.getRegisteration("p1", "d1", "t1").getData());
        assertEquals("GET " + registeration + "/state/t1", server.last().line());

        personService.updateRegisteration("p1", "d1", "t1", 2);
        assertEquals("PUT " + registeration + "/state/t1", server.last().line());
        assertEquals("2", server.last().query.get("state"));

        server.reply("{\"result\":1,\"data\":\"successfully\"}");
        assertEquals("successfully", personService.registeration("p1", "d1").getData());
        assertEquals("POST " + registeration + "/state", server.last().line());

        personService.registerationPhoto("p1", "d1");
        assertEquals("POST " + registeration + "/photo", server.last().line());
    }
}
