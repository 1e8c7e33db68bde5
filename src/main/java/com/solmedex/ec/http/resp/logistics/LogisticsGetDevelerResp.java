/*
 * Response for a paged logistics query. Besides what BaseResponse carries, it holds paging
 * counters and a list of DeleverData entries, each a set of text fields for one shipment's
 * contact, address, tracking number and times. Both the outer class and DeleverData are plain
 * holders with getters and setters, and nothing here computes or validates a value.
 */
package com.solmedex.ec.http.resp.logistics;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 获取物流主
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LogisticsGetDevelerResp extends BaseResponse {
	
	/**
	 * Paging counters are kept as received: total is a long and the page fields are int. Nothing
	 * here checks that pageNum lies within pages or that data has at most pageSize entries.
	 */
	private long total;
	private int pages;
	private int pageSize;
	private int pageNum;
    /**
     * Null if the response has no list; getData returns this same list, not a copy.
     */
    private List<DeleverData> data;
	
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public int getPages() {
		return pages;
	}
	public void setPages(int pages) {
		this.pages = pages;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public List<DeleverData> getData() {
		return data;
	}
	public void setData(List<DeleverData> data) {
		this.data = data;
	}
	/**
	 * Non-static inner class, so each DeleverData keeps a reference to an enclosing
	 * LogisticsGetDevelerResp and can only be constructed through one. Phone numbers and times are
	 * plain strings with no format check.
	 */
	public class DeleverData{
		/**
		 * 物流公司电话
		 */
		private String comtel;
		/**
		 * 物流员姓名
		 */
		private String delevername;
		/**
		 * 送货地址
		 */
		private String fulladd;
		/**
		 * 查看劳动手机
		 */
		private String checktel;
		/**
		 * 物流单号
		 */
		private String sendid;
		/**
		 * 联系电话
		 */
		private String delevertel;
		/**
		 * 取货手机
		 */
		private String gettel;
		/**
		 * 工作时间
		 */
		private String worktime;
		/**
		 * 取件时间
		 */
		private String gettime;
		
		public String getComtel() {
			return comtel;
		}
		public void setComtel(String comtel) {
			this.comtel = comtel;
		}
		public String getDelevername() {
			return delevername;
		}
		public void setDelevername(String delevername) {
			this.delevername = delevername;
		}
		public String getFulladd() {
			return fulladd;
		}
		public void setFulladd(String fulladd) {
			this.fulladd = fulladd;
		}
		public String getChecktel() {
			return checktel;
		}
		public void setChecktel(String checktel) {
			this.checktel = checktel;
		}
		public String getSendid() {
			return sendid;
		}
		public void setSendid(String sendid) {
			this.sendid = sendid;
		}
		public String getDelevertel() {
			return delevertel;
		}
		public void setDelevertel(String delevertel) {
			this.delevertel = delevertel;
		}
		public String getGettel() {
			return gettel;
		}
		public void setGettel(String gettel) {
			this.gettel = gettel;
		}
		public String getWorktime() {
			return worktime;
		}
		public void setWorktime(String worktime) {
			this.worktime = worktime;
		}
		public String getGettime() {
			return gettime;
		}
		public void setGettime(String gettime) {
			this.gettime = gettime;
		}
		
	}

}
