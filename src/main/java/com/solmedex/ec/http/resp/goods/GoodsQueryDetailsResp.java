/*
 * Response for a single goods detail: the goods id and name, the owning shop's id, user id and
 * names, a logo path, gallery images and a list of standards. The annotation names
 * JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.req.goods.GoodsSaveReq;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsQueryDetailsResp extends BaseResponse {
    private GoodsDetail data;

    public GoodsDetail getData() {
        return data;
    }

    /**
     * id is a primitive, so it reads 0 if it is missing, while shopId and shopUserId are boxed and
     * read null.
     */
    public static class GoodsDetail implements Serializable {
        private int id;
        private String name;
        private Integer shopId;
        private Integer shopUserId;
        /**
         * shopNickName and shopname are separate fields with differently cased getters,
         * getShopNickName and getShopname.
         */
        private String shopNickName;
        private String shopname;
        private String logoPath;
        private List<ImagePathInfo> galleryList;
        /**
         * Reuses GoodsSaveReq.GoodsStandard, the request-side standard type, so any change to that
         * class changes how details are read here too.
         */
        private List<GoodsSaveReq.GoodsStandard> standardList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getShopId() {
            return shopId;
        }

        public Integer getShopUserId() {
            return shopUserId;
        }

        public String getShopNickName() {
            return shopNickName;
        }

        public String getShopname() {
            return shopname;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public List<ImagePathInfo> getGalleryList() {
            return galleryList;
        }

        public List<GoodsSaveReq.GoodsStandard> getStandardList() {
            return standardList;
        }
    }

    /**
     * One gallery image path, kept as returned with the lowercase imgpath name.
     */
    public static class ImagePathInfo implements Serializable {
        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }
    }
}
