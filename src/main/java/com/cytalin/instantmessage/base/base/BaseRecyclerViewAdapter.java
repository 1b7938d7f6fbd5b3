/*
 * Base RecyclerView adapter that holds its items in a list and leaves view creation and binding to
 * subclasses. Most mutators change the list and then call notifyDataSetChanged, which rebinds
 * everything. addDataNotUpdate and setData skip that call, so the caller must notify afterwards.
 * Lookups go by index, by object equality, or by reflection on a named String field. A listener
 * can be stored for subclasses to call on item clicks and long clicks.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected OnItemClickLitener mOnItemClickLitener;

    protected List<T> list;

    protected LayoutInflater mInflater;
    protected Context mContext;

    public BaseRecyclerViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // list has no initializer, so it is always null at this point and a new empty ArrayList is
        // always created.
        if (list == null) {
            list = new ArrayList<T>();
        }
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so stable ids must not be enabled with this default.
        return 0;
    }

    public T getItem(int position) {
        // A negative position returns null. A position at or beyond the size still throws
        // IndexOutOfBoundsException.
        if (position >= 0){
            return list.get(position);
        }
        return null;
    }

    public void addData(int index, T t) {
        list.add(index, t);
        notifyDataSetChanged();
    }

    public void addDataNotUpdate(int index, T t) {
        // No notify is sent, so the RecyclerView is out of sync until the caller notifies.
        list.add(index, t);
    }

    public void addData(Collection<? extends T> t) {
        // A null collection adds nothing but still triggers a full refresh.
        if (t != null) {
            list.addAll(t);
        }
        notifyDataSetChanged();
    }

    public void addData(T t) {
        list.add(t);
        notifyDataSetChanged();
    }

    public void setData(int index, T t) {
        list.set(index, t);
    }

    public void delete(int index) {
        list.remove(index);
        notifyDataSetChanged();
    }

    public void deleteObj(T t) {
        // Removes the first element equal to t. If none matches, the list is unchanged but the
        // adapter is still notified.
        list.remove(t);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }

    }

    public int getPosition(T t) {
        return list.indexOf(t);
    }

    /**
     * Scans items in order and returns the index of the first whose declared String field
     * fieldName equals t, or -1. For example, fieldName "id" with t "42" finds the first item
     * whose id is "42". Only fields declared on the item's own class are seen, and the first
     * exception stops the scan.
     */
    public int getPosition(String fieldName, String t) {
        int index = -1;
        Field field;
        for (int i = 0, length = list.size(); i < length; i++) {
            try {
                field = list.get(i).getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                // The field must hold a String. Another type throws a ClassCastException, which
                // this catch does not handle.
                String fieldValue = (String) field.get(list.get(i));
                if (t.equals(fieldValue)) {
                    index = i;
                    break;
                }
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                break;
            }
        }
        return index;
    }

    public void clear() {
        if (list != null){
            list.clear();
        }

        notifyDataSetChanged();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Stored for subclasses to call from their view holders. The adapter itself never calls it.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }
}
