// Stand-in for CityPicker's com.zaaach.citypicker.model.City (not served anywhere here): a city of the list.
package com.zaaach.citypicker.model;

public class City {
    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
