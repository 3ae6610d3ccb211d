/*
 * Draws a fixed-size share poster onto a new bitmap in one pass: a white fill, then the stretched
 * background, the centred square of the product picture and the QR code, then text lines drawn
 * with one paint that is reconfigured between draws.
 */
package lzy.com.taofanfan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

public class ImageUtils {

    /**
     * These are the poster width and height, the outer margin and the QR side, all in px. The
     * product square runs from 30 to 720 on both axes, so every text baseline is placed below it,
     * offset from W.
     */
    private static final int W = 750, H = 1200, M = 30, QR = 220;

    /**
     * Share poster: the background stretched to 750 x 1200, the product picture as a square on top,
     * below it title, price after coupon, struck-out old price, coupon value and sales, and the QR
     * code at the bottom right.
     */
    public static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap qr, Bitmap background, String title,
                                                String price, String totalSale, String couponDiscount,
                                                String oldPrice) {
        Bitmap poster = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(background, null, new Rect(0, 0, W, H), null);
        int side = Math.min(src.getWidth(), src.getHeight());
        // Keeps the largest centred square. For an 800 x 600 picture, side is 600 and left is 100,
        // so columns 100 to 700 are kept and scaled into the 690 px square.
        int left = (src.getWidth() - side) / 2, top = (src.getHeight() - side) / 2;
        canvas.drawBitmap(src, new Rect(left, top, left + side, top + side), new Rect(M, M, W - M, W - M), null);
        canvas.drawBitmap(qr, null, new Rect(W - M - QR, H - M - QR, W - M, H - M), null);

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        // String.valueOf turns a null title into "null" instead of failing, and ellipsize cuts the
        // title to the 690 px between the margins.
        canvas.drawText(TextUtils.ellipsize(String.valueOf(title), paint, W - 2 * M, TextUtils.TruncateAt.END)
                .toString(), M, W + 40, paint);
        paint.setColor(Color.RED);
        paint.setTextSize(40);
        paint.setFakeBoldText(true);
        canvas.drawText("券后价 ¥" + price, M, W + 110, paint);
        paint.setFakeBoldText(false);
        paint.setTextSize(30);
        canvas.drawText("券 ¥" + couponDiscount, M, W + 220, paint);
        paint.setColor(Color.GRAY);
        paint.setTextSize(28);
        canvas.drawText("销量 " + totalSale, M, W + 275, paint);
        // Strike-through is switched on only here, so the old price is the only struck line. It is
        // drawn last but sits at W + 165, between the price and the coupon.
        paint.setStrikeThruText(true);
        canvas.drawText("原价 ¥" + oldPrice, M, W + 165, paint);
        return poster;
    }
}
