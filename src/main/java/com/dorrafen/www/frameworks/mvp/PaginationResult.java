/*
 * One page of results: the rows plus page and row totals.
 */
package com.dorrafen.www.frameworks.mvp;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果
 */
public class PaginationResult<T> implements Serializable {

    private List<T> rows;

    private int totalPages;

    private int totalRows;

    public List<T> getRows() {
        // Null until set or when the response omits it; the totals default to 0.
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
}
