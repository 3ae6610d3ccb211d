/*
 * Holds one image piece: its bitmap and its position index.
 */
package lzy.com.taofanfan.utils;

import android.graphics.Bitmap;

/*************切图拼图工具类bean******************/
public class ImagePiece {

    public int index = 0;
    public Bitmap bitmap = null;
}
