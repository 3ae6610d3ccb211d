package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxPermissions 2: requestEach emits one Permission per name. Granted ones are emitted at once;
 * the others are requested from the system through a headless fragment and emitted with the user's answer.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        missing.add(name);
                    }
                }
                // With no names this completes at once; RxPermissions itself throws
                // IllegalArgumentException for an empty request.
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.emitter = emitter;
                fragment.names = missing.toArray(new String[0]);
                activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        });
    }

    /** Asks for the permissions once added and reports the answer to the subscriber, then removes itself. */
    public static class RequestFragment extends Fragment {
        ObservableEmitter<Permission> emitter;
        String[] names;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (names == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(names, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
