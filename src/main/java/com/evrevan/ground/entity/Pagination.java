/*
 * Extends the input paging request with derived values. preHandler takes a Pagination whose total
 * is already set, normalises its length and index, and fills size, beginIndex and endIndex for
 * slicing a result list, mutating and returning the same object.
 */
package com.evrevan.ground.entity;

/**
 * 分页
 *
 */
public class Pagination extends InputPagination {

    /** 总量 **/
    public Integer total;

    /** 总页数 **/
    public Integer size;

    /** 开始索引 **/
    public Integer beginIndex;

    /** 结束索引 **/
    public Integer endIndex;

    /**
     * 预处理分页数据
     */
    public static Pagination preHandler(Pagination pagination) {
        // Length 0 means the default of 5 per page; -1 means the whole total on one page.
        if (pagination.length == 0) {
            pagination.length = 5;
        }

        if (pagination.length == -1) {
            pagination.length = pagination.total;
        }

        //计算总页数
        Integer p = 0;
        if (pagination.length > 0) {
            // Ceiling division: total 23 with length 10 gives 2 + 1 = 3 pages; if length is still
            // 0 here, size stays 0.
            p = pagination.total / pagination.length + (pagination.total % pagination.length > 0 ? 1 : 0);
        }
        pagination.size = p;

        //当前索引异常处理
        if (pagination.index > p) {
            pagination.index = p;
        }

        //当前索引异常处理
        if (pagination.index < 1) {
            // Runs after the upper clamp, so with 0 pages the index ends at 1, not 0.
            pagination.index = 1;
        }

        //开始索引
        pagination.beginIndex = (pagination.index - 1) * pagination.length;

        //结束索引
        pagination.endIndex = pagination.beginIndex + pagination.length;

        // Clamps the last page: total 23, length 10, index 5 becomes index 3, begin 20, end 30 and
        // then 23.
        if (pagination.endIndex > pagination.total) {
            pagination.endIndex = pagination.total;
        }

        return pagination;
    }


    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getBeginIndex() {
        return beginIndex;
    }

    public void setBeginIndex(Integer beginIndex) {
        this.beginIndex = beginIndex;
    }

    public Integer getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }
}
