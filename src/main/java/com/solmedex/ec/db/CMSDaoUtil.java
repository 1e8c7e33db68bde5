/*
 * Converts row data for a home-page content template into the list and map shapes the rest of the
 * program uses, and reads or removes stored template entries through BaseDao. Both conversion
 * paths take the same Cell2ContentQueryItem rows. One copies each row's layout fields into a
 * CellInfoQueryItem. The other pairs each row's cell code with its element content and hands the
 * pairs to saveCMSTemplateData to build a cell-code map. Storage uses the CMS business type with
 * two keys derived from the template code, one for the template and one for its data, and every
 * method returns null or does nothing when the template code is null or empty.
 */
package com.solmedex.ec.db;

import com.solmedex.ec.db.base.BaseDao;
import com.solmedex.ec.db.constant.BizTypeConstant;
import com.solmedex.ec.db.models.BizEntity;
import com.solmedex.ec.http.resp.cms.Cell2ContentQueryItem;
import com.solmedex.ec.http.resp.cms.CellContentQueryItem;
import com.solmedex.ec.http.resp.cms.CellInfoQueryItem;
import com.solmedex.ec.http.resp.cms.ElementContentItem;
import com.solmedex.ec.utils.FastJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   cms首页模版信息
 *   1.转换 模块和模块内元素的静态数据
 *   2.转换 动态数据
 *   3.删除模版，及其数据
 *   4.获取模版数据
 */
public class CMSDaoUtil {
    /**
     * 将cms模版 row 数据转换为 cell 信息列表
     * @param templateCode      cms 模版code
     * @param cell2ContentList  模版 row 数据列表
     */
    public static List<CellInfoQueryItem> saveCMSTemplate2(String templateCode,List<Cell2ContentQueryItem> cell2ContentList) {
        if (templateCode == null || "".equals(templateCode)) {
            return null;
        }
        if (cell2ContentList == null || cell2ContentList.size() <= 0) {
            return null;
        }
        // Only converts: nothing is written to storage, and templateCode is used just for the
        // emptiness check above. The output keeps input order with one item per row, so 3 rows
        // yield 3 cells.
        List<CellInfoQueryItem> cellInfoList = new ArrayList<>();
        CellInfoQueryItem cellInfoQueryItem = null;
        for (Cell2ContentQueryItem cell : cell2ContentList) {
            cellInfoQueryItem = new CellInfoQueryItem();
            cellInfoQueryItem.setCode(cell.getCellCode());
            cellInfoQueryItem.setType(cell.getType());
            cellInfoQueryItem.setTitleName(cell.getTitleName());
            cellInfoQueryItem.setTitleImg(cell.getTitleImg());
            cellInfoQueryItem.setTitleUrl(cell.getTitleUrl());
            cellInfoQueryItem.setTitleMarginTop(cell.getTitleMarginTop());
            cellInfoQueryItem.setTitleMarginBottom(cell.getTitleMarginBottom());
            cellInfoQueryItem.setTitleMarginLeft(cell.getTitleMarginLeft());
            cellInfoQueryItem.setTitleMarginRight(cell.getTitleMarginRight());
            cellInfoQueryItem.setWhRatio(cell.getWhRatio());
            cellInfoQueryItem.setRowNum(cell.getRowNum());
            cellInfoQueryItem.setColumnNum(cell.getColumnNum());
            cellInfoQueryItem.setWhMarginTop(cell.getWhMarginTop());
            cellInfoQueryItem.setWhMarginBottom(cell.getWhMarginBottom());
            cellInfoQueryItem.setWhMarginLeft(cell.getWhMarginLeft());
            cellInfoQueryItem.setWhMarginRight(cell.getWhMarginRight());
            cellInfoQueryItem.setWeight(cell.getWeight());
            cellInfoQueryItem.setElementList(cell.getElementList());
            cellInfoList.add(cellInfoQueryItem);
        }
        return cellInfoList;
    }

    /**
     * 删除模版
     * @param templateCode  cms 模版code
     */
    public static void delCMSTemplate(String templateCode) {
        if (templateCode == null || "".equals(templateCode)) {
            return;
        }
        // Deletes only the entry under the template key; the entry under the data key from
        // getCMSDataCode is removed separately by delCMSTemplateData.
        BaseDao.delBizEntity(BizTypeConstant.Biz_Type_CMS,BizTypeConstant.getCMSTemplateCode(templateCode));
    }

    /**
     * 获取模版内动态数据
     * @param templateCode  cms 模版code
     */
    public static Map<String,List<ElementContentItem>> getCMSTemplateData(String templateCode) {
        if (templateCode == null || "".equals(templateCode)) {
            return null;
        }
        // Reads the entry under the data key, not the template key that delCMSTemplate uses.
        BizEntity bizEntity = BaseDao.getBizEntity(BizTypeConstant.Biz_Type_CMS,BizTypeConstant.getCMSDataCode(templateCode));
        if (bizEntity == null) {
            return null;
        }
        // The stored value is JSON that FastJsonUtil turns into a cell-code to content-list map,
        // the same shape saveCMSTemplateData builds.
        Map<String,List<ElementContentItem>> cmsDataMap = FastJsonUtil.jsonToMap(bizEntity.getValue());
        return cmsDataMap;
    }

    /**
     * 将模版内动态数据转换为 cellCode - 内容列表 的映射
     * @param templateCode          cms 模版code
     * @param cellContentList      cell动态数据列表
     */
    public static Map<String,List<ElementContentItem>> saveCMSTemplateData(String templateCode, List<CellContentQueryItem> cellContentList) {
        if (templateCode == null || "".equals(templateCode)) {
            return null;
        }
        if (cellContentList == null || cellContentList.size() <= 0) {
            return null;
        }
        // Keys are cell codes, and when two items share a code the later put replaces the earlier,
        // so rows A, B, A leave two keys with A holding the last list; nothing is stored here.
        Map<String,List<ElementContentItem>> cellContentMap = new HashMap<>();
        for (CellContentQueryItem item:cellContentList) {
            cellContentMap.put(item.getCellCode(),item.getContentList());
        }
        return cellContentMap;
    }

    /**
     * Adapts template rows to what saveCMSTemplateData expects by pairing each row's cell code
     * with its element content list, then delegates; the guards are repeated so empty input
     * returns null before any work.
     */
    public static Map<String,List<ElementContentItem>> saveCMSTemplateData2(String templateCode, List<Cell2ContentQueryItem> cell2ContentList) {
        if (templateCode == null || "".equals(templateCode)) {
            return null;
        }
        if (cell2ContentList == null || cell2ContentList.size() <= 0) {
            return null;
        }
        List<CellContentQueryItem> cellContentList = new ArrayList<>();
        CellContentQueryItem item = null;
        for (Cell2ContentQueryItem cell : cell2ContentList) {
            item = new CellContentQueryItem();
            item.setCellCode(cell.getCellCode());
            item.setContentList(cell.getElementContentList());
            cellContentList.add(item);
        }
        return saveCMSTemplateData(templateCode,cellContentList);
    }

    /**
     * 删除模版内动态数据
     * @param templateCode  cms 模版code
     */
    public static void delCMSTemplateData(String templateCode) {
        if (templateCode == null || "".equals(templateCode)) {
            return;
        }
        // Removes only the data-key entry, leaving the template-key entry in place.
        BaseDao.delBizEntity(BizTypeConstant.Biz_Type_CMS,BizTypeConstant.getCMSDataCode(templateCode));
    }
}
