/*
 * Lists the supported banks along with their count; unknown JSON properties are ignored.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 查询支持的银行响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuerySupportBankResponse extends BaseResponse implements Serializable {

    /**
     * 银行数
     */
    private int count;

    /**
     * 银行列表
     */
    private List<SupportedBank> banks;

    /**
     * count is an int, so it reads 0 when absent, and nothing ties it to banks.size(); banks
     * itself is null until filled.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SupportedBank> getBanks() {
        return banks;
    }
}
