/*
 * Hosts a PintuLayoutView puzzle, handing it two drawable resource ids and registering itself as
 * its PintuListen. Through that listener the view reports the step count, the difficulty value and
 * a bitmap, which update two labels and a thumbnail image.
 */
package lzy.com.taofanfan.my.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.custom.PintuLayoutView;

public class PintuActivity extends BaseActivity implements PintuLayoutView.PintuListen {

    private TextView degreeTv;
    private TextView stepTv;
    private ImageView smallBitmap;
    private PintuLayoutView pintu;

    private List<Integer> icons =new ArrayList<>();

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_pintu_game;
    }

    @Override
    protected void initView() {
        degreeTv = findViewById(R.id.tv_degree_activity_setting_fragment_my);
        stepTv = findViewById(R.id.tv_step_activity_setting_fragment_my);
        smallBitmap = findViewById(R.id.iv_origin_activity_pintu_game);
        pintu = findViewById(R.id.pintu_activity_pintu_game);

        // The resource ids go in the order listed; only the puzzle view reads them.
        icons.add(R.mipmap.hbnew);
        icons.add(R.mipmap.pintu2);
        pintu.setImageData(icons);

        pintu.setPintuListen(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClick() {

    }

    @Override
    protected void onClickBtn(View view) {

    }

    @Override
    public void stepCount(int step) {
        // Rewrites the step label on each report, as the prefix "步数 " followed by the count.
        stepTv.setText("步数 "+step);
    }

    @Override
    public void degree(int count) {
        // The count is appended straight after the label with no space.
        degreeTv.setText("难度系数"+count);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // Puts the bitmap the puzzle view supplies into the thumbnail image.
        smallBitmap.setImageBitmap(bitmap);
    }
}
