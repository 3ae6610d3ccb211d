/*
 * Shows a platform picker and shares stored data as a web link or an image to the chosen platform.
 * A caller gets the instance with an Activity context, then calls share(data). That call records
 * the data and its type, refills three parallel lists (labels, icons and SDK platforms, each in
 * the order WeChat, Moments, QQ, QQ Zone) and opens a ShareDisplayDialog over them. The dialog
 * reports the tapped index, which picks the platform from listType. Type 1 sends an image; any
 * other type sends a web card. Results come back through shareListener as toasts.
 */
package lzy.com.umshareintegrate;

import android.app.Activity;
import android.content.Context;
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

public class UmShareUtils {

    private static UmShareUtils umShareUtil;
    /**
     * Set on every getInstance call. It is used to build the dialog and is cast to Activity for
     * sharing, so it must be an Activity.
     */
    private static Context context;
    private UmShareData shareData;

    /**
     * Parallel with listIcon and listType: index i names the same platform in all three. The
     * dialog keeps these same list objects, and initData refills them in place.
     */
    private List<String> listName=new ArrayList<>();
    private List<Integer> listIcon=new ArrayList<>();
    private List<SHARE_MEDIA> listType = new ArrayList<>();
    private int type=0;

    private static final String TAG="UmShareUtils";

    public static void init(Context context){
        UMShareAPI.get(context);
    }

    /**
     * initData must run before initDialog so the dialog is built over filled lists.
     */
    public void share(UmShareData data){
        this.shareData=data;
        type=data.getType();
        initData();
        initDialog(context);
    }

    private void initData(){
        // Clearing first keeps exactly four entries across repeated share calls.
        listType.clear();;
        listName.clear();
        listIcon.clear();
        listName.add("微信");
        listName.add("微信朋友圈");
        listName.add("QQ");
        listName.add("QQ空间");

        listIcon.add(R.mipmap.umeng_socialize_wechat);
        listIcon.add(R.mipmap.umeng_socialize_wxcircle);
        listIcon.add(R.mipmap.umeng_socialize_qq);
        listIcon.add(R.mipmap.umeng_socialize_qzone);

        listType.add(SHARE_MEDIA.WEIXIN);
        listType.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        listType.add(SHARE_MEDIA.QQ);
        listType.add(SHARE_MEDIA.QZONE);
    }

    public static UmShareUtils getInstance(Context mcontext) {
        context=mcontext;
        if (umShareUtil == null) {
            synchronized (UmShareUtils.class) {
                if (umShareUtil == null) {
                    umShareUtil = new UmShareUtils();
                }
            }
        }
        return umShareUtil;
    }

    private void initDialog(Context context){
        ShareDisplayDialog shareDisplayDialog=new ShareDisplayDialog(context,listIcon,listName);
        shareDisplayDialog.setClickListen(new ShareDisplayDialog.ItemClickListen() {
            @Override
            public void click(int postion) {
                // Type 1 shares an image; anything else shares a web card. For example, type 0
                // with a tap on index 1 sends a web card to WeChat Moments.
                if (type==1){
                    shareDataImage(listType.get(postion));
                }else {
                    shareDataWeb(listType.get(postion));
                }

            }
        });
        shareDisplayDialog.show();
    }

    public void shareDataWeb(SHARE_MEDIA media){
        UMWeb umWeb = null;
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


            new ShareAction((Activity) context)
                    .setPlatform(media)
                    .setCallback(shareListener)
                    .withMedia(umWeb)
                    .share();
        }
    }

    /**
     * Reached only from the dialog. A non-empty URL wins over the bitmap.
     */
    private void shareDataImage(SHARE_MEDIA media){
        if (shareData!=null){
            UMImage umImage = null;
            if (!TextUtils.isEmpty(shareData.getUrl())){
                umImage=new UMImage(context,shareData.getUrl());
            }else {
                umImage=new UMImage(context,shareData.getImageBitmap());
            }


            new ShareAction((Activity) context)
                    .setPlatform(media)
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
}
