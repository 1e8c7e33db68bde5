/*
 * Photo picker grid. newInstance packs the options into arguments; onCreate reads them, queries
 * the media store and builds the adapter before any view exists; findView then binds the grid. A
 * tap either starts the camera or toggles a photo's selection in the adapter. mCameraFile links
 * openCamera to onActivityResult, where the new shot is appended.
 */
package com.solmedex.ec.ui.acct;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ImageGridAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.Photo;
import com.solmedex.ec.bean.PhotoDirectory;
import com.solmedex.ec.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片网格：reads the device's pictures, newest first, into albums (all pictures first, then one
 * per folder) and shows the current album. The albums go to ImagesGridActivity for its folder
 * list. The adapter exists from onCreate, because the activity reads it right after adding this
 * fragment.
 */
public class ImagesGridFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches to recognise the camera's return.
     */
    private static final int REQUEST_CAMERA = 1;
    private ImageGridAdapter mAdapter;
    private GridView mGridView;
    private int mColumn;
    private File mCameraFile;

    /**
     * These four argument keys must match the ones read in onCreate.
     */
    public static ImagesGridFragment newInstance(boolean showCamera, boolean showGif, int column, int maxCount) {
        ImagesGridFragment fragment = new ImagesGridFragment();
        Bundle args = new Bundle();
        args.putBoolean("showCamera", showCamera);
        args.putBoolean("showGif", showGif);
        args.putInt("column", column);
        args.putInt("maxCount", maxCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Kept in a field because the grid view does not exist yet; findView applies it.
        mColumn = args.getInt("column");
        ArrayList<PhotoDirectory> directories = loadDirectories(args.getBoolean("showGif"));
        // The same directories list goes to the adapter and to ImagesGridActivity.setData. Because
        // of the cast, any host activity other than ImagesGridActivity throws ClassCastException.
        mAdapter = new ImageGridAdapter(getActivity(), directories, args.getBoolean("showCamera"));
        mAdapter.setMaxSelConut(args.getInt("maxCount"));
        ((ImagesGridActivity) getActivity()).setData(directories);
    }

    /**
     * Index 0 is always all photos, followed by folders in order of their newest photo. Example:
     * rows A in Camera, B in Screenshots and C in Camera, newest first, give all [A,B,C] with
     * cover A, Camera [A,C] with cover A, and Screenshots [B] with cover B.
     */
    private ArrayList<PhotoDirectory> loadDirectories(boolean showGif) {
        List<Photo> all = new ArrayList<Photo>();
        Map<String, List<Photo>> folders = new LinkedHashMap<String, List<Photo>>();
        // Without showGif, rows whose MIME type is image/gif are excluded. With it, a null
        // selection returns every image.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + " != ?";
        String[] selectionArgs = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both collections empty, so the result is just the all-photos album
        // with a null cover.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Photo photo = new Photo(cursor.getString(0));
                // The bucket name can be null. LinkedHashMap accepts a null key, so such photos
                // are grouped under a null folder name.
                String folder = cursor.getString(1);
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<Photo>());
                }
                folders.get(folder).add(photo);
                all.add(photo);
            }
            cursor.close();
        }
        ArrayList<PhotoDirectory> directories = new ArrayList<PhotoDirectory>();
        directories.add(new PhotoDirectory("所有图片", all.isEmpty() ? null : all.get(0).getPath(), all));
        for (Map.Entry<String, List<Photo>> entry : folders.entrySet()) {
            // get(0) cannot fail, because a folder list is only created just before a photo is
            // added to it.
            directories.add(new PhotoDirectory(entry.getKey(), entry.getValue().get(0).getPath(), entry.getValue()));
        }
        return directories;
    }

    public ImageGridAdapter getPhotoGridAdapter() {
        return mAdapter;
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_images_grid;
    }

    @Override
    protected void findView(View view) {
        mGridView = $(R.id.photo_grid);
        mGridView.setNumColumns(mColumn);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Which position is the camera cell is decided by the adapter, using the
                // showCamera flag given to it.
                if (mAdapter.isCamera(position)) {
                    openCamera();
                } else {
                    mAdapter.toggleSelection(position);
                }
            }
        });
    }

    /**
     * The photo is written to a new file in the app's picture folder and added to the grid when
     * the camera returns.
     */
    private void openCamera() {
        // A timestamp in the name gives each shot its own file. The field is overwritten on every
        // tap, so only the latest request's file is remembered.
        mCameraFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.getUri(getActivity(), mCameraFile));
        // Lets the camera app write into the file behind the passed Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no app can take pictures, nothing starts and no result will arrive.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled shots are skipped. mCameraFile is not saved in the instance state, so if the
        // fragment was recreated while the camera was open, it is null and the shot is not added.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && mCameraFile != null) {
            mAdapter.addPhoto(mCameraFile.getPath());
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestServer() {

    }
}
