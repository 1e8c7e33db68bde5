/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and, when opened to pick
 * one, returns the tapped address to the caller. The list is reloaded on every resume and on every
 * pull: GetDataTask calls updateHttpData, whose HTTP callback drops incomplete addresses, marks
 * the one matching mAddrId as checked and hands the rest to the adapter. The isForSel and mAddrId
 * fields come from the launching intent and decide whether row taps do anything. A tap moves the
 * check mark and, in selection mode, finishes with the address as a serializable "addr" extra.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.OrderAdressAdapter3;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.UserAddrQueryReq;
import com.solmedex.ec.http.resp.order.UserAddrQueryResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class OrderPayAdressActivity extends BaseActivity {
  private OrderAdressAdapter3 adapter;
  private PullToRefreshListView listview;
  private TitleBarView title;
  private LinearLayout ll_add_address;
  /**
   * Set from the "isSelAddr" extra; only when true does a row tap send the address back.
   */
  private boolean isForSel;
  /**
   * Set from the "currentAddrId" extra, default 0; the address with this id starts checked, and 0
   * with isForSel false makes rows ignore taps.
   */
  private int mAddrId;
  

    @Override
    protected void findView() {
      
      title = (TitleBarView) $(R.id.pay_bind_title);
      title.setBaseType( this, "地址管理");
      // 下拉翻页
      listview = (PullToRefreshListView) $(R.id.order_pay_address_listview);
      title.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
      ll_add_address = (LinearLayout) $(R.id.ll_add_address);
      // Starts with no data; the list is filled later by resetData in the HTTP success callback.
      adapter = new OrderAdressAdapter3(null, getContext());
      listview.setAdapter(adapter);
      // BOTH lets pull-down and pull-up each fire onRefresh, and both run the same full reload
      // rather than loading a further page.
      listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

   
    @Override
    protected void regListener() {
      title.setLeftClick( new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
      ll_add_address.setOnClickListener(new View.OnClickListener() {
        
        public void onClick(View v) {
          // No result is awaited here; the new address shows up because onResume reloads the list
          // when this screen comes back.
          startActivity(new Intent(OrderPayAdressActivity.this,OrderPayAddAdressActivity.class));
        }
      });
      
      
      // Set a listener to be invoked when the list should be refreshed.
      listview
          .setOnRefreshListener( new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
              // Do work to refresh the list here.
              new GetDataTask().execute();
            }
          });
      listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, final int index, long arg3) {
         
          // Outside selection mode, with no "currentAddrId" passed (default 0), taps are ignored;
          // in selection mode a row can always be picked.
          if (!isForSel && mAddrId == 0) return;  
          // the list has a header row, so the adapter position is one less
          final UserAddrQueryResp.UserAddrQueryItem item = (UserAddrQueryResp.UserAddrQueryItem)adapter.getItem(index - 1);
          
          // Exactly one entry ends up checked: tapping list row 3 gives data position 2, so entry
          // 2 is set and every other entry is cleared.
          for (int i = 0; i < adapter.getData().size(); i++) {
              if (i == index - 1) {
                  adapter.getData().get(i).setChecked(true);
              }else{
                  adapter.getData().get(i).setChecked(false);
              }
          }
          adapter.notifyDataSetChanged();
            Handler handler = new Handler();
            // After 500 ms, and only in selection mode, the chosen item goes back with result code
            // -1 (RESULT_OK) and the screen closes; otherwise the tap only moves the check mark.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(item !=null && isForSel ){
                        Intent mIntent = new Intent();
                        Bundle mBundle = new Bundle();  
                        mBundle.putSerializable("addr", item); 
                        mIntent.putExtras(mBundle); 
                        setResult(-1, mIntent);
                        finish();
                    }
                }
            },500);
            
          
        }
    });
      
      
    }
    

   
    @Override
    protected void loadData() {
      new GetDataTask().execute();
      isForSel = getIntent().getBooleanExtra("isSelAddr", false);
      mAddrId = getIntent().getIntExtra("currentAddrId", 0);
    }
    
   
    public void updateData()
    {
      new GetDataTask().execute();
    }
    
    /**
     * Sends an empty address query; every result arrives on the HttpBaseCallback, not through
     * GetDataTask's return value.
     */
    private void updateHttpData()
    {
      final UserAddrQueryReq req = new UserAddrQueryReq();
      
      HttpUtil.postByUser( req, new HttpBaseCallback<UserAddrQueryResp>() {
         @Override
         public void onSuccess(UserAddrQueryResp t) {
          // The list is updated only when processHttpError accepts the response; otherwise the old
          // rows stay.
          if( HttpErrorUtil.processHttpError( getContext(), t))
             {
              // Marking happens before filtering, so a matching address missing its province or
              // city stays checked but is not shown.
              for(UserAddrQueryResp.UserAddrQueryItem item : t.getData()){
                  if(item.getId() ==mAddrId)
                      item.setChecked(true);
              }
              List<UserAddrQueryResp.UserAddrQueryItem> list = new ArrayList<UserAddrQueryResp.UserAddrQueryItem>();
              List<UserAddrQueryResp.UserAddrQueryItem> alist = t.getData();
              for (int i = 0; i < alist.size(); i++) {
                UserAddrQueryResp.UserAddrQueryItem item = alist.get(i);
                // Addresses with a null province or city are skipped, so the adapter never gets
                // them.
                if(item.getProvince()==null ||item.getCity() ==null)continue;
                list.add(item);
              }
                adapter.resetData( list);
             }
          }
          
          @Override
          public void onFinished() {
          // Stops the pull-to-refresh indicator once the request has ended.
          listview.onRefreshComplete();
          }
          
          @Override
          public void onError(Throwable ex, boolean isNetworkError)
          {
            super.onError(ex, isNetworkError);
            // The network toast appears only when the exception text starts with that class name;
            // other errors get just the base handling.
            if(ex != null && ex.toString().startsWith("java.net.ConnectException") ){
              ToastUtils.show(getContext(), "请检查网络！");
            }
          }
       });
    }
    
    /**
     * doInBackground only starts the HTTP request and returns null, and onPostExecute does nothing
     * beyond super, so the list is updated by the HTTP callbacks.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

      
        @Override
        protected String[] doInBackground(Void... params) {
            updateHttpData();
            return null;
        }

       
        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }
    
    
   
    @Override
    protected void onResume() {
      super.onResume();
      // Reloading here refreshes the list whenever the screen returns to the front, for example
      // after adding an address.
      loadData();
    }

    
    @Override
    protected int loadLayout() {
      return R.layout.activity_order_pay_manager_adress;
    }

   
    @Override
    public void requestServer() {
      
    }


 

}
