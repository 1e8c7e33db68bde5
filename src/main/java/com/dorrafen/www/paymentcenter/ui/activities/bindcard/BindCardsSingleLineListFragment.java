/*
 * Shows the partner user's bound cards as a list with one line per card. On initialisation it
 * reuses a card list already cached under r_current_bindCardList, and otherwise calls the
 * inherited loadData. The overrides below give the base list fragment the service name, the query
 * parameters built from the partner user id, the conversion from response to list, and the
 * adapter. Taps are passed on to an optional OnItemClickListener set by the host.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorrafen.www.frameworks.adapter.BaseAdapter;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseListFragment;
import com.dorrafen.www.paymentcenter.adapter.BindCardsSingleLineAdapter;
import com.dorrafen.www.paymentcenter.entities.BaseUserParams;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;

import java.util.List;

public class BindCardsSingleLineListFragment extends BaseListFragment<BindCard, QueryBindCardsResponse,
		BaseUserParams> {

	public static final String ARGS_PARTNER_USER_ID = "partnerUserId";

	public static interface OnItemClickListener {

		public void onItemClick(BindCard bindCard);

	}

	private OnItemClickListener onItemClickListener;

	private String mPartnerUserId;

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public static BindCardsSingleLineListFragment newInstance(String partnerUserId) {
		BindCardsSingleLineListFragment fragment = new BindCardsSingleLineListFragment();
		Bundle args = new Bundle();
		args.putString(ARGS_PARTNER_USER_ID, partnerUserId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initVariables(Bundle arguments) {
		super.initVariables(arguments);
		Bundle args = getArguments();
		// The id comes from the fragment arguments that newInstance sets. Without that key,
		// mPartnerUserId stays null and createQueryParams sends a null id.
		if (args != null && args.containsKey(ARGS_PARTNER_USER_ID)) {
			mPartnerUserId = args.getString(ARGS_PARTNER_USER_ID);
		}
		// Only a null cache entry leads to loadData. A cached list, even an empty one, is shown as
		// it is and no request is made.
		List<BindCard> bindCardList = (List<BindCard>) CacheManager.getInstance().get("r_current_bindCardList");
		if(bindCardList != null) {
			setDataList(bindCardList);
		} else {
			loadData();
		}
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id, BindCard item) {
		// When no listener has been set, taps are ignored.
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(item);
		}
	}

	@Override
	public List<BindCard> convertData(QueryBindCardsResponse resp) {
		// resp must not be null here, since its card list is read directly.
		return resp.getCardList();
	}

	@Override
	public BaseAdapter<BindCard> createAdapter(List<BindCard> mDatas) {
		return new BindCardsSingleLineAdapter(getContext(), mDatas);
	}

	@Override
	public BaseUserParams createQueryParams() {
		BaseUserParams params = new BaseUserParams();
		params.setPartnerUserId(mPartnerUserId);
		return params;
	}

	@Override
	public String getService() {
		return "mpayPFQueryBindCards";
	}
}
