/*
 * An input box with a clear icon and an underline, set up from DeleteEdit styled attributes in the
 * three-argument constructor. A text watcher shows the clear icon while the box holds text and
 * passes each change to an optional EditTextListen. A focus listener recolors the underline and
 * passes focus changes to the same listener. Tapping the icon empties the box unless deletion was
 * turned off, and setDeleteVisible can keep the icon hidden whatever the content.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lzy.com.taofanfan.R;

public class DeleteEdit extends RelativeLayout implements View.OnClickListener{

    private static final String TAG = "DeleteEdit";
    private ImageView deleteIv;
    private EditText edit;
    /**
     * When false, the clear icon still appears, but tapping it leaves the text alone.
     */
    private boolean isDelete = true;
    /**
     * Optional callback; both inner listeners check it for null, so it can be set or replaced at
     * any time.
     */
    private EditTextListen listen;
    private View underView;
    /**
     * viewHeight is read from delete_view_height but is not used.
     */
    private int viewHeight,inputType;
    private int undercolor;
    /**
     * Underline color used when the box loses focus; the focused color is fixed in the focus
     * listener.
     */
    private String defaultColor = "#c2c2c2";
    /**
     * Affects only showing the icon; hiding it on empty text happens regardless.
     */
    private boolean isVisible = true;

    public DeleteEdit(Context context) {
        super(context);
    }

    public DeleteEdit(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public DeleteEdit(final Context context , AttributeSet attrs, int defStyleAttre) {
        super(context, attrs, defStyleAttre);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.DeleteEdit,defStyleAttre,0);
        String hintContent = typedArray.getString(R.styleable.DeleteEdit_delete_hint);
        // Max input length defaults to 11 characters when delete_max_length is absent.
        int length = typedArray.getInteger(R.styleable.DeleteEdit_delete_max_length,11);
        viewHeight = typedArray.getInteger(R.styleable.DeleteEdit_delete_view_height,1);
        // Defaults to plain text; the attribute value goes to setInputType unchanged, so it must
        // be a valid InputType combination.
        inputType = typedArray.getInt(R.styleable.DeleteEdit_delete_input_type,InputType.TYPE_CLASS_TEXT);
        //加载布局文件
        LayoutInflater.from(context).inflate(R.layout.custom_delet_edit_login,this,true);
        //找到对应控件
        edit = (EditText) findViewById(R.id.et_custom_delete);
        SpannableString ss = new SpannableString(hintContent);
        //设置提示字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);
        // The span covers the whole hint, and true makes 15 mean dip, so the hint size follows
        // screen density separately from the typed text size.
        ss.setSpan(ass,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        deleteIv = (ImageView) findViewById(R.id.iv_delete_custom_delet_edit);
        // setFilters replaces any filters from the layout; LengthFilter limits typed or pasted
        // text, so with the default of 11 a twelfth character is dropped.
        edit.setHint(ss);
        //设置输入的最大长度
        edit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(length),
        });
        //设置输入类型
        edit.setInputType(inputType);
        // initEditListen uses both edit and underView, so it runs only after both have been found.
        underView = findViewById(R.id.view_custom_delet_deit_login);
        //监听文字变化
        initEditListen();
        //设置监听事件
        deleteIv.setOnClickListener(this);
    }

    /**
     * 输入框文字监听事件
     */
    private void initEditListen() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener gets the full text after every change, including a clear from the
                // icon, which sends an empty string.
                if(listen != null){
                    listen.textLength(editable.toString());
                }
                // Showing the icon needs both content and isVisible, while empty text always hides
                // it, so clearing through the icon hides it too.
                if(editable.length() > 0){
                    if(isVisible)deleteIv.setVisibility(View.VISIBLE);
                }else deleteIv.setVisibility(View.GONE);
            }

        });
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //获取到焦点
                if (b){
                    underView.setBackgroundColor(Color.parseColor("#e5bfbe"));
                    Log.d(TAG, "onFocusChange: "+b+"//");

                }
                else{
                    underView.setBackgroundColor(Color.parseColor(defaultColor));
                    Log.d(TAG, "onFocusChange: "+defaultColor);
                }
                // Callers hear of the focus change after the underline color has already been
                // updated.
                if(listen != null) listen.textFocus(b);
            }
        });
    }

    /**
     * 设置编辑框监听
     */
    public void setTextListen(EditTextListen listen){
        this.listen = listen;
    }

    /**
     * 设置编辑框监听时间接口
     */
    public interface EditTextListen{
        void textLength(String content);
        void textFocus(boolean isFocus);
    }

    /**
     * 获取该输入框
     */
    public EditText getEditText(){
        return edit;
    }

    /**
     * 设置是否可以删除
     */
    public void setIsDelete(boolean isDelete){
        this.isDelete = isDelete;
    }

    /**
     * 设置删除标志是否可见
     */
    public void setDeleteVisible(boolean isVisible){
        this.isVisible = isVisible;
        // Passing true does not show the icon at once; it comes back on the next text change that
        // leaves content.
        if(!isVisible)deleteIv.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the clear icon is registered with this listener, so this is the single case
            // that acts.
            case R.id.iv_delete_custom_delet_edit:
                //如果可以删除
                if(isDelete)
                    edit.setText("");
                break;
            default:
                break;
        }
    }

    public String getEditContent(){
        // Leading and trailing whitespace is trimmed, so a box holding only spaces gives an empty
        // string; the EditText itself is not changed.
        return edit.getText().toString().trim();
    }



}
