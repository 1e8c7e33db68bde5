/*
 * Backs a list of users in which each row can be toggled on or off. setData installs the list and
 * seeds a selection map keyed by the item objects, onItemClick flips one item's flag and redraws,
 * and getSelDatas returns the chosen items in list order. Row views are reused through a holder
 * kept in the view tag, and getView rebinds the name, the address built from region lookups, the
 * head image and the selection icon on every call.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.resp.poverty.PovertyUserItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PovertyUserListAdapter extends BaseAdapter {

    private Context context;

    private List<PovertyUserItem> datas;

    /**
     * Selection flag per item, keyed by the item object itself; nothing here removes entries, so
     * it can hold items that are no longer in datas, and getSelDatas skips those because it walks
     * datas, not this map.
     */
    private Map<PovertyUserItem, Boolean> seldatas = new HashMap<PovertyUserItem, Boolean>();

    class ViewHolder {
        ImageView iconsel;
        ImageView userhead;
        TextView username;
        TextView useraddr;
    }

    public PovertyUserListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end of the list instead of throwing.
        return datas != null && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewhodler;
        // Inflates only when there is no row to recycle; the holder caches the child lookups so a
        // reused row skips findViewById.
        if (convertView == null) {
            viewhodler = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_poverty_user_list, parent, false);
            viewhodler.iconsel = (ImageView) convertView
                    .findViewById(R.id.icon_sel);
            viewhodler.userhead = (ImageView) convertView
                    .findViewById(R.id.icon_user_head);
            viewhodler.username = (TextView) convertView
                    .findViewById(R.id.user_name);
            viewhodler.useraddr = (TextView) convertView
                    .findViewById(R.id.user_addr);
            convertView.setTag(viewhodler);
        } else {
            viewhodler = (ViewHolder) convertView.getTag();
        }
        if (datas != null && datas.size() > position) {
            PovertyUserItem useritem = datas.get(position);
            viewhodler.username.setText(useritem.getName());
            // Joins the province, city and area names looked up by id with the street address and
            // no separators, so three region names followed by the street text form one string.
            viewhodler.useraddr.setText(RegionDaoUtil.getNameById(useritem
                    .getProvince())
                    + RegionDaoUtil.getNameById(useritem.getCity())
                    + RegionDaoUtil.getNameById(useritem.getArea())
                    + useritem.getAddr());
            // With no logo URL the layout's default head is shown, so a recycled row does not keep
            // the previous user's head image.
            if (useritem.getLogourl() != null && !useritem.getLogourl().isEmpty()) {
                x.image().bind(viewhodler.userhead, useritem.getLogourl());
            } else {
                viewhodler.userhead.setImageResource(R.drawable.icon_default1);
            }

            // The containsKey check runs first because get on a missing key returns null, and
            // unboxing that null would throw; only an entry holding true shows the selected icon.
            if (seldatas != null && seldatas.containsKey(useritem) &&
                    seldatas.get(useritem)) {
                viewhodler.iconsel.setImageResource(R.drawable.icon_select);
            } else {
                viewhodler.iconsel.setImageResource(R.drawable.icon_select_green);
            }
        }
        return convertView;
    }

    public void setData(List<PovertyUserItem> datas) {
        this.datas = datas;
        // Seeds the map before notifying, so the redraw finds an entry for every new item.
        initSelDatas();
        this.notifyDataSetChanged();
    }

    /**
     * Marks the new items false and keeps older keys, so the rows of earlier pages that come back
     * in an appended list keep their selection.
     */
    private void initSelDatas() {
        if (datas != null && !datas.isEmpty()) {
            for (PovertyUserItem item : datas) {
                if (!seldatas.containsKey(item)) {
                    seldatas.put(item, false);
                }
            }
        }
    }

    public void onItemClick(int position) {
        if (datas != null && datas.size() > position) {
            PovertyUserItem user = datas.get(position);
            // A missing or false entry becomes true and a true entry becomes false, so the first
            // tap on an unseeded item selects it.
            if (seldatas.containsKey(user) && seldatas.get(user)) {
                seldatas.put(user, false);
            } else {
                seldatas.put(user, true);
            }
            notifyDataSetChanged();
        }
    }

    public List<PovertyUserItem> getSelDatas() {
        List<PovertyUserItem> selusers = new ArrayList<PovertyUserItem>();
        // Returns null when datas is null or empty, but an empty list when there are items and
        // none is selected, so callers must handle both cases.
        if (datas != null && !datas.isEmpty()) {
            for (PovertyUserItem user : datas) {
                if (seldatas.containsKey(user) && seldatas.get(user)) {
                    selusers.add(user);
                }
            }
            return selusers;
        }
        return null;
    }
}
