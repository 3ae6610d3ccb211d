/*
 * Reads title text, color and size from MyCustomView attributes and measures the text once in the
 * constructor. onDraw first fills the whole view with the paint's current color, then draws the
 * title and a circle in the title color. All three drawings share one Paint, and its color changes
 * during onDraw.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import lzy.com.taofanfan.R;

/**
 * Test view that draws a filled rectangle, the title text and a circle.
 */
public class MyCustomView extends View{

    private String mTitleText = "";
    /**
     * Size and color stay 0 unless their attributes are set, because only present attributes are
     * visited; a color of 0 is fully transparent.
     */
    private float mTitleTextSize;
    private int mTitleTextColor;
    private Rect mBound;
    private Paint mPaint;
    private static final String TAG = "MyCustomView";
    public MyCustomView(Context context) {
        this(context,null);
        Log.d(TAG, "MyCustomView: 1");
    }

    public MyCustomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        Log.d(TAG, "MyCustomView: 2");
    }

    public MyCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(TAG, "MyCustomView: 3");
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MyCustomView,defStyleAttr,0);
        int indexCount = typedArray.getIndexCount();
        for(int i = 0; i < indexCount;i++){
            int index = typedArray.getIndex(i);
            switch (index){
                case R.styleable.MyCustomView_custom_title_color:
                    mTitleTextColor = typedArray.getColor(index,Color.parseColor("#ff0000"));
                    break;
                case R.styleable.MyCustomView_custom_title_text:
                    // With no title attribute, mTitleText stays empty and nothing is written.
                    mTitleText = typedArray.getString(index);
                    break;
                case R.styleable.MyCustomView_custom_title_size:
                    mTitleTextSize = typedArray.getDimension(index,15);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setTextSize(mTitleTextSize);
        mPaint.setColor(Color.BLACK);
        Log.d(TAG, "MyCustomView: "+mTitleText);
        mBound = new Rect();
        // The bounds are measured once, at the size from the attributes, and reused as the text
        // position, so the text starts its own width in from the left, with its baseline at its
        // own height.
        mPaint.getTextBounds(mTitleText,0,mTitleText.length(),mBound);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is still black and filled here, so the rectangle covers the view before the
        // color changes below.
        canvas.drawRect(0.0f,0.0f,getMeasuredWidth() ,getMeasuredHeight(),mPaint);
        // The color change stays on mPaint, so from the second onDraw on the rectangle is also
        // filled in the title color instead of black.
        mPaint.setColor(mTitleTextColor);
        canvas.drawText(mTitleText,mBound.width(),mBound.height(),mPaint);
        // The style is still FILL, so the stroke width has no visible effect and the circle is
        // solid, centred, with a radius of half the height.
        mPaint.setStrokeWidth(10);
        canvas.drawCircle(getWidth()/2 , getHeight()/2,getHeight() / 2,mPaint);
    }
}
