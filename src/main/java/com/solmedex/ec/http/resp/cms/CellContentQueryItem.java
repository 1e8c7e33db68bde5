/*
 * Pairs a cell code with a list of ElementContentItem entries, a slimmer form of
 * Cell2ContentQueryItem with no title, grid or margin settings.
 */
package com.solmedex.ec.http.resp.cms;

import java.util.List;

public class CellContentQueryItem {
	private String cellCode;
	private List<ElementContentItem> contentList;
	
	public String getCellCode() {
		return cellCode;
	}
	public void setCellCode(String cellCode) {
		this.cellCode = cellCode;
	}
	public List<ElementContentItem> getContentList() {
		return contentList;
	}
	public void setContentList(List<ElementContentItem> contentList) {
		this.contentList = contentList;
	}
}
