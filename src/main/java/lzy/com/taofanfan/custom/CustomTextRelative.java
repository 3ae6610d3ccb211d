/*
 * A row with a header and a title TextView, inflated from a layout. The title comes from an XML
 * attribute, while callers reach the header through getHeaderText to fill it. The one-argument
 * constructor does not inflate, so both fields stay null.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class CustomTextRelative extends RelativeLayout {

    private static final String TAG = "CustomTextIcon";
    private TextView titleTv;
    private TextView headerTv;

    public CustomTextRelative(Context context) {
        super(context);
    }

    public CustomTextRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_text_relative, this, true);

        headerTv = (TextView) findViewById(R.id.tv_header_custom_text_icon);
        titleTv = (TextView) findViewById(R.id.tv_title_custom_text_icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextRelative);

        if (typedArray != null) {
            //获取文本内容
            String title = typedArray.getString(R.styleable.CustomTextRelative_relative_title);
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

    /**
     * Returns the live header view, so callers change its text directly.
     */
    public TextView getHeaderText(){
        return headerTv;
    }
}
