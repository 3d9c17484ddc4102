package com.evrevan.ground.entity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PaginationTest {

    /** Returns {size, index, beginIndex, endIndex, length} after preHandler. */
    private static int[] page(int total, int index, int length) {
        Pagination pagination = new Pagination();
        pagination.total = total;
        pagination.index = index;
        pagination.length = length;
        Pagination.preHandler(pagination);
        return new int[]{pagination.size, pagination.index, pagination.beginIndex, pagination.endIndex, pagination.length};
    }

    private static void assertPage(int[] expected, int[] actual) {
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
    }

    @Test
    public void pagesATotal() {
        // 23 rows at 5 per page give 5 pages. Page 2 covers rows 5 to 10 (end exclusive) and page
        // 5 covers rows 20 to 23.
        assertPage(new int[]{5, 2, 5, 10, 5}, page(23, 2, 5));
        assertPage(new int[]{5, 5, 20, 23, 5}, page(23, 5, 5));
    }

    @Test
    public void defaultsAndClampsOddPages() {
        // length 0 falls back to 5, length -1 puts everything on one page
        assertPage(new int[]{3, 1, 0, 5, 5}, page(12, 1, 0));
        // Length -1 becomes the total, 12, which gives one page, so index 3 is clamped to 1.
        assertPage(new int[]{1, 1, 0, 12, 12}, page(12, 3, -1));
        // an index past the last page, or below 1, is clamped
        assertPage(new int[]{3, 3, 10, 12, 5}, page(12, 9, 5));
        assertPage(new int[]{3, 1, 0, 5, 5}, page(12, 0, 5));
        // no rows
        assertPage(new int[]{0, 1, 0, 0, 5}, page(0, 2, 5));
    }
}
