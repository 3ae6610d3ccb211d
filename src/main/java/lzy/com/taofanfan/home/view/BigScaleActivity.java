package lzy.com.taofanfan.home.view;

import lzy.com.taofanfan.my.view.BigPhotoActivity;

/**
 * The picture viewer of BigPhotoActivity for callers that pass the pictures as "bean" (and
 * "position").
 */
public class BigScaleActivity extends BigPhotoActivity {

    @Override
    protected void initData() {
        // Copies "bean" into "list" before super.initData reads the intent; "position" passes
        // through unchanged.
        getIntent().putStringArrayListExtra("list", getIntent().getStringArrayListExtra("bean"));
        super.initData();
    }
}
