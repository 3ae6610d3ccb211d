/*
 * Shows the invite code passed in the sharecode extra, asks the presenter for invite data, and
 * draws the poster from the downloaded picture, share text and a QR code of the web link. A
 * loading animation runs from the request until the picture load ends or the request fails.
 * Copying needs the invite data to have arrived. Sharing renders the poster view at its current
 * size into a bitmap and hands it to the share utility. initData uses codeTv found in initView, so
 * it must run after it.
 */
package lzy.com.taofanfan.my.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zxing.ZxingUtil;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.InviteBean;
import lzy.com.taofanfan.custom.CustomInviteImage;
import lzy.com.taofanfan.custom.CustomTitle;
import lzy.com.taofanfan.my.control.InviteControl;
import lzy.com.taofanfan.my.presenter.InvitePresenter;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.umshareintegrate.UmShareData;
import lzy.com.umshareintegrate.UmShareUtils;

/**
 * 邀请好友: the invite poster (picture, invite text, QR code of the invite link) with the user's
 * invite code ("sharecode"); the poster's text, which carries the code between "≌" marks, can be
 * copied in the form RegisterActivity reads from the clipboard, and the poster shared as a picture.
 */
public class InviteActivity extends BaseActivity implements InviteControl.ViewControl {
    private InvitePresenter invitePresenter;
    private CustomTitle customTitle;
    private CustomInviteImage inviteImage;
    private TextView codeTv;
    private String shareCode;
    private InviteBean inviteBean;

    @Override
    protected void getPresenter() {
        invitePresenter = new InvitePresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView() {
        customTitle = (CustomTitle) findViewById(R.id.title_activity_invite);
        customTitle.getTitleTv().setText("邀请好友");
        inviteImage = (CustomInviteImage) findViewById(R.id.invite_image_activity_invite);
        codeTv = (TextView) findViewById(R.id.tv_code_activity_invite);
    }

    @Override
    protected void initData() {
        // A missing extra shows as "邀请码：null", because string concatenation turns null into that
        // text.
        shareCode = getIntent().getStringExtra("sharecode");
        codeTv.setText("邀请码：" + shareCode);
        // Hidden again in either picture callback of inviteDataSuccess, or in inviteDataFail.
        loadingDialog.showAnimation();
        invitePresenter.getInvite();
    }

    @Override
    protected void bindClick() {
        // The title and both buttons route their clicks into onClickBtn, with this activity as the
        // listener.
        customTitle.setOnclickListen(this);
        findViewById(R.id.tv_copy_activity_invite).setOnClickListener(this);
        findViewById(R.id.tv_share_activity_invite).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.btn_left_custom_title:
                finish();
                break;
            case R.id.tv_copy_activity_invite:
                // Until the invite data arrives, the copy button does nothing.
                if (inviteBean == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The whole share text, code marks included, goes on the clipboard; the label is
                // not shown to the user.
                cm.setPrimaryClip(ClipData.newPlainText("Label", inviteBean.ShareStr));
                ToastUtil.showToast(this, "复制成功");
                break;
            case R.id.tv_share_activity_invite:
                // Uses the poster view's laid-out size; createBitmap rejects a width or height of
                // 0, so the view must already be laid out.
                Bitmap poster = Bitmap.createBitmap(inviteImage.getWidth(), inviteImage.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the view onto this canvas captures picture, text and QR code exactly as
                // currently displayed.
                inviteImage.draw(new Canvas(poster));
                UmShareData shareData = new UmShareData();
                shareData.setType(1);
                shareData.setImageBitmap(poster);
                UmShareUtils.getInstance(this).share(shareData);
                break;
        }
    }

    @Override
    public void inviteDataSuccess(final InviteBean item) {
        inviteBean = item;
        // The QR code is built at 200 by 200 px before the picture download, so both callbacks can
        // use it.
        final Bitmap qrBitmap = ZxingUtil.createQRBitmap(item.WebUrl, 200, 200);
        // asBitmap makes Glide deliver a decoded Bitmap to the SimpleTarget instead of loading a
        // drawable into a view.
        Glide.with(this).load(item.PicUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                loadingDialog.hindLoading();
                inviteImage.setIconUrl(item.ShareStr, resource, qrBitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                loadingDialog.hindLoading();
                // A failed download still gives a poster with its text and QR code, only without a
                // picture.
                inviteImage.setIconUrl(item.ShareStr, null, qrBitmap);
            }
        });
    }

    @Override
    public void inviteDataFail() {
        // The poster stays empty and only the loading animation stops, so copy remains inactive
        // while inviteBean is null.
        loadingDialog.hindLoading();
    }
}
