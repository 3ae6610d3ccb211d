package lzy.com.taofanfan.base;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lzy.com.taofanfan.http.HttpService;
import lzy.com.taofanfan.http.HttpUtils;

/**
 * Base of the models: the Rx service and the thread switch for its calls.
 */
public class BaseModel {

    /**
     * Each model gets its own service from the shared retrofit client.
     */
    protected HttpService httpService = HttpUtils.getInstance().retrofitClient.create(HttpService.class);

    public void requestNetData() {
    }

    /**
     * Raw on purpose: some models subscribe a BaseObserver of another type than the endpoint's.
     */
    protected ObservableTransformer getSchedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Network work runs on the IO pool, and results arrive on the main thread so
                // observers can update views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
