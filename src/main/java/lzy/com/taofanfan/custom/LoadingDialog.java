/*
 * A loading dialog with a transparent background, whose layout is set in the constructor so it is
 * ready before it is shown. showAnimation finds the image, starts the loading_rotate animation and
 * shows the dialog, and hindLoading dismisses it. Exceptions in setup and in showAnimation are
 * caught and discarded, so a failure leaves the dialog without content, or not shown, instead of
 * crashing.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import lzy.com.taofanfan.R;

public class LoadingDialog extends Dialog {

    private static final String TAG = "LoadingDialog";
    private ImageView loading;
    private AnimationDrawable animationDrawable;
    private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }


    private void initView(){
        // Window setup runs in the constructor, before any show, because the no-title feature has
        // to be requested before content is set.
        try {
            //隐藏标题
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置背景为透明
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //设置布局文件
            setContentView(R.layout.loading_dialog);


        }catch (Exception e){

        }
    }

    public void showAnimation(){
        try {
            loading = (ImageView) findViewById(R.id.image_loading_dialog);
            //加载旋转动画
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.loading_rotate);
            //判断版本
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                // setBackground exists only from API 16 (JELLY_BEAN), so on older devices nothing
                // is animated and the dialog is not shown.
                loading.setBackground(animationDrawable);
                loading.startAnimation(animation);
                this.show();
            }
        }catch (Exception e){

        }

    }

    /**
     * 解除动画
     */
    public void hindLoading(){
        if(animationDrawable != null) {
            loading.clearAnimation();
        }
        // Dismiss runs whether or not the animation check passed.
        this.dismiss();
    }




}
