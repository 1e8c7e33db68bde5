/*
 * Binds a list of product comments to rows that show the avatar, name, date, text, up to one image
 * per slot in the row's image strip, a five-star rating and the shop's replies in a nested list.
 * Image taps are handed to a ClickPicCallBack with the comment's status ID and the image index.
 * When setData marks the viewer as the shop, each row's add-reply button opens a text dialog. The
 * dialog posts a reply request, and on an accepted response the hosting activity is told to
 * reload. setData swaps the list and the shop flag together and redraws.
 */
package com.solmedex.ec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.v3.CItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsCommentReplyAddReq;
import com.solmedex.ec.http.resp.goods.GoodsCommentAddResp;
import com.solmedex.ec.http.resp.goods.GoodsCommentQueryResp;
import com.solmedex.ec.ui.goods.GoodsListCommentActivity;
import com.solmedex.ec.utils.DateUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.CommonListView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private Context					context;
	
	/**
	 * Held by reference and may be null, which getCount, getItem and getView all treat as an empty
	 * list.
	 */
	private List<GoodsCommentQueryResp.CommentData> datas;
	
	
	
	/**
	 * Stays false until setData passes true, so a freshly constructed adapter never wires the
	 * add-reply button.
	 */
	private boolean isshoper;
	
	
	
	
	/**
	 * Receives the comment's status ID and the zero-based index of the tapped image within that
	 * row.
	 */
	public interface ClickPicCallBack{
		void onPicClick(int pid,int index);
	}
	
	private ClickPicCallBack clickPicCallBack;
	
	public ClickPicCallBack getClickPicCallBack() {
		return clickPicCallBack;
	}

	public void setClickPicCallBack(ClickPicCallBack clickPicCallBack) {
		this.clickPicCallBack = clickPicCallBack;
	}

	public CommentListAdapter(Context context,
			List<GoodsCommentQueryResp.CommentData> datas) {
		this.context = context;

		this.datas = datas;

	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null instead of throwing when the list is null or the position is past its end.
		if (datas == null || datas.size() <= arg0) {
			return null;
		}
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHolder {
		ImageView    iconPic;
		TextView     name;
		TextView     date;
		TextView     comment;
		
		LinearLayout imagelist;
		ImageView    image01;
		ImageView    image02;
		ImageView    image03;
		
		ImageView addreply;
		
		CommonListView  listreply;
		
		ImageView star01;
		ImageView star02;
		ImageView star03;
		ImageView star04;
		ImageView star05;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Views are looked up only when a row is inflated; a recycled row reuses its tagged
		// holder, so each value set below overwrites what the previous comment put there.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item_listview_v3, parent, false);

			holder.iconPic = (ImageView) convertView.findViewById(R.id.head_pic);
			holder.name    = (TextView) convertView.findViewById(R.id.name);
			holder.date    = (TextView) convertView.findViewById(R.id.date);
			
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			holder.imagelist   = (LinearLayout) convertView.findViewById(R.id.image_list);
			
			holder.image01   = (ImageView) convertView.findViewById(R.id.image01);
			holder.image02   = (ImageView) convertView.findViewById(R.id.image02);
			holder.image03   = (ImageView) convertView.findViewById(R.id.image03);
			
			holder.addreply  = (ImageView) convertView.findViewById(R.id.btn_add_comment);
			holder.listreply = (CommonListView) convertView.findViewById(R.id.comment_reply_list);
			
			holder.star01 = (ImageView) convertView.findViewById(R.id.iv_comment_01);
			holder.star02 = (ImageView) convertView.findViewById(R.id.iv_comment_02);
			holder.star03 = (ImageView) convertView.findViewById(R.id.iv_comment_03);
			holder.star04 = (ImageView) convertView.findViewById(R.id.iv_comment_04);
			holder.star05 = (ImageView) convertView.findViewById(R.id.iv_comment_05);
			
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// If the list shrank since the row was requested, the row comes back unbound.
		if (datas == null || datas.size() <= position) {
			return convertView;
		}
		
		
		GoodsCommentQueryResp.CommentData item = datas.get(position);
		

		updateStarView(holder,item.getScore());
        
		
		RequestOptions ro = new RequestOptions().placeholder(R.drawable.icon_user_default);		
		Glide.with(context).load(item.getAvatar()).apply(ro).into(holder.iconPic);
		holder.name.setText(StringUtils.doSecret(item.getName()));
		// The date is held as a numeric string; a null or non-numeric value makes parseLong throw
		// NumberFormatException.
		holder.date.setText(DateUtil.longToDateS(Long.parseLong(item.getDate())));
		holder.comment.setText(item.getContent());
		
		
		List<String> imgs = item.getImgs();
		
		final Integer commentId = item.getStatusID();		
		
		// getImgs must not be null. The loop runs over the strip's child views, not over the URLs.
		// Each child is first made INVISIBLE so it keeps its space, and is shown only if a
		// non-empty URL sits at the same index. For example, three children and two URLs leave the
		// third slot blank, and URLs beyond the child count are ignored.
		if (!imgs.isEmpty()) {
			holder.imagelist.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < holder.imagelist.getChildCount(); i++) {
				ImageView pic = (ImageView) holder.imagelist.getChildAt(i);
				pic.setVisibility(View.INVISIBLE);
				if(imgs.size()>i){
					if(!StringUtils.isEmpty(imgs.get(i))){
						pic.setVisibility(View.VISIBLE);												
						Glide.with(context).load(imgs.get(i)).apply(ro).into(pic);	
						
						final int finalIndex =i;
						
						pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// A tap does nothing when no callback is set or the comment has no
								// status ID.
								if(clickPicCallBack!=null&&commentId!=null){
									clickPicCallBack.onPicClick(commentId, finalIndex);
								}
							}
						});
					}
				}				
			}

		} else {
			holder.imagelist.setVisibility(View.GONE);
		}
		
		
		
		// Both IDs are required because the reply request carries the comment ID as pid and the
		// user ID as replyto; if either is null, the button is left as it was.
		if(item.getStatusID()!=null&&item.getUserId()!=null){
			//点击添加回复
			final int commentid = item.getStatusID();
			final int userid    = item.getUserId();
			if(isshoper){
				holder.addreply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showInputReplyDialog(commentid,userid);
					}
				});
			}else{
				holder.addreply.setVisibility(View.GONE);
			}
			

		}
		

		
		// A fresh ArrayAdapter is built on each bind, and every reply's content gets a fixed label
		// prefix.
		List<GoodsCommentQueryResp.Comment> comments = item.getCommentList();
			
		if (comments != null && !comments.isEmpty()) {
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.adapter_list_item_text);

			for (GoodsCommentQueryResp.Comment c : comments) {
				adapter.add("店家回复 : " + c.getContent());
			}

			holder.listreply.setVisibility(View.VISIBLE);
			holder.listreply.setAdapter(adapter);

		} else {
			holder.listreply.setVisibility(View.GONE);
		}
		


		return convertView;
	}
	
	
	/**
	 * Lit stars are score/10 with integer division. For example, 35 lights 3 and dims 2, anything
	 * from 50 up lights all five, and below 10 lights none. A null score leaves the icons
	 * untouched.
	 */
	private void updateStarView(ViewHolder holder, Integer score){
		if(score==null){
			return;
		}
		
		ImageView[] imgs = new ImageView[]{holder.star01,holder.star02,holder.star03,holder.star04,holder.star05};
		
		for(int i=0;i<5;i++){
			if(i<score/10){
				imgs[i].setImageResource(R.drawable.icon_star_select_v3);
			}else{
				imgs[i].setImageResource(R.drawable.icon_star_normal_v3);
			}
		}
		
		
	}

	/**
	 * The positive button passes the typed text on; the negative button only dismisses the dialog.
	 */
	protected void showInputReplyDialog(final int commentid, final int userid) {
		final EditText mEditText = new EditText(context);
		EditUtils.checkEmoji2Regx(context, mEditText);
	    new AlertDialog.Builder(context)
	        .setTitle("回复评论")
	        .setView(mEditText)
	        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialogInterface, int i) {
	            	if(mEditText.getText()!=null){
	            		addCommentReply(commentid,userid,mEditText.getText().toString());
	            	}
	            	
	            }
	        })
	        .setNegativeButton("取消", null)
	        .show();
	}

	private void addCommentReply(final int pid, final int replyTo, String content){
		
		// Blank input sends no request.
		if(content==null||content.isEmpty()){
			return;
		}
		
		GoodsCommentReplyAddReq req = new GoodsCommentReplyAddReq();
		
		req.setContent(content);
		req.setPid(pid);
		req.setReplyto(replyTo);
		
		HttpUtil.postByUser(req, new HttpBaseCallback<GoodsCommentAddResp>() {

			@Override
			public void onSuccess(GoodsCommentAddResp resp) {
				// Only when processHttpError returns true does it toast and reload. The context
				// must be a GoodsListCommentActivity, otherwise the cast throws
				// ClassCastException.
				if (HttpErrorUtil.processHttpError(context, resp)) {
					ToastUtils.show(context, "回复成功");					
					((GoodsListCommentActivity)context).updatedata();
				}
				
			}

			@Override
			public void onFinished() {
				
				
			}});
		
		
	}
	
	
	/**
	 * Makes one CItem per non-empty URL, using the URL's index string as its first and third
	 * arguments. Skipped entries keep the original numbering, so ["a","","b"] gives IDs "0" and
	 * "2".
	 */
	private List<CItem> convertCommon(List<String> urls){
		List<CItem> items = new ArrayList<CItem>();
		
		for(int i=0;i<urls.size();i++){
			if(!StringUtils.isEmpty(urls.get(i))){
				CItem item = new CItem(""+i, urls.get(i), ""+i);
				items.add(item);
			}
		}
		
		return items;		
	}

	public void setData(List<GoodsCommentQueryResp.CommentData> datas,
			boolean isshoper) {
		this.datas = datas;
		this.isshoper = isshoper;

		notifyDataSetChanged();
	}

}
