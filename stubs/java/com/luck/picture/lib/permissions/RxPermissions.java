// Stand-in for RxPermissions as bundled in PictureSelector 2.x (not served here): a permission already held is
// granted at once, the others are asked through a headless support Fragment.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private final FragmentActivity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = (FragmentActivity) activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> toAsk = new ArrayList<>();
            for (String name : permissions) {
                // Permissions already held are emitted at once and the rest after the dialog, so
                // the order can differ from the arguments; the library emits in argument order.
                if (ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(name, true));
                } else {
                    toAsk.add(name);
                }
            }
            if (toAsk.isEmpty()) {
                emitter.onComplete();
                return;
            }
            FragmentManager fm = mActivity.getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fm.findFragmentByTag("RxPermissions");
            if (fragment == null) {
                fragment = new RequestFragment();
                fm.beginTransaction().add(fragment, "RxPermissions").commitNow();
            }
            fragment.mEmitter = emitter;
            fragment.requestPermissions(toAsk.toArray(new String[0]), 42);
        });
    }

    public static class RequestFragment extends Fragment {
        ObservableEmitter<Permission> mEmitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (mEmitter == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                mEmitter.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            mEmitter.onComplete();
            mEmitter = null;
        }
    }
}
