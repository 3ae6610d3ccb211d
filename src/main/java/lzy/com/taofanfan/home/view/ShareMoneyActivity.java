/*
 * Runs the product-sharing screen. Product data arrives as intent extras. The presenter is asked
 * for the copyable password text and for a share URL; the URL's success callback draws a poster
 * with a QR code and puts it in the main image view. The user can toggle that poster, pick extra
 * gallery images from a two-column grid, copy the text to the clipboard, or open a share dialog
 * once storage permission is granted. The dialog's choice goes through click, sharePic and
 * sharePlate. Chosen images are downloaded and inserted into MediaStore, then sent by an explicit
 * intent or by UmShareUtil.
 */
package lzy.com.taofanfan.home.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zxing.ZxingUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.custom.CustomShareImage;
import lzy.com.taofanfan.custom.ShareDialog;
import lzy.com.taofanfan.custom.ShareImageCombinView;
import lzy.com.taofanfan.home.control.ShareMoneyControl;
import lzy.com.taofanfan.home.presenter.ShareMoneyPresenter;
import lzy.com.taofanfan.http.PictureDownUtils;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.utils.AppUtils;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.ImageUtils;
import lzy.com.taofanfan.utils.RxPermissionUtils;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.umshareintegrate.UmShareData;
import lzy.com.umshareintegrate.UmShareUtil;

public class ShareMoneyActivity extends BaseActivity implements ShareMoneyControl.ViewControl, ShareDialog.ItemClickListen {
    private static final String TAG="ShareMoneyActivity";

    private TextView titleTv;//商品名称

    private TextView oldPreicTv;//原价

    private TextView couponPriceTv;//卷后价

    private TextView copyPasswordTv;//复制口令

    private ImageView icon;//图标

    private String productTitle;

    private String couponLink;//优惠券链接

    private String productId;

    private String totalSale;//销量

    private String couponDiscount;

    private String productType;

    private String iconUrl;//图片地址

    private String oldPrice;//原价

    private String couponPrice;//卷后价

    private String outProductId;//商品id

    private String copyContent;//淘口令

    private CustomShareImage custom;

    private ShareImageCombinView shareImage;

    private Bitmap viewBitmap;

    private List<String> iconList;//图片地址

    private List<byte[]> list = new ArrayList<>();

    /**
     * Adapter positions of the selected grid images, used to redraw the mark on recycled holders;
     * urls holds the matching image URLs in the order they were picked.
     */
    private List<Integer> viewList = new ArrayList<>();//选择的图片集合

    private ShareMoneyPresenter shareMoneyPresenter;

    /**
     * Index of the target picked in ShareDialog. sharePlate handles 0, 1, 2 and 3; any other value
     * sends a plain ACTION_SEND_MULTIPLE intent.
     */
    private int item;

    /**
     * Starts true, so the poster in the main image view is shared unless the user taps that image
     * to exclude it.
     */
    private boolean isMain=true;

    /**
     * Selected image URLs. If the same URL sits at two positions and both are selected, it appears
     * twice here.
     */
    private List<String> urls=new ArrayList<>();

    private RecyclerView recycleView;

    private CommonAdapter<String> commonAdapter;

    private RxPermissions rxPermissions;

    private ShareDialog shareDialog;

    private ImageView isSlect;

    private Bitmap couponBitmap;

    private Bitmap qrBitmap ;

    /**
     * Poster produced in shareUrlSuccess; it is also what icon displays, and the share paths read
     * it back through icon.getDrawable().
     */
    private Bitmap waterMaskBitmap;

    Handler mHandler = new Handler() {};
    @Override
    protected void getPresenter() {
        shareMoneyPresenter = new ShareMoneyPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.share_money_activity;
    }

