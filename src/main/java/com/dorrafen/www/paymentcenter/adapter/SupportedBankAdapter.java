/*
 * Lists the banks that can be used, one row per SupportedBank with its icon, bank name, card-type
 * name and two amount limits. Before the icon is loaded, every "1.png" in its URL becomes ".png",
 * so the row loads a different file from the one the entity names. Rows are recycled through a
 * ViewHolder stored as the view's tag, and each bind sets all four views again.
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
import com.dorrafen.www.paymentcenter.entities.SupportedBank;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;

import java.util.List;

public class SupportedBankAdapter extends BaseAdapter<SupportedBank> {
    private LayoutInflater mInflater;

    public SupportedBankAdapter(Context context, List<SupportedBank> objects) {
        super(context, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.paymentcenter_bindcard_supportedbanklist_list_item_view, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SupportedBank supportedBank = getItem(position);

        String imgUrl = supportedBank.getSmallIcon();
        // A null or empty URL is left as it is; a null URL clears the icon.
        if(imgUrl != null && imgUrl.length() > 0) {
            // String.replace changes every occurrence, not only the ending: "bank1.png" becomes
            // "bank.png", and "icon11.png" becomes "icon1.png" because only the last 1 falls
            // inside the match.
            imgUrl = imgUrl.replace("1.png", ".png");
        }
        // An empty URL still reaches Uri.parse and yields a non-null Uri; only null takes the
        // clearing path.
        Uri uri = imgUrl != null ? Uri.parse(imgUrl) : null;
        viewHolder.mIconIv.setImageURI(uri);
        viewHolder.mBankNameTv.setText(supportedBank.getBankName());
        viewHolder.mCardTypeTv.setText(BindCardUtils.getCardTypeName(supportedBank.getCardType()));
        // The single and daily maximum amounts are inserted as their getters return them, four
        // spaces apart, with no formatting of their own.
        viewHolder.mMaxTv.setText(String.format("笔限%s    日限%s", supportedBank.getSingleMaxAmount(), supportedBank.getDailyMaxAmount()));

        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView mIconIv;
        TextView mBankNameTv;
        TextView mCardTypeTv;
        TextView mMaxTv;

        public ViewHolder(View convertView) {
            mIconIv = (SimpleDraweeView) convertView.findViewById(R.id.paymentcenter_bindcard_supportedbanklist_list_item_view_icon_iv);
            mBankNameTv = (TextView) convertView.findViewById(R.id.paymentcenter_bindcard_supportedbanklist_list_item_view_bankName_tv);
            mCardTypeTv = (TextView) convertView.findViewById(R.id.paymentcenter_bindcard_supportedbanklist_list_item_view_cardType_tv);
            mMaxTv = (TextView) convertView.findViewById(R.id.paymentcenter_bindcard_supportedbanklist_list_item_view_max_tv);
        }
    }
}
