/*
 * Feedback screen where photos are attached, shown in a horizontal list and uploaded through
 * FeedBackPresenter. Photos come from three sources: MultiPhotoSelectAcitivity (request 1005,
 * opened from the add icon or by tapping any item), the camera (onCamaraClick) and the album
 * (onAlbumClick). Each OK result appends to listPhotos, refreshes the list through initAdapter and
 * uploads the whole list. listPhotos is shared with FeedBackAdapter, so removing an entry and
 * notifying keeps both in step.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.custom.CameraPopupWindow;
import lzy.com.taofanfan.my.control.FeedBackControl;
import lzy.com.taofanfan.my.presenter.FeedBackPresenter;
import lzy.com.taofanfan.recycleview.FeedBackAdapter;
import lzy.com.taofanfan.utils.StringUtils;

public class FeedBackActivity extends BaseActivity implements CameraPopupWindow.CameraListen, FeedBackControl.ViewControl {


    private TextView titleTv;
    private ImageView addIv;
    private LinearLayout bottom;
    private EditText contentEt;
    private RecyclerView recycleView;

    //用于保存拍照图片的URI地址
    private Uri mPhotoSaveUri;
    //用于保存图片的文件名和文件路径
    private String mPhotoName;
    /**
     * Carries the camera's output path from onCamaraClick to its result. The album branch reuses
     * it for the path read from the picked image.
     */
    private String mPhotoSavaPath;
    // 拍照回传码
    private static final int REQID_CAMARA = 300;
    // 调用系统裁减图片回传码
    private static final int CROPIMAGE = 400;
    /**
     * Request codes tell onActivityResult which source produced a result; 1005 is the multi-photo
     * picker's code, used directly.
     */
    private static final int REQID_ALBUM = 500;
    private static final String TAG = "FeedBackActivity";
    private CommonAdapter<String> commonAdapter;
    private FeedBackPresenter feedBackPresenter;
    // 照片集合
    private List<String> listPhotos = new ArrayList<>();
    /**
     * Created on the first non-empty list and bound to listPhotos itself rather than a copy made
     * here.
     */
    private FeedBackAdapter feedBackAdapter;


    @Override
    protected void getPresenter() {
        feedBackPresenter = new FeedBackPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_feedback_my;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title_include);
        titleTv.setText("意见反馈");
        addIv = (ImageView) findViewById(R.id.iv_add_activity_feedback_my);
        bottom = (LinearLayout) findViewById(R.id.ll_bottom_activity_feedback);
        contentEt = (EditText) findViewById(R.id.et_content_activity_feedback);
        recycleView = (RecyclerView) findViewById(R.id.recycle_activity_feedback_my);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        initAdapter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        findViewById(R.id.iv_add_activity_feedback_my).setOnClickListener(this);
        findViewById(R.id.tv_submit_activity_feedback).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.iv_add_activity_feedback_my:
                Intent intent = new Intent();
                intent.setClass(this, MultiPhotoSelectAcitivity.class);
                // The number of photos already attached goes to the picker as "count"; its answer
                // comes back under request code 1005.
                intent.putExtra("count", listPhotos.size());
                startActivityForResult(intent, 1005);
                break;
        }
    }


    @Override
    public void onCamaraClick() {
        // 图片名称 不能重复
        mPhotoName = StringUtils.getFileNameByTimestamp();
        // Path is IMG_UPLOAD_SAVE_PATH + timestamp name + ".jpg". The directory is created if
        // missing, and the result of mkdirs is not checked.
        mPhotoSavaPath = StringUtils.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
        File pathF = new File(StringUtils.IMG_UPLOAD_SAVE_PATH);
        if (!pathF.exists()) {
            pathF.mkdirs();
        }
        mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
        //调用照相功能
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
        startActivityForResult(intentCamera, REQID_CAMARA);

    }

    @Override
    public void onAlbumClick() {
        Intent intentSelectPhoto = new Intent(Intent.ACTION_PICK);
        intentSelectPhoto.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentSelectPhoto.setType("image/*");
        startActivityForResult(intentSelectPhoto, REQID_ALBUM);
    }

    @Override
    public void onCancelClick() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: 回调22");
        // Any result other than RESULT_OK is dropped for every request code, so a cancelled camera
        // or picker leaves listPhotos unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQID_CAMARA:
                    // The camera and album branches show the loading dialog and start the upload,
                    // whose callbacks hide it again.
                    listPhotos.add(mPhotoSavaPath);
                    initAdapter();
                    loadingDialog.showAnimation();
                    feedBackPresenter.uploadPhoto(listPhotos);
                    break;
                case REQID_ALBUM:
                    if (null == data) {
                        break;
                    }
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Only the DATA column is requested, to turn the content URI into a file path.
                    // A null cursor falls back to the URI's own path.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor == null) {
                        mPhotoSavaPath = uri.getPath();
                    } else {
                        try {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            // If moveToFirst fails, getString throws, the catch closes the cursor
                            // and clears mPhotoSavaPath, so no earlier path is added below.
                            cursor.moveToFirst();
                            mPhotoSavaPath = cursor.getString(column_index);
                            cursor.close();
                        } catch (Exception e) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            mPhotoSavaPath = null;
                        }
                    }
                    // With no path read for the picked image, nothing is added.
                    if (mPhotoSavaPath == null) {
                        break;
                    }
                    mPhotoName = StringUtils.getFileNameByTimestamp();
                    listPhotos.add(mPhotoSavaPath);
                    initAdapter();
                    loadingDialog.showAnimation();
                    feedBackPresenter.uploadPhoto(listPhotos);
                    break;
                // Unlike the other branches, this one shows no loading dialog and assumes data and
                // its "list" extra are present. A null list makes addAll throw
                // NullPointerException.
                case 1005:
                    Log.d(TAG, "onActivityResult: 回调");
                    ArrayList<String> list = data.getStringArrayListExtra("list");
                    listPhotos.addAll(list);
                    initAdapter();
                    // The entire listPhotos is uploaded, so photos added earlier are sent again
                    // with each new batch.
                    feedBackPresenter.uploadPhoto(listPhotos);
                    break;
            }
        }
    }


    /**
     * Once a photo exists, the add icon is hidden and adding goes through item taps instead. The
     * adapter is created once, and later calls just notify it. An empty list only shows the add
     * icon again.
     */
    private void initAdapter() {
        if (listPhotos.size() > 0) {
            addIv.setVisibility(View.GONE);
            if (feedBackAdapter == null) {
                feedBackAdapter = new FeedBackAdapter(this, listPhotos);
                feedBackAdapter.setOnItemClick(new FeedBackAdapter.OnItemClickListen() {
                    @Override
                    public void onItemClickListen(View view, int position) {
                        Intent intent = new Intent();
                        intent.setClass(FeedBackActivity.this, MultiPhotoSelectAcitivity.class);
                        intent.putExtra("count", listPhotos.size());
                        startActivityForResult(intent, 1005);
                    }

                    @Override
                    public void onItemLongClickListen(int position) {

                    }

                    @Override
                    public void onItemDeleteClickListen(int position) {
                        // Removes from the shared list and redraws; nothing is uploaded again, and
                        // initAdapter is not called, so the add icon stays hidden.
                        listPhotos.remove(position);
                        feedBackAdapter.notifyDataSetChanged();
                    }
                });
                recycleView.setAdapter(feedBackAdapter);
            } else {
                feedBackAdapter.notifyDataSetChanged();
            }
        } else {
            addIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void upLoadPhotoSuccess(String s) {
        loadingDialog.hindLoading();
    }

    @Override
    public void uploadPhototFail() {
        loadingDialog.hindLoading();
    }
}
