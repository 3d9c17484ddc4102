/*
 * Checks FaceService's three ways to create a face, its reads and deletes, and PersonService's
 * face lookups. The OSS route is traced across three recorded requests: a credential fetch, a PUT
 * of the raw bytes to the bucket on the same server, and a face creation from the uploaded
 * object's URL.
 */
package com.evrevan.ground.service.impl;

import com.aliyun.oss.common.comm.IdleConnectionReaper;
import com.evrevan.ground.RecordingServer;
import com.evrevan.ground.ServiceTestSupport;
import com.evrevan.ground.entity.Base64ImgFace;
import com.evrevan.ground.entity.Face;
import com.evrevan.ground.entity.FaceDeviceState;

import java.util.Base64;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FaceServiceTest extends ServiceTestSupport {

    /**
     * Reply for a created face, with createTime in epoch milliseconds.
     */
    private static final String FACE = "{\"result\":1,\"data\":{\"guid\":\"f1\",\"personGuid\":\"p1\",\"createTime\":1700000000000}}";
    /**
     * Fixed image bytes, compared byte for byte after each round trip.
     */
    private static final byte[] IMAGE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F'};

    private final FaceService faceService = new FaceService();

    /**
     * Builds a fresh Base64ImgFace for person p1 on each call, so the create calls share no state.
     */
    private static Base64ImgFace faceImage() {
        Base64ImgFace faceImage = new Base64ImgFace();
        faceImage.setPersonGuid("p1");
        faceImage.setImgByte(IMAGE);
        return faceImage;
    }

    @Test
    public void createsFacesFromAUrlFromBase64AndThroughOss() throws Exception {
        server.reply(FACE);
        assertEquals("f1", faceService.createByUrl("p1", "http://img/a.jpg", true, 2).getData().getGuid());
        assertEquals("POST /v1/app-1/person/p1/face/imageUrl", server.last().line());
        assertEquals("http://img/a.jpg", server.last().query.get("imageUrl"));
        // Booleans and numbers go into the query as their text, "true" and "2".
        assertEquals("true", server.last().query.get("useUFaceCloud"));
        assertEquals("2", server.last().query.get("validLevel"));

        server.reply(FACE);
        Face face = faceService.createByBase64(faceImage()).getData();
        // The numeric createTime comes back as the same millisecond instant.
        assertEquals(1700000000000L, face.getCreateTime().getTime());
        assertEquals("POST /v1/app-1/person/p1/face", server.last().line());
        // The img form field holds the base64 text of the bytes, and decoding it must give them
        // back unchanged.
        assertArrayEquals(IMAGE, Base64.getDecoder().decode(server.last().form().get("img")));
        assertEquals("p1", server.last().form().get("personGuid"));

        // Cleared so that indexes 0 to 2 below are this call's requests.
        server.requests.clear();
        // Two replies are queued: the first answers the credential GET and the second the face
        // creation. The upload PUT is outside /v1/, so it takes the ETag reply without using
        // either.
        server.reply("{\"result\":1,\"data\":{\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"securityToken\":\"sts\"}}");
        server.reply(FACE);
        assertEquals("f1", faceService.create(faceImage()).getData().getGuid());
        assertEquals("GET /v1/app-1/temp/face/oss/token", server.requests.get(0).line());
        RecordingServer.Request upload = server.requests.get(1);
        assertEquals("PUT", upload.method);
        // The object key lies under temp/face/creation/p1/, addressed path-style in bucket
        // test-bucket.
        assertTrue(upload.path, upload.path.startsWith("/test-bucket/temp/face/creation/p1/"));
        assertArrayEquals(IMAGE, upload.bytes);
        RecordingServer.Request creation = server.requests.get(2);
        assertEquals("POST /v1/app-1/person/p1/face/imageUrl", creation.line());
        assertEquals("http://test-bucket.localhost:18090" + upload.path.substring("/test-bucket".length()),
                creation.form().get("imageUrl"));
        assertEquals("the upload's OSS client is shut down", 0, IdleConnectionReaper.size());
    }

    @Test
    public void readsAndDeletesFaces() {
        // Face deletion is a POST to deleteByPost.
        faceService.delete("p1", "f1");
        assertEquals("POST /v1/app-1/person/p1/face/f1/deleteByPost", server.last().line());

        server.reply("{\"result\":1,\"data\":[{\"faceGuid\":\"f1\",\"deviceKey\":\"d1\",\"state\":3}]}");
        FaceDeviceState state = faceService.getState("p1", "f1", "d1").getData().get(0);
        assertEquals("GET /v1/app-1/person/p1/face/f1/state", server.last().line());
        assertEquals("d1", server.last().query.get("deviceKey"));
        // The test expects state 3 to equal FaceDeviceState.REGISTRATION_SUCCESS.
        assertEquals(FaceDeviceState.REGISTRATION_SUCCESS, (byte) state.getState());

        server.reply("{\"result\":1,\"data\":\"http://img/f1.jpg\"}");
        // The face URL comes back as a plain string in data.
        assertEquals("http://img/f1.jpg", faceService.fetchFaceUrl("f1").getData());
        assertEquals("GET /v1/app-1/face/f1", server.last().line());

        PersonService personService = new PersonService();
        server.reply("{\"result\":1,\"data\":[{\"guid\":\"f1\"}]}");
        Face face = personService.getFaces("p1").getData().get(0);
        assertEquals("GET /v1/app-1/person/p1/faces", server.last().line());
        assertEquals("f1", face.getGuid());

        server.reply("{\"result\":1,\"data\":[{\"guid\":\"f1\"},{\"guid\":\"f2\"}]}");
        // Several person guids are joined with commas in the path.
        assertEquals(2, personService.getPersonsFaces("p1,p2").getData().size());
        assertEquals("GET /v1/app-1/persons/p1,p2/faces", server.last().line());

        server.reply("{\"result\":1,\"data\":[{\"faceGuid\":\"f2\",\"personGuid\":\"p2\"}]}");
        FaceDeviceState personsState = personService.getPersonsFacesState("p1,p2").getData().get(0);
        assertEquals("GET /v1/app-1/persons/p1,p2/faces/state", server.last().line());
        // Each state row carries its person's guid.
        assertEquals("p2", personsState.getPersonGuid());
    }
}
