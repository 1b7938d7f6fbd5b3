/*
 * Abstract base for attendance-page fragments that holds a tab title, a lookup key and a
 * default-expanded group type, and copies them into the fragment's arguments Bundle so that they
 * survive re-creation. Each constructor that takes values assigns the fields and then calls
 * keepArguments. onCreate reads the values back, so a subclass sees the same fields whether it was
 * built directly or rebuilt by the system through the no-argument constructor. Subclasses supply
 * the tab label through getTitle.
 */
package com.cytalin.unificationattendancemodule.ui.daka.fragment;

import android.os.Bundle;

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
     * Used when the framework re-creates the fragment; it stores no arguments itself, so the
     * fields are filled in onCreate only from arguments saved by an earlier instance.
     */
    public BaseKaoQinFragment() {
    }

    public BaseKaoQinFragment(String title) {
        this.title = title;
        // keepArguments must run after the fields are assigned, because it copies their current
        // values; the title-only form therefore stores a null keyid and an empty index.
        keepArguments();
    }

    public BaseKaoQinFragment(String title, String keyid) {
        this.title = title;
        this.keyid = keyid;
        keepArguments();
    }

    public BaseKaoQinFragment(String title, String keyid, String index) {
        this.title = title;
        this.keyid = keyid;
        this.index = index;
        keepArguments();
    }

    /**
     * 页签标题、主键和分组类型存入arguments，系统用无参构造重建fragment时由onCreate取回
     */
    private void keepArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("keyid", keyid);
        arguments.putString("index", index);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            keyid = getArguments().getString("keyid");
            // If a Bundle lacks the "index" key, getString returns null and replaces the ""
            // default, so subclasses must handle a null index as well as an empty one.
            index = getArguments().getString("index");
        }
    }

    /**
     * 页签上显示的标题
     */
    public abstract String getTitle();
}
