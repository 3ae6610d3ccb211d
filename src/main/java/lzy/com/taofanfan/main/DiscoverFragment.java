/*
 * Shows a paged, pull-to-refresh feed of DiscoverBean items loaded by DiscoverPresenter. Each row
 * offers share, buy and two copy actions. Refresh and load-more send the page index to the
 * presenter, which answers through loadSuccess or loadFail, and those rebuild or notify the
 * adapter. Share and buy both call requestCouponLink, and the isShare and isbuy flags decide what
 * requestCouponLinkSuccess does next. Sharing goes on through the share URL, the storage
 * permission check, the share dialog and the poster built in sharPic. Failures with code 9001
 * start the AlibcLogin flow, whose web view result comes back in onActivityResult.
 */
package lzy.com.taofanfan.main;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zxing.ZxingUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;
import lzy.com.taofanfan.bean.DiscoverBean;
import lzy.com.taofanfan.custom.AuthorDialog;
import lzy.com.taofanfan.custom.DiscoverShareDialog;
import lzy.com.taofanfan.eventbus.LoginEventBus;
import lzy.com.taofanfan.home.view.BigScaleActivity;
import lzy.com.taofanfan.recycleview.CouponLiveDecoration;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.tts.control.DiscoverControl;
import lzy.com.taofanfan.tts.presenter.DiscoverPresenter;
import lzy.com.taofanfan.utils.AppUtils;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.ImageUtils;
import lzy.com.taofanfan.utils.RxPermissionUtils;
import lzy.com.taofanfan.utils.StringUtils;
import lzy.com.taofanfan.utils.ToastUtil;
import lzy.com.taofanfan.webview.TaobaoLoginWebview;
import lzy.com.umshareintegrate.UmShareData;
import lzy.com.umshareintegrate.UmShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：发现模块-1
 */
