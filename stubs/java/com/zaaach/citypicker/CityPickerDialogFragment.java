// Stand-in for CityPicker's com.zaaach.citypicker.CityPickerDialogFragment (not served anywhere here): a dialog with
// "取消", the located city on top ("正在定位…" until known; onLocate() is asked once when none was given) and a small
// built-in city list as TextViews. A tap hands the city to onPick (position: 0 located city, 1.. the list) and
// dismisses; "取消" or back calls onCancel. Views built in code.
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.Arrays;
import java.util.List;

public class CityPickerDialogFragment extends DialogFragment {
    public static final int LOCATE_SUCCESS = 132;

    private static final List<City> CITIES = Arrays.asList(
            new City("北京", "北京", "beijing", "101010100"),
            new City("上海", "上海", "shanghai", "101020100"),
            new City("广州", "广东", "guangzhou", "101280101"),
            new City("深圳", "广东", "shenzhen", "101280601"),
            new City("杭州", "浙江", "hangzhou", "101210101"),
            new City("成都", "四川", "chengdu", "101270101"),
            new City("西安", "陕西", "xian", "101110101"),
            new City("重庆", "重庆", "chongqing", "101040100"),
            new City("厦门", "福建", "xiamen", "101230201"),
            new City("三亚", "海南", "sanya", "101310201"),
            new City("丽江", "云南", "lijiang", "101291401"),
            new City("桂林", "广西", "guilin", "101300501"));

    private LocatedCity mLocatedCity;
    private boolean mLocateFailed;
    private OnPickListener mOnPickListener;
    private TextView mLocatedView;

    void setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
    }

    void setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView cancel = row("取消");
        cancel.setOnClickListener(v -> {
            if (mOnPickListener != null) {
                mOnPickListener.onCancel();
            }
            dismiss();
        });
        root.addView(cancel);

        mLocatedView = row("");
        mLocatedView.setOnClickListener(v -> {
            if (mLocatedCity != null && !mLocateFailed) {
                pick(0, mLocatedCity);
            } else if (mLocateFailed && mOnPickListener != null) {
                mLocateFailed = false;
                showLocated();
                mOnPickListener.onLocate();
            }
        });
        root.addView(mLocatedView);
        showLocated();

        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < CITIES.size(); i++) {
            final int position = i + 1;
            final City city = CITIES.get(i);
            TextView item = row(city.getName());
            item.setOnClickListener(v -> pick(position, city));
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        root.addView(scroll);

        if (mLocatedCity == null && savedInstanceState == null && mOnPickListener != null) {
            mOnPickListener.onLocate();
        }
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnPickListener != null) {
            mOnPickListener.onCancel();
        }
    }

    void locationChanged(LocatedCity location, int state) {
        mLocatedCity = location;
        mLocateFailed = state != LOCATE_SUCCESS;
        showLocated();
    }

    private void showLocated() {
        if (mLocatedView == null) {
            return;
        }
        if (mLocateFailed) {
            mLocatedView.setText("定位失败，点击重试");
        } else if (mLocatedCity == null) {
            mLocatedView.setText("正在定位…");
        } else {
            mLocatedView.setText("当前定位：" + mLocatedCity.getName());
        }
    }

    private void pick(int position, City city) {
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, city);
        }
        dismiss();
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
