/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiCitySearchOption of the Baidu search SDK, which no
 * Maven registry serves. Written from its callers: a keyword to look for within a city.
 */
package com.baidu.mapapi.search.poi;

/**
 * Lacks Baidu's pageNum and pageCapacity setters.
 */
public class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
