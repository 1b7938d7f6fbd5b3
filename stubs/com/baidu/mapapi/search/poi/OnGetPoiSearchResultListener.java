/*
 * Stand-in for com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener of the Baidu search SDK,
 * which no Maven registry serves. Written from its callers.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    /** Part of the SDK's interface; the stand-in makes no detail searches, so it is not called. */
    void onGetPoiDetailResult(PoiDetailResult result);

    /** Part of the SDK's interface; the stand-in makes no detail searches, so it is not called. */
    void onGetPoiDetailResult(PoiDetailSearchResult result);

    /** Part of the SDK's interface; the stand-in makes no indoor searches, so it is not called. */
    void onGetPoiIndoorResult(PoiIndoorResult result);
}
