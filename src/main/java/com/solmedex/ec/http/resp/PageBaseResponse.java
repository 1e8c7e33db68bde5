/*
 * Adds page counters to BaseResponse. It has no data list and no @HttpResponse parser of its own.
 */
package com.solmedex.ec.http.resp;

/**
 * 类名称：PageBaseResponse
 * 类描述：分页响应基类，子类自己声明data列表
 */
public class PageBaseResponse extends BaseResponse {
    private int pageNum;
    private int pageSize;
    private int pages;
    /**
     * total is a long, while pages, pageNum and pageSize are ints. All four read 0 unless filled.
     */
    private long total;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public long getTotal() {
        return total;
    }
}
