package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 个人实名认证申请响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RealNameCertifyPersonalResponse extends BaseResponse implements Serializable {
}
