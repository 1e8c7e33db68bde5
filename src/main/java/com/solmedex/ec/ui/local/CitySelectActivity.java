/*
 * Lets the user pick a city from a letter-indexed list or by search, and hands the choice back to
 * the calling activity as a result with the extras "city" and "citycode". onCreate finds the
 * views, creates empty lists, attaches listeners, sends a city request and then binds both
 * adapters to those same list objects. The response callbacks refill the lists in place and notify
 * cityListAdapter, so the lists must be cleared and refilled, never reassigned. Whether userInfo
 * was loaded in initView decides which request is sent and which stored response getCityCodeByName
 * searches.
 */
package com.solmedex.ec.ui.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.CityListAdapter;
import com.solmedex.ec.adapter.SearchResultAdapter;
import com.solmedex.ec.bean.City;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.dbhelper.AllCitySqliteOpenHelper;
import com.solmedex.ec.dbhelper.CitySqliteOpenHelper;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.CityChangeReq;
import com.solmedex.ec.http.req.shop.CityInfoAllReq;
import com.solmedex.ec.http.req.shop.CityInfoReq;
import com.solmedex.ec.http.resp.shop.CityChangeResp;
import com.solmedex.ec.http.resp.shop.CityInfoAllResp;
import com.solmedex.ec.http.resp.shop.CityInfoResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.CityLetterView;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CitySelectActivity extends Activity{

	protected static final String TAG = "CitySelectActivity";
	public CitySqliteOpenHelper cityOpenHelper;
	public SQLiteDatabase cityDb;
	public SearchResultAdapter searchResultAdapter;
	public CityListAdapter cityListAdapter;
	private TitleBarView mTitleView;
	/**控件定义**/
	private CityLetterView myLetterView;
	private TextView tvDialog;
	private TextView tvNoResult;
	private ListView lvCity;
	private ListView lvResult;
	private EditText etSearch;
	private Handler handler;
	private OverlayThread overlayThread;

	private List<City> allCityList;
	private List<City> hotCityList;
	private List<City> searchCityList;
	private List<String> recentCityList;

	private boolean isScroll = false;
	private boolean mReady = false;
	private Context context;
	private LoginResp userInfo;
	private CityInfoResp cityInfo;
	private CityInfoAllResp cityAllInfo;
	private String mSelCity;

	/**
	 * Orders cities by the first character of their pinyin only, so cities sharing a first letter
	 * keep their incoming order (Collections.sort is stable). Header rows use the digits "0" to
	 * "3" as pinyin, and digits sort before letters, so "0" vs "b" is negative and the headers
	 * stay at the top. A null or empty pinyin would make substring throw.
	 */
	Comparator comparator = new Comparator<City>() {

		@Override  
		public int compare(City lhs, City rhs) {
			 String a = lhs.getPinyin().substring(0, 1);  
		     String b = rhs.getPinyin().substring(0, 1);
		     //正序  
		     int flag = a.compareTo(b);  
		     if(flag == 0){  
		         return a.compareTo(b);  
		     }else{  
		         return flag;  
		     }  
		}
	};

	/**
	 * Order matters: initView must run before setListener because the listeners attach to the
	 * views it finds. initData must run before setAdapter because the adapters receive its lists.
	 * mReady is set last, so onScroll ignores events until the adapters exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_sel);
		context=this;

		initView();
		initData();
		setListener();
		//数据部分
		getHttpCityInfo();
		setAdapter();
		mReady = true;
	}

	/**
	 * Both adapters receive the activity's own list objects, so later clear/add calls on those
	 * lists show up after notifyDataSetChanged.
	 */
	private void setAdapter() {

		cityListAdapter=new CityListAdapter(this,allCityList,hotCityList,recentCityList);
		searchResultAdapter=new SearchResultAdapter(this, searchCityList);
		lvCity.setAdapter(cityListAdapter);
		lvResult.setAdapter(searchResultAdapter);
	}

	private void initView() {

		//对于a-z的控件，有两个
		myLetterView= (CityLetterView) findViewById(R.id.my_letterview);
		tvDialog= (TextView) findViewById(R.id.tv_dialog);
		myLetterView.setTextView(tvDialog);
		lvCity = (ListView) findViewById(R.id.lv_city);
		etSearch = (EditText) findViewById(R.id.et_search);
		lvResult = (ListView) findViewById(R.id.lv_result);
		tvNoResult = (TextView) findViewById(R.id.tv_noresult);
		//标题
        mTitleView = (TitleBarView)findViewById(R.id.titlebar);
        mTitleView.setBackground(ContextCompat.getColor(this, R.color.white));
        mTitleView.setTitle("切换城市");
        mTitleView.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
        mTitleView.setTitleTextSize(18);
        mTitleView.setRightImageViewVisible(View.INVISIBLE);
        mTitleView.setLeftImage(R.drawable.back_selector);
        userInfo=UserDaoUtil.getUser();
	}

	/**
	 * The letter bar, the search box, list scrolling and the title's back button are wired here;
	 * each handler reads cityListAdapter or searchResultAdapter, which setAdapter creates.
	 */
	private void setListener() {

		//当触摸26个字母时
		myLetterView.setOnSlidingListener(new CityLetterView.OnSlidingListener() {
			
			@Override
			public void sliding(String s) {
				// Clearing isScroll stops onScroll from updating the overlay while setSelection
				// moves the list for a letter jump.
				isScroll = false;
				int position;
				// 跳转位置，遍历cityListAdapter里的key，如果有s,则返回其keyValue
					if (cityListAdapter.alphaIndexer.get(s) != null) {
						// alphaIndexer maps a letter to a list position; letters without an entry
						// are ignored, so the list does not move.
						position = cityListAdapter.alphaIndexer.get(s);
						lvCity.setSelection(position);

					}
			}
		});

		//当有搜索内容时
		etSearch.addTextChangedListener(new TextWatcher() {
			
			// Empty text restores the indexed list. Otherwise searchCityList is cleared first,
			// because getResultCityList only appends. After the query, either the results or the
			// "no result" text is shown, depending on whether anything matched.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//当搜索框为空时
				if ("".equals(s.toString())) {
					myLetterView.setVisibility(View.VISIBLE);
					lvCity.setVisibility(View.VISIBLE);
					lvResult.setVisibility(View.GONE);
					tvNoResult.setVisibility(View.GONE);
				} else {
					//当搜索框不为空时
					searchCityList.clear();
					myLetterView.setVisibility(View.GONE);
					lvCity.setVisibility(View.GONE);
					//在这里调数据库搜索方法。
					getResultCityList(s.toString());
					// The adapter must be notified after the list is refilled in place, or it
					// keeps drawing the old rows.
					searchResultAdapter.notifyDataSetChanged();
					if(searchCityList.size() <= 0) {
						lvResult.setVisibility(View.GONE);
						tvNoResult.setVisibility(View.VISIBLE);
					}else{
						lvResult.setVisibility(View.VISIBLE);
						tvNoResult.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		//当你要侧滑着查找时，用此方法
		lvCity.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			// Only a drag or a fling sets isScroll; idle does not reset it, so the overlay keeps
			// updating until a letter-bar slide clears the flag.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
						scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					isScroll = true;
				}
			}
			
			@SuppressLint("DefaultLocale")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!isScroll) {
					return;
				}
				
				if (mReady) {
					// 得到城市名
					String currentStr;
					String previewStr;
					// firstVisibleItem is used directly as an index into allCityList, so list
					// positions and list indices must line up.
					currentStr = allCityList.get(firstVisibleItem).getName();
					//显示拼音
					previewStr=allCityList.get(firstVisibleItem).getPinyin();
					String nowStr;
					// Indices 0 to 3 are the four header rows, which show their name; from index 4
					// on the pinyin is shown. For example, position 2 shows the header name, while
					// position 10 shows that city's pinyin.
					if (firstVisibleItem >= 4) {
						nowStr = previewStr;
						tvDialog.setText(nowStr);
					} else {
						nowStr = currentStr;
						tvDialog.setText(nowStr);
					}
					tvDialog.setVisibility(View.VISIBLE);
					// Removing the pending hide before reposting keeps the overlay visible during
					// continuous scrolling; it disappears 1000 ms after the last scroll event.
					handler.removeCallbacks(overlayThread);
					// 延迟一秒后执行，让overlay为不可见
					handler.postDelayed(overlayThread, 1000);
				}
			}
		});

		mTitleView.setLeftClick(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Posted through handler to hide the letter overlay; INVISIBLE keeps its layout space.
	 */
	private class OverlayThread implements Runnable {
		
		@Override
		public void run() {
			tvDialog.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Looks up the code by exact name in allCityList; when no row matches, the "citycode" extra is
	 * null. The result is set before finish() so the caller receives it.
	 */
	public void destoryActivity(String city){
		this.mSelCity=city;
       Intent mIntent=new Intent();
       mIntent.putExtra("city", mSelCity);
       mIntent.putExtra("citycode", getCityCodeByCity(mSelCity));
       // 设置结果，并进行传送
       this.setResult(RESULT_OK, mIntent);
        finish();
	}
	/**
	 * Requires a code from the last server response; if none is found, only a toast is shown and
	 * the activity stays open. When logged in, the change is posted first, and the activity
	 * finishes in onSuccess whatever processHttpError returns; when not logged in, it finishes at
	 * once.
	 */
	public void changeCity(final String city){
		CityChangeReq changecityreq= new CityChangeReq();
		changecityreq.setCityName(city);
		if (getCityCodeByName(city) != null) {
			changecityreq.setCityCode(getCityCodeByName(city));
			//已登录的
			if(UserUtils.isLogin(context)){
				HttpUtil.postByUser(changecityreq, new HttpBaseCallback<CityChangeResp>() {
					@Override
					public void onFinished() {
					}
					
					@Override
					public void onSuccess(CityChangeResp resp) {
						boolean r=HttpErrorUtil.processHttpError(context, resp);
						if(r){
							destoryActivity(city);
			       		}else{
			       			destoryActivity(city);
			       		}
						}
				});
			}else{
				destoryActivity(city);
			}	
		}else{
			ToastUtils.show(getApplication(), "无法获取该城市信息");
		}
	}
	/**
	 * The lists start empty here and are filled later, because the adapters and the response
	 * callbacks share these exact objects.
	 */
	private void initData() {
		cityOpenHelper = new CitySqliteOpenHelper(this);
		cityDb = cityOpenHelper.getWritableDatabase();

		allCityList  = new ArrayList<City>();
		hotCityList  = new ArrayList<City>();
		searchCityList = new ArrayList<City>();
		recentCityList = new ArrayList<String>();
		
		handler = new Handler();
		overlayThread = new OverlayThread();
		
	}

	/**
	 * 组装全部城市信息
	 */
	private void initAllCityData() {
		// Adds the four fixed header rows, with pinyin "0" to "3", ahead of the cities read from
		// the bundled database.
		City dingwei=new City("定位","0");
		allCityList.add(dingwei);
		City zuijin=new City("最近","1");
		allCityList.add(zuijin);
		City remen=new City("热门","2");
		allCityList.add(remen);
		City quanbu=new City("全部","3");
		allCityList.add(quanbu);
		allCityList.addAll(getCityList());
	}

	/**
	 * 从本地数据库读取全部城市信息
	 */
	private ArrayList<City> getCityList() {
		// createDataBase is called before the database is opened, so the bundled city table is
		// prepared first. The cursor is closed in the finally block even if a read throws.
		ArrayList<City> tmplist = new ArrayList<City>();
		AllCitySqliteOpenHelper helper=new AllCitySqliteOpenHelper(this);
		Cursor cursor = null;
		try{
			helper.createDataBase();
			SQLiteDatabase db=helper.getWritableDatabase();
			String sql="select * from city";
			cursor=db.rawQuery(sql, null);
			if(cursor==null){
				return null;
			}
			while(cursor.moveToNext()){
				String name=cursor.getString(cursor.getColumnIndex("name"));
				String pinyin=cursor.getString(cursor.getColumnIndex("pinyin"));
				City mCity=new City(name,pinyin);
				tmplist.add(mCity);
			}

		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// Sorted with the first-letter comparator, so, for example, all cities whose pinyin starts
		// with "s" end up together.
		Collections.sort(tmplist, comparator);
		return tmplist;

	}

	/**
	 * 初始化最近访问城市
	 */
	private void initRecentVisitCityData(){
		//判断数据库里是否有这条记录，有则先删除，再插入
		InsertCity("北京");
		InsertCity("上海");
		InsertCity("广州");
		// The three inserts above give these names the newest timestamps, so "order by date desc
		// limit 0, 3" returns them with the last one inserted first.
		SQLiteDatabase db=cityOpenHelper.getWritableDatabase();
		String sql="select * from recentcity order by date desc limit 0, 3";
		Cursor c=db.rawQuery(sql, null);
		while(c.moveToNext()){
			String recentCityName=c.getString(c.getColumnIndex("name"));
			recentCityList.add(recentCityName);
		}
		c.close();
		db.close();
	}

	/**
	 * 初始化热门城市
	 */
	private void initHotCityData() {
		// Every hot city uses pinyin "2", the same value as the hot-city header row.
		City beijing=new City("北京","2");
		hotCityList.add(beijing);
		City shanghai=new City("上海","2");
		hotCityList.add(shanghai);
		City guangzhou=new City("广州","2");
		hotCityList.add(guangzhou);
		City nanjing=new City("南京","2");
		hotCityList.add(nanjing);
		City hefei=new City("合肥","2");
		hotCityList.add(hefei);
		City anhui=new City("安徽","2");
		hotCityList.add(anhui);
		City dangshan=new City("砀山","2");
		hotCityList.add(dangshan);
		City richeng=new City("日本","2");
		hotCityList.add(richeng);
	}

	/**
	 * 搜索得到的结果城市信息
	 */

	//需要调数据库
	private void getResultCityList(String keyword) {
		// Reads from the same bundled city table as getCityList, preparing it with createDataBase
		// before opening it.
		AllCitySqliteOpenHelper helper=new AllCitySqliteOpenHelper(this);
		helper.createDataBase();
		SQLiteDatabase db=helper.getWritableDatabase();
		String sql="select * from city where name like ? or pinyin like ?";
		// The keyword is passed as a bound argument, so it cannot change the SQL, although % and _
		// inside it still act as LIKE wildcards. For example, "shang" matches any name or pinyin
		// containing that text.
		Cursor cursor=db.rawQuery(sql, new String[]{"%"+keyword+"%", "%"+keyword+"%"});
		while(cursor.moveToNext()){
			String cityname=cursor.getString(cursor.getColumnIndex("name"));
			String pinyin=cursor.getString(cursor.getColumnIndex("pinyin"));
			City mCity=new City(cityname,pinyin);
			searchCityList.add(mCity);
		}
		cursor.close();
		db.close();
		// Rows are appended to whatever searchCityList already holds, so callers clear it first,
		// as onTextChanged does.
		Collections.sort(searchCityList, comparator);
	}

	/**
	 * 插入最近访问城市数据
	 * @param city
	 */
	public void InsertCity(String city){
		// Keeps one row per name: any existing row with that name is deleted and a new one is
		// inserted with the current time, so a repeated city moves to the front of the
		// date-ordered query.
		SQLiteDatabase db=cityOpenHelper.getReadableDatabase();
		String sql="select * from recentcity where name = ?";
		Cursor cursor=db.rawQuery(sql, new String[]{city});

		if(cursor.getCount()>0){
			db.delete("recentcity", "name = ?", new String[]{city});
		}

		db.execSQL("insert into recentcity(name, date) values(?, ?)", new Object[]{city, System.currentTimeMillis()});
		db.close();
		cursor.close();
	}

	/**
	 * 获取城市信息
	 */
	private void getHttpCityInfo(){
		// Without a stored user, the unauthenticated request for all cities is sent and handled by
		// showResultToListView; otherwise the user request is sent and handled by saveResult. Each
		// stores its response for getCityCodeByName.
		if(userInfo==null){
			//未登录用户
			CityInfoAllReq allCityReq=new CityInfoAllReq();
			HttpUtil.post(allCityReq, new HttpBaseCallback<CityInfoAllResp>() {
				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(CityInfoAllResp resp) {
					if(HttpErrorUtil.processHttpError(resp)){
					//获取城市信息成功
						showResultToListView(resp);
					}

				}
			});
		}else{
			//已登录用户
			CityInfoReq cityReq=new CityInfoReq();
			HttpUtil.postByUser(cityReq, new HttpBaseCallback<CityInfoResp>() {
				@Override
				public void onFinished() {

				}
				@Override
				public void onSuccess(CityInfoResp resp) {
					if(HttpErrorUtil.processHttpError(context,resp)){
						//获取城市信息成功
						saveResult(resp);
					}

				}
			});
		}

	}
	//未登录用户展示数据处理
	protected void showResultToListView(CityInfoAllResp resp) {
		// Keeps the response so getCityCodeByName can map names to codes when no user is logged
		// in.
		cityAllInfo=resp;
		allCityList.clear();
		City dingwei=new City("定位","0");
		allCityList.add(dingwei);
		City zuijin=new City("最近","1");
		allCityList.add(zuijin);
		City remen=new City("热门","2");
		allCityList.add(remen);
		City quanbu=new City("全部","3");
		allCityList.add(quanbu);

		int size=resp.getCity_all().size();
		for(int i=0;i<size;i++){
			CityInfoResp.CityInfo city_mcityinfo=resp.getCity_all().get(i);
			City mCity=new City(city_mcityinfo.getCityname(),city_mcityinfo.getFristpy(),city_mcityinfo.getCitycode());
			allCityList.add(mCity);
		}
		// The whole list, headers included, is sorted; the digit pinyin of the headers keeps them
		// first. recentCityList is left unchanged on this path.
		Collections.sort(allCityList, comparator);
		//热门城市接收处理
		hotCityList.clear();
		int hotsize=resp.getList_hot().size();
		for(int i=0;i<hotsize;i++){
			CityInfoResp.CityInfo city_hotcityinfo=resp.getList_hot().get(i);
			City hotcity=new City(city_hotcityinfo.getCityname(),"2",city_hotcityinfo.getCitycode());
			hotCityList.add(hotcity);
		}
		cityListAdapter.notifyDataSetChanged();
	}
	private void saveResult(CityInfoResp resp){
		// Unlike the path without a user, the city order from list_all is kept as received, and
		// the recent cities are replaced from the response.
		this.cityInfo=resp;
		allCityList.clear();
		City dingwei=new City("定位","0");
		allCityList.add(dingwei);
		City zuijin=new City("最近","1");
		allCityList.add(zuijin);
		City remen=new City("热门","2");
		allCityList.add(remen);
		City quanbu=new City("全部","3");
		allCityList.add(quanbu);
		//全部城市接收处理
		int size=resp.getList_all().size();
		for(int i=0;i<size;i++){
			CityInfoResp.CityInfo city_mcityinfo=resp.getList_all().get(i);
			City mCity=new City(city_mcityinfo.getCityname(),city_mcityinfo.getFristpy(),city_mcityinfo.getCitycode());
			allCityList.add(mCity);
		}
		//热门城市接收处理
		hotCityList.clear();
		int hotsize=resp.getList_hot().size();
		for(int i=0;i<hotsize;i++){
			CityInfoResp.CityInfo city_hotcityinfo=resp.getList_hot().get(i);
			City hotcity=new City(city_hotcityinfo.getCityname(),"2",city_hotcityinfo.getCitycode());
			hotCityList.add(hotcity);
		}
		//最近访问城市接收处理
		recentCityList.clear();
		int recentseize=resp.getList_recently().size();
		for(int i=0;i<recentseize;i++){
			CityInfoResp.CityInfo city_recentcityinfo=resp.getList_recently().get(i);
			recentCityList.add(city_recentcityinfo.getCityname());
		}
		cityListAdapter.notifyDataSetChanged();
	}
	private String getCityCodeByName(String cityname){
		//判断未登录或已登录状态
		if(userInfo==null){
			// Searches the response that matches the login state, comparing names exactly. It
			// returns the first match, or null for a null name, a missing response, an empty list
			// or no match.
			if(cityAllInfo!=null && cityname!=null){
				List<CityInfoResp.CityInfo> allCityList = cityAllInfo.getCity_all();
				if(allCityList!=null && !allCityList.isEmpty()){
					for(int i=0;i<allCityList.size();i++){
						if(allCityList.get(i).getCityname().equals(cityname)){
							return allCityList.get(i).getCitycode();
						}
					}
				}else{
					return null;
				}
			}else{
				return null;
			}	
		}else{
			if(cityInfo!=null && cityname!=null){
				List<CityInfoResp.CityInfo> allCityList = cityInfo.getList_all();
				if(allCityList!=null && !allCityList.isEmpty()){
					for(int i=0;i<allCityList.size();i++){
						if(allCityList.get(i).getCityname().equals(cityname)){
							return allCityList.get(i).getCitycode();
						}
					}
				}else{
					return null;
				}				
			}else{
				return null;
			}
		}
			return null;
	}
	private String getCityCodeByCity(String city){

		// Searches the displayed list instead of a response, so names from either login path can
		// be found. It returns null for a null or empty name, or when no row matches.
		if(city == null || city.isEmpty()) {
			return null;
		}

		if(allCityList != null  && !allCityList.isEmpty()){
			LogUtils.I(TAG,"city = " + city);
			for(City mCitycInfo:allCityList){
				if(mCitycInfo.getName().equals(city)){
					LogUtils.I(TAG,"code = " + mCitycInfo.getCityCode());
					return mCitycInfo.getCityCode();
				}
			}
			return null;
		}else{
			return null;
		}
	}
}