    @Override
    protected void initView() {
        // Created here because checkPermission needs it whenever the share button is tapped.
        rxPermissions = new RxPermissions(this);
        TextView title = (TextView) this.findViewById(R.id.tv_title_include);
        title.setText("创建分享");
        titleTv= (TextView) this.findViewById(R.id.tv_title_activity_share_money);
        oldPreicTv= (TextView) this.findViewById(R.id.tv_oldprice_activity_share_money);
        couponPriceTv= (TextView) this.findViewById(R.id.tv_couponprice_activity_share_money);
        copyPasswordTv= (TextView) this.findViewById(R.id.tv_copycontent_activity_share_money);
        Intent intent = getIntent();
        productTitle=intent.getStringExtra("title");
        couponLink=intent.getStringExtra("couponLink");
        iconUrl=intent.getStringExtra("imagepath");
        oldPrice=intent.getStringExtra("oldprice");
        couponPrice = intent.getStringExtra("couponprice");
        outProductId = intent.getStringExtra("outerproductId");
        productId=intent.getStringExtra("productId");
        totalSale=intent.getStringExtra("totalsales");
        couponDiscount=intent.getStringExtra("couponDiscount");
        productType = intent.getStringExtra("type");
        // May be null if the extra is absent; it is passed straight to the grid adapter.
        iconList= (List<String>) intent.getSerializableExtra("list");
        icon= (ImageView) this.findViewById(R.id.iv_activity_share_money);
        custom= (CustomShareImage) this.findViewById(R.id.custom_activity_share_money);
        icon.setOnClickListener(this);
        isSlect= (ImageView) this.findViewById(R.id.iv_select_activity_money);
        recycleView= (RecyclerView) this.findViewById(R.id.recycle_activity_share_money);
        recycleView.setLayoutManager(new GridLayoutManager(this,2));
        recycleView.addItemDecoration(new CouponLiveDecoration(5));
        // initView runs once, so this call always takes the branch that creates the adapter.
        initAdapter();
    }

    @Override
    protected void initData() {
        // Runs for every product; copyContent and the copy button depend only on this request
        // succeeding.
        shareMoneyPresenter.requestTbPassword(productTitle, iconUrl, couponLink);
        if(!TextUtils.isEmpty(outProductId)){
            // Only this request leads to the poster being drawn; without an outer id the main
            // image stays empty and sharing the main image is skipped in sharePlate. The dialog
            // waits for the poster: shareUrlSuccess's image callback, shareUrlFail or
            // getViewBitmap hides it.
            loadingDialog.showAnimation();
            shareMoneyPresenter.requestShareUrl(outProductId,productTitle,"");
        }
        if(!TextUtils.isEmpty(productTitle)){
            titleTv.setText(productTitle);
        }
        // String concatenation turns a missing extra into the text "null", for example "【在售价】
        // ¥null".
        oldPreicTv.setText("【在售价】   ¥"+oldPrice);
        couponPriceTv.setText("【券后价】   ¥"+couponPrice);

    }

