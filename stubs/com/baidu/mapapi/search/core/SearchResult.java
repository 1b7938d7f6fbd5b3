/*
 * Stand-in for com.baidu.mapapi.search.core.SearchResult of the Baidu search SDK, which no Maven
 * registry serves. Written from its callers: the outcome every search result carries.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
