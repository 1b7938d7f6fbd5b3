/*
 * Holds the title, keyid and index shared by the attendance fragments, set only through the
 * constructors. Subclasses must supply getTitle.
 */
package com.cytalin.unificationattendancemodule.ui.daka.fragment;

import androidx.fragment.app.Fragment;

/**
 * 考勤页面的fragment基类：页签标题(title)，查询的主键(keyid：考勤组id或成员id)，
 * 以及默认展开的分组类型(index)。
 */
public abstract class BaseKaoQinFragment extends Fragment {

    /**
     * 页签标题
     */
    protected String title;

    /**
     * 查询的主键，考勤组id("attend_group_all"为全部考勤组)或成员id
     */
    protected String keyid;

    /**
     * 默认展开的分组类型，空时不展开
     */
    protected String index = "";

    /**
     * The no-argument constructor, which Android uses when it recreates a fragment, leaves title
     * and keyid null and index empty.
     */
    public BaseKaoQinFragment() {
    }

    public BaseKaoQinFragment(String title) {
        this.title = title;
    }

    public BaseKaoQinFragment(String title, String keyid) {
        this.title = title;
        this.keyid = keyid;
    }

    public BaseKaoQinFragment(String title, String keyid, String index) {
        this.title = title;
        this.keyid = keyid;
        this.index = index;
    }

    /**
     * 页签上显示的标题
     */
    public abstract String getTitle();
}
