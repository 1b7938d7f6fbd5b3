/*
 * Generic list adapter that keeps its rows in a mutable list and leaves row rendering to
 * subclasses through convertToView, which getView forwards to. Most mutators change the list and
 * then call notifyDataSetChanged so the attached list view redraws. setData and addDataNotUpdate
 * skip that call and leave the refresh to the caller. Rows can be found by equality or by reading
 * a named String field through reflection. updateSingleRow rebinds one visible row without
 * redrawing the whole list.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> list;

    public List<T> getList() {
        return list;
    }

    /**
     * The context is kept for subclasses and builds the inflater they use in convertToView; the
     * list always starts empty.
     */
    public MyBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        if (list == null) {
            this.list = new ArrayList<>();
        }
    }

    /**
     * 添加position位置的数据
     *
     * @param position
     * @param data
     */
    public void addData(int position, T data) {
        this.list.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * Inserts without notifying, so a caller can add several rows and then call
     * notifyDataSetChanged once.
     */
    public void addDataNotUpdate(int position, T data) {
        this.list.add(position, data);
    }

    /**
     * 添加一个数据的集合
     *
     * @param data
     */

    public void addData(Collection<? extends T> data) {
        // A null collection adds nothing but still triggers a refresh.
        if (data != null) {
            this.list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 数据集合添加到指定位置
     *
     * @param data
     */
    public void addData(int position, Collection<? extends T> data) {
        if (data != null) {
            this.list.addAll(position, data);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加一个数据
     *
     * @param data
     */
    public void addData(T data) {
        this.list.add(data);
        notifyDataSetChanged();
    }

    /**
     * 更新position位置的数据
     *
     * @param position
     * @param data
     */
    public void setData(int position, T data) {
        // Replaces the row without notifying; call notifyDataSetChanged or updateSingleRow to show
        // the change.
        this.list.set(position, data);
    }

    /**
     * 删除position位置的数据
     *
     * @param position
     */
    public void delete(int position) {
        this.list.remove(position);
        notifyDataSetChanged();
    }

    public void deleteObj(T object) {
        // Removes only the first element equal to object, and refreshes even when nothing matched.
        this.list.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // An empty list or a negative position yields null; any other position goes straight to
        // list.get.
        if (list.size() > 0 && position >= 0) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 获取数据的位置
     *
     * @param object
     * @return
     */
    public int getPosition(T object) {

        return list.indexOf(object);
    }

    /**
     * 根据当前字段名和字段内容值 获取对应的第一个item的position
     *
     * @param filedName
     * @param filedValue
     * @return
     */
    public int getPosition(String filedName, String filedValue) {

        int len = list.size();
        int i;
        for (i = 0; i < len; i++) {
            try {
                T object = list.get(i);
                // getDeclaredField only sees fields declared on the row's own class, not inherited
                // ones, so the first row lacking the field ends the whole search with -1.
                Field field = object.getClass().getDeclaredField
                        (filedName);
                field.setAccessible(true);
                // The field must hold a String, and a null field value never matches. For example,
                // rows whose id fields are "a" and "b", searched with ("id", "b"), return 1.
                if (filedValue.equals((String) field.get(object))) {

                    return i;
                }

            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertToView(position, convertView, parent);
    }

    public abstract View
    convertToView(int position, View convertView,
                  ViewGroup parent);

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新单个item(PullUpListView或PullDownListView或者是两个listView的父类)
     *  @param pullUpListView
     *
     */
    public void updateSingleRow(AbsListView pullUpListView, int cheatSoldierPlace) {
        if (pullUpListView != null) {
            int visibleFirstPosi, visibleLastPosi;
            visibleFirstPosi = pullUpListView.getFirstVisiblePosition();
            visibleLastPosi = pullUpListView.getLastVisiblePosition();
            // Rows outside the visible window are skipped; they are bound normally when scrolled
            // into view.
            if (cheatSoldierPlace >= visibleFirstPosi && cheatSoldierPlace <=
                    visibleLastPosi) {
                // Child views are indexed from the first visible row, so with rows 10 to 15 on
                // screen, position 13 maps to child 3. Passing that child as convertView lets the
                // subclass rebind it in place.
                View view = pullUpListView.getChildAt(cheatSoldierPlace - visibleFirstPosi);
                getView(cheatSoldierPlace, view, pullUpListView);
            }
        }
    }
}
