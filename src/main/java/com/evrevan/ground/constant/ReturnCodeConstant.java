/*
 * Builds the program's error code strings once, when the class initializes, by joining a mark read
 * from the SDK properties with a number. Each generated code is recorded in a registry set, so a
 * repeated number fails at startup instead of producing two constants with the same code. Callers
 * read the codes as constants and can get a read-only view of each registry.
 */
package com.evrevan.ground.constant;

import com.evrevan.ground.util.PropertiesGrabber;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReturnCodeConstant {
    /**
     * These sets must stay declared above the code constants: static fields initialize in textual
     * order, so moving them below would leave them null when generateExpCode runs.
     */
    private static final Set<String> expCodeMap = new HashSet<>();
    private static final Set<String> susCodeMap = new HashSet<>();

    /**
     * Read once at class initialization; if the lookup yields null, string concatenation makes
     * every code start with "null".
     */
    private static final String APP_MARK = new PropertiesGrabber("/sdk.properties", "sdk.")
            .getPropVal("appMark");
    /**
     * With appMark A, EXP is "A_EXP" and -2001 gives "A_EXP-2001"; the minus sign comes from the
     * negative number.
     */
    private static final String SUS = APP_MARK + "_SUS", EXP = APP_MARK + "_EXP";

    public static final String EXP_AUTH_INIT_FIRST = generateExpCode(-2001);
    public static final String EXP_UTIL_CLASS_NOT_FOUND = generateExpCode(-2002);
    public static final String EXP_FEIGN_CANNOT_COEXIST_2_FORMAT_DATA_IN_BODY = generateExpCode(-2003);
    public static final String EXP_FEIGN_BODY_WITH_DATA_WHILE_USING_EXPRESS_IN_QUERY_PARAMS_ABLE = generateExpCode(-2004);
    public static final String EXP_FEIGN_NULL_REMOTE_RESULT = generateExpCode(-2005);
    public static final String EXP_FEIGN_OTHER = generateExpCode(-2006);

    private static String generateExpCode(int num) {
        String code = EXP + num;
        // A repeated number throws while the class is initializing, which reaches callers as
        // ExceptionInInitializerError on first use.
        if (expCodeMap.contains(code))
            throw new RuntimeException("duplicate exp code");

        expCodeMap.add(code);
        return code;
    }

    private static String generateSusCode(int num) {
        String code = SUS + num;

        if (susCodeMap.contains(code))
            throw new RuntimeException("duplicate sus code");

        susCodeMap.add(code);
        return code;
    }

    public static Set<String> getExpCodeMap() {
        return SingleInstanceClassHolder.unModifyAbleExpCodeMap;
    }

    public static Set<String> getSusCodeMap() {
        return SingleInstanceClassHolder.unModifyAbleSusCodeMap;
    }

    /**
     * Holder idiom: the views are created on the first getter call, and unmodifiableSet returns a
     * live view that rejects changes.
     */
    private static class SingleInstanceClassHolder {
        private static Set<String> unModifyAbleExpCodeMap = Collections.unmodifiableSet(expCodeMap),
                unModifyAbleSusCodeMap = Collections.unmodifiableSet(susCodeMap);
    }

    public static String getAppMark() {
        return APP_MARK;
    }
}
