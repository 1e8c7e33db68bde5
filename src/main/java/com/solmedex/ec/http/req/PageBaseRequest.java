/*
 * Adds paging parameters to BaseRequest for list queries.
 */
package com.solmedex.ec.http.req;

/**
 * 类名称：PageBaseRequest
 * 类描述：分页请求基类，page从1开始，rows为每页条数
 */
public class PageBaseRequest extends BaseRequest {
    /**
     * These are Integer rather than int, so both stay null until set instead of defaulting to 0.
     */
    private Integer page;
    private Integer rows;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }
}
