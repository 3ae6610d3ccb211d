package lzy.com.taofanfan.custom.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the photo fitted to the view and, once CropImage has set it, the crop region: a white frame
 * with the rest of the photo dimmed.
 */
public class CropImageView extends ImageView {
    private RectF cropRect;
    private Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER keeps getImageMatrix mapping photo pixels to the content area, which onDraw
        // relies on.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void clear() {
        cropRect = null;
        setImageBitmap(null);
    }

    /**
     * Sets the photo fitted anew; resetCrop drops the crop region until CropImage sets one.
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetCrop) {
        setImageBitmap(bitmap);
        if (resetCrop) {
            cropRect = null;
        }
    }

    /**
     * The region in the photo's own pixels.
     */
    void setCropRect(RectF cropRect) {
        // Redraws at once so the frame shows without waiting for another change.
        this.cropRect = cropRect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect == null) {
            return;
        }
        RectF r = new RectF();
        // The image matrix maps into the content area, so padding is added after mapping.
        getImageMatrix().mapRect(r, cropRect);
        r.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        // Black at alpha 0x88, so the photo stays visible under the dimming.
        paint.setColor(0x88000000);
        // Four bands above, below, left and right of the region dim everything but the region
        // itself.
        canvas.drawRect(0, 0, getWidth(), r.top, paint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
    }
}
