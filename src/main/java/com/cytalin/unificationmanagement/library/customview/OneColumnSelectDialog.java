/*
 * Shows a dialog with a title, a single-column wheel of items of type T and a save button, sized
 * to 70% of the screen width. The items reach the wheel through a protected adapter that a
 * subclass supplies; initView binds it and fills it from the stored list. Pressing save passes the
 * wheel's current item to tipCloseAndReturn.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import java.util.List;

public class OneColumnSelectDialog<T> extends BaseDialog {
    private String title;
    private List<T> list;
    private TextView save;
    private WheelView wheelview_data;
    /**
     * Must be assigned before initView runs, because initView binds it to the wheel and setData
     * calls clear on it.
     */
    protected MyBaseAdapter<T> adapter;

    public OneColumnSelectDialog(Context context, String title, List<T> list) {
        super(context, R.layout.onecolumnselect_dialog,
                R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
        this.title = title;
        this.list = list;
    }


    public OneColumnSelectDialog(Context context, String title, List<T> list, int gravity) {
        super(context, R.layout.onecolumnselect_dialog,
                R.style.unification_uilibrary_module_gray_bg_style, gravity, false, true);
        this.title = title;
        this.list = list;
    }
    public OneColumnSelectDialog(Context context, String title) {
        super(context, R.layout.onecolumnselect_dialog,
                R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
        this.title = title;

    }

    /**
     * A custom layout must still contain tv_title, save and wheelview_data, because initView looks
     * up all three.
     */
    public OneColumnSelectDialog(Context context, int layout, String title, int gravity) {//可传自定义的布局id
        super(context, layout,
                R.style.unification_uilibrary_module_gray_bg_style, gravity, false, true);
        this.title = title;

    }


    protected void setData(List<T> list) {
        this.list = list;
        setData();
    }

    /**
     * Replaces the adapter's contents with the stored list; setList alone only stores the list and
     * does not refresh the wheel.
     */
    protected void setData() {
        adapter.clear();
        adapter.addData(list);
    }

    private void setListener() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecked cast: the wheel's selected item is assumed to be a T from the adapter.
                T t = (T) wheelview_data.getSelectedItem();

                tipCloseAndReturn(t);
            }
        });
    }

    @Override
    public void initView(View convertView) {
        TextView tv_title = (TextView) convertView
                .findViewById(R.id.tv_title);

        save = (TextView) convertView
                .findViewById(R.id.save);

        wheelview_data = (WheelView) convertView
                .findViewById(R.id.wheelview_data);

        tv_title.setText(title);
        wheelview_data.setAdapter(adapter);
        setData();

        setListener();


    }


    @Override
    public android.view.WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a 756 px dialog; the height wraps its content.
        params.width = (int) (DisplayUtil.widthPixels * 0.7);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return params;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    protected void setSelectItem(int index) {
        wheelview_data.setSelection(index);
    }


    /**
     * Resolves the item through the adapter using the wheel's position, whereas the save handler
     * asks the wheel for the item directly.
     */
    protected T getSelectedItem() {
        int position = wheelview_data.getSelectedItemPosition();
        return adapter.getItem(position);
    }

}
