/*
 * Builds a title bar by inflating a layout into this RelativeLayout, then sets up its left button,
 * centre title and right button from styled attributes, once, in the three-argument constructor.
 * Each part shows text in a color when text is given, and otherwise an icon or background. Two
 * boolean attributes show or hide the buttons. Callers then reach the inner views through the
 * getters, or attach one click listener that both buttons share.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lzy.com.taofanfan.R;

/**
 * Title bar that inflates its own layout and sets the left button, title and right button from the
 * CustomTitle styleable attributes.
 */
public class CustomTitle extends RelativeLayout{

    /**
     * Assigned in the three-argument constructor, which the XML constructor reaches by passing a
     * zero style attribute.
     */
    private Button leftBtn,rightBtn;
    private TextView titleTv;

    public CustomTitle(Context context) {
        super(context);
    }

    public CustomTitle(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated root to this view, so the findViewById lookups below
        // can find the child views; they must run after this call.
        LayoutInflater.from(context).inflate(R.layout.custom_title,this,true);
        //找到布局控件
        leftBtn = (Button) findViewById(R.id.btn_left_custom_title);
        titleTv = (TextView) findViewById(R.id.tv_title_custom_title);
        rightBtn = (Button) findViewById(R.id.btn_right_custom_title);
        //初始化自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomTitle);
        if(typedArray != null) {
            //读取属性,结果未使用
            typedArray.getResourceId(R.styleable.CustomTitle_title_center_icon, -1);
            //左边是否可见
            boolean isVsibelBack = typedArray.getBoolean(R.styleable.CustomTitle_title_left_visible, true);
            // Left button defaults to visible when title_left_visible is absent, while the right button
            // defaults to hidden.
            if (isVsibelBack) {
                leftBtn.setVisibility(VISIBLE);
            } else leftBtn.setVisibility(GONE);

            //如果左部有文字,先设置文字,未取得有效文字时显示图片
            String lefeContent = typedArray.getString(R.styleable.CustomTitle_title_left_text);
            // Text wins over the icon: when text is given, title_left_icon is never read and the
            // background is left unchanged.
            if (!TextUtils.isEmpty(lefeContent)) {
                // Color defaults differ by part: left and right text fall back to green, and the
                // title text to black.
                leftBtn.setText(lefeContent);
                //获得文字颜色
                int leftColor = typedArray.getColor(R.styleable.CustomTitle_title_left_text_color, Color.GREEN);
                leftBtn.setTextColor(leftColor);
            } else {
                //左边按钮的背景
                int icon = typedArray.getResourceId(R.styleable.CustomTitle_title_left_icon, R.mipmap.nav_back_black);
                // Without left text, the button background becomes title_left_icon, or the
                // nav_back_black mipmap when that attribute is absent, so an unconfigured bar
                // still shows a back icon.
                leftBtn.setBackgroundResource(icon);
            }

            //如果有标题文字,先设置文字,否则设置图片
            String titleContent = typedArray.getString(R.styleable.CustomTitle_title_text);
            Log.d("TAG11", "CustomTitle: "+titleContent);
            if (!TextUtils.isEmpty(titleContent)) {
                titleTv.setText(titleContent);
                //获得标题字体颜色
                int titleColor = typedArray.getColor(R.styleable.CustomTitle_title_text_color, Color.BLACK);
                titleTv.setTextColor(titleColor);
            } else {
                //标题的图片
                int titleIicon = typedArray.getResourceId(R.styleable.CustomTitle_title_background, -1);
                // Here -1 marks a missing title_background, and the title then keeps the
                // background from the layout instead of being cleared.
                if(titleIicon != -1)
                titleTv.setBackgroundResource(titleIicon);
            }

            //右边按钮是否可见
            boolean rightIsVisel = typedArray.getBoolean(R.styleable.CustomTitle_title_right_visible,false);
            // The right button is hidden unless title_right_visible is true, and this is decided
            // apart from whether it has text.
            if(rightIsVisel){
                rightBtn.setVisibility(VISIBLE);
            }else rightBtn.setVisibility(GONE);
            //右边按钮的文字
            String text = typedArray.getString(R.styleable.CustomTitle_title_right_text);
            // With no right text, the right button keeps whatever text and background the inflated
            // layout gives it.
            if(!TextUtils.isEmpty(text)){
                rightBtn.setText(text);
                //获取右边按钮文字颜色
                int textColor = typedArray.getColor(R.styleable.CustomTitle_title_right_text_color,Color.GREEN);
                rightBtn.setTextColor(textColor);
            }else{
                //读取右边图标属性,结果未使用
                typedArray.getResourceId(R.styleable.CustomTitle_title_right_icon, -1);
            }


        }
        // Recycling hands the array back for reuse, so it must not be read after this line.
        typedArray.recycle();

    }

    /**
     * 设置菜单监听事件
     */
    public void setOnclickListen(View.OnClickListener listen){
        // A null listener is ignored and earlier listeners stay attached; one listener serves both
        // buttons, so it can tell them apart by comparing the clicked view with getLeftBtn() or
        // getRightBtn().
        if(listen != null){
            leftBtn.setOnClickListener(listen);
            rightBtn.setOnClickListener(listen);
        }
    }

    /**
     * 获取左边按钮
     */
    public Button getLeftBtn() {
        return leftBtn;
    }

    /**
     * 获取右边按钮
     */
    public Button getRightBtn() {
        return rightBtn;
    }

    /**
     * 获取标题控件
     */
    public TextView getTitleTv(){
        return titleTv;
    }
}
