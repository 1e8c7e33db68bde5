/*
 * Wraps a list of TGoodsIndexCategorybanner one level down: the data field holds a
 * GoodsIndexCategoryItem whose goodsIndexCategorybanner list carries the entries.
 */
package com.solmedex.ec.http.resp.goods.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.TGoodsIndexCategorybanner;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 首页分类广告位商品
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsIndexCategoryQueryResp extends BaseResponse {

	private GoodsIndexCategoryItem data;

	public GoodsIndexCategoryItem getData() {
		return data;
	}

	public void setData(GoodsIndexCategoryItem data) {
		this.data = data;
	}

	/**
	 * Static, so it can be created without an enclosing reply instance; callers must check both
	 * getData() and the list for null.
	 */
	public static class GoodsIndexCategoryItem {
		private List<TGoodsIndexCategorybanner> goodsIndexCategorybanner;

		public List<TGoodsIndexCategorybanner> getGoodsIndexCategorybanner() {
			return goodsIndexCategorybanner;
		}

		public void setGoodsIndexCategorybanner(
				List<TGoodsIndexCategorybanner> goodsIndexCategorybanner) {
			this.goodsIndexCategorybanner = goodsIndexCategorybanner;
		}

	}
}
