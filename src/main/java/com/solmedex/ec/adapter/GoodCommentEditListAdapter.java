/*
 * Builds the editable review list for an order's items: each row shows product details, five star
 * buttons, a comment box, a grid of up to three chosen images and a submit button. Rows are
 * inflated anew on every getView, so each item's star count, typed text and image paths live in
 * three maps keyed by the item object and are restored into every new row. A tap on a row's image
 * grid stores that row in selPosition and opens the image picker; setComImage and addComImage then
 * store paths under the row held in selPosition. Submitting uploads any images first, then posts
 * the comment with their returned paths and removes the item from the list. commmentAll instead
 * posts a fixed full-score comment for every item.
 */
package com.solmedex.ec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsCommentAddReq;
import com.solmedex.ec.http.req.goods.GoodsSaveReq;
import com.solmedex.ec.http.req.img.ImageUploadMoreReq;
import com.solmedex.ec.http.resp.goods.GoodsCommentAddResp;
import com.solmedex.ec.http.resp.img.ImageUploadMoreResp;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.ui.acct.ImagesGridActivity;
import com.solmedex.ec.ui.acct.OrderReviewsActivity;
import com.solmedex.ec.utils.BitmapUtils;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodCommentEditListAdapter extends BaseAdapter {

	private Context context;
	private List<OrderDetailItem> lists;
	private String ordersn;

	/**
	 * Row whose image grid was tapped last; setComImage and addComImage write to this row. Starts
	 * at 0, the first item.
	 */
	private int selPosition = 0;

	public GoodCommentEditListAdapter(Context context, List<OrderDetailItem> lists, String ordersn) {
		this.context = context;
		this.lists = lists;
        this.ordersn = ordersn;
	}

	@Override
	public int getCount() {
		return (null==lists ? 0 : lists.size());
	}

	@Override
	public Object getItem(int position) {
		return (null==lists ? null : lists.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Views are not reused: every call inflates a fresh row, so all listeners and state must
		// be attached again below.
		final ViewHolder viewHolder = new ViewHolder();

		convertView = LayoutInflater.from(context).inflate(R.layout.good_comment_item_listview_v3, parent, false);
		viewHolder.iconPic = (ImageView)convertView.findViewById(R.id.good_pic);
		viewHolder.goodName = (TextView)convertView.findViewById(R.id.good_name);
		viewHolder.goodPrice = (TextView)convertView.findViewById(R.id.good_price);
		viewHolder.goodNuit = (TextView) convertView.findViewById(R.id.good_nuit);
		viewHolder.goodNum = (TextView)convertView.findViewById(R.id.good_num);
		viewHolder.goodComment = (EditText)convertView.findViewById(R.id.good_comment);
		viewHolder.uploadComment = (Button)convertView.findViewById(R.id.btn_upload);

		viewHolder.star01 = (ImageView)convertView.findViewById(R.id.iv_comment_01);
		viewHolder.star02 = (ImageView)convertView.findViewById(R.id.iv_comment_02);
		viewHolder.star03 = (ImageView)convertView.findViewById(R.id.iv_comment_03);
		viewHolder.star04 = (ImageView)convertView.findViewById(R.id.iv_comment_04);
		viewHolder.star05 = (ImageView)convertView.findViewById(R.id.iv_comment_05);

		viewHolder.gridView = (CommonGridView)convertView.findViewById(R.id.gridview);

		// When data is null, binding is skipped, but the listeners and maps below still run with a
		// null key.
		if(null!=lists && lists.size()>position){ //防越界
			final OrderDetailItem data = lists.get(position);
			if( null!=data ){
				x.image().bind(viewHolder.iconPic, data.getGoodsPic());
				viewHolder.goodName.setText(data.getGoodsName());
				viewHolder.goodPrice.setText("¥"+ NumberFormatUtils.NumberSoftFormat(data.getFinalPrice()));
				viewHolder.goodNuit.setText(data.getStandardName());
				viewHolder.goodNum.setText("x "+data.getGoodsNum());
			}

			// Every star shares one listener class, which works out the score from the id of the
			// clicked view.
			viewHolder.star01.setOnClickListener(new MyStarClickListener(viewHolder, data));
			viewHolder.star02.setOnClickListener(new MyStarClickListener(viewHolder, data));
			viewHolder.star03.setOnClickListener(new MyStarClickListener(viewHolder, data));
			viewHolder.star04.setOnClickListener(new MyStarClickListener(viewHolder, data));
			viewHolder.star05.setOnClickListener(new MyStarClickListener(viewHolder, data));
			// Restores the saved rating for this item. With nothing saved, the stars keep their
			// layout images.
			updateStarView(viewHolder,goodsStar.get(data));

            //提交图片
            viewHolder.uploadComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uploadImages(viewHolder,data,position);
                }
            });

            // The tag ties this image adapter to its item, so the delete callback knows which map
            // entry to overwrite.
            final ImageShowAdapter adapter = new ImageShowAdapter(context);
            adapter.setTag(data); //放入标记
			adapter.setImageCallBack(new ImageShowAdapter.ImageCallBack() {
				@Override
				public void onItemDelete(int pos, Object tag) {
					// After a delete, the adapter's remaining list becomes the stored list for the
					// item. Later uploads then send only what is still shown.
					if (tag instanceof OrderDetailItem) {
						goodscomImage.put((OrderDetailItem) tag, adapter.getData());
					}
				}
			});
            viewHolder.gridView.setAdapter(adapter);
            // Shows the paths saved for this item. For an item with no saved images this receives
            // null.
            adapter.setData(goodscomImage.get(data));
			viewHolder.gridView.setOnItemClickListener(new MyOnItemListener(viewHolder,data,position));
            // Restored before the watcher is added, so putting back the saved text does not
            // trigger a write to the map.
            viewHolder.goodComment.setText(goodsContentMap.get(data));
            EditUtils.checkEmoji2Regx(context,viewHolder.goodComment);

            // Each keystroke saves the full text under the item, so it survives the row being
            // inflated again.
            viewHolder.goodComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    goodsContentMap.put(data,s.toString());
                }
            });
		}

		return convertView;
	}

	/**
	 * Fills stars left to right. For example, cur 3 marks stars 1 to 3 as selected and stars 4 and
	 * 5 as normal; null leaves all five unchanged.
	 */
	private void updateStarView(ViewHolder holder,Integer cur) {

		if( null==cur ){
			return;
		}

		ImageView tmp[] = new ImageView[5];
		tmp[0] = holder.star01;
		tmp[1] = holder.star02;
		tmp[2] = holder.star03;
		tmp[3] = holder.star04;
		tmp[4] = holder.star05;

		for (int i=0;i<5;i++){
			if( i< cur ){
				tmp[i].setImageResource(R.drawable.icon_star_select_v3);
			} else{
				tmp[i].setImageResource(R.drawable.icon_star_normal_v3);
			}
		}
	}

	class ViewHolder{
		ImageView iconPic;
		TextView goodName;
		TextView goodPrice;
		TextView goodNuit;
		TextView goodNum;
        EditText goodComment;
        Button uploadComment;

		ImageView star01;
		ImageView star02;
		ImageView star03;
		ImageView star04;
		ImageView star05;

        CommonGridView gridView;
	}

    /**
     * All three maps outlive individual rows and are the only place per-item input is kept between
     * getView calls.
     */
    private Map<OrderDetailItem,String> goodsContentMap = new HashMap<>(); //商品评论
    private Map<OrderDetailItem,Integer> goodsStar = new HashMap<>(); //评星
    private Map<OrderDetailItem,List<String>> goodscomImage = new HashMap<>(); //图片列表

    /**
     * Handles taps on a row's image grid, capturing that row's item and its list position.
     */
    class MyOnItemListener implements AdapterView.OnItemClickListener {

        private OrderDetailItem data;
		private ViewHolder viewHolder;
		private int listposition;

        public MyOnItemListener(ViewHolder viewHolder,OrderDetailItem data,int position){
            this.data = data;
			this.viewHolder = viewHolder;
			this.listposition = position;
        }

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            List<String> list = goodscomImage.get(data);
            if( null==list ){
                list = new ArrayList<>();
            }
            // Only the cell just after the last image opens the picker, and only while fewer than
            // three are chosen. For example, with one image the cell at position 1 opens the
            // picker with MAX_COUNT 2. The cast requires the context to be an
            // OrderReviewsActivity.
            if ( position == list.size()&&position<3 ) {
                Intent intent = new Intent(context,ImagesGridActivity.class);
                intent.putExtra("isUseForOrderReback",true);
                intent.putExtra("MAX_COUNT",3-list.size());
                ((OrderReviewsActivity)context).startActivityForResult(intent,272);
            }else if( position==3 ){
                ToastUtils.show(context,"最多只能选择三张图片");
            }

			//修改父类字段，用于图片展示
			setSelPosition(listposition);
        }
    }

	class MyStarClickListener implements View.OnClickListener {

        private OrderDetailItem data;
		private ViewHolder viewHolder;

        public MyStarClickListener( ViewHolder viewHolder, OrderDetailItem data ){
            this.data = data;
			this.viewHolder = viewHolder;
        }

		@Override
		public void onClick(View v) {
			// Maps the clicked star to a score of 1 to 5. An unknown id leaves the saved score as
			// it was.
			switch (v.getId()){
				case R.id.iv_comment_01:
					goodsStar.put(data,1);
					break;

				case R.id.iv_comment_02:
					goodsStar.put(data,2);
					break;

				case R.id.iv_comment_03:
					goodsStar.put(data,3);
					break;

				case R.id.iv_comment_04:
					goodsStar.put(data,4);
					break;

				case R.id.iv_comment_05:
					goodsStar.put(data,5);
					break;

				default:
					break;
			}
			// Redraws only this row's stars through the shared holder, without refreshing the
			// whole list.
			GoodCommentEditListAdapter.this.updateStarView(viewHolder,goodsStar.get(data));
		}
	}

	private void setSelPosition( int selPosition ){
		this.selPosition = selPosition;
	}

	public int getSelPosition(){
		return this.selPosition;
	}

	/**
	 * Replaces the image list of the row in selPosition. A null or empty list, or a selPosition
	 * past the end of the list, changes nothing.
	 */
	public void setComImage (List<String> lists){
		if(null!=this.lists && this.lists.size()>selPosition) {
			if( null!=lists && !lists.isEmpty() ) {
				OrderDetailItem item = this.lists.get(selPosition);
				goodscomImage.put(item, lists);
                notifyDataSetChanged();
			}
		}
	}

    /**
     * Merges new paths into the row in selPosition, with the same guards as setComImage.
     */
    public void addComImage (List<String> lists){
        if(null!=this.lists && this.lists.size()>selPosition) {
            if( null!=lists && !lists.isEmpty() ) {
                OrderDetailItem item = this.lists.get(selPosition);
				List<String> oldLists = goodscomImage.get(item);
				if( null!=oldLists ){
					// The earlier paths are added to the caller's list itself, after the new ones.
					// For example, new [c] plus old [a, b] gives [c, a, b].
					lists.addAll(oldLists);
				}
                goodscomImage.put(item,lists);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The button is disabled while a submit is in progress. With no images it goes straight to
     * applyComment; otherwise the images are uploaded first and their server paths are passed on.
     */
    private void uploadImages(final ViewHolder viewHolder, final OrderDetailItem data, final int position ) {

        if( null==data ){
            return;
        }

        viewHolder.uploadComment.setEnabled(false);

        List<String> lists = goodscomImage.get(data);

        if(null==lists || lists.isEmpty() ){
            applyComment(viewHolder,data,null,position);
            return;
        }

        // Each path is turned into an encoded thumbnail string before sending; the suffix and
        // use-way values are sent as fixed strings.
        ImageUploadMoreReq imageUploadMoreReq = new ImageUploadMoreReq();
        imageUploadMoreReq.setFiles(getImageDatas(lists));
        imageUploadMoreReq.setFileSuffix("jpg");
        imageUploadMoreReq.setUseWay("4");

        HttpUtil.postByUser(imageUploadMoreReq, new HttpBaseCallback<ImageUploadMoreResp>() {
            // Set once applyComment has started, so this callback's onFinished does not re-enable
            // the button; the comment request's own onFinished does that instead.
            private boolean commentStarted = false;

            @Override
            public void onSuccess(ImageUploadMoreResp resp) {
                // processHttpError returning true is treated as a successful upload.
                if( HttpErrorUtil.processHttpError(context, resp) ){
                    commentStarted = true;
                    applyComment(viewHolder,data,resp.getData(),position);
                }else{
                    // A failed upload re-enables the button here.
                    viewHolder.uploadComment.setEnabled(true);
                }
            }

            @Override
            public void onFinished() {
                if( !commentStarted ){
                    viewHolder.uploadComment.setEnabled(true);
                }
            }
        });
    }

	/**
	 * Builds one comment request from the item's id, the text in the row's edit box, the order
	 * number, any uploaded image paths and the saved star rating.
	 */
	private void applyComment(final ViewHolder viewHolder, final OrderDetailItem data, List<ImageUploadMoreResp.ImageInfo> resplist, final int position){

        GoodsCommentAddReq commentAddReq = new GoodsCommentAddReq();
        commentAddReq.setGoodsId(data.getGoodsId());
        commentAddReq.setContent(viewHolder.goodComment.getText().toString());
        commentAddReq.setOrderSN(ordersn);

        // Each returned image path becomes one gallery entry, in the order the server returned
        // them.
        if( null!=resplist && !resplist.isEmpty()){
            List<GoodsSaveReq.GoodsImage> images = new ArrayList<>();
            GoodsSaveReq.GoodsImage _GoodsImage;
            for ( ImageUploadMoreResp.ImageInfo rep : resplist){

                _GoodsImage = new GoodsSaveReq.GoodsImage();
                _GoodsImage.setImgpath(rep.getPath()); //图片
                images.add(_GoodsImage);
            }
            commentAddReq.setGalleryList(images);
        }

        /*评星*/
        if( null!=goodsStar.get(data) ){
            // Stars are scaled by ten, so 3 stars sends "30". If no star was tapped, no score is
            // set at all.
            commentAddReq.setScore(""+goodsStar.get(data)*10); 	//50分为满分
        }

        HttpUtil.postByUser(commentAddReq, new HttpBaseCallback<GoodsCommentAddResp>() {
            @Override
            public void onSuccess(GoodsCommentAddResp resp) {
                // On success the item leaves the list, and the row disappears on refresh.
                if( HttpErrorUtil.processHttpError(context,resp) ){
                    ToastUtils.show(context,"成功添加评论");

                    // Removes the reviewed item itself, so earlier removals cannot shift it.
                    lists.remove(data);
                    GoodCommentEditListAdapter.this.notifyDataSetChanged();

                    // Once the last item has been reviewed, the screen waits 500 ms, reports
                    // RESULT_OK and closes.
                    if( lists.size()==0 ){
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ((OrderReviewsActivity)context).setResult(Activity.RESULT_OK);
                        ((OrderReviewsActivity)context).finish();
                    }
                }
            }

            @Override
            public void onFinished() {
                // Runs whether or not the comment post succeeded, so a failed post leaves the
                // button usable again.
                viewHolder.uploadComment.setEnabled(true);
            }
        });

    }

	/**
	 * Returns null for a null or empty list. Otherwise it returns one encoded thumbnail per path,
	 * in the same order.
	 */
	private List<String> getImageDatas( List<String> lists ){

		if( null==lists || lists.isEmpty() ){
			return null;
		}

		List<String> baseImageStrings = new ArrayList<String>();
		baseImageStrings.clear();

		Bitmap bitmap;
		for ( String str : lists ){
			bitmap = BitmapUtils.createImageThumbnail(str);
			LogUtils.I("EC","bitmap "+bitmap.getHeight()+bitmap.getWidth());
			baseImageStrings.add(BitmapUtils.bitmapToString(bitmap));
		}


		return baseImageStrings;
	}


    //提交全部好评
    public void commmentAll(){

		// A null or empty list sends nothing.
		if( null==lists || lists.size()==0 ){
			return;
		}

		LogUtils.I("EC","commmentAll +++");

        // Sends one request per item, each with fixed text and a score of "50", the value five
        // stars produce in applyComment.
        for ( OrderDetailItem data : lists ){

            GoodsCommentAddReq commentAddReq = new GoodsCommentAddReq();
            commentAddReq.setGoodsId(data.getGoodsId());
            commentAddReq.setContent( "好评！" );
            commentAddReq.setOrderSN(ordersn);
			commentAddReq.setScore("50");

            HttpUtil.postByUser(commentAddReq, new HttpBaseCallback<GoodsCommentAddResp>() {
                @Override
                public void onSuccess(GoodsCommentAddResp resp) {
                    // Results are only passed to processHttpError: items stay in the list and the
                    // screen is not refreshed or closed here.
                    HttpErrorUtil.processHttpError(context, resp);
                }

                @Override
                public void onFinished() {

                }
            });
        }

    }
}
