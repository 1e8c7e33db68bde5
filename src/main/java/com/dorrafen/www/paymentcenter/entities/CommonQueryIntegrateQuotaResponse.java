/*
 * Holds the list of quota results, each a ReturnInfo, for a user's remaining balance query. JSON
 * fields this class does not declare are ignored.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorrafen.www.frameworks.mvp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 根据额度类型、商家公钥、用户公钥，获取用户剩余余额响应信息
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class CommonQueryIntegrateQuotaResponse extends BaseResponse implements Serializable {

    //额度信息结果列表
    private List<ReturnInfo> resultInfos;

    public List<ReturnInfo> getResultInfos() {
        return resultInfos;
    }

    /**
     * Keeps the list reference as passed, so later changes to that list show through the getter.
     */
    public void setResultInfos(List<ReturnInfo> resultInfos) {
        this.resultInfos = resultInfos;
    }

}
