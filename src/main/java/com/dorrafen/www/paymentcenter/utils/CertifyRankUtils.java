package com.dorrafen.www.paymentcenter.utils;

import com.dorrafen.www.paymentcenter.entities.QueryCertifyStatusResponse;

/**
 * 认证等级判断工具类
 */
public final class CertifyRankUtils {

    /**
     * 是否未签约
     *
     * @return
     */
    public static final boolean isUnAuth(QueryCertifyStatusResponse certifyStatus) {
        // True only for a non-null rank below 3 whose status is neither R nor I, null status
        // included; rank 2 with a null status is uncertified, while a null response is not.
        return !isAuthNotPass(certifyStatus) &&
                !isAuthened(certifyStatus) && !isAuthening(certifyStatus);
    }

    /**
     * 是否未通过签约
     *
     * @return
     */
    public static final boolean isAuthNotPass(QueryCertifyStatusResponse certifyStatus) {
        return certifyStatus == null || certifyStatus.getCertifyRank() == null ||
                (certifyStatus.getCertifyRank() < 3 &&
                        "R".equals(certifyStatus.getCertifyStatus()));
    }

    /**
     * 是否签约
     *
     * @return
     */
    public static final boolean isAuthened(QueryCertifyStatusResponse certifyStatus) {
        return certifyStatus != null && certifyStatus.getCertifyRank() != null &&
                certifyStatus.getCertifyRank() >= 3;
    }

    /**
     * 是否签约中
     *
     * @return
     */
    public static final boolean isAuthening(QueryCertifyStatusResponse certifyStatus) {
        return certifyStatus != null && certifyStatus.getCertifyRank() != null &&
                certifyStatus.getCertifyRank() < 3 &&
                "I".equals(certifyStatus.getCertifyStatus());
    }
}
