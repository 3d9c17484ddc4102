/*
 * Checks that DateAsLongGsonDecoder fills a Date field both from a JSON number of milliseconds and
 * from a yyyy-MM-dd HH:mm:ss string.
 */
package com.evrevan.ground.util.feign;

import com.evrevan.ground.entity.Face;

import feign.Response;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DateAsLongGsonDecoderTest {

    private static Face decode(String json) throws Exception {
        Response response = Response.create(200, "OK", Collections.<String, Collection<String>>emptyMap(),
                json.getBytes(StandardCharsets.UTF_8));
        return (Face) new DateAsLongGsonDecoder().decode(response, Face.class);
    }

    @Test
    public void decodesDatesFromMillisecondsAndFromDateStrings() throws Exception {
        assertEquals(1700000000000L, decode("{\"createTime\":1700000000000}").getCreateTime().getTime());
        // The expected Date is parsed with the same pattern in the default time zone, so this
        // check holds only if the decoder parses in that zone too.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2023-11-14 22:13:20"),
                decode("{\"createTime\":\"2023-11-14 22:13:20\"}").getCreateTime());
    }
}
