/*
 * Shares a link or images to WeChat, WeChat Moments, QQ or QQ Zone through the social SDK, and
 * reports the outcome with toasts. getInstance stores the given context in a static field on every
 * call. Every share action and toast uses that context, which must be an Activity for the share
 * calls. share(data) only records the data and its type. shareDataWeb then builds a web card from
 * the recorded data for a chosen platform, while shareDataImage and shareQQzone take their inputs
 * directly. All share paths report to the same shareListener.
 */
package lzy.com.umshareintegrate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class UmShareUtil {

    private static UmShareUtil umShareUtil;
    /**
     * Replaced on each getInstance call, so the most recent caller's context is the one cast to
     * Activity and used for toasts.
     */
    private static Context context;
    private UmShareData shareData;
    private List<SHARE_MEDIA> listType = new ArrayList<>();
    private int type=0;
    private List<UMImage> umImageList=new ArrayList<>();

    private static final String TAG="UmShareUtils";

    public static void init(Context context){
        UMShareAPI.get(context);
    }

    /**
     * Must run before shareDataWeb, which reads the stored data and does nothing while it is null.
     */
    public void share(UmShareData data){
        this.shareData=data;
        type=data.getType();
    }

    public static UmShareUtil getInstance(Context mcontext) {
        context=mcontext;
        if (umShareUtil == null) {
            synchronized (UmShareUtil.class) {
                if (umShareUtil == null) {
                    umShareUtil = new UmShareUtil();
                }
            }
        }
        return umShareUtil;
    }

    //分享链接
    public void shareDataWeb(SHARE_MEDIA media){
        // The title, description and thumb steps need a URL; with an empty URL umWeb stays null
        // and they are skipped.
        UMWeb umWeb = null;
        // With no stored data, no share starts and no toast appears.
        if (shareData!=null){
            if (!TextUtils.isEmpty(shareData.getUrl())){
                umWeb=new UMWeb(shareData.getUrl());
            }

            if (umWeb!=null && !TextUtils.isEmpty(shareData.getTitle())){
                umWeb.setTitle(shareData.getTitle());
            }

            if (umWeb!=null && !TextUtils.isEmpty(shareData.getDesc())){
                umWeb.setDescription(shareData.getDesc());
            }

            // A resource id of 0 means no thumbnail.
            if (umWeb!=null && shareData.getIcon()!=0){
                umWeb.setThumb(new UMImage(context,shareData.getIcon()));
            }


            // The outcome comes back through shareListener as a toast.
            new ShareAction((Activity) context)
                    .setPlatform(media)
                    .setCallback(shareListener)
                    .withMedia(umWeb)
                    .share();
        }
    }

    /**
     * Position indexes the fixed list 0 WeChat, 1 Moments, 2 QQ, 3 QQ Zone; for example, 3 shares
     * to QQ Zone. Any other value throws IndexOutOfBoundsException. The parameter hides the stored
     * shareData, so share(data) is not needed here.
     */
    public void shareDataImage(int position,UmShareData shareData){
        // The list is cleared first so repeated calls keep exactly four entries instead of
        // appending duplicates.
        listType.clear();
        listType.add(SHARE_MEDIA.WEIXIN);
        listType.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        listType.add(SHARE_MEDIA.QQ);
        listType.add(SHARE_MEDIA.QZONE);
        if (shareData!=null){
            UMImage umImage = null;
            // A non-empty URL wins; the bitmap is used only when the URL is empty.
            if (!TextUtils.isEmpty(shareData.getUrl())){
                umImage=new UMImage(context,shareData.getUrl());
            }else {
                umImage=new UMImage(context,shareData.getImageBitmap());
            }


            new ShareAction((Activity) context)
                    .setPlatform(listType.get(position))
                    .setCallback(shareListener)
                    .withMedia(umImage)
                    .share();
        }
    }

    /**
     * Every toast uses the static context, which is whatever getInstance received last.
     */
    private UMShareListener shareListener = new UMShareListener(){
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context,"分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context,"分享出错"+t.toString(),Toast.LENGTH_SHORT).show();
            Log.d(TAG, "onError: "+t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context,"取消分享",Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Collects the bitmap first, then each URL in order, and shares the result to QQ Zone with
     * fixed text. For example, a bitmap plus two URLs gives three images and takes case 3. urls
     * must not be null, because its size is read unchecked.
     */
    public void shareQQzone(Bitmap bitmap,List<String> urls){
        umImageList.clear();
        if (bitmap!=null){
            try {
                UMImage image=new UMImage(context,bitmap);
                umImageList.add(image);
            }catch (Exception e){}
        }
        if (urls.size()>0){
            for (int i=0;i<urls.size();i++){
                UMImage image=new UMImage(context,urls.get(i));
                umImageList.add(image);
            }
        }
        // The SDK call is chosen by image count. Counts of 0 or more than 5 match no case, so
        // nothing is shared and no toast appears.
        switch (umImageList.size()){
            case 1:
                new ShareAction((Activity)context).withMedias(umImageList.get(0)).setPlatform(SHARE_MEDIA.QZONE).withText("淘返返").setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction((Activity)context).withMedias(umImageList.get(0),umImageList.get(1)).setPlatform(SHARE_MEDIA.QZONE).withText("淘返返").setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction((Activity)context).withMedias(umImageList.get(0),umImageList.get(1),umImageList.get(2)).setPlatform(SHARE_MEDIA.QZONE).withText("淘返返").setCallback(shareListener).share();
                break;
            case 4:
                new ShareAction((Activity)context).withMedias(umImageList.get(0),umImageList.get(1),umImageList.get(2),umImageList.get(3)).setPlatform(SHARE_MEDIA.QZONE).withText("淘返返").setCallback(shareListener).share();
                break;
            case 5:
                new ShareAction((Activity)context).withMedias(umImageList.get(0),umImageList.get(1),umImageList.get(2),umImageList.get(3),umImageList.get(4)).setPlatform(SHARE_MEDIA.QZONE).withText("淘返返").setCallback(shareListener).share();
        }
    }

}
