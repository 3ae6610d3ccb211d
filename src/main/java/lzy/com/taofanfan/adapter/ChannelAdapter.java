/*
 * Binds channel entries to rows, loading each logo and showing the name when present. Tapping a
 * row's bottom area opens a search list for channels of type RProductShow or a web view for
 * OuterSiteShow, passing channel fields as extras. Other types do nothing on tap. The caller's
 * list is shared with the base adapter, so both index the same data.
 */
package lzy.com.taofanfan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.bean.IndexChannelBean;
import lzy.com.taofanfan.home.view.SearchListActivity;
import lzy.com.taofanfan.utils.GlideUtils;
import lzy.com.taofanfan.webview.WebViewActivity;

public class ChannelAdapter extends BaseAdapter {
    private static final String TAG = "ChannelAdapter";
    private Context mcontext;
    private List<IndexChannelBean> mlist = new ArrayList<>();
    private IndexChannelBean bean;

    public ChannelAdapter(Context context, List<IndexChannelBean> list) {
        super(context, list, R.layout.item_channel_home_fragment);
        // The list is first copied into the field, then the field is replaced by the caller's list
        // itself. As a result, later changes to that list are seen here and by the base adapter.
        mlist.clear();
        mlist.addAll(list);
        mlist = list;
        mcontext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, BaseBean baseBean, final int position) {
        // The field keeps only the most recently bound bean. The click handler instead reads mlist
        // at the position captured when the row was bound.
        bean = (IndexChannelBean) baseBean;
        ImageView icon = (ImageView) holder.getView(R.id.iv_icon_item_channel_home_fragment);
        GlideUtils.load(mcontext, icon, bean.logoPic, R.mipmap.icon_default);
        // A row with an empty name keeps whatever text its layout or an earlier binding of the
        // reused holder left.
        if (!TextUtils.isEmpty(bean.channelName)) {
            holder.setText(R.id.tv_title_item_channel_home_fragment, bean.channelName);
        }
        holder.setOnClickListener(R.id.rl_bottom_item_channel_home_fragment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "covert: " + position);
                Intent intent = new Intent();

                if (TextUtils.equals(mlist.get(position).channelType, "RProductShow")) {
                    intent.setClass(mcontext, SearchListActivity.class);
                    intent.putExtra("filter", "" + mlist.get(position).channelId);
                    intent.putExtra("title", mlist.get(position).channelName);
                    intent.putExtra("search_key", "");
                    intent.putExtra("type", mlist.get(position).productFilter);
                    mcontext.startActivity(intent);
                } else if (TextUtils.equals(mlist.get(position).channelType, "OuterSiteShow")) {
                    intent.setClass(mcontext, WebViewActivity.class);
                    intent.putExtra("web_url", mlist.get(position).productFilter);
                    intent.putExtra("title", mlist.get(position).channelName);
                    mcontext.startActivity(intent);
                }

            }
        });
    }
}
