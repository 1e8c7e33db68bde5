/*
 * Lists phone contacts together with each contact's friend state, showing an avatar, name, phone
 * and an action button. The button's label is chosen from the state codes. On click, the label
 * itself decides between two things. One is fetching a share code and opening a share popup. The
 * other is sending a friend request and then notifying an updataFriendState listener. Two lists,
 * given together through setData, are read by the same position: datas supplies the count and
 * states, and friends supplies usernames.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.ContactFriend;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.GetUserQRCodeReq;
import com.solmedex.ec.http.resp.im.GetAllFriendStateByPhoneResp;
import com.solmedex.ec.http.resp.im.InviteFriendResp;
import com.solmedex.ec.http.resp.uc.GetUserQRCodeResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.share.ShareWXImgInfo;
import com.solmedex.ec.ui.share.SharePopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.Date;
import java.util.List;

public class ContactFriendListAdapter extends BaseAdapter {
	private Context					context;
	
	/**
	 * Read by position alongside datas, so it must hold at least as many entries as datas.
	 */
	private List<ContactFriend> friends;
	private List<GetAllFriendStateByPhoneResp.FriendState> datas;
	
	public ContactFriendListAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	class ViewHolder {
		ImageView head;
		TextView  name;
		TextView  phone;
		TextView  btndeal;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_add_friend_list, parent, false);

			holder.head = (ImageView) convertView.findViewById(R.id.friend_head);
			holder.name = (TextView) convertView.findViewById(R.id.friend_name);
			holder.phone  = (TextView) convertView.findViewById(R.id.friend_phone);
			holder.btndeal = (TextView) convertView.findViewById(R.id.btn_deal);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas == null || datas.size() <= position) {
			return convertView;
		}
		
		
		final GetAllFriendStateByPhoneResp.FriendState item = datas.get(position);
		
		if(item==null){
			return convertView;
		}
		
		// A non-empty logo URL is loaded as a circular image through xutils; otherwise the default
		// drawable is shown.
		if(item.getLogourl()!=null&&!item.getLogourl().isEmpty()){
			ImageOptions options = new ImageOptions.Builder()
		    .setCircular(true)
		    .build();			
			x.image().bind(holder.head, item.getLogourl(),options);
		}else{
			holder.head.setImageResource(R.drawable.icon_default1);
		}
		
		holder.phone.setText(item.getPhonenum());
		
		String username = friends.get(position).getUsername();
		
		// Shows the username alone, or "username(nickname)" when a nickname is present.
		if(item.getNickname()==null||
		   item.getNickname().equals("")){
			holder.name.setText(username);
		}else{
			holder.name.setText(username + "(" + item.getNickname() + ")");
		}
		
		
		// getState1 and getState1_1 must not be null, since equals is called on them. State1 "0"
		// gives the invite label in the highlighted style. State1 "1" gives the plain style with a
		// label from state1_1: "-1" or an unknown code means add, "0" means pending, and "3" means
		// added. Any other state1 leaves the label and style untouched.
		if(item.getState1().equals("0")){
			 holder.btndeal.setText("邀请");
			 holder.btndeal.setBackgroundResource(R.drawable.common_button_shape_ex);
			 holder.btndeal.setTextColor(ContextCompat.getColor(context,R.color.white));
		}else if(item.getState1().equals("1")){
			holder.btndeal.setBackgroundResource(R.drawable.common_button_shape);
			holder.btndeal.setTextColor(ContextCompat.getColor(context,R.color.color_text_grid));
			
			if(item.getState1_1().equals("-1")){
				holder.btndeal.setText("添加");				
			}else if(item.getState1_1().equals("0")){
				holder.btndeal.setText("待验证");
			}else if(item.getState1_1().equals("3")){
				holder.btndeal.setText("已添加");
			}else{
				holder.btndeal.setText("添加");
			}
		}
		
		// The label is read at click time, so DealWithFriend acts on whatever text getView set
		// above.
		holder.btndeal.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				
				DealWithFriend(((TextView)view).getText().toString(),item);				
			}});
		

		return convertView;
	}
	
	/**
	 * A linear search by phone number. It returns null for null or empty inputs or when nothing
	 * matches, and each stored contact's phone number must not be null.
	 */
	private String getFriendName(String phonenum){
		if(friends==null||friends.isEmpty()
				||phonenum==null||phonenum.isEmpty()){
			return null;
		}
		
		for(ContactFriend cf: friends){
			if(cf.getPhonenum().equals(phonenum)){
				return cf.getUsername();
			}
		}
		
		return null;
		
	}
	/**
	 * The dispatch strings must match the labels in getView exactly. The pending and added labels
	 * fall through to the already-a-friend toast. mUpdateFriendStateData must be set before an add
	 * request succeeds.
	 */
	protected void DealWithFriend(String dealstr,GetAllFriendStateByPhoneResp.FriendState item) {
		if(item == null){
			return;
		}
		
		if(dealstr==null){
			return;
		}
		
		if(dealstr.equals("邀请")){
			getQRCode();	 
		 }else if(dealstr.equals("添加")){

			ImUtil.getInstall().addNewFriend(item.getUserid(), new HttpBaseCallback<InviteFriendResp>() {

				@Override
				public void onSuccess(InviteFriendResp req) {
					if (HttpErrorUtil.processHttpError(context, req)) {
						ToastUtils.show(context, "成功发送添加好友请求");
						mUpdateFriendStateData.updataFriendStateData();
					}
				}

				@Override
				public void onFinished() {


				}
			});

		}else{			 
			ToastUtils.show(context,"对方已经是你的好友");
		}
	}
	
	public interface updataFriendState{
		public void updataFriendStateData();
	}
	
	private updataFriendState mUpdateFriendStateData;
	public void setUpdateData(updataFriendState mUpdateFriendStateData){
		this.mUpdateFriendStateData = mUpdateFriendStateData;
	}

	/**
	 * Both lists are replaced in one call so their positions stay aligned before the redraw.
	 */
	public void setData(List<ContactFriend> friends, List<GetAllFriendStateByPhoneResp.FriendState> datas) {
		this.datas = datas;
		this.friends = friends;		

		notifyDataSetChanged();
	}

	/**
	 * Only a response that processHttpError accepts goes on to ShareMyQRCode.
	 */
	private void getQRCode() {
		GetUserQRCodeReq req = new GetUserQRCodeReq();

		HttpUtil.postByUser(req, new HttpBaseCallback<GetUserQRCodeResp>() {

			@Override
			public void onSuccess(GetUserQRCodeResp resp) {
				if (HttpErrorUtil.processHttpError(context, resp)) {
				    ShareMyQRCode(resp.getShareCode());				
				}				
			}

			@Override
			public void onFinished() {
				
			}

		});
	}
	
	protected void ShareMyQRCode(String shareCode) {
		String url = "http://m01.sharepage.example/im/share.html?username=%USERNMAE&shareCode=%SHARECODE&date=%DATE";
		 
		// Fills three placeholders: the stored user's nickname, the share code, and today's date.
		url = url.replace("%USERNMAE", UserDaoUtil.getUser().getNickname());
		url = url.replace("%SHARECODE", shareCode);
		
		Date date = new Date();
		
		// Date.getYear counts from 1900 and getMonth from 0, which explains the offsets. Parts are
		// not zero-padded, so single-digit months and days stay one digit.
		url = url.replace("%DATE", (date.getYear()+1900) + "-" +(date.getMonth()+1)
				                  + "-" +date.getDate());

		LogUtils.I("EC", url);
		
		ShareWXImgInfo imgInfo= new ShareWXImgInfo("快来加我吧！","快来加我吧！",url,null);
		// The popup is anchored to a newly inflated row for position 0. Inflation happens before
		// the bounds check in getView, so a view is produced even when the list is empty.
		new SharePopWindows(context, imgInfo).setPopupWidowDropDown(this.getView(0, null, null));		
	}
	
}
