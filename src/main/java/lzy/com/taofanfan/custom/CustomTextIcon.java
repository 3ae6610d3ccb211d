/*
 * A clickable view of an icon and a title, inflated from a layout and set from XML attributes for
 * the icon, its size and the title. setOnclickListen attaches a click listener. The one-argument
 * constructor does not inflate the layout, so both view fields stay null.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.utils.StringUtils;

public class CustomTextIcon extends RelativeLayout {

    private static final String TAG = "CustomTextIcon";
    private ImageView iconIv;
    private TextView titleTv;

    public CustomTextIcon(Context context) {
        super(context);
    }

    public CustomTextIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_text_icon, this, true);
        iconIv = (ImageView) findViewById(R.id.iv_custom_text_icon);
        titleTv = (TextView) findViewById(R.id.tv_title_custom_text_icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextIcon);

        if (typedArray != null) {
            //获取Icon，没有则用默认的
            int icon = typedArray.getResourceId(R.styleable.CustomTextIcon_text_icon_src, -1);
            // -1 marks a missing attribute, which leaves the layout's icon.
            if (icon != -1) {
                iconIv.setImageResource(icon);
            }
            //设置Icon大小，没有则使用默认大小48
            int length = typedArray.getInteger(R.styleable.CustomTextIcon_text_icon_size, 48);
            Log.d(TAG, "CustomTextIcon: " + length);
            // The integer goes through StringUtils.dip2px and is set as both width and height, so
            // the icon stays square.
            length = StringUtils.dip2px(context, length);
            Log.d(TAG, "CustomTextIcon1: " + length);
            ViewGroup.LayoutParams iconParams = iconIv.getLayoutParams();
            iconParams.width = length;
            iconParams.height = length;
            iconIv.setLayoutParams(iconParams);

            //获取文本内容
            String title = typedArray.getString(R.styleable.CustomTextIcon_text_icon_title);
            Log.d(TAG, "CustomTextIcon: " + title);
            // A missing or empty title leaves the layout's text.
            if (!TextUtils.isEmpty(title)){
                titleTv.setText(title);
            }
        }
        // recycle hands the array back; it must not be read afterwards.
        typedArray.recycle();
    }

    /**
     * 外部添加点击监听
     *
     * @param listen
     */
    public void setOnclickListen(View.OnClickListener listen) {
        // A null listener is ignored, so an existing one cannot be cleared here.
        if (listen != null) {
            setOnClickListener(listen);
        }
    }
}
