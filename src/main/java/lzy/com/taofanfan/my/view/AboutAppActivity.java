/*
 * Shows the installed version and whether a newer one is known, and opens an update dialog on
 * request. initView asks for storage write permission through RxPermissions. initData then reads
 * the package versionName, compares it with the "version" string saved in SpUtils, and keeps the
 * result in updateStatus. onClickBtn reads that same field, so the check button opens
 * UpdateDialog, fed with the saved version, message and URL, only when the comparison returned 1.
 */
package lzy.com.taofanfan.my.view;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.custom.UpdateDialog;
import lzy.com.taofanfan.download.VersionUtils;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.ToastUtil;

public class AboutAppActivity extends BaseActivity {

    private TextView versionTv;
    private TextView updateTv;
    private String versionName;
    /**
     * Holds the VersionUtils.compareVersions result from initData. Only the value 1 counts as an
     * update being available, both for the label and for the click handler.
     */
    private int updateStatus;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.tv_title_include)).setText("关于淘返返");
        versionTv=findViewById(R.id.tv_version_activity_about_app);
        updateTv=findViewById(R.id.tv_update);
        requestPermission();
    }

    @Override
    protected void initData() {
        versionName = getVersionName();
        if (!TextUtils.isEmpty(versionName)){
            // With an empty name the layout's own text is kept; otherwise a name such as "1.2" is
            // shown as "V1.2".
            versionTv.setText("V"+versionName);
        }
        updateStatus = VersionUtils.compareVersions(versionName, SpUtils.getString(this, "version"));
        if (updateStatus==1){
            updateTv.setText("有新版本");
        }else{
            updateTv.setText("暂无更新");
        }
    }

    @Override
    protected void bindClick() {
        findViewById(R.id.tv_check_activity_about_app).setOnClickListener(this);
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()){
            case R.id.tv_check_activity_about_app:
                // Any status other than 1 makes this click do nothing.
                if(updateStatus ==1){
                    new UpdateDialog(this,SpUtils.getString(this,"version"),SpUtils.getString(this,"AndroidUpMsg"),SpUtils.getString(this,"AndroidUpUrl"),false,1).show();
                }break;
            case R.id.leftback_title_btn_include:finish();break;
        }
    }

    //获取版本名
    public String getVersionName(){
        // Stays empty if the package lookup fails, which initData treats as having no name to
        // show.
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return  versionName;
    }
    //请求权限
    private void requestPermission(){
        // requestEach emits one Permission result per requested permission, here just one, and the
        // consumer below handles each result.
        RxPermissions rxPermissions = new RxPermissions(this);
        // 使用request申请权限
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        //权限允许了
                        if (permission.granted) {
                            return;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 拒绝权限，下次仍会询问
                            ToastUtil.showToast(AboutAppActivity.this,"拒绝权限，等待下次询问哦");
                        } else {
                            // This is a denial with "don't ask again", so the system will not show
                            // the prompt again; only the app settings can grant it now.
                            ToastUtil.showToast(AboutAppActivity.this,"拒绝权限，不再弹出询问框，请前往APP应用设置中打开此权限");
                        }
                    }
                });
    }
}
