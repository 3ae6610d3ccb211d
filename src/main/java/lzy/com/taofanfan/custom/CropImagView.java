/*
 * Lets the user drag and pinch-zoom a picture under a square crop frame, then cut that frame out
 * as a bitmap. Touch events edit the working matrix. A drag step is followed by checkBorder and a
 * pinch step by checkScaleBorder; both add corrections so the image keeps covering the frame.
 * onTouchEvent applies the matrix at the end of every event. The frame is inset mHorizontalPadding
 * on the left and right and is as tall as it is wide, so mVerticalPadding is recomputed from the
 * view size before use. clip crops the frame from a render of the view, and saveToLocal writes a
 * bitmap to a file.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.FileOutputStream;

import lzy.com.taofanfan.utils.StringUtils;

public class CropImagView extends AppCompatImageView {

    // 拖拉照片模式
    private static final int DRAG = 1;
    // 放大缩小照片模式
    private static final int ZOOM = 2;

    private static final String TAG = "CropImagView";

    /**
     * Largest allowed scale relative to the drawable's intrinsic size; checkScaleBorder shrinks
     * the image back when a pinch goes past it. It is public and not final, so other code can
     * change the limit.
     */
    public static float SCALE_MAX = 4.0f;
    private static float SCALE_MID = 2.0f;

    /**
     * Gap above and below the square frame, (height - (width - 2 * mHorizontalPadding)) / 2. For
     * example, a 1080x1920 view with padding 50 gives a frame side of 980 and a gap of (1920 -
     * 980) / 2 = 470.
     */
    private int mVerticalPadding;

    /**
     * Last touch position of a drag; it is moved on every step, so dx and dy are per-event deltas,
     * not totals.
     */
    private PointF startPoint = new PointF();

    /**
     * Working image matrix that gestures and border checks edit; it only shows once setImageMatrix
     * is called with it.
     */
    private Matrix matrix = new Matrix();
    /**
     * Image matrix at the moment the second finger went down; each pinch move restarts from it, so
     * the scale is measured from the pinch start and does not compound.
     */
    private Matrix currentMaritx = new Matrix();

    private Context context;

    /**
     * 0 means no gesture, otherwise DRAG or ZOOM.
     */
    private int mode = 0;// 用于记录开始时候的模式


    // 两个手指的开始距离
    private float startDis = 0f;
    // 两个手指的中间点
    private PointF midPoint;

    /**
     * Left and right inset of the crop frame, in pixels.
     */
    private int mHorizontalPadding = 50;

    public CropImagView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CropImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CropImagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The MATRIX scale type is what lets setImageMatrix place the image; under another scale type
     * the view positions the drawable itself.
     */
    public void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
        //初始化垂直边距
        mVerticalPadding = ((getHeight() - (getWidth() - mHorizontalPadding * 2)) / 2);
        Log.d(TAG, "init: " + mVerticalPadding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouchEvent: 按下");
                mode = DRAG;
                // Starting from the displayed matrix makes a drag continue from where the image is
                // now.
                matrix.set(getImageMatrix());
                startPoint.set(event.getX(), event.getY());
                // init ran before layout, with a zero size; by a touch the view is laid out, so the
                // crop frame's vertical gap is measured here for the drag and pinch checks.
                mVerticalPadding = ((getHeight() - (getWidth() - mHorizontalPadding * 2)) / 2);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG)//拖动
                {
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    startPoint.x = event.getX();
                    startPoint.y = event.getY();

                    //获取图片当前的显示区域
                    RectF rectF = getMatrixRectF();
                    // On an axis where the image is no larger than the frame, movement is dropped;
                    // for example, a 900-wide image in a 980 frame only moves up and down.
                    if (rectF.width() <= getWidth() - mHorizontalPadding * 2) {
                        dx = 0;
                    }
                    if (rectF.height() <= getHeight() - mVerticalPadding * 2) {
                        dy = 0;
                    }

                    // Applying the moved matrix first lets checkBorder measure the moved image;
                    // its correction goes into matrix and is shown by the setImageMatrix at the
                    // end of onTouchEvent.
                    matrix.postTranslate(dx, dy);
                    setImageMatrix(matrix);
                    checkBorder();
                } else if (mode == ZOOM)//放大缩小
                {
                    float endDis = distance(event);
                    // Steps under 10 px are skipped; otherwise the ratio to the start distance is
                    // the zoom, so 300 / 200 gives 1.5 about the midpoint.
                    if (endDis > 10f) {
                        float scale = endDis / startDis;
                        Log.d(TAG, "onTouchEvent:缩放比例 " + scale);
                        // ZOOM is only entered when the pointer-down distance exceeded 10, so
                        // midPoint and currentMaritx are set for this pinch.
                        matrix.set(currentMaritx);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        setImageMatrix(matrix);
                        checkScaleBorder();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouchEvent: 手指抬起");
                mode = 0;
                break;
            //有手指离开屏幕，但是屏幕上还有手指
            case MotionEvent.ACTION_POINTER_UP:
                Log.d(TAG, "onTouchEvent: 单个手指抬起");
                // Lifting one of several fingers ends the gesture; the finger still down does
                // nothing until a new ACTION_DOWN.
                mode = 0;
                break;
            // 当触屏的时候两个非主要的手指按下的时候
            case MotionEvent.ACTION_POINTER_DOWN:
                // startDis and midPoint come from pointers 0 and 1, the first two fingers.
                startDis = distance(event);
                Log.d(TAG, "onTouchEvent: 多手指" + startDis);
                if (startDis > 10f) // 两个手指的距离大于10才算
                {
                    mode = ZOOM;
                    midPoint = mid(event);
                    // 记录手指按下时候的矩阵
                    matrix.set(getImageMatrix());
                    currentMaritx.set(getImageMatrix());
                }
                break;
        }
        // Every event ends here; for moves, this is when the border corrections added to matrix
        // become visible.
        setImageMatrix(matrix);
        return true;
    }

    // 计算两个手指的距离
    private static float distance(MotionEvent event) {
        // Pointer indices 0 and 1 need two fingers down, which the pointer-down and ZOOM paths
        // provide. For example, (0,0) and (30,40) give 50.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算两个手指的中间点
    private static PointF mid(MotionEvent event) {
        // Average of the first two pointers, used as the zoom pivot.
        float midX = event.getX(1) + event.getX(0);
        float midY = event.getY(1) + event.getY(0);
        Log.d(TAG, "mid: " + midX + "//中心点：" + midY);
        return new PointF(midX / 2, midY / 2);
    }

    /**
     * Logs the bitmap width, the view's scaleX and its scrollX; the cast needs the drawable to be
     * a BitmapDrawable.
     */
    public void getViewBoundce() {
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        Bitmap bitmap = drawable.getBitmap();

        float scaleX = getScaleX();
        int scrollX = getScrollX();
        Log.d(TAG, "getViewBoundce: 图片宽度" + bitmap.getWidth() + "//" + "  缩放比例" + scaleX + "//" + "   移动距离" + scrollX);
    }


    /**
     * 当前图片在当前缩放级别的显示 ,注意缩放要用matrix的值，view.getScale只是一个粗略值
     * <p/>
     * 所以该方法返回的宽度 就是用户看到的手机显示图片的宽度 （宽度 == 控件宽度时，则为铺满）
     *
     * @return
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through the image matrix into view coordinates. For
        // example, a 500x400 drawable scaled by 2 and moved by (10, 10) gives (10, 10, 1010, 810).
        // With no drawable, the rect stays empty at the origin.
        Matrix m = getImageMatrix();

        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }

    /**
     * 边界检测
     */
    private void checkBorder() {
        mVerticalPadding = ((getHeight() - (getWidth() - mHorizontalPadding * 2)) / 2);
        RectF rect = getMatrixRectF();

        float deltaX = 0, deltaY = 0;

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        // 判断移动或缩放后，图片显示是否超出截图框，不允许超出！
        if (rect.width() + 0.01 >= viewWidth - mHorizontalPadding * 2) {
            if (rect.left > mHorizontalPadding) {
                deltaX = -rect.left + mHorizontalPadding;
            }
            if (rect.right < viewWidth - mHorizontalPadding) {
                deltaX = viewWidth - mHorizontalPadding - rect.right;
            }

        }
        if (rect.height() + 0.01 >= viewHeight - mVerticalPadding * 2) {
            if (rect.top > mVerticalPadding) {
                deltaY = -rect.top + mVerticalPadding;
            }
            if (rect.bottom < viewHeight - mVerticalPadding) {
                deltaY = viewHeight - mVerticalPadding - rect.bottom;
            }
        }
        // The correction only goes into matrix; onTouchEvent applies it.
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 边界检测
     */
    private void checkScaleBorder() {
        float scaleX = 1;
        float scaleY = 1;
        float deltaY = 0;
        float deltaX = 0;
        RectF rect = getMatrixRectF();
        float matrixWidth = rect.width();
        float matrixHeight = rect.height();
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        Drawable drawable = getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // The current scale per axis is the displayed size over the intrinsic size.
        float curScaleHeight = matrixHeight / intrinsicHeight;
        float curScaleWidth = matrixWidth / intrinsicWidth;
        Log.d(TAG, "checkScaleBorder: " + matrixWidth + "//高：" + matrixHeight + "//实际宽：" + curScaleWidth + "//实际高：" + curScaleHeight);

        // An image smaller than the frame gets the factor that grows it to the frame; 490 wide in
        // a 980 frame gives 2.
        if (matrixWidth + 0.01 < viewWidth - mHorizontalPadding * 2)
            scaleX = (viewWidth - mHorizontalPadding * 2) / rect.width();
        if (matrixHeight + 0.01 < viewHeight - mVerticalPadding * 2)
            scaleY = (viewHeight - mVerticalPadding * 2) / rect.height();
        // Past SCALE_MAX, the factor brings it back; an intrinsic height of 100 shown at 500 gives
        // 4 * 100 / 500 = 0.8.
        if (curScaleHeight > SCALE_MAX) {
            scaleY = SCALE_MAX * intrinsicHeight / matrixHeight;
        }
        if (curScaleWidth > SCALE_MAX) {
            scaleX = SCALE_MAX * intrinsicWidth / matrixWidth;
        }
        // One factor for both axes keeps the image's aspect ratio; the larger one covers the frame.
        scaleX = scaleY = Math.max(scaleX, scaleY);
        // Scaling about the pinch midpoint keeps the point under the fingers in place; midPoint is
        // set when ZOOM begins.
        matrix.postScale(scaleX, scaleY, midPoint.x, midPoint.y);
        // The border is checked on the rectangle after that correction scale.
        setImageMatrix(matrix);
        rect = getMatrixRectF();
        // 判断移动或缩放后，图片显示是否超出截图框，不允许超出！
        if (rect.width() + 0.01 >= viewWidth - mHorizontalPadding * 2) {
            if (rect.left > mHorizontalPadding) {
                deltaX = -rect.left + mHorizontalPadding;
            }
            if (rect.right < viewWidth - mHorizontalPadding) {
                deltaX = viewWidth - mHorizontalPadding - rect.right;
            }

        }
        if (rect.height() + 0.01 >= viewHeight - mVerticalPadding * 2) {
            if (rect.top > mVerticalPadding) {
                deltaY = -rect.top + mVerticalPadding;
            }
            if (rect.bottom < viewHeight - mVerticalPadding) {
                deltaY = viewHeight - mVerticalPadding - rect.bottom;
            }
        }
        // As in checkBorder, this only goes into matrix; onTouchEvent applies it.
        matrix.postTranslate(deltaX, deltaY);

    }

    /**
     * 返回当前宽高缩放比例（除以1000）中较小的一个，超过 SCALE_MAX 时返回 SCALE_MAX
     */
    private float checkScale(float scale) {

        RectF rectF1 = getMatrixRectF();
        float height = rectF1.height() / 1000;
        float width = rectF1.width() / 1000;
        Drawable drawable = getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        float curScaleHeight = height / intrinsicHeight;
        float curScaleWidth = width / intrinsicWidth;
        if (curScaleHeight > SCALE_MAX
                || curScaleWidth > SCALE_MAX) {
            return SCALE_MAX;
        } else {
            if (curScaleHeight > curScaleWidth)
                return curScaleWidth;
            else
                return curScaleHeight;
        }
    }

    /**
     * 裁剪此时的图片
     */
    public Bitmap clip() {
        // Renders the whole view, including the image at its current matrix, into a bitmap of the
        // view's size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        mVerticalPadding = ((getHeight() - (getWidth() - mHorizontalPadding * 2)) / 2);
        Log.d(TAG, "clip: 屏幕高度" + getHeight() + "屏幕宽度" + getWidth() + "水平间距" + mHorizontalPadding + "//////" + mVerticalPadding + "//" + (getHeight() - mVerticalPadding));
        // Cuts out the square frame, with side width - 2 * padding, at (padding, gap). For
        // example, 1080x1920 with padding 50 gives a 980x980 crop from (50, 470).
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, mVerticalPadding, getWidth() - 2 * mHorizontalPadding, getWidth() - 2 * mHorizontalPadding);
    }

    /**
     * 保存到本地
     *
     * @param bitmap
     */
    public String saveToLocal(Bitmap bitmap) {
        // The name comes from a timestamp under StringUtils.IMG_UPLOAD_SAVE_PATH. The path is
        // returned only after the stream is flushed and closed; any exception is printed and null
        // is returned.
        String mPhotoName = StringUtils.getFileNameByTimestamp();
        String fileName = StringUtils.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".png";
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