    @Override
    protected void bindClick() {
        this.findViewById(R.id.tv_share_activity_share_money).setOnClickListener(this);
        this.findViewById(R.id.tv_copy_activity_share_money).setOnClickListener(this);
        this.findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {
        switch (view.getId()){
            case R.id.tv_copy_activity_share_money://复制文案

                setCopy();
                break;

            case R.id.tv_share_activity_share_money://分享

                // A new dialog is built on each tap; checkPermission shows it only after the
                // storage permission is granted.
                shareDialog = new ShareDialog(this);
                shareDialog.setClickListen(this);
                checkPermission();
                break;
            case R.id.leftback_title_btn_include:
                finish();
                break;

            case R.id.iv_activity_share_money:
                // The tap only flips the flag and its mark; the poster is read from the view at
                // share time, in sharePlate or shareImagePlate.
                isMain =!isMain;
                if(isMain){
                    isSlect.setImageResource(R.mipmap.icon_select_share);
                }else {
                    isSlect.setImageResource(R.mipmap.icon_unselect_share);
                }
                break;

            default:
                break;
        }
    }

    public void initAdapter(){
        if(commonAdapter==null){
            // Binds each URL in iconList to a cell; the list is shared with the intent, so later
            // changes need notifyDataSetChanged through the else branch.
            commonAdapter = new CommonAdapter<String>(this,R.layout.item_activity_share,iconList) {
                @Override
                protected void convert(ViewHolder holder, String s, final int position) {
                    final ImageView icon = (ImageView) holder.getView(R.id.iv_item_activity_share);
                    final ImageView ivselect = (ImageView) holder.getView(R.id.iv_select);
                    GlideUtils.load(ShareMoneyActivity.this,icon,s,R.mipmap.icon_default);
                    // A recycled holder shows the mark of the position it is bound to.
                    ivselect.setImageResource(viewList.contains(position) ? R.mipmap.icon_select_share : R.mipmap.icon_unselect_share);
                    holder.setOnClickListener(R.id.iv_item_activity_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selection is tracked by the position, so it stays with its image
                            // when holders are recycled.
                            if(viewList.contains(position)){
                                viewList.remove((Integer) position);
                                // Removes the first matching URL string, which is equal in value
                                // to the one added for this position.
                                urls.remove(s);
                                ivselect.setImageResource(R.mipmap.icon_unselect_share);
                            }else {
                                viewList.add(position);
                                ivselect.setImageResource(R.mipmap.icon_select_share);
                                urls.add(s);
                            }
                        }
                    });
                }
            };
            // With a null adapter this assignment happens once; later calls only refresh the bound
            // data.
            recycleView.setAdapter(commonAdapter);
        }else {
            commonAdapter.notifyDataSetChanged();
        }


    }
    /**
     * Set afresh on each shareImagePlate call; it stays null when isMain is false or the drawable
     * cannot be converted.
     */
    private Bitmap mainBitmap;
    /**
     * The first measure and layout use UNSPECIFIED specs, so the view takes its natural size; that
     * size sets the bitmap before the view is laid out again and drawn. For a 0×0 view
     * createBitmap throws, the catch returns null, and the loading dialog stays visible.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        Bitmap bitmap = null;

        try {
            addViewContent.setDrawingCacheEnabled(true);
            addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            addViewContent.layout(0, 0,
                    addViewContent.getMeasuredWidth(),
                    addViewContent.getMeasuredHeight());
            addViewContent.buildDrawingCache();
            bitmap = Bitmap.createBitmap(addViewContent.getWidth(),
                    addViewContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // Honeycomb and later lay the view out again with EXACTLY specs at its getX/getY
            // position; older versions repeat the natural-size layout at the origin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                addViewContent.measure(
                        View.MeasureSpec.makeMeasureSpec(addViewContent.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(addViewContent.getHeight(), View.MeasureSpec.EXACTLY));
                addViewContent.layout((int) addViewContent.getX(), (int) addViewContent.getY(),
                        (int) addViewContent.getX() + addViewContent.getMeasuredWidth(),
                        (int) addViewContent.getY() + addViewContent.getMeasuredHeight());
            } else {
                addViewContent.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
            }
            addViewContent.draw(c);
            addViewContent.setDrawingCacheEnabled(false);
            addViewContent.destroyDrawingCache();
            // Reached only after a successful draw, so any exception leaves the dialog showing.
            loadingDialog.hindLoading();
        } catch (Exception e1) {
        }
        return bitmap;
    }
    /**
     * 将view转化为bitmap
     */
    public Bitmap getViewToBitmap(View view) {
        // The canvas has a fixed 800×800 size whatever the view measures. A larger view is
        // clipped, and area the view does not cover stays transparent, because ARGB_8888 bitmaps
        // start fully transparent.
        int w = 800;
        int h = 800;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        Canvas canvas = new Canvas(bitmap);
        // The view is drawn at its current layout; a view that has not been laid out draws
        // nothing.
        view.draw(canvas);

        return bitmap;
    }

    @Override
    public void tbPasswordSuccess(String tpwd) {
        // Stores the password so setCopy can check for it. The clipboard text itself is read from
        // copyPasswordTv, which is filled on the next line.
        copyContent=tpwd;
        copyPasswordTv.setText("1. 点击下方【复制口令】，复制这条信息 "+tpwd);
    }

    @Override
    public void tbPasswordFail() {

    }

    @Override
    public void shareUrlSuccess(final String url) {
        // The coupon badge and a 200×200 QR code of the share URL are passed with the product
        // fields into ImageUtils to build the poster.
        couponBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_coupon_detail);
        qrBitmap = ZxingUtil.createQRBitmap(url,200,200);
        // Loads the same imagepath extra as iconUrl, so the poster is built on the product's main
        // image.
        Glide.with(this).load(getIntent().getStringExtra("imagepath"))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {


                        waterMaskBitmap = ImageUtils.createWaterMaskBitmap(resource, qrBitmap, couponBitmap,productTitle,couponPrice,totalSale,couponDiscount,oldPrice);
                        icon.setImageBitmap(waterMaskBitmap);
                        // Hides the dialog that initData showed before requestShareUrl;
                        // shareUrlFail hides it on the error path.
                        if(loadingDialog!=null){
                            loadingDialog.hindLoading();
                        }


                    }
                });
    }


    @Override
    public void shareUrlFail() {

        loadingDialog.hindLoading();
    }
    public void setCopy(){
        // An empty password means tbPasswordSuccess has not run yet, or its request failed, so
        // nothing is copied.
        if(TextUtils.isEmpty(copyContent)){
            ToastUtil.showToast(this,"复制失败");
            return;
        }

        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", titleTv.getText().toString()+"\n"+oldPreicTv.getText().toString()+"\n"
        +couponPriceTv.getText().toString()+"\n"+copyPasswordTv.getText().toString()+"\n2. 打开【手机淘宝】 即可查看");
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast(this,"复制成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish a share started through
        // UmShareUtil.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    public void checkPermission(){
        // requestEach emits one Permission for each requested name, and only
        // WRITE_EXTERNAL_STORAGE is requested here, so accept runs once per tap.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //权限已经被授予
                            shareDialog.show();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，但是没有选中不在询问（Never ask again）
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            //用户拒绝了该权限，并且选中不在询问
                            Log.d(TAG, permission.name + " is denied.");
                            // Only a denial with "never ask again" reaches here, so the user is
                            // sent to RxPermissionUtils.simpleSetting instead of seeing the system
                            // prompt again.
                            RxPermissionUtils.simpleSetting(ShareMoneyActivity.this);
                        }
                    }
                });
    }


    /**
     * When the poster is enabled and convertible, it alone is shared and the grid selection is
     * ignored. Otherwise only the first selected URL is downloaded, then shared with the app icon
     * attached. The number argument is forwarded as the share platform.
     */
    public void shareImagePlate(int number){

          mainBitmap=null;
        if(isMain){
            Drawable mainDrawable = icon.getDrawable();
            mainBitmap = drawableToBitmap(mainDrawable);

        }
        final UmShareData umShareData = new UmShareData();
        umShareData.setType(1);
        if (mainBitmap != null) {
            umShareData.setImageBitmap(mainBitmap);
            UmShareUtil.getInstance(ShareMoneyActivity.this).shareDataImage(number, umShareData);
            return;

        }
        if(urls.size()==0){
            ToastUtil.showToast(ShareMoneyActivity.this, "请选择一张图片");
            return;
        }
        // Cleared on each call so that only one URL is passed to the downloader.
        wxPics.clear();
        wxPics.add(urls.get(0));
        //先下载图片
        PictureDownUtils.getInstance(ShareMoneyActivity.this).donwloadImg(wxPics, new PictureDownUtils.PictureDownIntel() {
            @Override
            public void pictureDownState(List<String> paths) {
                // Reads the first path the downloader returns; one URL was requested, so one path
                // is expected.
                umShareData.setUrl(paths.get(0));
                umShareData.setIcon(R.mipmap.icon_new_app);
                UmShareUtil.getInstance(ShareMoneyActivity.this).shareDataImage(number, umShareData);
            }
        });


    }
    private List<String> wxPics=new ArrayList<>();



    /**
     * Writes the bytes to a MyImg folder under external storage, creating the folder if needed; an
     * existing file with the same imgName is overwritten. The toast reports success only when the
     * write did not throw.
     */
    public  void savaBitmap(String imgName,byte[] bitmap){
        FileOutputStream fos=null;
        String mName="";
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            try {
                mName=Environment.getExternalStorageDirectory().getCanonicalPath()+"/MyImg";
                File appDir = new File(mName);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                File file = new File(mName + "/" + imgName);
                fos = new FileOutputStream(file.getPath());
                fos.write(bitmap);
                ToastUtil.showToast(this,"图片已保存到"+mName);


            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                try {
                    if(fos!=null){
                        fos.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // When storage is not mounted, nothing is written and only the toast appears.
            ToastUtil.showToast(this,"请检查SD卡是否可用");
            return;
        }
    }
    /**
     * Holds the last poster that sharePlate converted, and is reused by the QQ zone branch.
     */
    private Bitmap posterBitmap;
    /**
     * 分享图片
     */
    private void sharePic() {
        // A share needs at least one grid image or the poster; with the poster enabled, an empty
        // selection is allowed.
        if(viewList.size()==0&&!isMain){
            ToastUtil.showToast(this,"最少选择一张分享");
            return;
        }
        // Rebuilt on each share so URIs from an earlier share are not sent again.
        imageUris=new ArrayList<>();

        // Item 1 skips this download because shareImagePlate fetches its own single image. Every
        // other target inserts all selected images into MediaStore before sharePlate adds the
        // poster.
        if(urls.size()>0&&item!=1){
            PictureDownUtils.getInstance(this).donwloadImg(urls, new PictureDownUtils.PictureDownIntel() {
                @Override
                public void pictureDownState(List<String> paths) {
                    Log.d(TAG, "pictureDownState: "+paths.get(0));

                    for(int i=0;i<paths.size();i++){
                        try {
                            // insertImage copies the downloaded file into the media store and
                            // returns its content URI as a string. A path that throws
                            // FileNotFoundException is skipped, so fewer URIs than URLs can reach
                            // sharePlate.
                            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), paths.get(i), "", null));
                            imageUris.add(uri);


                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    sharePlate();
                }

            });

        }else {
            sharePlate();
        }



    }
    /**
     * Content URIs passed as EXTRA_STREAM; sharePic fills the gallery images first and sharePlate
     * appends the poster.
     */
    private ArrayList<Uri> imageUris;
    /**
     * The bitmap takes the drawable's intrinsic size. A drawable with no intrinsic size reports
     * -1, createBitmap throws, and the catch returns null.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = null;

        try {
            // 取 drawable 的长宽
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();

            // 取 drawable 的颜色格式
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            // 建立对应 bitmap
            bitmap = Bitmap.createBitmap(w, h, config);
            // 建立对应 bitmap 的画布
            Canvas canvas = new Canvas(bitmap);
            // Without these bounds the drawable would draw at whatever bounds it already had, not
            // across the full bitmap.
            drawable.setBounds(0, 0, w, h);
            // 把 drawable 内容画到画布中
            drawable.draw(canvas);
        } catch (Exception e) {
        }
        return bitmap;
    }

    @Override
    public void click(int postion) {
        // Stored before sharePic because sharePic and sharePlate both branch on it.
        item=postion;
        sharePic();
    }
    public void sharePlate(){
      Intent intent = new Intent();
       intent.setAction(Intent.ACTION_SEND_MULTIPLE);
       intent.setType("image/png");
        // With the poster enabled but no drawable yet, for example before shareUrlSuccess has
        // loaded the image, the method returns and nothing is shared for any target.
        if(isMain){
            Drawable mainDrawable = icon.getDrawable();
            if(mainDrawable==null){
                return;
            }
            try {
                posterBitmap = drawableToBitmap(mainDrawable);
                // The poster is inserted after the gallery images, so it is last in imageUris.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), posterBitmap, null, null));
                imageUris.add(uri);
            }catch (Exception e){

            }

        }

        if(item==0){
            boolean iswx = AppUtils.isWeixinAvilible(this);
            if(!iswx){
                ToastUtil.showToast(this,"没有安装微信");
                return;
            }
            // Item 0 targets the WeChat share screen by package and class name; the intent is sent
            // at the end with all collected URIs.
            intent.setPackage("com.tencent.mm");
            intent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");

        }

        if(item==1){
            boolean isweixin = AppUtils.isWeixinAvilible(this);
            if(!isweixin){
                ToastUtil.showToast(this,"没有安装微信");
                return;
            }

            // Item 1 leaves the intent unused and shares through UmShareUtil with platform number
            // 1.
            shareImagePlate(1);
            return;
        }
        if(item==2){
            boolean isQQ = AppUtils.isQQClientAvailable(this);
            if(!isQQ){
                ToastUtil.showToast(this,"没有安装QQ");
                return;
            }
            // Item 2 points the intent at the QQ component; like item 0, it is sent at the end.
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(comp);
        }
        if(item==3){
            // Passes the poster bitmap and the selected URLs; posterBitmap holds the last poster converted,
            // or stays as before if conversion failed.
            UmShareUtil.getInstance(this).shareQQzone(posterBitmap,urls);
            return;
        }

        // Reached for items 0 and 2 and for any other index, which sends an explicit intent or a
        // plain ACTION_SEND_MULTIPLE one.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(intent);

    }

}
