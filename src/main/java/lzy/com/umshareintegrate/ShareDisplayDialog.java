/*
 * Bottom-anchored, full-width dialog that shows a four-column grid of icon and label pairs and
 * reports which cell was tapped. The caller passes parallel icon-resource and name lists to the
 * three-argument constructor, registers an ItemClickListen with setClickListen, then shows the
 * dialog. onCreate sizes and styles the window and builds the grid. The inner adapter binds
 * position i to listIcon[i] and listName[i]. Tapping an icon hands its position to the listener
 * and dismisses the dialog.
 */
package lzy.com.umshareintegrate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ShareDisplayDialog extends Dialog {

    private static final String TAG = "ShareDisplayDialog";
    private RecyclerView recycleView;
    private MyAdapter myAdapter;
    private ItemClickListen listen;
    /**
     * Only the three-argument constructor assigns this; onCreate casts it to Activity and the
     * adapter inflates rows with it.
     */
    private Context context;
    /**
     * Parallel with listName: index i of both lists describes one cell. The item count comes from
     * this list, so listName needs at least as many entries.
     */
    private List<Integer> listIcon=new ArrayList<>();
    private List<String> listName=new ArrayList<>();

    public ShareDisplayDialog(Context context) {
        super(context);
    }

    /**
     * The lists are stored by reference, so later changes by the caller show up the next time the
     * adapter binds.
     */
    public ShareDisplayDialog(Context context,List<Integer> listIcon,List<String> listName) {
        super(context);
        this.context=context;
        this.listIcon=listIcon;
        this.listName=listName;
    }

    public void setClickListen(ItemClickListen listen){
        this.listen=listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_display);

        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer math runs left to right, so the result is the full display width; for example
        // 1080 * 5 = 5400, then / 5 = 1080.
        lp.width = display.getWidth() * 5/5; //设置dialog宽度为屏幕宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        // A transparent window background drops the default dialog frame so only the inflated
        // layout is drawn.
        Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(colorDrawable);


        initView();
        // A tap outside the dialog closes it without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public void initView(){
        recycleView = (RecyclerView) findViewById(R.id.recycle_dialog_share_display);
        // Four columns: four entries fill one row, and a fifth would start a second row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,4);
        recycleView.setLayoutManager(gridLayoutManager);
        initAdapter();
    }

    /**
     * The first call creates and attaches the adapter; later calls only ask the existing adapter
     * to rebind.
     */
    public void initAdapter(){
        if (myAdapter==null){
            myAdapter=new MyAdapter();
            recycleView.setAdapter(myAdapter);
        }else {
            myAdapter.notifyDataSetChanged();
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(R.layout.item_dialog_share_display,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A final copy of the position lets the anonymous click listener capture it.
            final int p=position;
            holder.icon.setImageResource(listIcon.get(position));
            holder.name.setText(listName.get(position));
            // Only the icon reacts to taps; the label does not.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the dialog closes. setClickListen must have been
                    // called before the first tap, because listen is used here unchecked.
                    listen.click(p);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listIcon.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            private ImageView icon;
            private TextView  name;

            public ViewHolder(View itemView) {
                super(itemView);

                icon=(ImageView) itemView.findViewById(R.id.iv_item_dialog_share_display);
                name=(TextView) itemView.findViewById(R.id.tv_name_item_dialog_share_display);
            }
        }

    }

    /**
     * Receives the tapped index into the lists given to the constructor.
     */
    public interface ItemClickListen{
         void click(int postion);
    }


}
