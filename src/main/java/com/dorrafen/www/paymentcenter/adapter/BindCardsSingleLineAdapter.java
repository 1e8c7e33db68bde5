/*
 * Shows bound bank cards in compact rows: the bank icon, the bank name followed in parentheses by
 * the value BindCardUtils.getCardNoLast derives from the card number, and the card-type name from
 * getCardTypeName. Rows are recycled through a ViewHolder kept as the view's tag, and each bind
 * sets every field again, so nothing from a row's earlier card remains.
 */
package com.dorrafen.www.paymentcenter.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrafen.www.frameworks.adapter.BaseAdapter;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;

import java.util.List;

public class BindCardsSingleLineAdapter extends BaseAdapter<BindCard> {

    private LayoutInflater mInflater;

    public BindCardsSingleLineAdapter(Context context, List<BindCard> objects) {
        super(context, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a newly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.paymentcenter_bindcard_bindcard_singleline_item_view, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BindCard bindCard = getItem(position);

        // A null icon URL gives a null Uri, so the image from the row's earlier card is cleared
        // rather than kept.
        Uri uri = bindCard.getSmallIcon() != null ? Uri.parse(bindCard.getSmallIcon()) : null;
        viewHolder.mBankIconIv.setImageURI(uri);
        // The first %s takes the bank name and the second takes what getCardNoLast returns for the
        // full card number.
        viewHolder.mBankNameTv.setText(String.format("%s(尾号%s)", bindCard.getBankName(), BindCardUtils.getCardNoLast(bindCard.getCardNo())));
        viewHolder.mCardTypeTv.setText(BindCardUtils.getCardTypeName(bindCard.getCardType()));

        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView mBankIconIv;
        TextView mBankNameTv;
        TextView mCardTypeTv;

        public ViewHolder(View convertView) {
            mBankIconIv = (SimpleDraweeView) convertView.findViewById(R.id.paymentcenter_bindcard_bindcard_singleline_item_view_bankIcon_iv);
            mBankNameTv = (TextView) convertView.findViewById(R.id.paymentcenter_bindcard_bindcard_singleline_item_view_bankName_tv);
            mCardTypeTv = (TextView) convertView.findViewById(R.id.paymentcenter_bindcard_bindcard_singleline_item_view_cartType_tv);
        }
    }
}
