/*
 * One page of results: the Pagination counts for the whole query plus the rows of this page,
 * decoded from a reply's data object.
 */
package com.evrevan.ground.entity;

import java.util.List;

/**
 * 分页数据
 *
 */
public class PaginationData<T> {

    private Pagination pagination;

    private List<T> content;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
