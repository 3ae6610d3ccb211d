/*
 * Shows a list of games, where the one wired entry, rl_pintu_game_list, opens PintuActivity. It
 * needs no presenter, view setup or data loading, so those hooks stay empty.
 */
package lzy.com.taofanfan.my.view;

import android.content.Intent;
import android.view.View;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;

public class GameListActivity extends BaseActivity {

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_game_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {
        findViewById(R.id.rl_pintu_game_list).setOnClickListener(this);
    }

    @Override
    protected void onClickBtn(View v) {
        // A fresh Intent is built on each click, and any other click id leaves it unused.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.rl_pintu_game_list:
                intent.setClass(this,PintuActivity.class);
                startActivity(intent);
                break;
        }
    }
}
