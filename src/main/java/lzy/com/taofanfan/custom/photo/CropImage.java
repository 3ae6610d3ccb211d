package lzy.com.taofanfan.custom.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lzy.com.taofanfan.utils.StringUtils;

/**
 * Avatar crop: the largest square centred in the photo, shown on the CropImageView, cut out,
 * scaled and saved.
 */
public class CropImage {
    private CropImageView imageView;
    private Bitmap bitmap;
    private RectF cropRect;

    /**
     * The context and handler are not kept.
     */
    public CropImage(Context context, CropImageView imageView, Handler handler) {
        this.imageView = imageView;
    }

    public void crop(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Example: an 800x600 photo gives side 600, left 100, top 0, so the region is (100, 0,
        // 700, 600) in bitmap pixels.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float left = (bitmap.getWidth() - side) / 2f;
        float top = (bitmap.getHeight() - side) / 2f;
        cropRect = new RectF(left, top, left + side, top + side);
        imageView.setCropRect(cropRect);
    }

    /**
     * The crop region scaled to width x height.
     */
    public Bitmap cropAndSave(int width, int height) {
        // crop must run first. The casts truncate: for an 801x600 photo, left 100.5 becomes 100.
        Bitmap square = Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) cropRect.top,
                (int) cropRect.width(), (int) cropRect.height());
        return Bitmap.createScaledBitmap(square, width, height, true);
    }

    /**
     * Writes the bitmap as a JPEG under the upload folder; returns its path, or null when writing fails.
     */
    public String saveToLocal(Bitmap bitmap) {
        File dir = new File(StringUtils.IMG_UPLOAD_SAVE_PATH);
        dir.mkdirs();
        // The name is appended directly to the folder constant, so that constant must end with a
        // path separator.
        String fileName = StringUtils.IMG_UPLOAD_SAVE_PATH + StringUtils.getFileNameByTimestamp() + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            // JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            return fileName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
