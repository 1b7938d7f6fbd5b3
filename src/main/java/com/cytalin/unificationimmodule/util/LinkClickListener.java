/*
 * Lets a caller intercept clicked URLs; returning false lets the link's default click run.
 */
package com.cytalin.unificationimmodule.util;

public interface LinkClickListener {

    /**
     * 点击URL事件
     * @param url
     * @return 返回true表示已处理，返回false表示未处理
     */
    boolean onLinkClick(String url);

}
