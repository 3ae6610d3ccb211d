/*
 * A product share card with an icon, a title, a struck-through original price, a post-coupon
 * price, a coupon amount, a sales count, a platform badge and a QR code. The two-argument
 * constructor inflates and binds the views, and the setIconUrl overloads fill them and call
 * invalidate. The five-argument constructor stores strings without inflating, so its view fields
 * stay null.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class CustomShareImage extends RelativeLayout {

    private static final String TAG = "CustomShareImage";
    private ImageView iconIv;
    private TextView titleTv;
    private TextView olderPriceTv;
    private TextView discountPriceTv, couponDiscountTv;
    private TextView totalsaleTv;
    private ImageView qrCode;

    private Context context;


    private String title;
    private String olderPrice;
    private String currentPirce;
    private String iconUrl;
    private String couponDiscount;
    private String totalSale;
    private ImageView typeIv;

    public CustomShareImage(Context context) {
        // Null attrs still go through initView, so the layout is inflated.
        this(context, null);
    }

    public CustomShareImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored first because initView inflates with it.
        this.context = context;
        initView();
    }

    public CustomShareImage(Context context, String title, String olderPrice, String currentPrice, String iconUrl) {
        super(context);
        this.title = title;
        this.olderPrice = olderPrice;
        this.currentPirce = currentPrice;
        this.iconUrl = iconUrl;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_share_image, this, true);
        iconIv = (ImageView) findViewById(R.id.iv_icon_custom_share_image);
        titleTv = (TextView) findViewById(R.id.tv_title_custom_share_image);
        olderPriceTv = (TextView) findViewById(R.id.tv_olderprice_custom_share_image);
        discountPriceTv = (TextView) findViewById(R.id.tv_discountprice_custom_share_image);
        couponDiscountTv = (TextView) findViewById(R.id.tv_coupon_item_like_activity_product_detail);
        totalsaleTv = (TextView) findViewById(R.id.tv_total_sale);
        qrCode = (ImageView) findViewById(R.id.iv_qrcode_custom_share_image);
        typeIv = (ImageView) findViewById(R.id.iv_type);
    }

    /**
     * 设置内容后得刷新View
     *
     * @param title
     * @param olderPrice
     * @param currentPrice
     * @param iconUrl
     */
    public void setIconUrl(String title, String olderPrice, String currentPrice, String iconUrl, Bitmap qrcode) {
        // This overload shows only the title and the QR code; the prices and iconUrl are kept in
        // fields but not displayed.
        this.title = title;
        this.olderPrice = olderPrice;
        this.currentPirce = currentPrice;
        this.iconUrl = iconUrl;
        titleTv.setText(this.title);

        if (qrcode != null) {
            qrCode.setImageBitmap(qrcode);
        }

        invalidate();
    }

    /**
     * 设置内容后得刷新View
     *
     * @param title
     * @param olderPrice
     * @param currentPrice
     * @param bitmap
     * @param qrcode
     * @param sale
     */
    public void setIconUrl(String title, String olderPrice, String currentPrice, Bitmap bitmap, Bitmap qrcode, String sale, String coupon, String type) {
        // This overload fills every view; string concatenation turns a null price, sale or coupon
        // into the text "null".
        this.title = title;
        this.olderPrice = olderPrice;
        this.currentPirce = currentPrice;
        this.couponDiscount = coupon;
        this.totalSale = sale;
        Log.d(TAG, "setIconUrl: 设置");
        iconIv.setImageBitmap(bitmap);
        titleTv.setText(this.title);
        discountPriceTv.setText("券后¥" + this.currentPirce);
        SpannableString spannableString = new SpannableString("原价 ¥" + this.olderPrice);
        // The strike starts at index 3, past the two-character label and its space, so only the ¥
        // sign and the price are crossed out; for example, in "原价 ¥99" only "¥99" is struck.
        spannableString.setSpan(new StrikethroughSpan(), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        olderPriceTv.setText(spannableString);
        totalsaleTv.setText("销量" + this.totalSale);
        couponDiscountTv.setText("¥" + this.couponDiscount);
        // A null or empty type leaves the badge as it was; an exact match with the checked string
        // picks the first mipmap, and any other value picks the second.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "TaoBao")) {
                typeIv.setImageResource(R.mipmap.icon_tabao);
            } else {
                typeIv.setImageResource(R.mipmap.icon_tianmao);
            }
        }


        // A null qrcode keeps the current QR image.
        if (qrcode != null) {
            qrCode.setImageBitmap(qrcode);
        }

        invalidate();
    }


}
