/*
 * Sums order money from a list of order detail lines: the goods total at list price, the goods
 * total that prefers a trade price, and a dispatch cost matched from a cost list. Each method is
 * static, keeps no state and returns 0 for a null or empty detail list.
 */
package com.solmedex.ec.utils.business;

import com.solmedex.ec.http.resp.order.OrderDispathCostResp.CostList;
import com.solmedex.ec.http.resp.order.UserApplyOrderResp.OrderDetailData;

import java.util.List;

public class OrderUtils {

	/**
	 * 计算订单物流费用
	 */
	public static double getOrderDispatchCost(List<OrderDetailData> detailsDatas,List<CostList> costList) {

		double cost = 0;
		if(detailsDatas == null || detailsDatas.isEmpty())
			return cost ;	

		// A missing cost list means nothing can match, so the cost is 0 rather than an error.
		if(costList == null || costList .isEmpty())
			return cost ;
		
		for (OrderDetailData item : detailsDatas) {

			for(CostList costlistItem : costList)
			{
				// Every pair of detail line and cost entry that agrees on goods id and standard id
				// adds that entry's cost, so one entry matching two lines is counted twice.
				if(costlistItem.getGoodsId().equals(item.getGoodsId()) && costlistItem.getStandardId()==item.getStandardId())
				{	
					cost+=costlistItem.getCosts();
				}
			}
		}
		
		return cost ;
	}

	/**
	 * 获取商品总价
	 */
	public static double getGoodsFund(List<OrderDetailData> detailsDatas) {

		double fund = 0;
		if (detailsDatas == null || detailsDatas.isEmpty())
			return fund;

		for (OrderDetailData item : detailsDatas) {
			// For example, price 12.5 and quantity 4 add 50 to the total.
			fund += item.getPrice() * item.getGoodsNum();
		}
		return fund;
	}

	/**
	 * 计算订单商品总费：若存在交易价格，单价选择交易价，金额=单价*数量；
	 * 若交易价格为0，则单价选择销售价，金额=单价*数量
	 */
	public static double getGoodsFinalFund(List<OrderDetailData> detailsDatas) {

		if (detailsDatas == null || detailsDatas.isEmpty())
			return 0;

		double fund = 0;
		double price = 0;
		for (OrderDetailData item : detailsDatas) {

			// A final price of exactly 0 falls back to the list price: with price 10 and quantity
			// 3, final price 0 adds 30, while final price 8 adds 24.
			if (item.getFinalPrice() == 0)
				price = item.getPrice();
			else
				price = item.getFinalPrice();

			fund += price * item.getGoodsNum();
		}
		return fund;
	}
}
