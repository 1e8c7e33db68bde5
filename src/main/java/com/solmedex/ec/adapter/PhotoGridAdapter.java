/*
 * Shows the image paths in the shared list Bimp.tempSelectBitmap as a grid of square cells, plus
 * an add cell while fewer than nine are picked. getCount and getView both read that shared list,
 * so a change to it needs notifyDataSetChanged before the grid matches. Each delete button removes
 * its path from tmp and the shared list, then refreshes.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmedex.ec.R;
import com.solmedex.ec.utils.Bimp;
import com.solmedex.ec.utils.ImageLoader;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";
    private Context context;
    private GridView gv;
    /**
     * Optional second list of paths; a path deleted from the grid is also removed here when
     * present. The three-argument constructor stores the caller's list object here, so the caller
     * sees those removals.
     */
    private ArrayList<String> tmp=new ArrayList<>();
    private int flag;

    public PhotoGridAdapter(Context context, GridView gv) {
        this.context = context;
        this.gv = gv;
    }

    public PhotoGridAdapter(Context context, GridView gv,ArrayList<String> lis) {
        this.context = context;
        this.gv = gv;
        this.tmp=lis;
    }

    @Override
    public int getCount() {
        Log.i(TAG, "getCount--flag="+flag);
        // One cell per selected path plus the add cell, capped at nine: 3 paths give 4 cells with
        // the add cell at position 3, while 9 or more paths give 9 cells and no add cell.
        return Bimp.tempSelectBitmap.size() < 9 ?Bimp.tempSelectBitmap.size()+1 :9;
    }

    @Override
    public Object getItem(int position) {
        return Bimp.tempSelectBitmap.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getView, position = " + position);
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(context, R.layout.item_gridview_image, null);
        holder.iv_image = view.findViewById(R.id.iv_image);
        holder.iv_delete_image=view.findViewById(R.id.iv_delete_image);

        int space=gv.getHorizontalSpacing();
        // Four columns with three gaps between them: a 1080 px grid with 12 px spacing and 24 px
        // padding on each side gives (1080 - 36 - 48) / 4 = 249 px per side.
        int width=(gv.getWidth()-space*3-gv.getPaddingLeft()-gv.getPaddingRight())/4;
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,width);
        holder.iv_image.setLayoutParams(lp);
        /*** 页面小布局显示 判断加号显示还是图片显示**/
        if (position < Bimp.tempSelectBitmap.size()) {
            // Positions below the list size are picture cells; the loader's third argument is true
            // for paths starting with http and false for the rest.
            String path=Bimp.tempSelectBitmap.get(position);
                if(path.startsWith("http")) {
                    ImageLoader.getInstance().loadImage(path, holder.iv_image, true);
                }else{
                    ImageLoader.getInstance().loadImage(path, holder.iv_image, false);
                    Log.i(TAG, "路径="+Bimp.tempSelectBitmap.get(position));

                }
                holder.iv_delete_image.setVisibility(View.VISIBLE);
                holder.iv_delete_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Bimp.tempSelectBitmap==null){
                            return;
                        }
                       // The path is read before it leaves the shared list, so any matching entry
                       // in tmp goes first; after the removal the later paths shift down and
                       // notifyDataSetChanged rebuilds the cells.
                       if(tmp!=null&&tmp.contains(Bimp.tempSelectBitmap.get(position))){
                           tmp.remove(Bimp.tempSelectBitmap.get(position));
                       }

                        Bimp.tempSelectBitmap.remove(position);
                        notifyDataSetChanged();
                    }
                });

        } else if (position == Bimp.tempSelectBitmap.size()) {
            Log.i(TAG, "position == "+position);
            // The cell at position equal to the list size is the add cell, with the add-photo
            // drawable and a delete button that is hidden but keeps its space.
            holder.iv_delete_image.setVisibility(View.INVISIBLE);
            holder.iv_image.setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(),
                            R.drawable.photo_add_v3));

            if (position == 9) {
                holder.iv_image.setVisibility(View.GONE);
                holder.iv_delete_image.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public void setFlag(int flag){
        this.flag=flag;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iv_image;
        ImageView iv_delete_image;
    }

}
