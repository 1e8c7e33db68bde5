/*
 * Holds the verification hint from a quota query; the class itself offers no way to set it.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 额度查询结果
 */
public class ReturnInfo implements Serializable {

    /**
     * 认证提示(NONE:无需认证，PROCESSING:审核中)
     */
    private String certifyIndicate;

    /**
     * Compare by text, e.g. "NONE".equals(getCertifyIndicate()), since the value may be null.
     */
    public String getCertifyIndicate() {
        return certifyIndicate;
    }
}
