/*
 * Draws a share card on the view's canvas: a product image loaded from a URL by Glide, a price
 * string, a QR code bitmap and a title wrapped to a fixed width. setParam stores the texts and
 * setImage starts the asynchronous load. When the bitmap arrives, invalidate triggers onDraw,
 * which draws nothing until then. Every element below the image is placed by offsetting from the
 * bitmap's height. onDraw reads title and olderPrice once the bitmap is set, so setParam is needed
 * before the image lands.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zxing.ZxingUtil;

import lzy.com.taofanfan.utils.StringUtils;

public class ShareImageCombinView extends View {
    private static final String TAG = "ShareImageCombinView";
    private RectF rectF;
    private Paint paint;
    private Bitmap bitmap;
    private Bitmap srcBitmap;
    private int width;
    private int height;
    private Rect srcRectf;
    private Paint paintIcon;
    private TextPaint textPaint;
    private Context context;

    private String title;
    private String olderPrice;
    private String currentPirce;

    public ShareImageCombinView(Context context) {
        this(context, null);
    }

    public ShareImageCombinView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen width, not the view's own width, is the reference for centring the image and
        // right-aligning the QR code.
        width = wm.getDefaultDisplay().getWidth();    //获取屏幕分辨率宽度
        height = wm.getDefaultDisplay().getHeight();

        rectF = new RectF(0, 0, 800, 800);
        paint = new Paint();
        paint.setAntiAlias(false);

        paintIcon = new Paint();
        paintIcon.setAntiAlias(false);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(false);
        textPaint.setColor(Color.GREEN);
    }

    public void setParam(String title, String olderPrice, String currentPrice){
        this.title = title;
        this.olderPrice = olderPrice;
        this.currentPirce = currentPrice;
        Log.d(TAG, "setParam: ");
    }

    public void setImage(String url){
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmap = resource;
                        Log.d(TAG, "onResourceReady: 图片");
                        // Glide delivers the bitmap through SimpleTarget; invalidate schedules a
                        // new onDraw so the stored bitmap gets painted.
                        invalidate();
                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout of every later element depends on the bitmap's height, so nothing is drawn
        // before the image has loaded.
        if(bitmap == null) return;

        // Centred horizontally on the screen width, 10 px from the top; with a 1080 px screen and
        // a 600 px bitmap, x = (1080 - 600) / 2 = 240.
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth())/2, 10, paintIcon);

        //绘制价格
        paint.setColor(Color.RED);
        int dp20 = StringUtils.dip2px(context, 20);
        paint.setTextSize(dp20);
        paint.setStyle(Paint.Style.FILL);
        // The text baseline sits 180 px below the image's bottom edge; with a 600 px tall bitmap
        // it is at y = 780.
        canvas.drawText(olderPrice, 30, bitmap.getHeight() + 150 + 30, paint);

        Log.d(TAG, "onDraw: ");
        //绘制二维码
        Bitmap qrBitmap = ZxingUtil.createQRBitmap("http://blog.example/article/details/52230289", 300, 300);
        // The 300x300 code is rebuilt on every draw and placed 50 px from the screen's right edge,
        // its top 50 px below the image.
        canvas.drawBitmap(qrBitmap, width - 300 - 50, bitmap.getHeight() + 50, paintIcon);

        //绘制标题
        textPaint.setTextSize(dp20);
        int maxWidth = StringUtils.dip2px(context, 200);
        // StaticLayout wraps the title at 200dp; the spacing multiplier of 1 with 1 px extra keeps
        // normal line height plus one pixel.
        StaticLayout layout = new StaticLayout(title, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        // The translate moves the layout's origin to (30, image height + 250); restore undoes it
        // so any later drawing on this canvas is not shifted.
        canvas.save();
        canvas.translate(30, bitmap.getHeight() + 250);
        layout.draw(canvas);
        canvas.restore();//重置
    }
}
