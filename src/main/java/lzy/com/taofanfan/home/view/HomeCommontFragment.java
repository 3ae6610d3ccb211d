/*
 * Shows a single text view holding a title passed in through setData. It logs its construction,
 * view creation, start and resume under the tag "HomeCommontFragment", and it has no presenter or
 * data loading.
 */
package lzy.com.taofanfan.home.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.base.BaseFragment;

public class HomeCommontFragment extends BaseFragment {
    private static final String TAG = "HomeCommontFragment";
    public HomeCommontFragment() {
        Log.d(TAG, "HomeCommontFragment: ");
    }

    /**
     * Stores the title under the argument key "aa", which setLayoutView reads back. A fragment
     * made with the plain constructor has no arguments, so setLayoutView would throw a
     * NullPointerException.
     */
    public static HomeCommontFragment setData(String title) {
        HomeCommontFragment homeCommontFragment=new HomeCommontFragment();
        Bundle bundle = new Bundle();
        bundle.putString("aa",title);
        homeCommontFragment.setArguments(bundle);
       return  homeCommontFragment;
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is a field inherited from BaseFragment; it is assigned here and also returned as
        // the fragment's layout.
        view = inflater.inflate(R.layout.fragment_home_commont, container,false);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        titleTv.setText(getArguments().getString("aa"));
        Log.d(TAG, "setLayoutView: ");
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }
}