public class DiscoverFragment extends BaseFragment implements DiscoverControl.ViewControl, OnLoadMoreListener,
        OnRefreshListener, DiscoverShareDialog.ItemClickListen {
    private static final String TAG = "DiscoverFragment";

    private View view;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycleRv;
    private List<DiscoverBean> list = new ArrayList<>();
    private CommonAdapter<DiscoverBean> commonAdapter;
    private DiscoverPresenter discoverPresenter;
    /**
     * Page number sent to the presenter: it starts at 1, onRefresh resets it to 1, onLoadMore
     * raises it before requesting, and loadFail lowers it only when an error message came back.
     */
    private int index = 1;
    private RxPermissions rxPermissions;
    private DiscoverShareDialog shareDialog;
    private List<String> listPics = new ArrayList<>();//每条的图片展示
    /**
     * Set from requestCouponLinkSuccess, then replaced by the share URL in shareUrlSuccess, so
     * toTaobao opens the coupon link while sharPic encodes the share URL in its QR code.
     */
    private String couponLink;//优惠券最终领取地址
    private Bitmap couponBitmap;//优惠券背景图
    private Bitmap qrBitmap;//二维码图片
    private String productTitle;//产品名称
    private String couponDiscount;//面值
    private String couponPrice;//佣金
    private String oldPrice;//删除线上价格
    private String totalSale;//热销量
    private String sharePic;//分享图片
    private String pic;//点击分享传递图片
    /**
     * Share target chosen in the share dialog and read by sharPic: 0 to 3 select a branch, and any
     * other value falls through to an untargeted send.
     */
    private int item = 0;
    /**
     * Set only by buyShop and cleared by every coupon-link callback, so only a request started
     * from the buy button opens the trade page.
     */
    private boolean isbuy = false;//是否调转淘宝了
    /**
     * While set, a successful coupon link leads on to requestShareUrl; the coupon-link failure
     * callbacks and both share URL callbacks clear it.
     */
    private boolean isShare = false;//是否分享
    private String mOutProductId;//领取优惠券的id
    private String copyContent;
    private String copyText;//分享的文本
    private Map<String, String> exParams = new HashMap<String, String>();
    /**
     * Height in pixels given to every picture in the row grids; it is computed once in initView.
     */
    private int picWidth;


    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discover, container, false);
        return view;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initPresenter() {
        // Paired with the unregister in onDestroy; loginListen is the subscribed handler.
        EventBus.getDefault().register(this);
        discoverPresenter = new DiscoverPresenter(this);
    }

    @Override
    protected void initView() {
        // Built here from the host activity, so initView must run before checkPermission can use
        // it.
        rxPermissions = new RxPermissions(getActivity());
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh_discover);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        recycleRv = (RecyclerView) view.findViewById(R.id.rv_recycle);
        recycleRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //设置item间距
        recycleRv.addItemDecoration(new CouponLiveDecoration(10));
        recycleRv.addItemDecoration(new MyGroupDecoration(5));
        // Three cells share the width left after a 60 dp margin, e.g. a 1080 px screen where
        // dip2px returns 180 gives (1080 - 180) / 3 = 300 px per picture.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        picWidth = (width - StringUtils.dip2px(getActivity(), 60)) / 3;
    }

    public void getData() {
        // loadingDialog comes from BaseFragment and may be null, hence the check; the presenter
        // replies through loadSuccess or loadFail.
        if (loadingDialog != null) {
            loadingDialog.showAnimation();
        }
        discoverPresenter.getTtsData(index);
    }


    public void initAdapter(final List<DiscoverBean> list) {
        // The adapter is created on the first successful load around that call's list; later loads
        // only call notifyDataSetChanged on it.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<DiscoverBean>(getActivity(), R.layout.item_fragment_discover, list) {
                @Override
                protected void convert(ViewHolder holder, DiscoverBean bean, int position) {
                    final ImageView headerIv = holder.getView(R.id.iv_app);
                    GlideUtils.loadCircle(getActivity(), headerIv, R.mipmap.icon_new_app, 0);
                    holder.setText(R.id.tv_title, bean.getTitle());
                    holder.setText(R.id.tv_send_time, "建议发送时间：" + StringUtils.numberDateFormat(bean.getShow_time() + "",
                            "yyyy-MM-dd HH:mm:ss"));
                    holder.setText(R.id.tv_tao_koulin, bean.getCopyContent());
                    holder.setText(R.id.tv_comment, bean.getCopyComment());
                    holder.setText(R.id.tv_num_share, "已分享" + bean.getDummyShareNum() + "次");
                    RecyclerView picsRecycle = holder.getView(R.id.rv_pics);
                    // A new three-column layout manager and inner adapter are set on every bind,
                    // so a recycled row shows this item's pictures rather than the previous
                    // item's.
                    picsRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    final List<String> pics = list.get(position).getPics();
                    CommonAdapter<String> stringCommonAdapter = new CommonAdapter<String>(getActivity(),
                            R.layout.item_pic_discover, pics) {
                        @Override
                        protected void convert(ViewHolder holder, String picUrl, final int position) {
                            // Here position is the picture's index within this row, not the row
                            // index; BigScaleActivity receives it along with the whole picture
                            // list.
                            ImageView picIv = holder.getView(R.id.iv_pic_discover);
                            ViewGroup.LayoutParams layoutParams = picIv.getLayoutParams();
                            // Overriding the layout height makes each picture picWidth pixels
                            // tall, whatever the item layout declares.
                            layoutParams.height = picWidth;
                            picIv.setLayoutParams(layoutParams);
                            GlideUtils.load(getActivity(), picIv, picUrl, 0);
                            picIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), BigScaleActivity.class);
                                    intent.putStringArrayListExtra("bean", (ArrayList<String>) pics);
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    picsRecycle.setAdapter(stringCommonAdapter);
                    holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // These fields feed the poster drawn later in sharPic, which only runs
                            // after the coupon link, share URL, permission and dialog steps have
                            // all succeeded.
                            productTitle = list.get(position).getTitle();
                            couponPrice = list.get(position).getCommissionPercent() + "";
                            oldPrice = list.get(position).getPrice() + "";
                            couponDiscount = list.get(position).getDiscountPrice() + "";
                            totalSale = list.get(position).getDummyShareNum();
                            // The first picture becomes the poster image; an item with no
                            // pictures uses its main picture.
                            pic = pics.isEmpty() ? list.get(position).getPic() : pics.get(0);
                            // The flag must be set before share() starts the request, because
                            // requestCouponLinkSuccess reads it to decide whether to ask for the
                            // share URL.
                            isShare = true;
                            share(list.get(position).getOuterProductId());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // requestCouponLinkSuccess overwrites this value with the returned
                            // link before toTaobao reads it.
                            couponLink = list.get(position).getCouponLink();
                            buyShop(list.get(position).getOuterProductId());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_copy1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty keyWord makes setCopy copy the text unchanged.
                            setCopy(list.get(position).getCopyContent(), "");
                        }
                    });
                    //应该是生成淘口令
                    holder.setOnClickListener(R.id.tv_copy2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Kept in a field because the password arrives later in
                            // tbPasswordSuccess, which inserts it into this text before copying.
                            copyContent = list.get(position).getCopyComment();
                            // Uses the same picture choice as the share button: the first grid
                            // picture, or the item's main picture when the grid is empty.
                            requestTKL(list.get(position).getTitle(), pics.isEmpty() ? list.get(position).getPic() : pics.get(0),
                                    list.get(position).getCouponLink());
                        }
                    });
                }
            };
            recycleRv.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void requestTtsData() {

    }

    @Override
    public void loadSuccess(List<DiscoverBean> list) {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        // Both are finished because the request may have come from either a pull-to-refresh or a
        // load-more gesture.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        initAdapter(list);
    }

    @Override
    public void loadFail(String errorMsg) {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // An empty message leaves index unchanged; otherwise e.g. a failed page 3 drops index to
        // 2, so the next load-more asks for page 3 again.
        if (!TextUtils.isEmpty(errorMsg)) {
            index--;
            ToastUtil.showToast(getActivity(), errorMsg);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request, so with index at 1 the first load-more asks for page 2.
        ++index;
        discoverPresenter.getTtsData(index);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarting at page 1 undoes any earlier load-more increments.
        index = 1;
        discoverPresenter.getTtsData(index);
    }

    //领取优惠券
    public void share(String outerProductId) {
        // Saved because requestShareUrl needs the product id later, once the coupon link has come
        // back.
        mOutProductId = outerProductId;
        discoverPresenter.requestCouponLink(outerProductId);
    }

    public void checkPermission() {
        // requestEach emits one Permission result; granting shows the share dialog, a denial that
        // can no longer be asked again opens the settings helper, and a plain denial does nothing.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    shareDialog.show();
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    RxPermissionUtils.simpleSetting(getActivity());
                }
            }
        });
    }

    @Override
    public void click(int postion) {
        // Stores the chosen target before building the poster, because sharPic reads it only
        // inside the asynchronous image callback.
        item = postion;
        sharPic();
    }

    public void sharPic() {
        loadingDialog.showAnimation();
        // The background and QR code are rebuilt on every share from the current couponLink, which
        // at this point holds the share URL.
        couponBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_coupon_detail);
        qrBitmap = ZxingUtil.createQRBitmap(couponLink, 200, 200);
        // Glide loads sharePic asynchronously, and all branching on the target happens in the
        // callback once the bitmap is ready.
        Glide.with(this).load(sharePic).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Draws the QR code, background and product texts onto the loaded picture, using
                // the fields captured when the row's share button was clicked.
                Bitmap bitmap = ImageUtils.createWaterMaskBitmap(resource, qrBitmap, couponBitmap,
                        productTitle, couponPrice, totalSale, couponDiscount, oldPrice);
                loadingDialog.hindLoading();
                Log.d(TAG, "onResourceReady: ");
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/png");
                // Saves the poster to MediaStore before any target check, which is why the storage
                // permission is requested before the dialog shows; the saved image's URI is what
                // gets attached.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null));
                imageUris.add(uri);
                // Target 0 only pins the package and activity, then continues to the shared send
                // below.
                if (item == 0) {
                    boolean iswx = AppUtils.isWeixinAvilible(getActivity());
                    if (!iswx) {
                        ToastUtil.showToast(getActivity(), "没有安装微信");
                        return;
                    }
                    // 微信官方的包名为com.tencent.mm，调试下国产手机端微信的包名也应该是这个
                    shareIntent.setPackage("com.tencent.mm");
                    shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                }
                // This is a new if rather than an else-if, so item 0 skips it and still reaches
                // the send below, while item 1 shares through the helper and returns.
                if (item == 1) {
                    boolean iswx = AppUtils.isWeixinAvilible(getActivity());
                    if (!iswx) {
                        ToastUtil.showToast(getActivity(), "没有安装微信");
                        return;
                    }
                    UmShareData data = new UmShareData();
                    data.setType(1);
                    data.setImageBitmap(bitmap);
                    UmShareUtil.getInstance(getActivity()).shareDataImage(1, data);
                    return;
                } else if (item == 2) {
                    boolean isQQ = AppUtils.isQQClientAvailable(getActivity());
                    if (!isQQ) {
                        ToastUtil.showToast(getActivity(), "没有安装QQ");
                        return;
                    }
                    shareIntent.setComponent(new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity"));
                } else if (item == 3) {
                    // Target 3 hands the bitmap and listPics to UmShareUtil and returns without
                    // the intent.
                    UmShareUtil.getInstance(getActivity()).shareQQzone(bitmap,listPics);
                    return;
                }
                // Reached by targets 0 and 2 and by any value outside 0 to 3, which sends the
                // images with no package or component set.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                startActivity(shareIntent);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Only the loading indicator is hidden, so a failed image load ends the share
                // silently.
                loadingDialog.hindLoading();
            }
        });
    }

    //生成淘口令
    public void requestTKL(String title, String logo, String llink) {
        // The answer arrives in tbPasswordSuccess or one of the tbPasswordFail callbacks.
        discoverPresenter.requestTbPassword(title, logo, llink);
    }

    //复制文本
    public void setCopy(String text, String keyWord) {
        // Null or empty text stops here with a failure toast and leaves the clipboard untouched.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(getActivity(), "复制失败");
            return;
        }
        if (!TextUtils.isEmpty(keyWord)) {
            // The placeholder is matched together with its leading space. Text without that exact
            // sequence is copied unchanged, and an empty keyWord copies text as it is.
            copyText = text.replace(" $淘口令$", keyWord);
        } else {
            copyText = text;
        }
        Log.d(TAG, "setCopy: " + copyText);
        // The clip replaces whatever the clipboard held, and copyText keeps the last copied
        // string.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", copyText);
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast(getActivity(), "复制成功");
    }

    //购买产品，领取优惠券
    public void buyShop(String outerProductId) {
        if (loadingDialog != null) {
            loadingDialog.showAnimation();
        }
        // Set before the request so requestCouponLinkSuccess can tell this call from a share.
        isbuy = true;
        discoverPresenter.requestCouponLink(outerProductId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginListen(LoginEventBus eventBus) {
    }

    @Override
    public void tbPasswordSuccess(String tbPassword) {
        // copyContent was stored by the row's second copy button before requestTKL was sent.
        setCopy(copyContent, tbPassword);//应该紧跟着复制到粘贴板
    }

    @Override
    public void tbPasswordFail() {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
    }

    @Override
    public void tbPasswordFail(int code, String msg) {
        ToastUtil.showToast(getActivity(), msg);
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        // Only code 9001 starts the login flow; any other code just shows the message.
        if (code == 9001) {
            islogin();//登录
        }
    }

    @Override
    public void requestCouponLinkFail(String msg) {
        Log.d(TAG, "requestCouponLinkFail: " + msg);
        ToastUtil.showToast(getActivity(), msg);
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        // Clearing both flags makes a later success callback do nothing it was not asked for.
        isbuy = false;
        isShare = false;
    }

    @Override
    public void requestCouponLinkSuccess(String couponLink) {
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        this.couponLink = couponLink;
        // The two flags are checked separately; isbuy is cleared here, while isShare stays set
        // until a share URL callback answers.
        if (isbuy) {
            jumpTaoCoupon();
        }
        if (isShare) {
            // Uses the product id and title saved when the share button was clicked, with an empty
            // third argument.
            discoverPresenter.requestShareUrl(mOutProductId, productTitle, "");
        }
        isbuy = false;
    }

    @Override
    public void requestCouponLinkFail(int code, String msg) {
        Log.d(TAG, "requestCouponLinkFail: " + code + "//" + msg);
        ToastUtil.showToast(getActivity(), msg);
        if (loadingDialog != null) {
            loadingDialog.hindLoading();
        }
        isbuy = false;
        isShare = false;
        if (code == 9001) {
            islogin();//登录
        }
    }

    @Override
    public void shareUrlSuccess(String shareUrl) {
        // A new dialog is made for each share, with this fragment as its listener so a chosen
        // target arrives in click.
        shareDialog = new DiscoverShareDialog(getActivity());
        shareDialog.setClickListen(this);
        // From here on, sharePic is the poster source and couponLink holds the share URL, which
        // sharPic turns into the QR code.
        sharePic = pic;
        couponLink = shareUrl;
        // The dialog is shown only after the storage permission is granted.
        checkPermission();
        isShare = false;
    }

    @Override
    public void shareUrlFail() {
        isShare = false;
    }


    //优惠券直接跳淘宝页面
    private void jumpTaoCoupon() {
        // 直接用代码打开
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        toTaobao();
    }

    public void toTaobao() {
        String pid = "YOUR_TAOKE_PID";

        // The page opens natively in the client type set here, with a back URL and the taoke pid
        // attached through AlibcTaokeParams.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("alisdk://");
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(pid);
        Map<String, String> trackParams = new HashMap<String, String>();
        //传url
        AlibcTrade.openByUrl(getActivity(), "trade", couponLink, null, new WebViewClient(), new WebChromeClient(), showParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                // Logs how many orders in the trade result failed to pay.
                Log.d(TAG, "onTradeSuccess: " + tradeResult.payResult.payFailedOrders.size());
            }

            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.e(TAG, "code=" + code + ", msg=" + msg);
                Log.d(TAG, "onFailure: " + code + "//" + msg);
                // Every failure is logged, but only code -1 shows its message to the user.
                if (code == -1) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void islogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // A successful AlibcLogin opens TaobaoLoginWebview with request code 1003, whose outcome
        // comes back in onActivityResult.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String open_Id, String nick) {
                Intent intent = new Intent(getActivity(), TaobaoLoginWebview.class);
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailure(int code, String error) {
                Log.d(TAG, "onFailure: 登录失败" + error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1003 finishing with RESULT_OK is handled; other results, including a
        // cancelled web view, are ignored.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // A missing code reads as 0, which matches neither 200 nor 90015 and so takes the
            // retry branch.
            int code = data.getIntExtra("code", 0);
            final String message = data.getStringExtra("message");
            if (code == 200) {
                ToastUtil.showToast(getActivity(), "淘宝授权成功");
            } else if (code == 90015) {
                // For 90015 the dialog shows the message with false as its flag and an empty retry
                // action.
                new AuthorDialog(getActivity(), message, false, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {

                    }
                }).show();
            } else {
                // Every other code shows the dialog with true as its flag, and its retry action
                // runs islogin again.
                new AuthorDialog(getActivity(), message, true, new AuthorDialog.RetryListen() {
                    @Override
                    public void setRetry() {
                        islogin();
                    }
                }).show();
            }
        }
    }


    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the EventBus registration made in initPresenter is
        // removed.
        super.onDestroy();
        // The fragment unregisters from EventBus on destroy, matching the register in initPresenter.
        EventBus.getDefault().unregister(this);
    }
}
