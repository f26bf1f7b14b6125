/*
 * One page of results; list is filled by field access and stays null if absent.
 */
package com.neusoft.gopayzmd.function.pagination;

import java.util.List;

/**
 * 分页结果
 */
public class PaginationEntity<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
