/*
 * Lets the user pick a capped number of photos from the device gallery and returns their paths to
 * the calling screen. initData reads how many photos the caller already holds and loads every
 * image path on a background thread through listAlldir. It then builds the grid adapter on the UI
 * thread. Each cell's tick toggles an entry in listPhotos, which the tick handlers, the counter
 * label and both buttons share. The preview button opens BigPhotoActivity with the selection, and
 * the done button returns it with RESULT_OK.
 */
package lzy.com.taofanfan.my.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseActivity;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.utils.ToastUtil;

/**
 * 多图选择
 */
public class MultiPhotoSelectAcitivity extends BaseActivity {
    private TextView titleTv;
    private TextView leftTv;
    private RecyclerView recycleView;
    private ArrayList<String> list;
    private CommonAdapter<String> commonAdapter;
    /**
     * Keyed by adapter position, so a photo is identified by its place in list. HashMap iteration
     * order, not tap order, decides the order of paths later copied into selectList.
     */
    private HashMap<Integer, String> listPhotos = new HashMap<>();   //存放已选择的图片，即是该条目对应的position，再就是对应的图片
    private TextView selectTv;
    /**
     * Buffer that is cleared and refilled from listPhotos each time the preview or done button is
     * pressed.
     */
    private ArrayList<String> selectList = new ArrayList<>();
    private int totalCount = 4;
    /**
     * What is left of totalCount after the caller's count; for example, count 1 gives 4 - 1 = 3
     * selectable photos.
     */
    private int invilableCount;
    private static final String TAG = "MultiPhotoSelectAcitivity";

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_multi_photos;
    }

    @Override
    protected void initView() {
        titleTv = ((TextView) findViewById(R.id.tv_title_include));
        titleTv.setText("选择图片");
        leftTv = (TextView) findViewById(R.id.tv_article_title_layout);
        leftTv.setText("完成");
        recycleView = ((RecyclerView) findViewById(R.id.recycle_activity_multi_photos));
        // The grid shows five thumbnails per row.
        recycleView.setLayoutManager(new GridLayoutManager(MultiPhotoSelectAcitivity.this, 5));
        selectTv = ((TextView) findViewById(R.id.tv_select_activity_multi_photos));
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the caller passes no count, which allows the full totalCount of 4.
        int count = getIntent().getIntExtra("count", 0);
        invilableCount = totalCount - count;
        // The media store query runs off the UI thread. The adapter is created back on the UI
        // thread because it touches the RecyclerView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // list is assigned before the runnable is posted, so initAdapter sees the loaded
                // paths.
                list = listAlldir();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Creates the adapter on the first call and only refreshes it on later calls. The handlers it
     * installs read and write listPhotos and update selectTv.
     */
    private void initAdapter() {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<String>(MultiPhotoSelectAcitivity.this, R.layout.item_multi_photo, list) {
                @Override
                protected void convert(ViewHolder holder, final String s, final int position) {
                    final ImageView selectIv = (ImageView) holder.getView(R.id.iv_select_item_multi_photo);
                    final RelativeLayout backRl = (RelativeLayout) holder.getView(R.id.rl_item_multi_photo);
                    // Rows are recycled, so the tick icon and the overlay are reset from the map on
                    // every bind rather than kept from a previous row.
                    if (listPhotos.containsKey(position)) {
                        selectIv.setImageResource(R.mipmap.icon_select_share);
                        backRl.setVisibility(View.VISIBLE);
                    } else {
                        selectIv.setImageResource(R.mipmap.icon_unselect_share);
                        backRl.setVisibility(View.GONE);
                    }
                    final ImageView icon = (ImageView) holder.getView(R.id.iv_item_multi_photo);
                    GlideUtils.load(MultiPhotoSelectAcitivity.this, icon, s, R.mipmap.icon_default);
                    // The listener captures this bind's position and views, so a tap updates the
                    // row it was bound for.
                    selectIv.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onClick(View v) {
                            if (listPhotos.containsKey(position)) {
                                selectIv.setImageResource(R.mipmap.icon_unselect_share);
                                backRl.setVisibility(View.GONE);
                                listPhotos.remove(position);
                            } else {
                                // The limit is checked only when adding. With invilableCount 3 and
                                // three photos picked, a fourth tap shows the toast and leaves the
                                // state unchanged. A caller count of 4 or more makes
                                // invilableCount 0 or less, so every add is refused.
                                if (listPhotos.size() >= invilableCount) {
                                    ToastUtil.showToast(MultiPhotoSelectAcitivity.this, "最多" + invilableCount + "张");
                                    return;
                                }
                                selectIv.setImageResource(R.mipmap.icon_select_share);
                                backRl.setVisibility(View.VISIBLE);
                                listPhotos.put(position, s);
                                Log.d(TAG, "onClick: " + listPhotos.get(position));
                            }
                            // The counter reflects the map size after the toggle: grey placeholder
                            // text when empty, accent colour with the count otherwise.
                            if (listPhotos.size() == 0) {
                                selectTv.setTextColor(Color.parseColor("#999999"));
                                selectTv.setText("请选择");
                            } else {
                                selectTv.setTextColor(Color.parseColor("#df3f5f"));
                                selectTv.setText("已选 " + listPhotos.size());
                            }
                        }
                    });
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(MultiPhotoSelectAcitivity.this, BigPhotoActivity.class);
                            // A thumbnail tap opens the viewer on the whole gallery list at the
                            // tapped item, not on the selection.
                            intent.putStringArrayListExtra("list", list);
                            intent.putExtra("position", position);
                            startActivity(intent);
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
    protected void bindClick() {
        findViewById(R.id.tv_pre_activity_multi_photos).setOnClickListener(this);
        findViewById(R.id.leftback_title_btn_include).setOnClickListener(this);
        findViewById(R.id.tv_article_title_layout).setOnClickListener(this);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.leftback_title_btn_include:
                finish();
                break;
            case R.id.tv_pre_activity_multi_photos:
                // Preview shows only the selected photos, starting at the first one.
                if (listPhotos.size() == 0) {
                    ToastUtil.showToast(MultiPhotoSelectAcitivity.this, "请选择图片");
                    return;
                }
                selectList.clear();
                for (Map.Entry<Integer, String> entry : listPhotos.entrySet()) {
                    selectList.add(entry.getValue());
                }
                Intent intent = new Intent();
                intent.setClass(MultiPhotoSelectAcitivity.this, BigPhotoActivity.class);
                intent.putStringArrayListExtra("list", selectList);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.tv_article_title_layout:    //完成按钮，将选中的图片列表传回上一个界面
                if (listPhotos.size() == 0) {
                    ToastUtil.showToast(MultiPhotoSelectAcitivity.this, "请选择图片");
                }
                // The paths are copied into an ArrayList because putStringArrayListExtra takes an
                // ArrayList<String>.
                selectList.clear();
                for (Map.Entry<Integer, String> entry : listPhotos.entrySet()) {
                    selectList.add(entry.getValue());
                }
                Intent intent2 = new Intent();
                intent2.putStringArrayListExtra("list", selectList);
                // The caller reads the paths from the "list" extra. Leaving through the back
                // button never calls setResult, so the caller gets the default cancelled result.
                setResult(RESULT_OK, intent2);
                finish();
                break;
        }
    }

    /**
     * 读取系统的相册
     *
     * @return
     */
    @SuppressLint("LongLogTag")
    private ArrayList<String> listAlldir() {
        // The intent only carries the external images URI, which getData returns for the query
        // below.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri originalUri = intent.getData(); // 获得图片的uri
        ArrayList<String> list = new ArrayList<String>();
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the file path column is fetched, with the newest images first by date_added.
        Cursor cursor = getContentResolver().query(originalUri, proj, null, null, "date_added desc");
        // A null or empty cursor yields an empty list, which leaves the grid empty.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                Log.d(TAG, "listAlldir: " + path);
                String s = new File(path).getAbsolutePath();
                Log.d(TAG, "listAlldir: " + s);
                list.add(new File(path).getAbsolutePath());
            }
        }
        // The cursor is closed whenever one exists, including when it had no rows.
        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "listAlldir: " + list.size());
        return list;
    }

}
