/*
 * Shows the user's saved search terms and starts a search from a typed or tapped term. The
 * presenter loads the stored history, and showLocalList parses that JSON into searchHistoryBean
 * and listData for the list adapter. The search button, the Enter key and a tap on a history row
 * all go through search, which moves the term to the front, saves the history as JSON, opens
 * SearchIndexListActivity and closes this screen. The delete icon asks for confirmation, after
 * which the presenter clears the stored history and clearSuccess empties the list.
 */
package lzy.com.taofanfan.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.bean.SearchHistoryBean;
import lzy.com.taofanfan.custom.ClearHistoryDialog;
import lzy.com.taofanfan.custom.SearchEdit;
import lzy.com.taofanfan.home.control.SearchHistoryGuideControl;
import lzy.com.taofanfan.home.presenter.SearchHistoryGuidePresenter;
import lzy.com.taofanfan.recycleview.MyGroupDecoration;
import lzy.com.taofanfan.utils.ToastUtil;

/**
 * Description: 搜索历史
 */

public class SearchHistoryGuideActivity extends BaseActivity implements SearchHistoryGuideControl.ViewControl, View.OnKeyListener {

    private static final String TAG = "SearchHistoryGuideActivity";

    private SearchEdit searchEdit;
    private TextView searchTv;
    private RecyclerView recycleView;
    private List<String> listData = new ArrayList<>();
    private SearchHistoryGuidePresenter guidePresenter;
    private CommonAdapter<String> commonAdapter;
    private ClearHistoryDialog clearHistoryDialog;
    /**
     * Parsed history as last loaded or saved; set to null after clearing, and search then replaces
     * it with a new bean.
     */
    private SearchHistoryBean searchHistoryBean;
    private String jsonString;


    @Override
    protected void getPresenter() {
        guidePresenter = new SearchHistoryGuidePresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.search_history_guide;
    }

    @Override
    protected void initView() {
        searchTv = (TextView) findViewById(R.id.tv_btn_search);
        recycleView = (RecyclerView) findViewById(R.id.recycle_search_history_guide);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyGroupDecoration(2));
        searchEdit = (SearchEdit) findViewById(R.id.search_edit);
        // Listens on the inner edit field so that the Enter key can start a search.
        searchEdit.getEdit().setOnKeyListener(this);
    }

    @Override
    protected void initData() {
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        jsonString = JSONObject.toJSONString(searchHistoryBean);

        guidePresenter.getLocalHistory();
    }

    @Override
    protected void bindClick() {
        searchTv.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // The dialog and its listener are built on the first tap and reused on later ones.
                if (clearHistoryDialog == null) {
                    clearHistoryDialog = new ClearHistoryDialog(this);
                    clearHistoryDialog.setOnclickListen(new ClearHistoryDialog.OnclickBtn() {
                        @Override
                        public void comfireBtn() {
                            clearHistoryDialog.dismiss();
                            // The loading animation stays up until clearSuccess hides it.
                            loadingDialog.showAnimation();
                            guidePresenter.clearLocalHistory();
                        }
                    });
                }
                clearHistoryDialog.show();
                break;
            case R.id.tv_btn_search:
                search();
                break;
        }
    }

    private void search() {
        String search = searchEdit.getText();
        // An empty field only shows a toast; nothing is saved or opened.
        if (TextUtils.isEmpty(search)) {
            ToastUtil.showToast(SearchHistoryGuideActivity.this, "请填写你要搜索的内容");
            return;
        }
        if (searchHistoryBean == null || searchHistoryBean.list == null) {
            searchHistoryBean = new SearchHistoryBean();
        }
        // Any earlier copy of the term is taken out before it goes in at the front, so the newest
        // search comes first; for example, history [a, b] and a search for b gives [b, a].
        for (int i = 0; i < searchHistoryBean.list.size(); i++) {
            if (searchHistoryBean.list.contains(search)) {
                searchHistoryBean.list.remove(search);
            }
        }
        searchHistoryBean.list.add(0, search);
        String jsonString = JSONObject.toJSONString(searchHistoryBean);
        guidePresenter.saveLocalHistory(jsonString);
        // Saving comes before opening, and openIntent finishes this activity, so going back from
        // the results skips this screen.
        openIntent(search);
    }


    private void openIntent(String searchkey) {
        Intent intent = new Intent(SearchHistoryGuideActivity.this, SearchIndexListActivity.class);
        //方式1 使用flag方式
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("search_key", searchkey);
        startActivity(intent);
        finish();
    }

    @Override
    public void showHotSearchList() {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void showLocalList(String searchHistory) {
        searchHistoryBean = JSONObject.parseObject(searchHistory, SearchHistoryBean.class);

        // An empty or unreadable history leaves the list without an adapter until clearSuccess
        // sets one.
        if (searchHistoryBean != null && searchHistoryBean.list != null && searchHistoryBean.list.size() > 0) {
            listData.clear();
            listData.addAll(searchHistoryBean.list);
            initAdapter(listData);
        }
    }

    @Override
    public void clearSuccess() {
        loadingDialog.hindLoading();
        listData.clear();
        // Dropping the bean lets the next search start a fresh history instead of keeping the
        // cleared terms.
        searchHistoryBean = null;
        initAdapter(listData);
        ToastUtil.showToast(SearchHistoryGuideActivity.this, "亲，历史记录清空完毕");
    }


    /**
     * Later calls only notify the adapter made on the first call; the list argument is used only
     * on that first call.
     */
    public void initAdapter(List<String> searchHistory) {

        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<String>(this, R.layout.item_search_history, searchHistory) {
                @Override
                protected void convert(ViewHolder holder, final String key, int position) {
                    holder.setText(R.id.tv_item_search_history, key);
                    holder.setOnClickListener(R.id.tv_item_search_history, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The field is filled first because search reads its term from
                            // searchEdit, not from the tapped row.
                            searchEdit.getEdit().setText(key);
                            searchEdit.getEdit().setSelection(key.length());
                            search();
                        }
                    });
                }
            };
            recycleView.setAdapter(commonAdapter);

        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN means one Enter press searches once rather than once for the down
        // event and again for the up event; returning true keeps the field from handling the key
        // itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            search();
            return true;
        }
        return false;
    }
}
