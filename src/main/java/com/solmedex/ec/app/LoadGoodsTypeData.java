/*
 * Builds a three-level category tree from chained POST requests started by the constructor. The
 * first request carries no code and returns the top-level categories, which are stored along with
 * their names. Each top-level code then fetches its children, which are stored under that code,
 * and each child code fetches its own children, stored under the child code. One map therefore
 * holds both lower levels, keyed by the parent code. Results arrive through callbacks, so the
 * getters return only what has been stored so far: empty lists or null lookups until the responses
 * are handled.
 */
package com.solmedex.ec.app;

import android.content.Context;

import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.MarketGoodsClassQueryReq;
import com.solmedex.ec.http.resp.goods.GoodsClassQueryResp;
import com.solmedex.ec.http.resp.goods.MarketGoodsClassQueryResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadGoodsTypeData {
    private Context context;
    /**
     * Replaced as a whole by the response list in setFristClassList, not filled in place.
     */
    private List<GoodsClassQueryResp.ClassItem> mFristClassList = new ArrayList<>();
    private List<String> mFirstClassNameList= new ArrayList<>();
    /**
     * Maps a parent code to its direct children for both the second and third levels.
     */
    private Map<String,List<GoodsClassQueryResp.ClassItem>> mSecondClassList = new HashMap<>();

    public LoadGoodsTypeData(Context context){
        this.context = context;
        // Loading starts here, so building the object is enough to fill it.
        loadAllTypeData();
    }

    private void loadAllTypeData(){
        final MarketGoodsClassQueryReq req = new MarketGoodsClassQueryReq();
        HttpUtil.post(req, new HttpBaseCallback<MarketGoodsClassQueryResp>(){
            @Override
            public void onFinished() {

            }


            @Override
            public void onSuccess(MarketGoodsClassQueryResp result) {
                // The response data is used only when processHttpError returns true.
                if (HttpErrorUtil.processHttpError(context, result)) {
                    addResultToClassList(result.getData().getCategoryList());
                }
            }
        });

    }

    private void addResultToClassList(List<GoodsClassQueryResp.ClassItem> data) {
        // Null or empty data stops here and leaves all lists empty.
        if(data == null || data.isEmpty()) return;
        setFristClassList(data);
        for(GoodsClassQueryResp.ClassItem classItem:data){
            // Issues one child request per top-level category, and their responses may arrive in
            // any order.
            getSecondClass(classItem.getCode());
        }
        // Names are added in the same order as the top-level list. add() appends, so calling this
        // twice would duplicate them.
        initFirstClassNameList();
    }

    private void initFirstClassNameList() {
        if(mFristClassList== null || mFristClassList.isEmpty()) return;
        for(GoodsClassQueryResp.ClassItem classItem:mFristClassList){
            mFirstClassNameList.add(classItem.getName());
        }
    }

    private void getSecondClass(final String code) {
        final MarketGoodsClassQueryReq req = new MarketGoodsClassQueryReq();
        req.setCode(code);
        HttpUtil.post(req, new HttpBaseCallback<MarketGoodsClassQueryResp>(){
            @Override
            public void onFinished() {

            }


            @Override
            public void onSuccess(MarketGoodsClassQueryResp result) {
                if (HttpErrorUtil.processHttpError(context, result)) {
                    // A null category list is stored as nothing and skipped in getChildClass.
                    addResultToSecondClassList(code, result.getData().getCategoryList());
                    // Reuses the same child list to issue one request per child for the third
                    // level.
                    getChildClass(code, result.getData().getCategoryList());

                }
            }
        });
    }

    /**
     * Each grandchild response is stored under the code of the child category it belongs to.
     */
    protected void getChildClass(final String code, List<GoodsClassQueryResp.ClassItem> datalist) {
        if(datalist == null) return;
        for(GoodsClassQueryResp.ClassItem classItem:datalist){
            final String childCode = classItem.getCode();
            final MarketGoodsClassQueryReq req = new MarketGoodsClassQueryReq();
            req.setCode(childCode);
            HttpUtil.post(req, new HttpBaseCallback<MarketGoodsClassQueryResp>(){
                @Override
                public void onFinished() {

                }


                @Override
                public void onSuccess(MarketGoodsClassQueryResp result) {
                    if (HttpErrorUtil.processHttpError(context, result)) {
                        // put() overwrites any list already stored under the same code.
                        addResultToSecondClassList(childCode,result.getData().getCategoryList());
                    }
                }
            });
        }

    }

    protected void addResultToSecondClassList(String code, List<GoodsClassQueryResp.ClassItem> categoryList) {
         // Null or empty lists are not stored, so getSecondClassList returns null rather than an
         // empty list for such codes.
         if(categoryList != null&& !categoryList.isEmpty()){
             mSecondClassList.put(code,categoryList);
         }
    }

    public List<String> getFirstClassNameList(){
        // Returns the internal list, not a copy.
        return mFirstClassNameList;
    }

    public  List<GoodsClassQueryResp.ClassItem> getFristClassList(){
        return mFristClassList;
    }

    public void setFristClassList(List<GoodsClassQueryResp.ClassItem> fristClassList){
        this.mFristClassList = fristClassList;
    }

    public List<GoodsClassQueryResp.ClassItem> getSecondClassList(String code){
        // Null for an unknown code, a code with no children, or a response that has not arrived
        // yet.
        return mSecondClassList.get(code);
    }

    /**
     * Example: stored children named "A" and "B" give ["A", "B"]. This returns null when nothing
     * is stored under the code.
     */
    public List<String> getSecondClassNameList(String code){
        List<GoodsClassQueryResp.ClassItem> datalist = mSecondClassList.get(code);
        List<String> namelist = null;
        if(datalist!= null&&!datalist.isEmpty()){
            namelist = new ArrayList<>();
            for(GoodsClassQueryResp.ClassItem item: datalist){
                namelist.add(item.getName());
            }
        }
        return namelist;
    }

}
