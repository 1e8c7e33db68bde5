/*
 * Lists photo directories passed in the "list" extra and returns the tapped one to the caller. A
 * tap finishes with RESULT_OK plus the row's "position" and the directory's "name". Cancel closes
 * without setting a result.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.SelectPhotoAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.PhotoDirectory;

import java.util.ArrayList;

public class PhotoListActivity extends BaseActivity {

    private TextView cancel;

    private ArrayList<PhotoDirectory> directories;

    private ListView listview;

    private SelectPhotoAdapter adapter;

 

    @Override
    protected int loadLayout() {
        return R.layout.pop_windows_select;
    }

    @Override
    protected void findView() {
        listview = (ListView) $(R.id.select_listview);
        cancel = (TextView) $(R.id.btn_cancel);
    }

    @Override
    protected void regListener() {
        cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(selectListener);

    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void loadData() {
        // The list must be the serializable "list" extra; the same list backs both the adapter and
        // the click lookup.
        directories = (ArrayList<PhotoDirectory>) getIntent()
                .getSerializableExtra("list");
        adapter = new SelectPhotoAdapter(this,directories);
        listview.setAdapter(adapter);
    }

    /**
     * Created with the activity, so it already exists when regListener attaches it.
     */
    private AdapterView.OnItemClickListener selectListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row position indexes directories directly, since this list has no header row.
            PhotoDirectory directory = directories.get(position);
            Intent i = new Intent();
            i.putExtra("position",position);
            i.putExtra("name",directory.getName());
            setResult(RESULT_OK,i);
            finish();

        }
    };
}
