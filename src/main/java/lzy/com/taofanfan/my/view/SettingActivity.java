/*
 * Runs the settings screen: it shows the user's nickname, avatar, cache size and Alipay binding
 * state, and starts the password, Alipay binding and nickname screens. Most actions first check
 * UserBaseInfo.mobile and stop when it is empty. Changing the avatar is a chain: the popup picks
 * camera or album, onActivityResult sends the image path to CropImageViewActivity, the cropped
 * path is uploaded through SettingPresenter, and the returned host value is saved with
 * modifyPhoto. Results come back through the SettingControl.ViewControl callbacks, which hide the
 * shared loading dialog and update the views, the event bus and UserBaseInfo.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.UserBaseInfo;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.PayInfoBean;
import lzy.com.taofanfan.custom.CameraPopupWindow;
import lzy.com.taofanfan.custom.ClearCacheDialog;
import lzy.com.taofanfan.custom.ClearHistoryDialog;
import lzy.com.taofanfan.custom.ExitLoginDialog;
import lzy.com.taofanfan.eventbus.LoginOutEventBus;
import lzy.com.taofanfan.eventbus.ModifyHeaderEventBus;
import lzy.com.taofanfan.my.control.SettingControl;
import lzy.com.taofanfan.my.presenter.SettingPresenter;
import lzy.com.taofanfan.utils.DataCleanManager;
import lzy.com.taofanfan.utils.GlideCatchUtil;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements SettingControl.ViewControl, CameraPopupWindow.CameraListen
{
    private static final String TAG = "SettingActivity";

    private ExitLoginDialog exitLoginDialog;

    private ClearCacheDialog clearCacheDialog;

    /**
     * Request code for the nickname screen; its answer is recognised by result code 1003 rather
     * than RESULT_OK.
     */
    private static final int REQUEST_MODIFY_NICK = 1002;

    //以下为选择照片的参数和变量
    private String mPhotoName, mPhotoSavaPath;

    private Uri mPhotoSaveUri;

    /**
     * Request codes for the camera, the crop screen and the album; they differ from each other and
     * from REQUEST_MODIFY_NICK, so onActivityResult can tell the answers apart.
     */
    private static final int REQID_CAMARA = 300;

    private static final int CROPIMAGE = 400;

    private static final int REQID_ALBUM = 500;

    private RxPermissions rxPermission;

    private SettingPresenter settingPresenter;

    private ImageView headerIv;

    private LinearLayout bottom;

    /**
     * Path of the cropped image, set when the crop screen returns and read again in
     * modifyPhotoSuccess after the server accepts the new avatar.
     */
    private String path;

    private TextView stateBindTv;

    /**
     * Stays null until getAlipayInfoSuccess finds a bound account, and is then passed to
     * BindPayActivity as an extra, as is alipayId.
     */
    private String alipayUserName;

    private String alipayId;

    private TextView nickTv;

    private TextView cacheTv;

    @Override
    protected void getPresenter()
    {
        settingPresenter = new SettingPresenter(this);
    }

    @Override
    protected int getViewId()
    {
        return R.layout.activity_setting_fragment_my;
    }

    @Override
    protected void initView()
    {
        rxPermission = new RxPermissions(this);

        TextView titleTv = findViewById(R.id.tv_title_include);
        titleTv.setText("设置");

        headerIv = findViewById(R.id.iv_header_activity_setting);

        bottom = findViewById(R.id.ll_bottom_activity_setting);

        stateBindTv = (TextView) findViewById(R.id.tv_state_bind_activity_setting);

        nickTv = (TextView) findViewById(R.id.tv_nick_activity_setting);

        cacheTv = (TextView) findViewById(R.id.tv_cache_count_activity_setting);

        // A non-empty mobile stands for a logged-in user throughout this class; only then are the
        // stored nickname and avatar shown, with R.mipmap.icon_default passed to the circle
        // loader.
        if(!TextUtils.isEmpty(UserBaseInfo.mobile))
        {
            if(!TextUtils.isEmpty(UserBaseInfo.userName))
            {
                nickTv.setText(UserBaseInfo.userName);
            }
            GlideUtils.loadCircle(this,headerIv,UserBaseInfo.headerPic,R.mipmap.icon_default);
        }

        // Stores the current screen width in a static field of XKhouseApplication;
        // Display.getWidth reports it in pixels for the current orientation.
        XKhouseApplication.mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    protected void initData()
    {
        // The loading dialog shown here is hidden by getAlipayInfoSuccess or getAlipayInfoFail.
        loadingDialog.showAnimation();
        settingPresenter.getAlipayInfo();

        // Any exception while measuring the cache is only printed, and the cache label keeps the
        // text from the layout.
        try
        {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
            cacheTv.setText(""+totalCacheSize);

            Log.d(TAG, "initData: "+totalCacheSize);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindClick()
    {
        findViewById(R.id.tv_loginout_activity_setting_fragment).setOnClickListener(this);
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        findViewById(R.id.tv_resetting_password_activity_setting).setOnClickListener(this);
        findViewById(R.id.rl_bind_alpay_activity_setting).setOnClickListener(this);
        findViewById(R.id.rl_clear_activity_setting).setOnClickListener(this);
        findViewById(R.id.rl_bind_nick_activity_setting).setOnClickListener(this);

        headerIv.setOnClickListener(this);
        nickTv.setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v)
    {
        // One Intent is built per click and filled only by the cases that start another screen.
        Intent intent=new Intent();
        switch (v.getId())
        {
            case R.id.tv_loginout_activity_setting_fragment:

                // Without a logged-in user the logout click does nothing, not even a toast.
                if(TextUtils.isEmpty(UserBaseInfo.mobile))
                {
                    return;
                }
                // The dialog and its confirm listener are created on the first click and reused
                // after that; confirming shows the loading dialog, which loginOutSuccess or
                // loginOutFail hides.
                if(exitLoginDialog==null)
                {
                    exitLoginDialog = new ExitLoginDialog(this);
                    exitLoginDialog.setOnclickListen(new ClearHistoryDialog.OnclickBtn()
                    {
                        @Override
                        public void comfireBtn()
                        {
                            loadingDialog.showAnimation();
                            settingPresenter.getLoginOut();
                        }
                    });
                }
                exitLoginDialog.show();
                break;

            case R.id.leftback_title_btn_include:

                finish();
                break;

            case R.id.iv_header_activity_setting:

                if(TextUtils.isEmpty(UserBaseInfo.mobile))
                {
                    ToastUtil.showToast(this,"请登录");
                    return;
                }

                // A new popup is made on each click; its camera, album and cancel choices call
                // back into onCamaraClick, onAlbumClick and onCancelClick.
                CameraPopupWindow cameraPopupWindow = new CameraPopupWindow(this);
                cameraPopupWindow.setCameraListen(this);
                cameraPopupWindow.showAtLocation(bottom, Gravity.BOTTOM, 0, 0);

                break;

            case R.id.tv_resetting_password_activity_setting:
            {
                if(TextUtils.isEmpty(UserBaseInfo.mobile))
                {
                    ToastUtil.showToast(this,"请先登陆");
                    return;
                }

                intent.setClass(this,ForgetPasswordActivity.class);
                intent.putExtra("from",1);
                startActivity(intent);
                break;
            }


            case R.id.rl_bind_alpay_activity_setting:
            {
                if(TextUtils.isEmpty(UserBaseInfo.mobile))
                {
                    ToastUtil.showToast(this,"请先登陆");
                    return;
                }

                intent.setClass(this,BindPayActivity.class);
                // Both extras are null when no bound Alipay account has been reported.
                intent.putExtra("alipayUserName",alipayUserName);
                intent.putExtra("alipayId",alipayId);
                startActivity(intent);
                break;
            }

            case R.id.rl_bind_nick_activity_setting:
            {
                if(TextUtils.isEmpty(UserBaseInfo.mobile))
                {
                    ToastUtil.showToast(this,"请先登陆");
                    return;
                }

                intent.setClass(this,ModifyNickActivity.class);
                intent.putExtra("title",UserBaseInfo.userName);
                // Started for a result, so the new nickname can be shown when that screen answers
                // with result code 1003.
                startActivityForResult(intent, REQUEST_MODIFY_NICK);
                break;
            }


            case R.id.rl_clear_activity_setting:
                // Created once and reused; confirming clears the app caches through
                // DataCleanManager and Glide's disk cache, then writes "0k" to the label instead
                // of measuring again.
                if(clearCacheDialog==null)
                {
                    clearCacheDialog = new ClearCacheDialog(this);
                    clearCacheDialog.setOnclickListen(new ClearCacheDialog.OnclickBtn()
                    {
                        @Override
                        public void comfireBtn()
                        {
                            DataCleanManager.clearAllCache(getApplicationContext());
                            GlideCatchUtil.getInstance().clearImageDiskCache(getApplicationContext());

                            cacheTv.setText("0k");
                        }
                    });
                    clearCacheDialog.show();
                }else
                    {
                    clearCacheDialog.show();
                }
                break;
        }
    }

    @Override
    public void loginOutSuccess()
    {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this,"退出成功");
        finish();

        // finish only asks the system to close the activity, so this post to the default EventBus
        // still runs.
        EventBus.getDefault().post(new LoginOutEventBus());
    }

    @Override
    public void loginOutFail()
    {
        loadingDialog.hindLoading();
        ToastUtil.showToast(this,"退出失败");
    }

    @Override
    public void upLoadPhotoSuccess(String imghost)
    {
        // The loading dialog shown before the upload stays up: the host value from the upload goes
        // to modifyPhoto, and modifyPhotoSuccess or modifyPhotoFail hides the dialog.
        settingPresenter.modifyPhoto(imghost);
    }

    @Override
    public void uploadPhototFail()
    {
        loadingDialog.hindLoading();

    }

    @Override
    public void modifyPhotoSuccess()
    {
        loadingDialog.hindLoading();

        //通知更改头像
        GlideUtils.load(this,headerIv,path,0);

        // The avatar view, the ModifyHeaderEventBus event and UserBaseInfo.headerPic all get the
        // local cropped path held in path, not the host value returned by the upload.
        ModifyHeaderEventBus modifyHeaderEventBus = new ModifyHeaderEventBus();
        modifyHeaderEventBus.setPath(path);
        EventBus.getDefault().post(modifyHeaderEventBus);

        UserBaseInfo.headerPic = path;
    }

    @Override
    public void modifyPhotoFail()
    {
        loadingDialog.hindLoading();
    }

    @Override
    public void getAlipayInfoSuccess(PayInfoBean infoBean)
    {
        loadingDialog.hindLoading();

        // A bound account needs a non-empty name that is not the literal text "null"; otherwise
        // the label keeps its current text and the stored name and id stay as they were.
        if(!TextUtils.isEmpty(infoBean.alipayUserName)&&!TextUtils.equals("null",infoBean.alipayUserName))
        {
            stateBindTv.setText("修改");

            alipayUserName = infoBean.alipayUserName;
            alipayId = infoBean.alipayId;
        }
    }

    @Override
    public void getAlipayInfoFail(String msg)
    {
        loadingDialog.hindLoading();

        // On failure the label reads "去绑定", while alipayUserName and alipayId keep any earlier
        // values.
        stateBindTv.setText("去绑定");
    }

    @Override
    public void onCamaraClick()
    {
        try
        {
            // The path is kept in a field because the camera result is handled later in
            // onActivityResult, which sends this same path to the crop screen.
            mPhotoName = StringUtils.getFileNameByTimestamp();
            mPhotoSavaPath = StringUtils.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".png";

            File cameraPhoto = new File(mPhotoSavaPath);
            // mkdirs creates any missing parent folders so the camera app can write the file
            // there.
            cameraPhoto.getParentFile().mkdirs();
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // FileProvider.getUriForFile throws unless a provider with the authority package name
            // plus ".provider" covers this file; any exception in this block leaves the camera
            // unstarted.
            Uri photoUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", cameraPhoto);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePhotoIntent, REQID_CAMARA);
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onAlbumClick()
    {
        // Asks the user to pick an image from the external media store; the choice returns to
        // onActivityResult under REQID_ALBUM.
        Intent it = new Intent(Intent.ACTION_PICK);
        it.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        it.setType("image/*");
        startActivityForResult(it, REQID_ALBUM);
    }

    @Override
    public void onCancelClick()
    {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch except the nickname one needs RESULT_OK, so a cancelled camera, album or
        // crop screen changes nothing.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQID_CAMARA)
            {
                // The camera's own answer is not read; the crop screen gets the path chosen in
                // onCamaraClick.
                Intent intent = new Intent(this, CropImageViewActivity.class);
                intent.putExtra("imagepath", mPhotoSavaPath);
                startActivityForResult(intent, CROPIMAGE);
            } else if (requestCode == REQID_ALBUM)
            {

                if (data == null)
                {
                    return;
                }

                Uri uri = data.getData();
                // Looks up the file-system path in the DATA column for the picked content URI.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null, null);

                if (actualimagecursor == null)
                {
                    // Without a cursor, the path part of the URI itself is used as the image path.
                    mPhotoSavaPath = uri.getPath();
                } else
                    {
                    try
                    {
                        int actual_image_column_index = actualimagecursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // If the cursor is empty, the getString call throws. The exception is
                        // caught and mPhotoSavaPath is cleared, so no earlier path is cropped.
                        actualimagecursor.moveToFirst();

                        mPhotoSavaPath = actualimagecursor
                                .getString(actual_image_column_index);
                        actualimagecursor.close();
                    } catch (Exception e)
                    {
                        if (actualimagecursor != null)
                        {
                            actualimagecursor.close();
                        }
                        mPhotoSavaPath = null;
                    }
                }
                // With no path read for the picked image, the crop screen is not opened.
                if (mPhotoSavaPath == null)
                {
                    return;
                }
                mPhotoName = StringUtils.getFileNameByTimestamp();
                Intent intent = new Intent(this, CropImageViewActivity.class);
                intent.putExtra("imagepath", mPhotoSavaPath);
                startActivityForResult(intent, CROPIMAGE);
            }

            // This check stands apart from the branches above: when the crop screen returns, the
            // path it sends back as "imagepath" is uploaded, and the loading dialog stays up until
            // an upload or modify callback hides it.
            if (requestCode == CROPIMAGE)
            {
                path = data.getStringExtra("imagepath");

                loadingDialog.showAnimation();
                settingPresenter.uploadPhoto(path);
            }
        }else if(resultCode==1003)
        {
            // Result code 1003 is handled only for the nickname request, whose Intent carries the
            // new name as "nick".
            if(requestCode==REQUEST_MODIFY_NICK)
            {
                nickTv.setText(data.getStringExtra("nick"));
            }
        }
    }
}
