/*
 * Holds eight account balance amounts from one reply, each a BigDecimal with a plain getter and
 * setter, added to whatever BaseResponse carries. The annotation names JsonResponseParser as the
 * parser for the reply body. No field has an initializer, so any amount that is not set stays
 * null.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;

@HttpResponse(parser = JsonResponseParser.class)
public class AcctBaseInfoResp extends BaseResponse{
	/**
	 * Each total and its unexpired or not-yet-credited counterparts are separate fields with no
	 * computed link, and nothing here checks that the parts add up to the total.
	 */
	private BigDecimal totalGeneralfund ;		//''总消费金（包括灵活部分）,
	
	private BigDecimal generalfund ;			//'未到期消费金,
	
	private BigDecimal notIntoGeneralfund ;	//'用户未入账的消费积分,
	
	private BigDecimal totalFinancefund ;		//''总金融基金（包括灵活部分）,
	
	private BigDecimal financefund ;			//'未到期金融基金,
	
	private BigDecimal notIntoFinancefund ;	//'用户未入账金交宝积分,
	
	private BigDecimal povertyfund ;			//用户已入账的私股托管积分(扶贫基金),
	
	private BigDecimal guaranteefund ;			//用户已入账的私股托管积分(担保基金)
	
	

	/**
	 * Getters return the stored reference, which may be null. Compare amounts with compareTo
	 * rather than equals, because BigDecimal equals also weighs scale: 1.0 and 1.00 are not equal
	 * under equals.
	 */
	public BigDecimal getTotalGeneralfund() {
		return totalGeneralfund;
	}

	public void setTotalGeneralfund(BigDecimal totalGeneralfund) {
		this.totalGeneralfund = totalGeneralfund;
	}

	public BigDecimal getGeneralfund() {
		return generalfund;
	}

	public void setGeneralfund(BigDecimal generalfund) {
		this.generalfund = generalfund;
	}

	public BigDecimal getNotIntoGeneralfund() {
		return notIntoGeneralfund;
	}

	public void setNotIntoGeneralfund(BigDecimal notIntoGeneralfund) {
		this.notIntoGeneralfund = notIntoGeneralfund;
	}

	public BigDecimal getTotalFinancefund() {
		return totalFinancefund;
	}

	public void setTotalFinancefund(BigDecimal totalFinancefund) {
		this.totalFinancefund = totalFinancefund;
	}

	public BigDecimal getFinancefund() {
		return financefund;
	}

	public void setFinancefund(BigDecimal financefund) {
		this.financefund = financefund;
	}

	public BigDecimal getNotIntoFinancefund() {
		return notIntoFinancefund;
	}

	public void setNotIntoFinancefund(BigDecimal notIntoFinancefund) {
		this.notIntoFinancefund = notIntoFinancefund;
	}

	public BigDecimal getPovertyfund() {
		return povertyfund;
	}

	public void setPovertyfund(BigDecimal povertyfund) {
		this.povertyfund = povertyfund;
	}

	public BigDecimal getGuaranteefund() {
		return guaranteefund;
	}

	public void setGuaranteefund(BigDecimal guaranteefund) {
		this.guaranteefund = guaranteefund;
	}
	
	

}
