// Stand-in for CityPicker's com.zaaach.citypicker.CityPicker (not served anywhere here): a dialog with the located
// city on top ("正在定位…" until locateComplete) and a few cities; a tap hands the city to onPick and closes it.
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

public class CityPicker {
    private static final String TAG = "CityPicker";
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "成都", "西安", "重庆", "厦门", "三亚", "丽江", "桂林"};

    private final FragmentActivity mActivity;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /**
     * The flag is ignored and this stub never animates, while the library's CityPicker uses it to
     * turn its dialog animation on or off.
     */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    /** the app passes null: the city comes from locateComplete */
    public CityPicker setLocatedCity(LocatedCity location) {
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        PickerDialog dialog = new PickerDialog();
        dialog.mListener = mOnPickListener;
        dialog.showNow(mActivity.getSupportFragmentManager(), TAG);
    }

    /**
     * The state argument is ignored here, so every call shows the city as located, while the
     * library uses the state to tell a failed location from a successful one.
     */
    public void locateComplete(LocatedCity location, int state) {
        PickerDialog dialog = (PickerDialog) mActivity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (dialog != null && dialog.mLocatedView != null) {
            dialog.mLocated = location;
            dialog.mLocatedView.setText("当前定位：" + location.getName());
        }
    }

    public static class PickerDialog extends DialogFragment {
        OnPickListener mListener;
        City mLocated;
        TextView mLocatedView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            mLocatedView = row(list, "正在定位…", 0, null);
            for (int i = 0; i < CITIES.length; i++) {
                row(list, CITIES[i], i + 1, new City(CITIES[i]));
            }
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(list);
            if (mListener != null) {
                mListener.onLocate();
            }
            return scroll;
        }

        private TextView row(LinearLayout list, String text, final int position, final City city) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(16);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(v -> {
                City picked = city != null ? city : mLocated;
                if (picked != null && mListener != null) {
                    mListener.onPick(position, picked);
                    dismiss();
                }
            });
            list.addView(view);
            return view;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }
}
