/*
 * Checks the return code constants: every public field must be a static String starting with
 * TEST_EXP-, the app mark must be TEST, no two codes may be equal, and together they must equal
 * getExpCodeMap.
 */
package com.evrevan.ground.constant;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReturnCodeConstantTest {

    @Test
    public void codesStartWithTheAppMarkAndNoneRepeats() throws Exception {
        assertEquals("TEST", ReturnCodeConstant.getAppMark());
        Set<String> codes = new HashSet<>();
        for (Field field : ReturnCodeConstant.class.getFields()) {
            // get(null) works only for static fields, and the cast assumes each public field is a
            // String.
            String code = (String) field.get(null);
            assertTrue(code, code.startsWith("TEST_EXP-"));
            // Set.add returns false on a repeat, and the message names the repeated code.
            assertTrue("repeated " + code, codes.add(code));
        }
        assertEquals(codes, ReturnCodeConstant.getExpCodeMap());
    }
}
