/*
 * Prompts the user about a new app version with its notes and up to three buttons: ignore this
 * version, remind later, or update now. The constructor arguments decide which buttons show: from
 * equal to 1 hides ignore, and a forced update hides both ignore and later. Update now asks for
 * external storage write permission through RxPermissions and, once it is granted, hands the URL
 * and version to UpdateAppUtils. The back key and outside touches do not close the dialog, so only
 * a button can dismiss it.
 */
package lzy.com.taofanfan.custom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.download.UpdateAppUtils;
import lzy.com.taofanfan.utils.SpUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener{

    private static final String TAG = "UpdateDialog";
    private String version;
    private TextView titleTv,contentTv,ignoreTv,nextTv,nowTv;
    private Context context;
    private String content;
    private String apkurl;
    private boolean isupdate=false;
    private boolean isFlag=false;
    private int from;

    private final RxPermissions rxPermissions;

    /**
     * The context must be an Activity, because RxPermissions is built from a cast to Activity;
     * isupdate marks a forced update.
     */
    public UpdateDialog(Context context,String version,String content,String apkurl,boolean isupdate,int from) {
        super(context);
        rxPermissions = new RxPermissions((Activity) context);
        this.context=context;
        this.version=version;
        this.content=content;
        this.isupdate=isupdate;
        this.from=from;
        this.apkurl=apkurl;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_app);
        titleTv=findViewById(R.id.tv_title);
        contentTv=findViewById(R.id.tv_content);
        ignoreTv=findViewById(R.id.tv_ignore);
        nextTv=findViewById(R.id.tv_update_next);
        nowTv=findViewById(R.id.tv_update_now);
        ignoreTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        nowTv.setOnClickListener(this);
        titleTv.setText("发现新版本"+version);
        if(!TextUtils.isEmpty(content)){
            // Turns each literal backslash followed by n in the server text into a real line
            // break, so text a, backslash, n, b shows a and b on two lines.
            String s = content.replace("\\n", "\n");
            contentTv.setText(s);
        }
        // Ignore is hidden only when from is 1; any other value keeps it visible unless the update
        // is forced.
        if(from==1){
            ignoreTv.setVisibility(View.GONE);
        }
        if(isupdate){
            ignoreTv.setVisibility(View.GONE);
            nextTv.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(false);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ignore:
                // Records the skipped version under the key ignore, then closes the dialog.
                SpUtils.setString(context,"ignore",version);
                dismiss();
                break;
            case R.id.tv_update_next:
                dismiss();
                break;
            case R.id.tv_update_now:
                checkPermission();
                break;
        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the dialog stays open; every other key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    public void checkPermission(){
        // requestEach emits one Permission result for each requested permission, here exactly one.
        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            synchronized (UpdateDialog.class){
                                UpdateAppUtils.getInstance(context).realUpdate(false,apkurl, version);
                                // Disabling the button stops a second tap from starting another
                                // download while a forced dialog stays on screen.
                                nowTv.setEnabled(false);
                                // A forced update keeps the dialog open after the download starts;
                                // a normal update closes it.
                                if(!isupdate){
                                    dismiss();
                                }
                            }
                        } else if (permission.shouldShowRequestPermissionRationale){
                            // 用户拒绝了该权限，没有选中「不再询问」
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // 用户拒绝了该权限，并且选中「不再询问」
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                });
    }

}
