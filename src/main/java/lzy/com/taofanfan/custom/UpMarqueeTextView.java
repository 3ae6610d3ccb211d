/*
 * Shows a list of strings one at a time in a single inflated TextView: the whole view slides up
 * and out, the text is swapped, then the view slides back in from below. addList copies the data
 * and posts message 1. The handler starts the exit animation on each message and reposts itself
 * every 2000 ms. When the exit animation ends, onAnimationEnd picks the next index in a ring, sets
 * the text and plays the entry animation. A list with one entry stops the cycle once that entry is
 * shown.
 */
package lzy.com.taofanfan.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;

/**
 *  描述：上移式跑马灯
 */
public class UpMarqueeTextView extends RelativeLayout implements Animator.AnimatorListener ,View.OnClickListener{

    private static final String TAG = "UpMarqueeTextView";
    /**
     * Distance in pixels used by both animations; the animator sets copy it when they are built,
     * so a later change does not reach them.
     */
    private int height;
    private Context context;
    /**
     * 文字停留的时间
     */
    private static final long TEXT_DURATION = 2000;

    /**
     * 动画执行的时间
     */
    private static final long ANIMATION_DURATION = 200;
    /**
     * Built on the first non-empty list or the first message, then reused; its end callback is
     * this view, which is what swaps the text.
     */
    private AnimatorSet mAnimatorStartSet;
    /**
     * Built lazily in the first onAnimationEnd; it has no listener, so nothing is triggered when
     * the entry animation finishes.
     */
    private AnimatorSet mAnimatorEndSet;
    private TextView textOne;
    private List<String> list=new ArrayList<>();
    /**
     * Index of the entry on screen, while lastOneIndex holds the index to show at the next swap.
     */
    private int index=0;
    private int lastOneIndex=0;
    /**
     * Index of the last entry, not the count: a 3-entry list gives 2, and a 1-entry list gives 0,
     * which onAnimationEnd treats as single-entry mode.
     */
    private int size;

    public UpMarqueeTextView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public UpMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public UpMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.upmarquee_text, this, true);
        height = view.getHeight();
        // Replaces the height read on the line above, so the slide distance is always 40 pixels.
        height=40;
        textOne=view.findViewById(R.id.tv_text1_upmarquee);
        textOne.setOnClickListener(this);
    }


    public  void addList(List<String> data){
        // An empty list returns before anything changes, so the current entries and any running
        // cycle stay as they are.
        if(data.size()==0) return;
        size=data.size()-1;
        list.clear();
        // A new list rotates from its first entry; an index past its end is not carried over.
        lastOneIndex=0;
        list.addAll(data);
        if(list.size()>0){
            if(mAnimatorStartSet==null){
                initStartAnimation();
            }
            // Starts the first swap at once; from then on the handler keeps the cycle going by
            // reposting.
            handler.sendEmptyMessage(1);
        }
    }

    public  void addList(List<String> data,boolean flag){
        if(handler!=null){
            // Drops any queued message 1 first, so reloading does not add a second self-reposting
            // loop beside one that is already running.
            handler.removeMessages(1);
        }
        if(data.size()==0) return;
        size=data.size()-1;
        list.clear();
        lastOneIndex=0;
        list.addAll(data);
        if(list.size()>0){
            if(mAnimatorStartSet==null){
                initStartAnimation();
            }
            handler.sendEmptyMessage(1);
        }
    }
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message starts the 200 ms exit animation and queues the next message 2000 ms
            // later, so a new entry begins every 2 s until the queued message is removed.
            if(msg.what==1){
                if(mAnimatorStartSet==null){
                    initStartAnimation();
                }
                mAnimatorStartSet.start();
                handler.sendEmptyMessageDelayed(1,TEXT_DURATION);
            }
        }
    };

    private void initStartAnimation() {
        // Moves the view from its resting place up by height, that is from 0 to -40 pixels.
        ObjectAnimator translateStart = ObjectAnimator.ofFloat(this, "translationY", 0, -height);
        ObjectAnimator alphaStart = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        mAnimatorStartSet = new AnimatorSet();
        mAnimatorStartSet.play(translateStart);
        mAnimatorStartSet.setDuration(ANIMATION_DURATION);
        mAnimatorStartSet.addListener(this);
    }
    private void initEndAnimation() {
        // Starts 40 pixels below the resting place and moves to 0, fading from transparent to
        // opaque at the same time.
        ObjectAnimator translateEnd = ObjectAnimator.ofFloat(this, "translationY", height, 0);
        ObjectAnimator alphaEnd = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        mAnimatorEndSet = new AnimatorSet();
        mAnimatorEndSet.play(translateEnd).with(alphaEnd);
        mAnimatorEndSet.setDuration(ANIMATION_DURATION);
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        if(mAnimatorEndSet==null){
            initEndAnimation();
        }
        // With one entry, that entry is shown and the queued message is removed, so the loop ends
        // after this entry animation.
        if(size==0){
            textOne.setText(list.get(0));
            index=0;
            mAnimatorEndSet.start();
            handler.removeMessages(1);
            return;
        }
        // Walks the list in a ring: with size 2, successive calls show 0, 1, 2 and then 0 again,
        // while lastOneIndex goes 1, 2, 0.
        if(size>lastOneIndex){
            index=lastOneIndex;
            lastOneIndex++;
        }else if(size == lastOneIndex){
            index=lastOneIndex;
            lastOneIndex=0;
        }
        textOne.setText(list.get(index));
        mAnimatorEndSet.start();
    }
    @Override
    public void onAnimationCancel(Animator animation) {

    }
    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    /**
     * Only the queued message is removed, so an animation already running still finishes; addList
     * posts a new message to resume.
     */
    public void cancelVerticalRotate(){
        handler.removeMessages(1);
    }
    /**
     * Reports whether the exit animation has been built; it stays true after cancelVerticalRotate.
     */
    public boolean isStart(){
        return mAnimatorStartSet != null;
    }

    public void startVerticalRotate(){

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
