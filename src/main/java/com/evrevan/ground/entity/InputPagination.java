/*
 * Page request with a 1-based page index and a page length, sent as the form fields index and
 * length of a device search.
 */
package com.evrevan.ground.entity;

/**
 * 分页参数
 *
 */
public class InputPagination extends BaseExpressInQueryParamsAble {

    /** 当前页 **/
    public Integer index;

    /** 每页条数 **/
    public Integer length;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }
}
