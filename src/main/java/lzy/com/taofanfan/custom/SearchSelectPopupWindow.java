/*
 * Builds a full-width sort drop-down from the rows of popup_search_select. Each row is tagged with
 * its child index, and a clicked row's index goes to the one registered listener before the window
 * closes itself. setTextSwitch recolours the rows so the caller can mark its current choice, using
 * the rows collected in the constructor.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;

/**
 * Drop-down of the "综合" sort orders. Row positions match SearchListActivity's listComprehension:
 * 0 综合, 1 券额从高到低, 2 券额从低到高, 3 佣金从高到低.
 */
public class SearchSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Rows in child order, so a row's position in this list equals the tag it carries, which
     * setTextSwitch compares against the selected index.
     */
    private List<TextView> items = new ArrayList<>();
    private OnItemClickListen listen;

    public SearchSelectPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_search_select, null);
        ViewGroup group = (ViewGroup) view.findViewById(R.id.ll_popup_search_select);
        // Every child of the group is cast to TextView, so that container in the layout may hold
        // only TextViews.
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView item = (TextView) group.getChildAt(i);
            // The tag is the value later handed to itemClick; for example, the third row reports
            // 2.
            item.setTag(i);
            item.setOnClickListener(this);
            items.add(item);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable and a background drawable lets a touch outside
        // the window or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Colours the current choice with the theme colour.
     */
    public void setTextSwitch(int selected) {
        for (int i = 0; i < items.size(); i++) {
            // Only the row whose index equals selected gets theme_color; with a selected value
            // outside 0..size-1 every row stays black.
            items.get(i).setTextColor(context.getResources().getColor(i == selected ? R.color.theme_color : R.color.black));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in the constructor is unboxed and passed on, so the listener must have been
        // set through setItemClickListen before any row is tapped; the window closes after the
        // listener returns.
        listen.itemClick((Integer) v.getTag());
        dismiss();
    }

    public void setItemClickListen(OnItemClickListen listen) {
        this.listen = listen;
    }

    public interface OnItemClickListen {
        void itemClick(int position);
    }
}
