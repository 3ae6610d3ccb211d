/*
 * Dialog that shows a product matched from copied text: image, title, discount price,
 * struck-through original price and estimated commission. getInstance keeps one shared dialog per
 * Context, and setData fills its views. The check button saves the text to search history through
 * ClipBoardPresenter, empties the clipboard, opens ProductDetailActivity and dismisses. The close
 * button stores the text under "searchClip" in SpUtils and dismisses. History loaded by the
 * presenter comes back through showLocalList, which sets searchHistoryBean.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.SearchBean;
import lzy.com.taofanfan.bean.SearchHistoryBean;
import lzy.com.taofanfan.home.control.SearchHistoryGuideControl;
import lzy.com.taofanfan.home.presenter.ClipBoardPresenter;
import lzy.com.taofanfan.home.view.ProductDetailActivity;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.SpUtils;

public class TaoPasswordDialog extends Dialog implements View.OnClickListener, SearchHistoryGuideControl.ViewControl {
    private Context context;
    private ImageView shopImg;
    private TextView titleTv;
    private TextView priceTv;
    private TextView oldpriceTv;
    private TextView estimateTv;
    private SearchBean searchBean;
    private String titleContent;
    private final ClipBoardPresenter clipBoardPresenter;
    private SearchHistoryBean searchHistoryBean;
    private static TaoPasswordDialog taoPasswordDialog;

    /**
     * Double-checked singleton, one per screen: a call with another Context builds a new dialog
     * for it, so no dialog is shown on a closed screen's window.
     */
    public static TaoPasswordDialog getInstance(Context context) {
        if (taoPasswordDialog == null || taoPasswordDialog.context != context) {
            synchronized (TaoPasswordDialog.class) {
                if (taoPasswordDialog == null || taoPasswordDialog.context != context) {
                    // The constructor has already run initView; this second call inflates the
                    // layout again and rebinds the view fields to the new views.
                    taoPasswordDialog = new TaoPasswordDialog(context).initView();
                }
            }
        }
        return taoPasswordDialog;
    }

    /**
     * Fills the views at once, so the dialog shows this product on its next show; the check button
     * also needs searchBean to be non-null.
     */
    public void setData(SearchBean searchBean, String content) {
        this.searchBean = searchBean;
        this.titleContent = content;
        initData();
    }

    public TaoPasswordDialog(Context context) {
        super(context);
        this.context = context;
        try {
            // Window features must be requested before setContentView, which initView calls on the
            // next lines.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the inflated layout's own shape show without
            // the default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setCanceledOnTouchOutside(false);
            initView();
        } catch (Exception e) {
        }
        clipBoardPresenter = new ClipBoardPresenter(this);
    }

    /**
     * This constructor skips the title-less and transparent window setup done by the other one.
     */
    public TaoPasswordDialog(Context context, SearchBean searchBean, String content) {
        super(context);
        this.searchBean = searchBean;
        this.context = context;
        this.titleContent = content;
        initView();
        clipBoardPresenter = new ClipBoardPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private TaoPasswordDialog initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tao_password, null);
        setContentView(view);
        shopImg = (ImageView) findViewById(R.id.iv_shop_img);
        titleTv = (TextView) findViewById(R.id.tv_title);
        priceTv = (TextView) findViewById(R.id.tv_price);
        oldpriceTv = (TextView) findViewById(R.id.tv_older_price);
        estimateTv = (TextView) findViewById(R.id.tv_estimate_money);
        findViewById(R.id.tv_check).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        return this;
    }

    public void initData() {
        if (searchBean != null) {
            GlideUtils.load(context, shopImg, searchBean.pic, 0);
            titleTv.setText("" + searchBean.title);
            SpannableString priceSS = new SpannableString("¥" + searchBean.discountPrice);
            // The size span starts at index 1, so the ¥ sign keeps the default size; for "¥9.9"
            // only "9.9" is set to 18dp, since the true flag means dip units.
            priceSS.setSpan(new AbsoluteSizeSpan(18, true), 1, priceSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setText(priceSS);
            SpannableString oldPriceSs = new SpannableString("¥" + searchBean.price);
            // The whole original price, ¥ sign included, is struck through.
            oldPriceSs.setSpan(new StrikethroughSpan(), 0, oldPriceSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldpriceTv.setText(oldPriceSs);
            // When the commission is 0, estimateTv is emptied, so a reused dialog shows no earlier
            // product's commission.
            if (searchBean.showCommission != 0) {
                estimateTv.setText("预估¥" + searchBean.showCommission);
            } else {
                estimateTv.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                // History is saved before the clipboard is emptied and before the detail screen
                // opens; the intent reads searchBean's fields, so setData must have supplied one.
                saveHistory();
                clearClip();
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", searchBean.rProductId);
                intent.putExtra("outerproductId", searchBean.outerProductId);
                intent.putExtra("title", searchBean.title);
                intent.putExtra("bean", searchBean);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.iv_delete:
                // Closing without opening the product stores the current text under the
                // "searchClip" key.
                SpUtils.setString(context, "searchClip", titleContent);
                dismiss();
                break;
        }
    }

    /**
     * Replaces the system clipboard's primary clip with empty plain text.
     */
    public void clearClip() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将ClipData内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("label", "");
        cm.setPrimaryClip(mClipData);
    }

    //    将当前口令移到历史记录首位并保存
    public void saveHistory() {
        // The result arrives through showLocalList, which sets searchHistoryBean; the lines below
        // see the stored history only if that callback has run by this point.
        clipBoardPresenter.getLocalSearchHistory();
        if (searchHistoryBean == null || searchHistoryBean.list == null) {
            searchHistoryBean = new SearchHistoryBean();
        }
        // Each pass removes at most one occurrence of titleContent, and the loop bound is read
        // again after each removal.
        for (int i = 0; i < searchHistoryBean.list.size(); i++) {
            if (searchHistoryBean.list.contains(titleContent)) {
                searchHistoryBean.list.remove(titleContent);
            }
        }
        // After duplicates are dropped, the text is inserted at index 0 so the newest entry comes
        // first.
        searchHistoryBean.list.add(0, titleContent);
        // The whole bean is serialized with fastjson and handed to the presenter for storage.
        String history = JSONObject.toJSONString(searchHistoryBean);
        clipBoardPresenter.saveLocalHistory(history);
    }

    @Override
    public void showHotSearchList() {

    }

    @Override
    public void showLocalList(String value) {
        // Parses the stored JSON back into a SearchHistoryBean, which saveHistory then edits.
        searchHistoryBean = JSONObject.parseObject(value, SearchHistoryBean.class);
    }

    @Override
    public void clearSuccess() {

    }
}
