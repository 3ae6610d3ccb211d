/*
 * First-run notice dialog that asks the user to read the user agreement and privacy terms.
 * Confirming stores the "tip" flag as true and dismisses. Declining ends the app's process.
 * Tapping the agreement text opens CommentWebView with a title and a page URL.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.utils.SpUtils;
import lzy.com.taofanfan.webview.CommentWebView;

/**
 * @package:lzy.com.taofanfan.custom
 * @description:提示弹出框
 */

public class TipsDialog extends Dialog implements View.OnClickListener{

    private final Context mcontext;
    private TextView comfireTv;
    private TextView cancelTv;
    private OnclickBtn listen;
    private TextView xieyiTv;

    public TipsDialog(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed before setContentView, because window features cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tips_app);
        ((TextView) findViewById(R.id.tv_title_dialog_exit_app)).setText("温馨提示");
        xieyiTv = (TextView) findViewById(R.id.tv_xieyi_dialog_exit_app);
        String xie = "请您充分阅读并理解《用户协议及隐私条款》";
        SpannableStringBuilder style = new SpannableStringBuilder(xie);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        //设置指定位置textview的文字颜色
        style.setSpan(span,9,xie.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xieyiTv.setText(style);
        comfireTv = (TextView) findViewById(R.id.tv_comfire_dialog_exit_app);
        cancelTv = (TextView) findViewById(R.id.tv_cancel_dialog_exit_app);
        // The whole sentence is clickable, not only its red part.
        findViewById(R.id.tv_xieyi_dialog_exit_app).setOnClickListener(this);
        comfireTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // Outside touches do not close the dialog, so the user must pick one of its actions.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_cancel_dialog_exit_app:
                // Declining kills the app's own process.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                dismiss();
                break;
            case R.id.tv_comfire_dialog_exit_app:
                // Saving "tip" as true records that the user agreed.
                SpUtils.setBoolean(mcontext,"tip",true);
                dismiss();
                break;
            case R.id.tv_xieyi_dialog_exit_app:
                // The agreement opens in CommentWebView, which receives the page title and URL as
                // extras.
                Intent intent = new Intent();
                intent.setClass(mcontext, CommentWebView.class);
                intent.putExtra("title","用户协议及隐私条款");
                intent.putExtra("web_url","http://www.app-maker.example/app/hide.html");
                mcontext.startActivity(intent);
                break;
        }
    }

    public void setOnclickListen(OnclickBtn listen) {
        this.listen = listen;
    }

    public interface OnclickBtn {
        void comfireBtn();
    }
}
