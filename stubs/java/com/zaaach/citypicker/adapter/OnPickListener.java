// Stand-in for CityPicker's com.zaaach.citypicker.adapter.OnPickListener (not served anywhere here).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onCancel();

    void onLocate();
}
