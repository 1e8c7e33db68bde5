/*
 * Lists supported banks of one card type, with the data either handed in or fetched and converted
 * through the base list fragment. newInstance stores the initial list and card type in the
 * arguments, and onActivityCreated reads them back, sets the data list and loads it. Later,
 * setSupportedBanks swaps the type and list together. convertData reduces a fetched response to
 * the banks of the current card type.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.os.Bundle;

import com.dorrafen.www.frameworks.adapter.BaseAdapter;
import com.dorrafen.www.frameworks.ui.BaseListFragment;
import com.dorrafen.www.paymentcenter.adapter.SupportedBankAdapter;
import com.dorrafen.www.paymentcenter.entities.QuerySupportBankParams;
import com.dorrafen.www.paymentcenter.entities.QuerySupportBankResponse;
import com.dorrafen.www.paymentcenter.entities.SupportedBank;

import java.util.ArrayList;
import java.util.List;

/**
 * 已支持银行列表容器
 */
public class SupportedListFragment extends BaseListFragment<SupportedBank, QuerySupportBankResponse, QuerySupportBankParams> {

	public static final String ARGS_CARD_TYPE = "cardType";
	/**
	 * 已支持的银行列表
	 */
	public static final String ARGS_SUPPORTED_BANKS = "supportedBanks";
	/**
	 * Card type that convertData filters by. It is set from the arguments or setSupportedBanks,
	 * and while it is null every fetched bank is filtered out.
	 */
	private String cardType;

	/**
	 * 已支持银行列表屏幕容器
	 * 
	 * @param supportedBanks
	 *            未查询时，可为空
	 * @return
	 */
	public static SupportedListFragment newInstance(String cardType, ArrayList<SupportedBank> supportedBanks) {
		SupportedListFragment supportedListFragment = new SupportedListFragment();

		Bundle args = new Bundle();
		// A null or empty list is left out of the arguments, so onActivityCreated then sets a null
		// data list.
		if (supportedBanks != null && !supportedBanks.isEmpty()) {
			args.putSerializable(ARGS_SUPPORTED_BANKS, supportedBanks);
		}
		if(cardType!=null){
			args.putString(ARGS_CARD_TYPE, cardType);
		}
		supportedListFragment.setArguments(args);
		return supportedListFragment;
	}
	
	public void setSupportedBanks(String cardType, List<SupportedBank> supportedBanks){
		// The type and the list change together before loadData runs, keeping later conversions in
		// step with the list shown.
		this.cardType = cardType;
		setDataList(supportedBanks);
		loadData();
	}

	@Override
	public List<SupportedBank> convertData(QuerySupportBankResponse resp) {
		List<SupportedBank> list = null;
		if (resp != null && resp.getBanks()!=null) {
			list = new ArrayList<SupportedBank>();
			for(SupportedBank bank : resp.getBanks()){
				if(bank != null && cardType!=null && cardType.equals(bank.getCardType())){
					list.add(bank);
				}
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		List<SupportedBank> supportedBanks = null;
		// newInstance always sets arguments, but each key is read only if it was stored, so an
		// absent list or type stays null.
		if (args != null && args.containsKey(ARGS_SUPPORTED_BANKS)) {
			supportedBanks = (List<SupportedBank>) args.getSerializable(ARGS_SUPPORTED_BANKS);
		}
		if (args != null && args.containsKey(ARGS_CARD_TYPE)) {
			cardType = args.getString(ARGS_CARD_TYPE);
		}
		
		setDataList(supportedBanks);
		loadData();
	}
	
	@Override
	public BaseAdapter<SupportedBank> createAdapter(List<SupportedBank> mDatas) {
		return new SupportedBankAdapter(getContext(), mDatas);
	}

	@Override
	public QuerySupportBankParams createQueryParams() {
		QuerySupportBankParams querySupportBankParams = new QuerySupportBankParams();
		return querySupportBankParams;
	}

	@Override
	public String getService() {
		return "querySupportBank";
	}

}
