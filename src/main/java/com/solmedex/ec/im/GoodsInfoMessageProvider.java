/*
 * Draws GoodsInfoMessage items in the Rong IM chat list as a centered card, with no portrait and
 * no progress indicator. newView inflates the card layout and stores its views in a ViewHolder set
 * as the view tag. bindView reads that tag back to fill a reused row with image, name and price.
 * The card's button sends a rich-content message to the same chat target. That message's extra
 * comes from ImContentUtil.getGoodsInfo, in the "type;id" form that ImContentUtil.process parses.
 */
package com.solmedex.ec.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GoodsInfoMessage.class, showProgress = false, centerInHorizontal = true, showPortrait = false)
public class GoodsInfoMessageProvider extends IContainerItemProvider.MessageProvider<GoodsInfoMessage> {



    /**
     * Caches the views found once in newView so bindView does not look them up on each reuse.
     */
    class ViewHolder {
        TextView price;
        //商品主图
        ImageView logo;
        TextView  title;
        Button link;
    }

    @Override
    public View newView(Context context, ViewGroup group) {


        View view = LayoutInflater.from(context).inflate(R.layout.im_message_goods_tmp, null);
        ViewHolder holder = new ViewHolder();
        holder.logo= (ImageView) view.findViewById(R.id.im_goods_temp_logo);
        holder.title = (TextView) view.findViewById(R.id.im_goods_temp_title);
        holder.price = (TextView) view.findViewById(R.id.im_goods_temp_price);
        holder.link= (Button) view.findViewById(R.id.im_goods_temp_but);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(final View v, int position, final GoodsInfoMessage content, final UIMessage message) {

        // The tag is set only in newView, so a view without a holder is left untouched.
        ViewHolder holder= (ViewHolder) v.getTag();
        if(holder==null){
            return;
        }

        // Rows are cleared first, then each field is only set when its data is present.
        holder.title.setText("");
        holder.price.setText("");
        if (content != null) {
            // "".endsWith(name) is true only for an empty name, so an empty name leaves the title
            // blank.
            if (content.getGoodsName()!=null&&!"".endsWith(content.getGoodsName())){
                holder.title.setText(content.getGoodsName());
            }

            // Always sets some image, so a reused row never keeps the previous goods picture; an
            // empty or null logo falls back to the app icon.
            if(content.getLogo()!=null&&!"".equals(content.getLogo())){
                x.image().bind(holder.logo,content.getLogo());
            }else{
                //设置有默认图
                holder.logo.setImageResource(R.drawable.app_icon);
            }
            // A price of zero or less leaves the text blank; 9.5 shows as "¥9.5元".
            if(content.getPrice()>0){
                holder.price.setText("¥"+content.getPrice()+"元");
            }
        }

        // The listener is replaced on each bind so a click uses this row's content and message,
        // not those of an earlier bind.
        holder.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // For goods id 12 priced 9.5 this sends the goods name as title, "价格 ¥9.5元" as
                // content, the logo as image, no URL, and extra "1;12".
                ImUtil.getInstall().sendRichContentMessage(v.getContext(),
                        message.getTargetId(),
                        content.getGoodsName(),
                        "价格 ¥"+content.getPrice()+"元",
                        content.getLogo(),
                        null,
                        ImContentUtil.getGoodsInfo(content.getGoodsid())
                );
            }
        });
    }

    @Override
    public void onItemClick(View view, int i, GoodsInfoMessage content, UIMessage message) {
    }
    @Override
    public void onItemLongClick(View view, int i, GoodsInfoMessage content, UIMessage message) {

    }
    @Override
    public Spannable getContentSummary(GoodsInfoMessage data) {
        if (data != null&&data.getGoodsName()!=null) {
            return new SpannableString(data.getGoodsName());
        }
        return null;
    }


}
