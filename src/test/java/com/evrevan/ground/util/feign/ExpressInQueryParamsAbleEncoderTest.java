/*
 * Checks how ExpressInQueryParamsAbleEncoder places objects flagged with expressInQueryParams. A
 * name-value model marked IN_URI becomes query parameters. A JSON model inside a map and marked
 * IN_BODY becomes a JSON string value in one JSON body. Mixing a JSON part and a name-value part
 * in the body, or encoding onto a template that already has a body, raises SdkException with a
 * distinct code.
 */
package com.evrevan.ground.util.feign;

import com.evrevan.ground.constant.ReturnCodeConstant;
import com.evrevan.ground.entity.ExpressInQueryParamsAble.ExpressMethodEnum;
import com.evrevan.ground.entity.ExpressInQueryParamsAble.ExpressWayEnum;
import com.evrevan.ground.entity.InputPagination;
import com.evrevan.ground.entity.PersonSearchModel;
import com.evrevan.ground.exception.SdkException;

import feign.RequestTemplate;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ExpressInQueryParamsAbleEncoderTest {

    private final ExpressInQueryParamsAbleEncoder encoder = new ExpressInQueryParamsAbleEncoder();

    private static PersonSearchModel searchModel(ExpressWayEnum way, ExpressMethodEnum method) {
        PersonSearchModel searchModel = new PersonSearchModel();
        searchModel.setName("Ali");
        searchModel.setExpressInQueryParams(true);
        searchModel.setExpressWay(way);
        searchModel.setExpressMethod(method);
        return searchModel;
    }

    /**
     * fail throws AssertionError, which the SdkException catch does not take, so the test fails
     * whenever encode returns normally. Map.class is passed as the body type whatever the object
     * is.
     */
    private static void assertEncodeThrows(Object o, RequestTemplate template, String code) {
        try {
            new ExpressInQueryParamsAbleEncoder().encode(o, Map.class, template);
            fail("encoded");
        } catch (SdkException e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void nameValueInUriBecomesQueryParameters() {
        RequestTemplate template = new RequestTemplate();
        // With name-value in the URI, name lands in the template's queries and the body stays
        // null.
        encoder.encode(searchModel(ExpressWayEnum.IN_URI, ExpressMethodEnum.NAME_VALUE), PersonSearchModel.class, template);
        assertEquals(Collections.singletonList("Ali"), template.queries().get("name"));
        assertEquals(null, template.body());
    }

    @Test
    public void jsonInBodyFromAMapBecomesOneJsonBody() {
        RequestTemplate template = new RequestTemplate();
        encoder.encode(Collections.singletonMap("searchModel", searchModel(ExpressWayEnum.IN_BODY, ExpressMethodEnum.JSON)),
                Map.class, template);
        // The model is serialized to its own JSON, carrying only name and none of the express
        // flags. That text is then stored as a string value under its map key, hence the escaped
        // inner quotes.
        assertEquals("{\"searchModel\":\"{\\\"name\\\":\\\"Ali\\\"}\"}", new String(template.body(), StandardCharsets.UTF_8));
    }

    @Test
    public void refusesJsonBesideNameValueAndABodyAlreadySet() {
        InputPagination inputPagination = new InputPagination();
        inputPagination.setIndex(1);
        inputPagination.setExpressInQueryParams(true);
        inputPagination.setExpressWay(ExpressWayEnum.IN_BODY);
        inputPagination.setExpressMethod(ExpressMethodEnum.NAME_VALUE);
        Map<String, Object> both = new HashMap<>();
        both.put("searchModel", searchModel(ExpressWayEnum.IN_BODY, ExpressMethodEnum.JSON));
        both.put("inputPagination", inputPagination);
        assertEncodeThrows(both, new RequestTemplate(), ReturnCodeConstant.EXP_FEIGN_CANNOT_COEXIST_2_FORMAT_DATA_IN_BODY);

        // The same pagination is now encoded on its own, so the different code comes from the body
        // already set on the template.
        RequestTemplate withBody = new RequestTemplate().body("deviceKey=d1");
        assertEncodeThrows(inputPagination, withBody,
                ReturnCodeConstant.EXP_FEIGN_BODY_WITH_DATA_WHILE_USING_EXPRESS_IN_QUERY_PARAMS_ABLE);
    }
}
