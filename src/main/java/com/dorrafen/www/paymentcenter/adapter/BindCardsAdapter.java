/*
 * Shows bound bank cards as list rows, one per BindCard, each with the bank icon, the bank name,
 * the card number with its card-type name, and a label on the default card. The default is held as
 * a pact number and compared with each card's pact number every time a row is bound, so a value
 * set through setDefaultPactNo appears on rows bound after that. The constructor also measures one
 * row so its height can be read without a bound view.
 */
package com.dorrafen.www.paymentcenter.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrafen.www.frameworks.adapter.BaseAdapter;
import com.dorrafen.www.frameworks.utils.MeasureUtils;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;

import java.util.List;

public class BindCardsAdapter extends BaseAdapter<BindCard> {

    private LayoutInflater mInflater;

    private String mDefaultPactNo;
    /**
     * Height in pixels of one row laid out with no data, measured once in the constructor.
     */
    private int itemHeight;

    public BindCardsAdapter(Context context, String defaultPactNo, List<BindCard> objects) {
        super(context, objects);
        mInflater = LayoutInflater.from(context);
        this.mDefaultPactNo = defaultPactNo;

        // This view is inflated with no parent and used only for measuring; it is never shown, and
        // getView inflates its own rows.
        View view = mInflater.inflate(R.layout.paymentcenter_bindcard_bindcard_item_view, null);
        MeasureUtils.measureView(view);
        itemHeight = view.getMeasuredHeight();
    }

    public String getDefaultPactNo() {
        return mDefaultPactNo;
    }

    public void setDefaultPactNo(String defaultPactNo) {
        this.mDefaultPactNo = defaultPactNo;
    }

    public int getItemHeight(){
        return itemHeight;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (isDefault(position)) {}
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
        // hands that holder back, so the four child lookups run once per view.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.paymentcenter_bindcard_bindcard_item_view, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BindCard bindCard = getItem(position);

        // A card without an icon URL gets a null Uri, so the row does not keep the icon of the
        // card it showed before.
        Uri uri = bindCard.getSmallIcon() != null ? Uri.parse(bindCard.getSmallIcon()) : null;
        viewHolder.mBankIconIv.setImageURI(uri);
        viewHolder.mBankNameTv.setText(bindCard.getBankName());
        // Joins the card number and the name returned by getCardTypeName, with three spaces
        // between them.
        viewHolder.mBankCodeTv.setText(String.format("%s   %s",
                bindCard.getCardNo(),
                BindCardUtils.getCardTypeName(bindCard.getCardType())
        ));

        // Visibility is set on both branches because a recycled row may still show the label from
        // the default card it held before.
        if(isDefault(position)) {
            viewHolder.mDefaultTv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mDefaultTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    private boolean isDefault(int position) {
        BindCard bindCard = getItem(position);

        // A null or empty default pact number marks no card as default; otherwise every card whose
        // pact number equals it matches, and a card with a null pact number never does.
        return !TextUtils.isEmpty(mDefaultPactNo) && mDefaultPactNo.equals(bindCard.getPactNo());
    }

    static class ViewHolder {
        SimpleDraweeView mBankIconIv;
        TextView mBankNameTv;
        TextView mBankCodeTv;
        TextView mDefaultTv;

        public ViewHolder(View convertView) {
            mBankIconIv = (SimpleDraweeView) convertView.findViewById(R.id.paymentcenter_bindcard_bindcard_item_view_bankIcon_iv);
            mBankNameTv = (TextView) convertView.findViewById(R.id.paymentcenter_bindcard_bindcard_item_view_bankName_tv);
            mBankCodeTv = (TextView) convertView.findViewById(R.id.paymentcenter_bindcard_bindcard_item_view_bankCode_tv);
            mDefaultTv = (TextView) convertView.findViewById(R.id.paymentcenter_bindcard_bindcard_item_view_default_tv);
        }
    }
}
