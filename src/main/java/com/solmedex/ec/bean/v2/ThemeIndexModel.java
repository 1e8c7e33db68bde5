/*
 * Builds a theme index from category and info lists. setThemeCategory and setThemeInfo copy
 * selected fields into fresh lists. setCategoryList and setInfoList store a list as given.
 * Whichever of the pair runs last decides what the getters return.
 */
package com.solmedex.ec.bean.v2;

import java.util.ArrayList;
import java.util.List;

public class ThemeIndexModel {

    private List<ThemeCategory> categoryList;   //主题分类
    private List<ThemeInfo> infoList;           //主题信息


    /**
     * Copies id, categoryName and imgpath from each element, in order, into new ThemeCategory
     * objects. Null or empty input leaves an empty list, never null.
     */
    public void setThemeCategory(List<ThemeCategory> objResList){
        categoryList=new ArrayList<ThemeCategory>();
        if(objResList!=null&&objResList.size()>0) {
            for (int i = 0; i < objResList.size(); i++) {
                ThemeCategory tci = new ThemeCategory();
                tci.setId(objResList.get(i).getId());
                tci.setCategoryName(objResList.get(i).getCategoryName());
                tci.setImgpath(objResList.get(i).getImgpath());
                categoryList.add(tci);
            }
        }
    }

    /**
     * Same pattern for infos, copying id, title, imgpath, content and categoryid. categoryid is
     * copied as is and never checked against categoryList.
     */
    public void setThemeInfo(List<ThemeInfo> objResList){
        infoList=new ArrayList<ThemeInfo>();
        if(objResList!=null&&objResList.size()>0) {
            for (int i = 0; i < objResList.size(); i++) {
                ThemeInfo ti = new ThemeInfo();
                ti.setId(objResList.get(i).getId());
                ti.setTitle(objResList.get(i).getTitle());
                ti.setImgpath(objResList.get(i).getImgpath());
                ti.setContent(objResList.get(i).getContent());
                ti.setCategoryid(objResList.get(i).getCategoryid());
                infoList.add(ti);
            }
        }
    }


    public List<ThemeCategory> getCategoryList() {
        return categoryList;
    }

    /**
     * Stores the reference with no copy and can set null, unlike setThemeCategory.
     */
    public void setCategoryList(List<ThemeCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ThemeInfo> getInfoList() {
        return infoList;
    }

    /**
     * Stores the list by reference and can set null, skipping the copy done in setThemeInfo.
     */
    public void setInfoList(List<ThemeInfo> infoList) {
        this.infoList = infoList;
    }
}
