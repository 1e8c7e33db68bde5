/*
 * Binds a list of VIP cards to a RecyclerView, showing shop name, tags, formatted discount and a
 * circular shop logo for each card. Row backgrounds rotate through three drawables by position. A
 * tap on a row hands the bound card to the CardItemClick listener if one has been set. resetData
 * swaps the list and redraws everything; getData returns the same list reference.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.shop.UserMyVIPCardResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.List;

public class CardRecyclerViewAdapter extends RecyclerView.Adapter<CardRecyclerViewAdapter.MyViewHolder>{
	private static final String TAG = "CardRecyclerViewAdapter";
	private List<UserMyVIPCardResp.CardItem> mCardList;
	private Context mContext;
	
	public CardRecyclerViewAdapter(Context context, List<UserMyVIPCardResp.CardItem> list) {
		Log.i(TAG,"GoodsTypeRecyclerViewAdapter create");
		mCardList = list;
		mContext = context;
	}

	public void resetData(List<UserMyVIPCardResp.CardItem> list) {
		mCardList = list;
		LogUtils.I("TAG", "list===" + list);
		notifyDataSetChanged();
	}
	
	@Override
    public long getItemId(int position) {
        return position;
    }
	
	@Override
	public int getItemCount() {
		// Only null needs a guard, since an empty list already gives size zero.
		return (mCardList==null )?0:mCardList.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
		// Backgrounds cycle every three rows: positions 0, 3, 6 get radius_bg, positions 1, 4, 7
		// get radius_bg2, and positions 2, 5, 8 get radius_bg3.
		if(position%3 == 0) {
			viewHolder.itemView.setBackgroundResource(R.drawable.radius_bg);
		}else if(position%3 == 1) {
			viewHolder.itemView.setBackgroundResource(R.drawable.radius_bg2);
		}else {
			viewHolder.itemView.setBackgroundResource(R.drawable.radius_bg3);
		}
		 
		if(mCardList != null && mCardList.size() > position) {
			viewHolder.cardName.setText(mCardList.get(position).getShopname());
			viewHolder.cardTag.setText(mCardList.get(position).getTags());
			viewHolder.cardDiscount.setText(NumberFormatUtils.NumberFormat(mCardList.get(position).getDiscount()));
			// The circular option makes the logo load as a round image.
			ImageOptions option = new ImageOptions.Builder().setCircular(true).build();
			x.image().bind(viewHolder.cardLogo, mCardList.get(position).getLogoPath(),option);
			
			//为条目添加点击事件
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mCardItemClick != null) {
						mCardItemClick.OnCardItemClick(v,mCardList.get(position));
					}
				}
				
			});
		}
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup,int position) {
		// The second parameter is the view type from RecyclerView, not a row position. It is not
		// used, so every row shares one layout.
		MyViewHolder viewHolder = null;
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vipcard_list_item, viewGroup, false);
		if(v != null) {
			viewHolder =  new MyViewHolder(v);
		}
        return viewHolder;
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  cardName;
        TextView  cardTag;
        TextView  cardDiscount;
        ImageView  cardLogo;
        /**
         * Holds the same view passed to the superclass constructor; onBindViewHolder sets the
         * background and the click listener on it.
         */
        View itemView;

        public MyViewHolder(View view){
            super(view);

            itemView = view;
            cardName = (TextView) view.findViewById(R.id.shopname);
            cardLogo = (ImageView) view.findViewById(R.id.head);
            cardTag = (TextView) view.findViewById(R.id.shoptype);
            cardDiscount = (TextView) view.findViewById(R.id.sum);
        }
    }

	public interface CardItemClick{
		public void OnCardItemClick(View v, UserMyVIPCardResp.CardItem cardItem);
	}
	
	CardItemClick mCardItemClick;
	public void setCardItemClick(CardItemClick o) {
		mCardItemClick = o;
	}
	updateCurData mUpdateData;
	public void setUpdateData(updateCurData d) {
		mUpdateData = d;
	}
	
	
	public List<UserMyVIPCardResp.CardItem> getData(){
		return mCardList;
	}

	public interface updateCurData{
		void  updataData();
	}
}
