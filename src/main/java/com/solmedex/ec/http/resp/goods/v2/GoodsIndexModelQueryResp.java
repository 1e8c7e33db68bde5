/*
 * Wraps one GoodsByIndexCodeModel two levels down: data holds a GoodsIndexModelItem, whose
 * goodsIndexModel carries the model.
 */
package com.solmedex.ec.http.resp.goods.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.GoodsByIndexCodeModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 首页商品模块查询
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsIndexModelQueryResp extends BaseResponse {

	private GoodsIndexModelItem data;

	public GoodsIndexModelItem getData() {
		return data;
	}

	public void setData(GoodsIndexModelItem data) {
		this.data = data;
	}

	/**
	 * Static nested holder; both levels are null by default, so callers reading
	 * getData().getGoodsIndexModel() need to check each step.
	 */
	public static class GoodsIndexModelItem {
		private GoodsByIndexCodeModel goodsIndexModel;

		public GoodsByIndexCodeModel getGoodsIndexModel() {
			return goodsIndexModel;
		}

		public void setGoodsIndexModel(GoodsByIndexCodeModel goodsIndexModel) {
			this.goodsIndexModel = goodsIndexModel;
		}

	}
}
