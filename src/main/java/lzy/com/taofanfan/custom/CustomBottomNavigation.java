/*
 * A bottom-bar item: an inflated layout holding an icon and a title, set from XML attributes.
 * setSelect switches the selected state of both children so selector resources can follow it. The
 * one-argument constructor builds the layout without inflating these children.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.utils.StringUtils;

public class CustomBottomNavigation extends RelativeLayout {

    private static final String TAG = "CustomTextIcon";
    private ImageView iconIv;
    private TextView titleTv;

    public CustomBottomNavigation(Context context) {
        super(context);
    }

    public CustomBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_bottom_navigation, this, true);
        iconIv = (ImageView) findViewById(R.id.iv_icon);
        titleTv = (TextView) findViewById(R.id.tv_text);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomBottomNavigation);

        if (typedArray != null) {
            //获取Icon，没有则用默认的
            int icon = typedArray.getResourceId(R.styleable.CustomBottomNavigation_nav_icon, -1);
            if (icon != -1) {
                iconIv.setImageResource(icon);
            }
            //设置Icon大小，没有则使用默认大小48
            int length = typedArray.getInteger(R.styleable.CustomBottomNavigation_nav_icon_size, 48);
            length = StringUtils.dip2px(context, length);
            ViewGroup.LayoutParams iconParams = iconIv.getLayoutParams();
            iconParams.width = length;
            iconParams.height = length;
            iconIv.setLayoutParams(iconParams);

            //设置标题
            typedArray.getInteger(R.styleable.CustomBottomNavigation_nav_text_size, -1);
            String title = typedArray.getString(R.styleable.CustomBottomNavigation_nav_title);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
        }
        // The typed array goes back to the system and must not be read after this.
        typedArray.recycle();
    }

    /**
     * 外部添加监听
     *
     * @param listen
     */
    public void setOnclickListen(View.OnClickListener listen) {
        // A null listener is ignored, so this cannot clear a listener already set.
        if (listen != null) {
            setOnClickListener(listen);
        }
    }

    public void setSelect(boolean isSelect) {
        titleTv.setSelected(isSelect);
        iconIv.setSelected(isSelect);
    }
}
