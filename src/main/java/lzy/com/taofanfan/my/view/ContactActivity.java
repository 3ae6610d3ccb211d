/*
 * Shows the customer-service QQ and WeChat ids saved in SpUtils and copies either one to the
 * system clipboard. initView fills the two labels, and setCopy later reads back whatever the
 * labels hold. When an id was not saved, the text the layout gave that label is what gets copied.
 */
package lzy.com.taofanfan.my.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.utils.ToastUtil;

public class ContactActivity extends BaseActivity {

    private ClipData mClipData;
    private TextView qqTv;
    private TextView wxTv;
    private TextView titleTv;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_contact_fragment_my;
    }

    @Override
    protected void initView() {
        titleTv=findViewById(R.id.tv_title_include);
        titleTv.setText("联系客服");
        qqTv=findViewById(R.id.tv_qq_activity_contact_fragment_my);
        wxTv=findViewById(R.id.tv_wx_activity_contact_fragment_my);
        String qqId = SpUtils.getString(this, "qqId");
        String wxId = SpUtils.getString(this, "wxId");
        // An empty saved value leaves the layout text in place.
        if (!TextUtils.isEmpty(qqId)){
            qqTv.setText(qqId);
        }
        if (!TextUtils.isEmpty(wxId)){
            wxTv.setText(wxId);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.tv_copy_activity_contact_fragment).setOnClickListener(this);
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        findViewById(R.id.tv_wx_copy_activity_contact_fragment).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()){
            case R.id.leftback_title_btn_include:finish();break;
            // setCopy treats 1 as QQ and 0 as WeChat.
            case R.id.tv_copy_activity_contact_fragment:setCopy(1);break;
            case R.id.tv_wx_copy_activity_contact_fragment:setCopy(0);break;
        }
    }
    /**
     * Any id other than 0 copies the QQ text. Only the QQ label is checked for emptiness, for both
     * buttons.
     */
    public void setCopy(int id) {

        //判断是否有数据
        if(TextUtils.isEmpty(qqTv.getText().toString())){
            ToastUtil.showToast(ContactActivity.this,"复制失败");
        }else{
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            if (id==0){
                mClipData = ClipData.newPlainText("Label", wxTv.getText().toString());
            }else{
                mClipData = ClipData.newPlainText("Label", qqTv.getText().toString());
            }
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            // setPrimaryClip has already replaced whatever the clipboard held before.
            ToastUtil.showToast(ContactActivity.this,"复制成功");
        }

    }
}
