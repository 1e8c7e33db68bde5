/*
 * Reads the device's contacts, asks the server for each one's friend state and shows both in a
 * list, along with the signed-in user's round avatar and a link to the QR code screen. Each
 * onResume shows the loading dialog and starts ReadContactTask, whose background thread calls
 * getAllContactFriendData. That method fills frienddatas through the permission check and
 * ReadContactPhone only while the list is empty, then posts it and hands the contacts and the
 * response data to the adapter. frienddatas is shared by the background read, the permission
 * result and the HTTP callbacks, and is kept across resumes.
 */
package com.solmedex.ec.ui.im;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ContactFriendListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.ContactFriend;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.im.GetAllFriendStateByPhoneReq;
import com.solmedex.ec.http.resp.im.GetAllFriendStateByPhoneResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.user.MyQRCodeAvtivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class AddContactsFriendActivity extends BaseActivity {

    private TitleBarView mTitleView;
    private CommonListView mListView;

    private ImageView mHead;
    private View myQcode;
    /**
     * Contacts that have a usable mobile number; null until the first successful read, and once
     * filled it is reused rather than read again.
     */
    private List<ContactFriend> frienddatas;
    /**
     * Ties the permission request to onRequestPermissionsResult, which ignores any other request
     * code.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    private ContactFriendListAdapter mAdapter;

    @Override
    protected void findView() {
        mTitleView = (TitleBarView) $(R.id.title);
        mTitleView.setBaseType(this, "添加好友");

        mHead = (ImageView) $(R.id.my_head);
        myQcode = $(R.id.my_view);

        mListView = (CommonListView) $(R.id.friend_listview);
        mAdapter = new ContactFriendListAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        myQcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the screen showing the user's own QR code.
                getContext().startActivity(new Intent(getContext(), MyQRCodeAvtivity.class));
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void loadData() {
        LoginResp user = UserDaoUtil.getUser();
        // Without a signed-in user the screen closes before any avatar binding or adapter setup.
        if (user == null) {
            finish();
            return;
        }

        ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).build();
        x.image().bind(mHead, user.getHeadImg(), imageOptions);
        // The adapter calls back to refresh states; because frienddatas is normally filled by
        // then, this only re-posts the same contacts to the server.
        mAdapter.setUpdateData(new ContactFriendListAdapter.updataFriendState() {
            @Override
            public void updataFriendStateData() {
                getAllContactFriendData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown before the task starts; it is dismissed either in a request's onFinished or in the
        // empty-list branch of getAllContactFriendData.
        getLoadingDialog().show();
        new ReadContactTask().execute();
    }


    @Override
    public void requestServer() {
    }

    /**
     * Unlike getAllContactFriendData, this always re-reads the contacts and then goes through the
     * cached post.
     */
    private void getAllContactFriendDataByCache() {
        frienddatas = ReadContactPhone();
        LogUtils.I("EC", "frienddatas.size = " + frienddatas.size());
        GetAllFriendStateByPhoneReq req = new GetAllFriendStateByPhoneReq();
        req.setInviteFriendlist(frienddatas);
        HttpUtil.postByUserToCache(10, req, new HttpCacheCallback<GetAllFriendStateByPhoneResp>() {
            @Override
            public void onSuccess(GetAllFriendStateByPhoneResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    mAdapter.setData(frienddatas, resp.getData());
                }
            }

            @Override
            public void onFinished() {
                getLoadingDialog().dismiss();
            }

            @Override
            public boolean onCache(GetAllFriendStateByPhoneResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    // A cached entry is rejected (false) when its data count differs from the
                    // current contact count, e.g. 5 contacts against 4 cached states; null data or
                    // matching counts fill the adapter and return true.
                    if ((null != resp.getData()) && (frienddatas.size() != resp.getData().size())) {
                        return false;
                    } else {
                        mAdapter.setData(frienddatas, resp.getData());
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Keeps the contact queries off the UI thread; onPostExecute adds nothing, so the dialog is
     * dismissed only by getAllContactFriendData's own paths.
     */
    private class ReadContactTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            getAllContactFriendData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Queries every contact, then for each contact queries its phone rows by contact_id. Each
     * number is passed through NumberFormatUtils.getMobile, and a pair is kept only when the name
     * is non-null and the result is non-empty, so a contact with two mobile numbers yields two
     * entries.
     */
    private List<ContactFriend> ReadContactPhone() {
        List<ContactFriend> userList = new ArrayList<ContactFriend>();

        // 1.获取内容解析者
        ContentResolver resolver = getContentResolver();
        // 2.生成查询地址
        Uri raw_contacts_uri = ContactsContract.Contacts.CONTENT_URI;
        // 3.查询联系人表
        Cursor cursor = resolver.query(raw_contacts_uri, null, null, null, null);
        if (cursor == null) {
            return userList;
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contact_id = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            Cursor dataCursor = resolver.query(Phone.CONTENT_URI, null,
                    "contact_id" + "=" + contact_id, null, null);
            // If a phone query fails, the outer cursor is closed and the contacts gathered so far
            // are returned.
            if (dataCursor == null) {
                cursor.close();
                return userList;
            }
            while (dataCursor.moveToNext()) {
                String phone = dataCursor.getString(dataCursor
                        .getColumnIndex(Phone.NUMBER));
                phone = NumberFormatUtils.getMobile(phone);
                if (name != null && phone != null && !phone.isEmpty()) {
                    userList.add(new ContactFriend(name, phone));
                }
            }
            // Each per-contact cursor is closed before moving on, so only one phone cursor is open
            // at a time.
            dataCursor.close();
        }
        cursor.close();
        return userList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On grant this only refills frienddatas; the server request is made the next time
        // getAllContactFriendData runs, such as on the next onResume.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                frienddatas = ReadContactPhone();
            } else {
                // Permission Denied
                ToastUtils.show(getContext(), "读取联系人权限被拒绝！");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Created with the activity on the main thread, so the rationale dialog is shown there even
     * when the permission check runs on ReadContactTask's background thread.
     */
    private Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Message 2 is the only one handled; the dialog's OK button asks for the contacts
            // permission with the shared request code.
            if (msg.what == 2) {
                showMessageOKCancel("您需要获取读取联系人权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(AddContactsFriendActivity.this, new String[]{Manifest.permission.READ_CONTACTS},
                                REQUEST_CODE_ASK_PERMISSIONS);
                    }
                });
            }
        }
    };

    /**
     * Reads contacts only when the permission is already granted. Otherwise, when the system says
     * no rationale is needed (never asked, or permanently denied), it asks the main thread to show
     * the explanation dialog. When a rationale is needed, it requests the permission directly. In
     * both ungranted cases frienddatas is left unchanged.
     */
    private void insertDummyContactWrapper() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_CONTACTS);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {
                _mHandler.sendEmptyMessage(2);
                return;
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        frienddatas = ReadContactPhone();
    }

    /**
     * The cancel button has no listener, so it just closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(AddContactsFriendActivity.this)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Re-checks the list after insertDummyContactWrapper because that call may have filled it from
     * the contacts.
     */
    private void getAllContactFriendData() {
        if (null == frienddatas || frienddatas.size() == 0) {
            insertDummyContactWrapper();
        }
        if (null != frienddatas && frienddatas.size() != 0) {
            LogUtils.I("EC", "frienddatas.size = " + frienddatas.size());
            GetAllFriendStateByPhoneReq req = new GetAllFriendStateByPhoneReq();
            req.setInviteFriendlist(frienddatas);

            HttpUtil.postByUser(req, new HttpBaseCallback<GetAllFriendStateByPhoneResp>() {
                @Override
                public void onSuccess(GetAllFriendStateByPhoneResp resp) {
                    if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                        mAdapter.setData(frienddatas, resp.getData());
                    }
                }

                @Override
                public void onFinished() {
                    getLoadingDialog().dismiss();
                }
            });
        } else {
            // With no contacts, or no permission yet, no request is made, so the loading dialog
            // has to be dismissed here.
            getLoadingDialog().dismiss();
        }

    }
}
