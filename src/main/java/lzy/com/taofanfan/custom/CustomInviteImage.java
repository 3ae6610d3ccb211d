/*
 * An invite picture laid out as an icon, a title, invite text and a QR code. The two-argument
 * constructor inflates the layout and binds the views, and the setIconUrl overloads fill them and
 * invalidate to redraw. The five-argument constructor only stores strings and does not inflate, so
 * its view fields stay null.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lzy.com.taofanfan.R;

public class CustomInviteImage extends RelativeLayout {

    private static final String TAG = "CustomShareImage";
    private ImageView iconIv;
    private TextView titleTv;
    private TextView inviteTv;
    private ImageView qrCode;

    private Context context;


    private String title;
    private String olderPrice;
    private String currentPirce;
    private String iconUrl;

    public CustomInviteImage(Context context) {
        // Passing null attrs still inflates through initView.
        this(context, null);
    }

    public CustomInviteImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context is stored first because initView inflates with it.
        this.context = context;
        Log.d(TAG, "CustomShareImage: 初始化");
        initView();
    }

    public CustomInviteImage(Context context, String title, String olderPrice, String currentPrice, String iconUrl) {
        super(context);
        this.title = title;
        this.olderPrice = olderPrice;
        this.currentPirce = currentPrice;
        this.iconUrl = iconUrl;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_invite_image, this, true);
        iconIv = (ImageView) findViewById(R.id.iv_icon_custom_share_image);
        titleTv = (TextView) findViewById(R.id.tv_title_custom_share_image);
        inviteTv = (TextView) findViewById(R.id.tv_custom_invite);
        qrCode = (ImageView) findViewById(R.id.iv_qrcode_custom_share_image);
    }

    /**
     * Only the QR code is shown; iconUrl is kept in its field, and a null qrcode leaves the
     * current image.
     */
    public void setIconUrl(String iconUrl, Bitmap qrcode) {
        this.iconUrl = iconUrl;
        Log.d(TAG, "setIconUrl: 设置1");
        if (qrcode != null) {
            qrCode.setImageBitmap(qrcode);
        }
        invalidate();
    }

    public void setIconUrl(String inviteText, Bitmap icon, Bitmap qrcode) {
        Log.d(TAG, "setIconUrl: 设置");
        // The icon and invite text are always replaced, the QR code only when it is non-null.
        iconIv.setImageBitmap(icon);
        inviteTv.setText(inviteText);
        if (qrcode != null) {
            qrCode.setImageBitmap(qrcode);
        }
        invalidate();
        Log.d(TAG, "setIconUrl: 刷新");
    }
}
