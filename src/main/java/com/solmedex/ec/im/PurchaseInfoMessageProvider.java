/*
 * Draws a PurchaseInfoMessage in the RongCloud chat list as a centred card with no avatar or
 * progress indicator. newView() inflates the card layout and stores its child views in a
 * ViewHolder attached as the view's tag. bindView() reuses that holder to fill title, price range,
 * quantity, origin, source type and period, and wires the button to send the listing on to the
 * message's conversation. getContentSummary() supplies the remark as the message's summary text.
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

import com.solmedex.ec.R;
import com.solmedex.ec.utils.LogUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 采购信息 模板显示
 */
@ProviderTag(messageContent = PurchaseInfoMessage.class, showProgress = false, showPortrait = false, centerInHorizontal = true)
public class PurchaseInfoMessageProvider extends IContainerItemProvider.MessageProvider<PurchaseInfoMessage> {
    private static final String TAG = "PurchaseInfoMessageProvider";

    /**
     * Caches the card's child views so bindView() avoids repeated findViewById lookups on recycled
     * rows.
     */
    class ViewHolder {
        ImageView logo;
        TextView title;
        TextView price;//价格
        TextView number;//数量
        TextView type;//货源类型
        TextView area;//产地
        TextView period;//采购周期
        Button link;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so layout parameters from the list container are not
        // applied at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_purchase_tmp, null);
        ViewHolder holder = new ViewHolder();
        holder.logo = (ImageView) view.findViewById(R.id.im_purchase_temp_logo);
        holder.title = (TextView) view.findViewById(R.id.im_purchase_temp_title);

        holder.price = (TextView) view.findViewById(R.id.im_purchase_temp_price);
        holder.number = (TextView) view.findViewById(R.id.im_purchase_temp_number);

        holder.type = (TextView) view.findViewById(R.id.im_purchase_temp_type);
        holder.area = (TextView) view.findViewById(R.id.im_purchase_temp_area);

        holder.period = (TextView) view.findViewById(R.id.im_purchase_temp_dur);
        holder.link = (Button) view.findViewById(R.id.im_purchase_temp_but);

        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(final View v, int position, final PurchaseInfoMessage content, final UIMessage message) {

        // A view not created by newView() carries no ViewHolder tag, and binding is skipped.
        ViewHolder holder = (ViewHolder) v.getTag();

        if (holder == null) {
            return;
        }

        // Rows are cleared first, then each row is only set when its data is present.
        holder.title.setText("");
        holder.price.setText("");
        holder.number.setText("");
        holder.area.setText("");
        holder.type.setText("");
        holder.period.setText("");
        if (content != null) {
            // "".endsWith(remark) is true only when remark is empty, so the negation sets the
            // title for any non-empty remark; a null or empty remark leaves the cleared text.
            if (content.getRemark() != null && !"".endsWith(content.getRemark())) {
                holder.title.setText(content.getRemark());
            }
            // Both bounds must be present; e.g. "10" and "20" give 采购价：¥10 - ¥20.
            if (content.getLowprice() != null && content.getTopprice() != null) {
                holder.price.setText("采购价："+"\u00A5"+content.getLowprice()+" - \u00A5"+content.getTopprice());
            }
            // A quantity of 0 or less, or a missing unit, hides the row; 5 with unit "kg" gives
            // 采购数量：5kg, with no space between number and unit.
            if (content.getBuynumber() > 0 && content.getBuyunitcode() != null) {
                holder.number.setText("采购数量："+content.getBuynumber()+content.getBuyunitcode());
            }
            if (content.getOrigininfo() != null) {
                holder.area.setText("产地："+content.getOrigininfo());
                LogUtils.I("EC", "产地："+content.getOrigininfo());

            }
            if (content.getOrigintype() != null) {
                holder.type.setText("货源类型："+content.getOrigintype());
            }
            if (content.getPriceduration() != null) {
                holder.period.setText("采购周期："+content.getPriceduration());
            }
        }

        // The listener is replaced on every bind so a recycled view acts on the content and target
        // of the message it currently shows.
        holder.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the remark as title, a three-line body of price range, quantity and
                // origin, headimg as image, and the extra from
                // ImContentUtil.getPurchaseInfo(goodsId), addressed to the conversation's target
                // id.
                ImUtil.getInstall().sendMessageImage2Txt(v.getContext(), message.getTargetId(),
                        content.getRemark(),
                        "采购价："+"\u00A5"+content.getLowprice()+" - \u00A5"+content.getTopprice()+"\n"
                            +"采购数量："+content.getBuynumber()+content.getBuyunitcode()+"\n"
                                +"产地："+content.getOrigininfo(),
                        content.getHeadimg(),
                        null,
                        ImContentUtil.getPurchaseInfo(content.getGoodsId()));
            }
        });

    }

    @Override
    public Spannable getContentSummary(PurchaseInfoMessage data) {
        // Returns null when the remark is missing, so there is no fallback summary text.
        if (data != null && data.getRemark() != null) {
            return new SpannableString(data.getRemark());
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, PurchaseInfoMessage content, UIMessage message) {
        // Both click callbacks only log; tapping or holding the card body does nothing else.
        LogUtils.D(TAG, "onItemClick");
    }

    @Override
    public void onItemLongClick(View view, int position, PurchaseInfoMessage content, UIMessage message) {
        LogUtils.D(TAG, "onItemLongClick");
    }
}
