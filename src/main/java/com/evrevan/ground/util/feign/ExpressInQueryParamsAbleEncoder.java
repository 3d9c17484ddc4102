/*
 * Encodes Feign request arguments that implement ExpressInQueryParamsAble into the query string or
 * the request body. encode first rejects any template that already has a body, then handles either
 * one such object or a Map of them; any other argument type is left unencoded. A single object is
 * written according to its express way: into the URI under its uncapitalized simple class name, or
 * as the raw body. A Map contributes its String-keyed, active entries: URI entries become query
 * parameters under their map key. Body entries are gathered as either a JSON map or concatenated
 * name-value text, and the two may not be mixed.
 */
package com.evrevan.ground.util.feign;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.evrevan.ground.constant.ReturnCodeConstant;
import com.evrevan.ground.entity.ExpressInQueryParamsAble;
import com.evrevan.ground.exception.SdkException;
import com.evrevan.ground.util.gson.GsonUtils;

import feign.RequestTemplate;
import feign.codec.EncodeException;
import feign.codec.Encoder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class ExpressInQueryParamsAbleEncoder implements Encoder {

    @Override
    public void encode(Object o, Type type, RequestTemplate requestTemplate) throws EncodeException {
        // Runs before the type checks, so a template with a body template or body bytes throws
        // even when the argument needs no encoding.
        if (isBodyWithData(requestTemplate)) {
            throw new SdkException(
                    ReturnCodeConstant.EXP_FEIGN_BODY_WITH_DATA_WHILE_USING_EXPRESS_IN_QUERY_PARAMS_ABLE,
                    "do not put data into request body(like using @Body) while using ExpressInQueryParamsAble entity");
        }

        // An argument that is neither type passes through with nothing written to the template.
        if (o instanceof ExpressInQueryParamsAble) {
            encodeSingleExpressInQueryParamsAbleObj(o, requestTemplate);
        } else if (o instanceof Map) {
            encodeExpressInQueryParamsAbleObjsInMap((Map) o, requestTemplate);
        }
    }

    private boolean isBodyWithData(RequestTemplate requestTemplate) {
        // A null or zero-length body array counts as empty, and so does a null or "" body
        // template.
        return !ArrayUtils.isEmpty(requestTemplate.body())
                || !StringUtils.isEmpty(requestTemplate.bodyTemplate());
    }

    private void encodeSingleExpressInQueryParamsAbleObj(Object o, RequestTemplate requestTemplate) {
        ExpressInQueryParamsAble expressInQueryParamsAble = (ExpressInQueryParamsAble) o;

        // An object that reports it should not be expressed is skipped entirely, leaving the
        // template untouched.
        if (!expressInQueryParamsAble.isExpressInQueryParams()) {
            return;
        }

        ExpressInQueryParamsAble.ExpressWayEnum expressWay = expressInQueryParamsAble.getExpressWay();
        ExpressInQueryParamsAble.ExpressMethodEnum expressMethod =
                expressInQueryParamsAble.getExpressMethod();
        // 基于对应的 expressMethod 拿出对应表达 ExpressInQueryParamsAble 的值，作为通过 request
        // 传递过去的值
        String requestData = expressMethod.doWithMethod(expressInQueryParamsAble);

        switch (expressWay) {
            case IN_URI:
                // 如果是放到URI上的话，需要取该类型的简单类名作为其的值的key
                expressInUri(requestTemplate, getSimpleClassName(o), expressMethod, requestData);
                break;
            case IN_BODY:
                // 放到Body上则直接作为请求体
                requestTemplate.body(requestData);
                break;
            default:
                break;
        }
    }

    private String getSimpleClassName(Object o) {
        return StringUtils.uncapitalize(o.getClass().getSimpleName());
    }

    private void encodeExpressInQueryParamsAbleObjsInMap(
            Map<?, ?> o, RequestTemplate requestTemplate) {
        // Values reaching here have String keys and have already passed isExpressInQueryParams.
        // The later filters only split them by express way and method.
        Map<String, ExpressInQueryParamsAble> string2ExpressInQueryParamsAbleMap =
                filterMap2StringExpressInQueryParamsAbleMap(o);

        // Maps.filterValues returns a live view; the predicate runs while the loop below iterates.
        Map<String, ExpressInQueryParamsAble> filteredValuesString2ExpressInQueryParamsAbleMap =
                Maps.filterValues(
                        string2ExpressInQueryParamsAbleMap,
                        new Predicate<ExpressInQueryParamsAble>() {
                            @Override
                            public boolean apply(ExpressInQueryParamsAble expressInQueryParamsAble) {
                                return expressInQueryParamsAble
                                        .getExpressWay()
                                        .equals(ExpressInQueryParamsAble.ExpressWayEnum.IN_URI);
                            }
                        });

        // handle @express in uri
        for (Map.Entry<String, ExpressInQueryParamsAble>
                stringExpressInQueryParamsAbleEntry :
                filteredValuesString2ExpressInQueryParamsAbleMap.entrySet()) {
            String key = stringExpressInQueryParamsAbleEntry.getKey();

            ExpressInQueryParamsAble expressInQueryParamsAble =
                    stringExpressInQueryParamsAbleEntry.getValue();

            ExpressInQueryParamsAble.ExpressMethodEnum expressMethod =
                    expressInQueryParamsAble.getExpressMethod();

            String requestData = expressMethod.doWithMethod(expressInQueryParamsAble);

            // Unlike the single-object path, the query key here is the caller's map key, not a
            // class name.
            expressInUri(requestTemplate, key, expressMethod, requestData);
        }

        // handle @express in body

        // json
        Map<String, String> collectInBodyJsonMap =
                Maps.transformValues(
                        Maps.filterValues(
                                string2ExpressInQueryParamsAbleMap,
                                new Predicate<ExpressInQueryParamsAble>() {
                                    @Override
                                    public boolean apply(ExpressInQueryParamsAble
                                                                 expressInQueryParamsAble) {
                                        // Keeps only entries that go into the body as JSON;
                                        // transformValues below then replaces each with its JSON
                                        // text, still under the map key.
                                        return expressInQueryParamsAble
                                                        .getExpressWay()
                                                        .equals(
                                                                ExpressInQueryParamsAble.ExpressWayEnum
                                                                        .IN_BODY)
                                                && expressInQueryParamsAble
                                                        .getExpressMethod()
                                                        .equals(
                                                                ExpressInQueryParamsAble
                                                                        .ExpressMethodEnum.JSON);
                                    }
                                }),
                        new Function<ExpressInQueryParamsAble, String>() {
                            @Override
                            public String apply(ExpressInQueryParamsAble input) {
                                ExpressInQueryParamsAble.ExpressMethodEnum expressMethod =
                                        input.getExpressMethod();

                                // transformValues is a lazy view, so doWithMethod runs when the
                                // map's values are read during serialization, not at this point.
                                return expressMethod.doWithMethod(input);
                            }
                        });

        // nameValue
        Map<String, ExpressInQueryParamsAble> inBodyNameValueString2ValuesMap =
                Maps.filterValues(
                        string2ExpressInQueryParamsAbleMap,
                        new Predicate<ExpressInQueryParamsAble>() {
                            @Override
                            public boolean apply(ExpressInQueryParamsAble expressInQueryParamsAble) {
                                return expressInQueryParamsAble
                                                .getExpressWay()
                                                .equals(ExpressInQueryParamsAble.ExpressWayEnum.IN_BODY)
                                        && expressInQueryParamsAble
                                                .getExpressMethod()
                                                .equals(
                                                        ExpressInQueryParamsAble.ExpressMethodEnum
                                                                .NAME_VALUE);
                            }
                        });
        // Each entry's name-value text is appended in the map's iteration order; the map keys
        // themselves are not part of this text.
        StringBuilder collectInBodyNameValueAsStrBuilder = new StringBuilder();
        for (Map.Entry<String, ExpressInQueryParamsAble>
                en : inBodyNameValueString2ValuesMap.entrySet()) {
            ExpressInQueryParamsAble expressInQueryParamsAble = en.getValue();

            ExpressInQueryParamsAble.ExpressMethodEnum expressMethod =
                    expressInQueryParamsAble.getExpressMethod();

            // Strings are joined exactly as returned, with no separator added between entries.
            collectInBodyNameValueAsStrBuilder.append(expressMethod.doWithMethod(expressInQueryParamsAble));
        }

        // judge
        // json、nameValue不能共存于请求体中
        if (!collectInBodyJsonMap.isEmpty() && !StringUtils.isBlank(collectInBodyNameValueAsStrBuilder)) {
            // Raised when at least one JSON entry exists and the name-value text is not blank,
            // because one body cannot carry both formats.
            throw new SdkException(
                    ReturnCodeConstant.EXP_FEIGN_CANNOT_COEXIST_2_FORMAT_DATA_IN_BODY,
                    "nameValuePair and json cannot coexist in body");
        }
        // put into request body
        if (!collectInBodyJsonMap.isEmpty()) {
            // The map of key to JSON text is serialized by GsonUtils, so each entry's JSON appears
            // as a value under its map key.
            requestTemplate.body(GsonUtils.toString(collectInBodyJsonMap));
        } else if (!StringUtils.isBlank(collectInBodyNameValueAsStrBuilder)) {
            // xx=aaa&yy=bb
            requestTemplate.body(collectInBodyNameValueAsStrBuilder.toString());
        }
    }

    private Map<String, ExpressInQueryParamsAble> filterMap2StringExpressInQueryParamsAbleMap(
            Map<?, ?> entityMap) {
        // Entries with non-String keys are dropped, since their keys could not serve as query
        // names or JSON field names.
        Map<?, ?> filteredKeysMap =
                Maps.filterKeys(
                        entityMap,
                        new Predicate<Object>() {
                            @Override
                            public boolean apply(Object o) {
                                return o instanceof String;
                            }
                        });

        Map<?, ?> filteredKeysValuesMap =
                Maps.filterValues(
                        filteredKeysMap,
                        new Predicate<Object>() {
                            @Override
                            public boolean apply(Object o) {
                                // Entries that are not expressible, or that are null, are dropped
                                // here, so the later predicates can call getExpressWay without
                                // checking again.
                                return o instanceof ExpressInQueryParamsAble
                                        && ((ExpressInQueryParamsAble) o).isExpressInQueryParams();
                            }
                        });
        // The unchecked cast holds because the two filters above leave only String keys and
        // ExpressInQueryParamsAble values.
        return (Map<String, ExpressInQueryParamsAble>) filteredKeysValuesMap;
    }

    private void expressInUri(
            RequestTemplate requestTemplate,
            String key,
            ExpressInQueryParamsAble.ExpressMethodEnum expressMethod,
            String requestData) {
        switch (expressMethod) {
            case JSON:
                // JSON is URL-encoded so that braces, quotes and spaces survive as a single query
                // value.
                String urlEncodedRequestData = urlEncodeInUtf8(requestData);

                requestTemplate.query(key, urlEncodedRequestData);
                break;
            case NAME_VALUE:
                // xx=bbb&yy=ccc 格式, whose names and values are form-encoded already
                Map<String, String> kvPairs = makeNameValuePair2Map(requestData);

                for (Map.Entry<String, String> en : kvPairs.entrySet()) {
                    // The true flag marks the value as already encoded, so the template does not
                    // encode it a second time.
                    requestTemplate.query(true, en.getKey(), en.getValue());
                }
                break;
            default:
                break;
        }
    }

    private String urlEncodeInUtf8(String requestData) {
        try {
            // URLEncoder writes a space as '+'; for example {"a":"b c"} becomes
            // %7B%22a%22%3A%22b+c%22%7D.
            requestData = URLEncoder.encode(requestData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If the charset is rejected, the stack trace is printed and the unencoded string is
            // returned.
            e.printStackTrace();
        }
        return requestData;
    }

    private Map<String, String> makeNameValuePair2Map(String requestData) {
        Map<String, String> map = new HashMap<>();
        // Splitting "a=1&b" gives {a=1, b=""}. For "a=1=2", only "1" is kept, and a repeated name
        // keeps its last value.
        String keyValuePairs[] = requestData.split("&");

        for (String s : Arrays.asList(keyValuePairs)) {
            String keyAndValue[] = s.split("=");

            // "x=" splits to just ["x"] because split drops trailing empty strings, so the length
            // check supplies "" as the value.
            map.put(
                    keyAndValue[0],
                    (keyAndValue.length > 1
                            ? keyAndValue[1]
                            : ""));
        }

        return map;
    }
}
