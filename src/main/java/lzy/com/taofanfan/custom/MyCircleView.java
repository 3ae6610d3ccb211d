/*
 * Draws a ring animation: a full circle in one color with an arc in the other color that grows
 * clockwise from twelve o'clock. A background thread started on attach advances progress one
 * degree per tick, sleeps speed milliseconds and requests a redraw. Each full turn resets progress
 * and flips flag, which swaps the two colors so the arc seems to paint over the ring. Detaching
 * interrupts the thread, which ends the loop. Colors, stroke width and speed come from
 * MyCircleView attributes.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import lzy.com.taofanfan.R;

public class MyCircleView extends View {

    private Paint paint;
    /**
     * These stay 0 when their attribute is absent, because only attributes actually set are
     * visited below; without circle_speed, for example, each tick sleeps 0 ms.
     */
    private int firstColor;
    private int secondColor;
    private int widthCircle;
    private int speed ;
    /**
     * Arc sweep in degrees, from 1 to 359; the loop thread writes it and onDraw reads it on the UI
     * thread.
     */
    private int progress = 1;
    private static final String TAG = "MyCircleView";
    /**
     * Chooses which color is the ring and which is the arc; flipped on each full turn.
     */
    private boolean flag;
    private Runnable turn;
    private Thread turning;

    public MyCircleView(Context context) {
        this(context,null);
        Log.d(TAG, "MyCircleView: 1");
    }

    public MyCircleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        Log.d(TAG, "MyCircleView: 2");
    }


    public MyCircleView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(TAG, "MyCircleView: 初始化");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCircleView,defStyleAttr,0);
        int indexCount = typedArray.getIndexCount();
        // getIndexCount and getIndex list only the attributes present in XML or style, so the
        // getter defaults are never reached.
        for(int i = 0 ;i < indexCount ;i++){
            int attr = typedArray.getIndex(i);
            switch (attr){
                case R.styleable.MyCircleView_circle_first_color:
                    firstColor = typedArray.getColor(attr,Color.BLUE);
                    break;
                case R.styleable.MyCircleView_circle_second_color:
                    secondColor = typedArray.getColor(attr, Color.GREEN);
                    break;
                case R.styleable.MyCircleView_circle_speed:
                    speed = typedArray.getInteger(attr,20);
                    break;
                case R.styleable.MyCircleView_circle_width:
                    widthCircle = typedArray.getInteger(attr,20);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        paint = new Paint();
        // Background loop turning the ring; a thread runs it while the view is attached to a window
        // and is interrupted when it is detached, so it holds the view no longer.
        turn = new Runnable() {
            @Override
            public void run() {
                while (true){
                    progress++;
                    // At 360 the sweep goes back to 1 instead of drawing a full circle, and the
                    // colors swap; with speed 20 one cycle takes about 359 * 20 = 7180 ms.
                    if(progress == 360) {
                        progress = 1;
                        flag = !flag;
                    }
                    //在子线程中刷新界面
                    postInvalidate();
                    // The redraw is requested with postInvalidate because this loop runs off the
                    // UI thread.
                    try {
                        Thread.sleep(speed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Returning here is what ends the thread; an interrupt during sleep, or
                        // one set before the next sleep, lands in this catch.
                        return;
                    }
                    Log.d(TAG, "run: "+progress);
                }

            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread is made on each attach because a finished Thread cannot be restarted; it
        // carries on from the current progress.
        turning = new Thread(turn);
        turning.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        turning.interrupt();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(widthCircle);
        paint.setStyle(Paint.Style.STROKE);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2 ;
        // The radius leaves widthCircle of margin from the horizontal centre, e.g. a 200 px wide
        // view with width 20 gives radius 80, the same as the arc rect inset by 20 on each side.
        int radius = centerX - widthCircle;
        RectF rect = new RectF(widthCircle, widthCircle, getWidth() - widthCircle, getHeight() - widthCircle);
        if(flag){
            paint.setColor(firstColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setColor(secondColor);
            // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise.
            canvas.drawArc(rect,-90,progress,false,paint);
        }else {
            paint.setColor(secondColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setColor(firstColor);
            canvas.drawArc(rect, -90, progress, false, paint);
        }
    }
}
