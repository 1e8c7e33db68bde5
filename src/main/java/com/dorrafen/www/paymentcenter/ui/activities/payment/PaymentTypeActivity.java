/*
 * Presents the cached bound cards as selectable rows, plus an add-card entry and, when allowed, an
 * NFC entry, and reports the choice through the activity result. The caller sees RESULT_OK with a
 * BindCard under RES_BANK_CARD, RESULT_OK with RES_NFC set to true, or RESULT_REFRESH_BIND_CARD
 * once the add-card flow returns OK. The row matching the pact number passed at launch is marked
 * selected. NFC visibility is recomputed on every resume from the cached partner config and the
 * device's adapter.
 */
package com.dorrafen.www.paymentcenter.ui.activities.payment;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseHalfActivity;
import com.dorrafen.www.frameworks.view.PaymentCenterBarItem;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.QueryPartnerConfigResponse;
import com.dorrafen.www.paymentcenter.ui.activities.bindcard.ValidPasswordActivity;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;
import com.dorrafen.www.paymentcenter.utils.NfcUtils;

import java.util.List;

/**
* desc   : 支付方式选择
*/
public class PaymentTypeActivity extends BaseHalfActivity {
    public static final String ARGS_DEFAULT_PACT_NO = "defaultPactNo";
    public static final String RES_BANK_CARD = "bankCard";
    /**
     * Result code 11 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell
     * that the card list should be reloaded.
     */
    public static final int RESULT_REFRESH_BIND_CARD = 11;
    public static final String RES_NFC = "nfc";
    PaymentCenterBarItem mAddCardPcbi;
    LinearLayout mBindCardsLl;
    RelativeLayout mLoadingRl;
    PaymentCenterBarItem mNfcPcbi;
    LinearLayout mNfcLl;
    private String mDefaultPactNo;

    public static void launchForResult(Activity activity, int reqCode, String defaultPactNo) {
        Intent intent = new Intent(activity, PaymentTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The pact number is stored even when null. onCreate then reads null and no row is
        // preselected.
        intent.putExtra(ARGS_DEFAULT_PACT_NO, defaultPactNo);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_payment_type_activity);
        mBindCardsLl = (LinearLayout) findView(R.id.paymentcenter_payment_type_activity_cards_ll);
        mAddCardPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_type_activity_addCard_pcbi);
        mNfcLl = (LinearLayout) findView(R.id.paymentcenter_payment_type_activity_nfcContainer_ll);
        mNfcPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_type_activity_nfc_pcbi);
        mLoadingRl = (RelativeLayout) findView(R.id.paymentcenter_loading_view_loading_rl);

        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ARGS_DEFAULT_PACT_NO)) {
            mDefaultPactNo = args.getString(ARGS_DEFAULT_PACT_NO);
        }
        // Cards come synchronously from the cache, so the loading view can be hidden right after
        // the rows are built. A null or empty list shows no rows.
        List<BindCard> mBindCards = (List<BindCard>) CacheManager.getInstance().get("r_current_bindCardList");
        showBindCards(mBindCards,mDefaultPactNo);
        mLoadingRl.setVisibility(View.GONE);

        // The add-card entry starts ValidPasswordActivity for result with request code 21, which
        // onActivityResult matches.
        mAddCardPcbi.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // request code 21 marks the add-card flow, handled in onActivityResult
                ValidPasswordActivity.launchForResult((Activity) getContext(),2,21);
            }
        });

        mNfcPcbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen returns the NFC choice only when NfcUtils.checkNFCEnabled reports
                // true. Otherwise it stays open.
                if(NfcUtils.checkNFCEnabled(getContext())){
                    Intent data = new Intent();
                    data.putExtra(RES_NFC,true);
                    setResult(Activity.RESULT_OK,data);
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        QueryPartnerConfigResponse partnerConfig = (QueryPartnerConfigResponse) CacheManager.getInstance().get("r_current_partner_config");
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(PaymentTypeActivity.this);
        // The NFC row needs three things: a cached config, nfcPay equal to "1", and a device
        // adapter. getDefaultAdapter returns null on devices without NFC. The row is rechecked on
        // every resume.
        if(partnerConfig!=null && "1".equals(partnerConfig.getNfcPay()) && nfcAdapter!=null){
            mNfcLl.setVisibility(View.VISIBLE);
        }else{
            mNfcLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from request 21 ends this screen with the refresh code. Every other
        // result is passed to the superclass.
        if(21==requestCode && Activity.RESULT_OK==resultCode){
            setResult(RESULT_REFRESH_BIND_CARD);
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showBindCards(List<BindCard> cards,String defaultPactNo) {
        // The container is cleared first, so rebuilding does not duplicate rows.
        mBindCardsLl.removeAllViews();
        if(cards==null || cards.size()==0){
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final BindCard card : cards) {
            // Null entries are skipped without adding a row or divider.
            if (card == null) {
                continue;
            }
            View view = inflater.inflate(R.layout.paymentcenter_payment_type_item_view, mBindCardsLl, false);
            TextView cardNameTv = (TextView) view.findViewById(R.id.paymentcenter_payment_type_item_view_cardName_tv);
            cardNameTv.setText(BindCardUtils.getCardName(card));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // Each click listener captures its own final card, so a tap returns the
                    // BindCard of that row.
                    data.putExtra(RES_BANK_CARD, card);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
            mBindCardsLl.addView(view);
            // A divider is added after every card row, including the last one.
            View splitView = inflater.inflate(R.layout.paymentcenter_payment_type_item_split_view, mBindCardsLl, false);
            mBindCardsLl.addView(splitView);

            // A row is selected when its pact number equals defaultPactNo. With a null default,
            // none is selected.
            if (defaultPactNo != null && defaultPactNo.equals(card.getPactNo())) {
                view.setSelected(true);
            }
        }

    }
}
