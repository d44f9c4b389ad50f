// Stand-in for CityPicker's com.zaaach.citypicker.model.LocatedCity (not served anywhere here): the located city.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name);
    }
}
