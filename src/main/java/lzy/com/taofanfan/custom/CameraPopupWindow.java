/*
 * Full-screen popup with camera, album and cancel buttons. Each button calls the matching
 * CameraListen method and then closes the popup. setCameraListen must be called before the popup
 * is shown, because onClick calls the listener without a null check.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import lzy.com.taofanfan.R;

public class CameraPopupWindow extends PopupWindow implements View.OnClickListener {
    private View view;
    private CameraListen listen;
    public CameraPopupWindow(Context context) {
        super(context);
        // The view is inflated without a parent because setContentView makes the popup its
        // container.
        view = LayoutInflater.from(context).inflate(R.layout.custom_camera_popup,null);
        view.findViewById(R.id.usercenter_popwindow_requestcamara_btn).setOnClickListener(this);
        view.findViewById(R.id.usercenter_popwindow_requestalbum_btn).setOnClickListener(this);
        view.findViewById(R.id.usercenter_popwindow_cancel_btn).setOnClickListener(this);
        setContentView(view);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling the whole screen lets the translucent background set below dim everything behind
        // the buttons.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Being focusable lets the back key close the popup, and no listener method runs on that
        // path.
        setOutsideTouchable(true);
        // 0xB0000000 is ARGB black at alpha 0xB0 (176 of 255, about 69 percent opaque), which
        // forms the dimming layer.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.usercenter_popwindow_requestalbum_btn:
                listen.onAlbumClick();
                dismiss();
                break;
            case R.id.usercenter_popwindow_requestcamara_btn:
                listen.onCamaraClick();
                dismiss();
                break;
            case R.id.usercenter_popwindow_cancel_btn:
                listen.onCancelClick();
                dismiss();
                break;
        }
    }

    public void setCameraListen(CameraListen listen){
        this.listen = listen;
    }
    public interface CameraListen{
            void onAlbumClick();
            void onCamaraClick();
            void onCancelClick();
    }
}
