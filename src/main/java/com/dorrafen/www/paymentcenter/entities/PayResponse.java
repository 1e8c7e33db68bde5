package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 支付响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayResponse extends BaseResponse implements Serializable {
}
