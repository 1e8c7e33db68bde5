/*
 * Wraps an IndexPersonlookPcModel list one level down: data holds a PersonlookItem whose
 * personlookList carries the entries.
 */
package com.solmedex.ec.http.resp.goods.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v3.IndexPersonlookPcModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class PersonlookResp extends BaseResponse {
	private PersonlookItem data;

	public PersonlookItem getData() {
		return data;
	}

	public void setData(PersonlookItem data) {
		this.data = data;
	}
	/**
	 * Static nested holder, so it needs no enclosing PersonlookResp instance; callers reading
	 * getData().getPersonlookList() should check both steps for null.
	 */
	public static class PersonlookItem{
		private List<IndexPersonlookPcModel> personlookList;

		public List<IndexPersonlookPcModel> getPersonlookList() {
			return personlookList;
		}

		public void setPersonlookList(List<IndexPersonlookPcModel> personlookList) {
			this.personlookList = personlookList;
		}
	}
}
