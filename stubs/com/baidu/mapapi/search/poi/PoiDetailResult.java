/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiDetailResult of the Baidu search SDK, which no Maven registry
 * serves. Its callers only receive it in OnGetPoiSearchResultListener, which the stand-in
 * PoiSearch never calls with one.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty; Baidu's holds place details.
 */
public class PoiDetailResult extends SearchResult {
}
