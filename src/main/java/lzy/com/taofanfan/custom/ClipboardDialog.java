/*
 * Offers to search for text taken from the clipboard: a caller obtains the dialog through
 * getInstance, passes the text to setData and shows it. While being built, the dialog asks
 * ClipBoardPresenter for the stored search history, which comes back through showLocalList as
 * JSON. Confirm moves the text to the front of that history and saves it, empties the clipboard
 * and opens SearchIndexListActivity; cancel records the text under LASTSEARCH.
 */
package lzy.com.taofanfan.custom;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.SearchHistoryBean;
import lzy.com.taofanfan.constant.JsonTag;
import lzy.com.taofanfan.home.control.SearchHistoryGuideControl;
import lzy.com.taofanfan.home.presenter.ClipBoardPresenter;
import lzy.com.taofanfan.home.view.SearchIndexListActivity;
import lzy.com.taofanfan.utils.SpUtils;

public class ClipboardDialog extends Dialog implements View.OnClickListener,SearchHistoryGuideControl.ViewControl {
    /**
     * getInstance checks this field to tell which screen the cached dialog belongs to; clicks also
     * use it to start activities and reach the clipboard service.
     */
    private Context context;

    private TextView titleTv, comfire, cancel;
    private String titleContent;

    private ClipBoardPresenter clipBoardPresenter;
    private SearchHistoryBean searchHistoryBean;

    private static ClipboardDialog dialog;

    /**
     * Double-checked lazy singleton, one per screen: a call from another screen (context) builds a
     * new dialog for it, so no dialog is shown on a closed screen's window.
     */
    public static ClipboardDialog getInstance(Context context) {
        // Contexts are compared by reference, so two instances of the same activity get separate
        // dialogs.
        if (dialog == null || dialog.context != context) {
            synchronized (ClipboardDialog.class) {
                if (dialog == null || dialog.context != context) {
                    dialog = new ClipboardDialog(context).build();
                }
            }
        }
        return dialog;
    }

    public ClipboardDialog(Context context) {
        super(context);
        this.context = context;
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            build();
            setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }

    }

    private ClipboardDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clipboard, null);
        setContentView(view);
        initView();
        // History is requested as soon as the views exist; the reply fills searchHistoryBean
        // through showLocalList, and saveHistory depends on it.
        clipBoardPresenter.getLocalSearchHistory();
        return this;
    }

    public void setData(String title) {
        this.titleContent = title;
        // Appending an empty string makes a null title show as the text null.
        titleTv.setText(titleContent + "");
    }

    private void initView() {
        titleTv = findViewById(R.id.tv_title_dialog_clipboard);
        comfire = findViewById(R.id.tv_comfire_dialog_clipboard);
        cancel = findViewById(R.id.tv_cancel_dialog_clipboard);
        comfire.setOnClickListener(this);
        cancel.setOnClickListener(this);
        clipBoardPresenter = new ClipBoardPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comfire_dialog_clipboard:
                // History is written before the clipboard is cleared and the search screen opens,
                // and all three steps use the same titleContent.
                saveHistory();
                //清空剪贴板内容
                clearClip();
                Intent intent = new Intent(context, SearchIndexListActivity.class);
                intent.putExtra(JsonTag.SEARCH_KEY, titleContent);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_cancel_dialog_clipboard:
                //将剪贴板的口令存储在本地
                SpUtils.setString(context, JsonTag.LASTSEARCH, titleContent);
                dismiss();
                break;
        }
    }


    public void clearClip() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", "");
        clipboardManager.setPrimaryClip(clipData);
    }

    public void saveHistory() {
        // A missing bean or list, as when confirm is pressed before showLocalList has run, starts
        // a new SearchHistoryBean in place of the stored history.
        if (searchHistoryBean == null || searchHistoryBean.list == null) {
            searchHistoryBean = new SearchHistoryBean();
        }

        // Each pass removes one earlier copy of titleContent. For [x, a, y] with a, pass 0 leaves
        // [x, y], and the insert below gives [a, x, y]. The list is not capped in length here.
        for (int i = 0; i < searchHistoryBean.list.size(); i++) {
            if (searchHistoryBean.list.contains(titleContent)) {
                searchHistoryBean.list.remove(titleContent);
            }
        }

        searchHistoryBean.list.add(0, titleContent);
        // fastjson serializes the whole bean, and the presenter saves that string as the local
        // history.
        String s = JSONObject.toJSONString(searchHistoryBean);
        clipBoardPresenter.saveLocalHistory(s);
    }

    @Override
    public void showHotSearchList() {
        
    }

    @Override
    public void showLocalList(String searchHistory) {
        // The parsed stored history replaces the bean outright.
        searchHistoryBean = JSONObject.parseObject(searchHistory, SearchHistoryBean.class);
    }

    @Override
    public void clearSuccess() {
    }
}
