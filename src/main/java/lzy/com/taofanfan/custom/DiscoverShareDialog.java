/*
 * Shows a dialog of share targets as a four-column grid, each cell an icon above a name. The icon
 * and name lists are matched by index. They hold either the four default entries from the
 * one-argument constructor or lists supplied by the caller. onCreate sizes the window to seven
 * eighths of the display width and builds the grid and adapter. Tapping an icon reports its
 * position to the ItemClickListen and dismisses the dialog.
 */
package lzy.com.taofanfan.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;

public class DiscoverShareDialog extends Dialog {
    private static final String TAG = "ShareDisplayDialog";
    private ItemClickListen listen;
    private MyAdapter myAdapter;
    private RecyclerView recycleView;
    private Context context;
    /**
     * listIcon decides getItemCount, so listName must hold at least as many entries, matched by
     * index.
     */
    private List<Integer> listIcon = new ArrayList<>();
    private List<String> listName = new ArrayList<>();

    public DiscoverShareDialog(Context context) {
        super(context);
        this.context = context;
        // Order matters: the click listener receives these indexes, so tapping the second entry
        // reports 1.
        listName.add("微信");
        listName.add("朋友圈");
        listName.add("QQ");
        listName.add("QQ空间");
        listIcon.add(R.mipmap.umeng_socialize_wechat);
        listIcon.add(R.mipmap.umeng_socialize_wxcircle);
        listIcon.add(R.mipmap.umeng_socialize_qq);
        listIcon.add(R.mipmap.umeng_socialize_qzone);
    }

    public DiscoverShareDialog(Context context, List<Integer> listIcon , List<String> listName){
        super(context);
        this.context = context;
        // The caller's lists are kept by reference, so later changes to them show up on the next
        // initAdapter or rebind.
        this.listIcon = listIcon;
        this.listName = listName;
    }

    public void setClickListen(ItemClickListen listen){
        this.listen = listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_discover_share_display);
        // The context is cast to Activity to read the display, so this dialog must be built with
        // an Activity context.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Integer math on the default display width, e.g. 1080 * 7 / 8 = 945 pixels; the height
        // keeps the window's own value.
        lp.width = display.getWidth() * 7 / 8;
        this.getWindow().setAttributes(lp);
        initView();
        this.setCanceledOnTouchOutside(true);
    }


    /**
     * Needs the content view to be set first, which is why onCreate calls it after setContentView.
     */
    public void initView() {
        recycleView = (RecyclerView) this.findViewById(R.id.recycle_dialog_share_display);
        GridLayoutManager manager = new GridLayoutManager(context,4);
        recycleView.setLayoutManager(manager);
        initAdapter();
    }

    public void initAdapter() {
        // The first call creates and attaches the adapter; later calls only refresh the grid from
        // the current lists.
        if(myAdapter == null){
            myAdapter = new MyAdapter();
            recycleView.setAdapter(myAdapter);
        }else myAdapter.notifyDataSetChanged();

    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_share_display,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.icon.setImageResource(listIcon.get(position));
            holder.name.setText(listName.get(position));
            // The click is attached to the icon, not the whole cell, so tapping the name does
            // nothing; each bind captures its own position.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called before dismissing, so setClickListen has to be called
                    // before an icon is tapped.
                    listen.click(position);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listIcon.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView icon;
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.iv_item_dialog_share_display);
                name = (TextView) itemView.findViewById(R.id.tv_name_item_dialog_share_display);
            }
        }
    }


    /**
     * 条目点击监听接口
     */
    public interface ItemClickListen{
        void click(int pos);
    }

}
