/*
 * Downloads images from URLs on background threads, saves each one as a JPEG in the device's
 * DCIM/Camera folder and reports the saved paths. A batch call stores the URLs in static state,
 * shows a progress dialog and starts a thread for the first URL. Each thread posts to a handler.
 * The handler dismisses the dialog, advances the shared index, and then either starts the next
 * download or hands the collected paths to the listener. getInstance must run first, because
 * saveFile and the dialogs use the context it stores.
 */
package lzy.com.taofanfan.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PictureDownUtils {

    private static Bitmap mBitmap;
    private static ProgressDialog mSaveDialog = null;
    private static String mSaveMessage = "失败";
    private static String filePath;
    private static PictureDownIntel mListen;
    private static List<String> listPic = new ArrayList<>();

    /**
     * Position in listPic of the image being fetched. Only the handler advances it, so the
     * downloads in a batch run one after another, never in parallel.
     */
    private static int index = 0;
    private static final String TAG = "PictureActivity";
    /**
     * Paths written by saveFile, in save order. The list is cleared when a new batch starts and
     * handed to the listener when the batch ends.
     */
    private static List<String> localPaths = new ArrayList<>();


    private static PictureDownUtils pictureDownUtils;
    private static Context context;

    private PictureDownUtils() {
    }

    /**
     * Replaces the stored context on every call, even when the instance already exists, so dialogs
     * and broadcasts use the most recent caller's context.
     */
    public static PictureDownUtils getInstance(Context contexts) {
        context = contexts;
        if (pictureDownUtils == null) {
            synchronized (PictureDownUtils.class) {
                if (pictureDownUtils == null) {
                    pictureDownUtils = new PictureDownUtils();
                }
            }
        }
        return pictureDownUtils;
    }

    /**
     * Starts a batch. An empty list returns before any shared state is touched, so the paths from
     * the previous batch are left in localPaths.
     */
    public void donwloadImg(List<String> filePaths, PictureDownIntel listen) {
        if (filePaths.size() == 0) {
            return;
        }
        localPaths.clear();

        listPic.clear();
        index = 0;
        mListen = listen;
        listPic.addAll(filePaths);
        Log.d(TAG, "donwloadImg: "+filePaths.size());

        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveListRunnable).start();
    }


    /**
     * Saves one image outside any batch. Its path is still appended to localPaths, which the next
     * batch call clears.
     */
    public void donwloadImg(Context contexts, String filePaths) {

        context = contexts;
        filePath = filePaths;
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();

    }

    /**
     * Continues the current batch from index without showing another dialog. The handler calls it
     * after each finished image.
     */
    public void donwloadImg() {
        new Thread(saveListRunnable).start();
    }


    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";

            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A message is sent whether or not the save worked, so the dialog is always dismissed;
            // its what of 1 keeps the handler from moving a batch on.
            messageHandler.sendMessage(messageHandler.obtainMessage(1));
        }
    };


    private Runnable saveListRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                if (!TextUtils.isEmpty(listPic.get(index))) {
                    URL url = new URL(listPic.get(index));
                    InputStream inputStream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }

                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";

            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A what of 0 marks this message as part of a batch, so the handler advances to the
            // next image.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * Created without a Looper argument, so it is bound to the thread that first called
     * getInstance. handleMessage, and with it the dialog dismissal, runs on that thread.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mSaveDialog.dismiss();
            Log.d(TAG, mSaveMessage);
            if (msg.what == 1) {
                return;
            }
            // Example with four URLs: the messages for images 0 to 3 raise index to 4, which
            // equals the list size, so the listener receives the four saved paths.
            index++;
            Log.d(TAG, "handleMessage: " + index);


            // After the sixth image, index is 6 and passes this check, so the handler returns
            // before either branch. No further download starts and the listener is not called.
            if (index > 5) {   //图片下载张数
                return;
            }
            if (index == listPic.size()) {
                mListen.pictureDownState(localPaths);
            } else {
                donwloadImg();
            }
        }

    };


    /**
     * Writes the bitmap at JPEG quality 100 under a random UUID name, so each save gets a distinct
     * file. It then asks the media scanner to index the file and records the path. The broadcast
     * uses the static context set by getInstance.
     */
    public static void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();

        /**发送广播通知系统图库进行更新*/
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
        localPaths.add(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);

    }


    /**
     * Callback for a finished batch. It receives the localPaths list itself, which the next batch
     * call clears.
     */
    public interface PictureDownIntel {
        void pictureDownState(List<String> localPath);
    }

}
