// Stand-in for CityPicker's com.zaaach.citypicker.CityPicker (not served anywhere here): builds and shows the
// city dialog (CityPickerDialogFragment) and hands it the located city when locating is done.
package com.zaaach.citypicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.LocatedCity;

public class CityPicker {
    static final String TAG = "CityPicker";

    private final FragmentActivity mActivity;
    private LocatedCity mLocatedCity;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /** the stand-in dialog has no animations */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocatedCity = location;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        CityPickerDialogFragment dialog = new CityPickerDialogFragment();
        dialog.setLocatedCity(mLocatedCity);
        dialog.setOnPickListener(mOnPickListener);
        dialog.showNow(mActivity.getSupportFragmentManager(), TAG);
    }

    /** state: CityPickerDialogFragment.LOCATE_SUCCESS (132) shows the city, anything else "定位失败" */
    public void locateComplete(LocatedCity location, int state) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) fragment).locationChanged(location, state);
        }
    }
}
