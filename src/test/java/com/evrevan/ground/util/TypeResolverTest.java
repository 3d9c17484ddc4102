/*
 * Checks TypeResolver on generic types read by reflection from this class's private fields. It
 * reports the raw main type and one argument class per type argument. A nested parameterized
 * argument reports only its raw class, an unbounded wildcard reports WildcardArgument, and a
 * bounded wildcard reports its bound.
 */
package com.evrevan.ground.util;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TypeResolverTest {

    private Map<String, Integer> map;
    private List<?> wildcard;
    private List<? extends Number> numbers;
    private Map<String, List<Integer>> nested;

    /**
     * getGenericType keeps the type arguments that getType would erase.
     */
    private static TypeResolver resolve(String field) throws Exception {
        return new TypeResolver(TypeResolverTest.class.getDeclaredField(field).getGenericType());
    }

    @Test
    public void resolvesATypeAndItsArguments() throws Exception {
        TypeResolver resolver = resolve("map");
        assertEquals(Map.class, resolver.getMainType());
        assertEquals(Arrays.asList(String.class, Integer.class), resolver.getArgumentClassList());
        TypeResolver nested = resolve("nested");
        assertEquals(Map.class, nested.getMainType());
        assertEquals(Arrays.asList(String.class, List.class), nested.getArgumentClassList());
    }

    @Test
    public void resolvesPlainClassesWildcardsAndBounds() throws Exception {
        TypeResolver plain = new TypeResolver(String.class);
        assertEquals(String.class, plain.getMainType());
        assertEquals(0, plain.getArgumentClassList().size());
        assertEquals(Arrays.asList(TypeResolver.WildcardArgument.class), resolve("wildcard").getArgumentClassList());
        assertEquals(Arrays.asList(Number.class), resolve("numbers").getArgumentClassList());
    }
}
