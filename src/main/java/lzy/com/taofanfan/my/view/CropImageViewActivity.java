/*
 * Lets the user crop an image whose path arrives in the "imagepath" extra, then returns the
 * cropped file's path under that same key. initData asks for external-storage write permission.
 * Once it is granted, the file is scaled into a bitmap and handed to resetImageView, which builds
 * a CropImage around the CropImageView. Confirm crops and saves through that CropImage and sets
 * RESULT_OK. Cancel, a null bitmap or a load exception finish with no result set.
 */
package lzy.com.taofanfan.my.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.custom.photo.CropImage;
import lzy.com.taofanfan.custom.photo.CropImageView;
import lzy.com.taofanfan.utils.BitmapUtil;
import lzy.com.taofanfan.utils.RxPermissionUtils;
import lzy.com.taofanfan.utils.StringUtils;

/**
 * 裁剪图片界面
 */

public class CropImageViewActivity extends BaseActivity {

    private static final String TAG = "CropImageViewActivity";

    private CropImageView mImageView;
    private CropImage mCrop;


    // 传给裁剪控件的Handler，不处理任何消息
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int count = msg.what;

        }
    };

    /**
     * Scaled copy of the source file; set only inside the permission-granted branch.
     */
    private Bitmap bitmap;
    private File file;
    private String pathImage;
    private RxPermissions rxPermissions;


    @Override
    protected int getViewId() {
        return R.layout.activity_crop_imageview;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        mImageView = (CropImageView) findViewById(R.id.crop_activity_imageview);
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives a null path, and new File(null) throws NullPointerException before
        // any permission is requested.
        pathImage = getIntent().getStringExtra("imagepath");
        file = new File(pathImage);
        // requestEach emits one Permission per requested name, so this callback runs once for the
        // single storage permission.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            int width = XKhouseApplication.mScreenWidth - StringUtils.dip2px(CropImageViewActivity.this, 40);
                            try {
                                // BitmapUtil.scaleImg is given bounds of 720 and 680; any
                                // exception it throws is caught below and closes the screen.
                                bitmap = BitmapUtil.scaleImg(file, 720, 680);
                                if (bitmap == null) {
                                    // Finishing without setResult hands the caller
                                    // RESULT_CANCELED, the same as pressing cancel.
                                    finish();
                                } else {
                                    resetImageView(bitmap);
                                }
                            } catch (Exception e) {
                                finish();
                            }

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d(TAG, permission.name + " is denied.");
                            // On a permanent denial the screen stays open with nothing loaded, so
                            // confirm is a no-op; RxPermissionUtils.simpleSetting takes over from
                            // here.
                            RxPermissionUtils.simpleSetting(CropImageViewActivity.this);
                        }
                    }
                });

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.tv_comfire_activity_crop_imageview).setOnClickListener(this);
        findViewById(R.id.tv_cancel_activity_crop_imageview).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_activity_crop_imageview:
                finish();
                break;
            case R.id.tv_comfire_activity_crop_imageview:
                // mCrop exists only after resetImageView has run, so confirming before the bitmap
                // loads does nothing. The crop is saved at 360 by 360 and its path is returned under
                // the same "imagepath" key that was read in.
                if (mCrop == null) {
                    break;
                }
                String imagePath = mCrop.saveToLocal(mCrop.cropAndSave(360, 360));
                Intent intent = new Intent();
                intent.putExtra("imagepath", imagePath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * The view is cleared and given the bitmap before a new CropImage is built on it and started
     * with crop(b). Each call replaces mCrop, so confirm always works on the most recent image.
     */
    private void resetImageView(Bitmap b) {
        mImageView.clear();
        mImageView.setImageBitmap(b);
        mImageView.setImageBitmapResetBase(b, true);
        mCrop = new CropImage(this, mImageView, mHandler);
        mCrop.crop(b);
    }


}
