package com.cytalin.commonunification.ui.draggridview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.ui.draggridview.model.CrmBottomModel;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * The bottom tab bar of the home screens: one tab a CrmBottomModel (icon, name, unread badge),
 * the selected one with its pressed icon and text colour. A tap goes to the CrmBottomListener, a
 * second tap on the same tab within 500 ms to the DoubleClickListener as well. The static fields
 * carry the state of an app icon being dragged onto the bar (the app list and the explosion
 * animation read and reset them).
 */
public class BottomDragTabView extends LinearLayout {

    private static final long DOUBLE_CLICK_MS = 500;

    /** The model of the app being dragged onto the bar. */
    public static CrmBottomModel dragModel = new CrmBottomModel(false);
    /** Where the dragged icon is on screen, and its size. */
    public static Point dragPoint = new Point();
    public static Point dragViewWidthHeighPoint = new Point();
    /** The dragged icon's picture. */
    public static Drawable drawable_2;
    /** Whether the dragged data comes from outside the bar (the app list). */
    public static boolean isAlienData = true;
    /** The tab the drag is over, -1 for none. */
    public static int mDragPosition = -1;
    public static boolean swaping = false;

    private GridView gridview;
    private BottomTabAdapter adapter;
    private CrmBottomListener bottomListener;
    private DoubleClickListener doubleClickListener;
    private int lastClickPosition = -1;
    private long lastClickTime;

    public interface CrmBottomListener {
        void onItemClick(int pos, MyBaseAdapter myBaseAdapter);

        void clickOne();
    }

    public interface DoubleClickListener {
        void onItemDoubleClick(int pos, MyBaseAdapter myBaseAdapter);
    }

    public BottomDragTabView(Context context) {
        super(context);
        initView();
    }

    public BottomDragTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.unification_common_module_bottom_drag_tab_layout, this);
        gridview = findViewById(R.id.gridview);
        adapter = new BottomTabAdapter(getContext());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long now = SystemClock.elapsedRealtime();
                boolean doubleClick = position == lastClickPosition && now - lastClickTime < DOUBLE_CLICK_MS;
                lastClickPosition = position;
                lastClickTime = now;
                if (bottomListener != null) {
                    bottomListener.onItemClick(position, adapter);
                }
                if (doubleClick && doubleClickListener != null) {
                    doubleClickListener.onItemDoubleClick(position, adapter);
                }
            }
        });
    }

    public void setBottomListener(CrmBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setBottomModels(List<CrmBottomModel> models) {
        adapter.clear();
        adapter.addData(models);
        gridview.setNumColumns(Math.max(1, adapter.getCount()));
    }

    /**
     * The position of the selected tab (the first model marked selected), -1 if none.
     */
    public int getCurrentTab() {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects the tab at position (and no other) as a tap does: the CrmBottomListener hears of it
     * while the old tab is still the current one; out of range does nothing.
     */
    public void setCurrentSelectedTab(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (bottomListener != null) {
            bottomListener.onItemClick(position, adapter);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getItem(i).setSelect(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    public CrmBottomModel getCrmBottomModel(int position) {
        return adapter.getItem(position);
    }

    /**
     * The position of the first tab whose field ("name" or "routeName") equals value, -1 if none.
     */
    public int getCrmBottomModelIndex(String fieldName, String value) {
        for (int i = 0; i < adapter.getCount(); i++) {
            CrmBottomModel model = adapter.getItem(i);
            String field = "name".equals(fieldName) ? model.getName() : model.getRouteName();
            if (StringUtils.nullToString(value).equals(StringUtils.nullToString(field))) {
                return i;
            }
        }
        return -1;
    }

    private static class BottomTabAdapter extends MyBaseAdapter<CrmBottomModel> {

        BottomTabAdapter(Context context) {
            super(context);
        }

        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.new_home_tab_item, parent, false);
            }
            CrmBottomModel model = getItem(position);
            ImageView icon = convertView.findViewById(R.id.iv_tab_icon);
            TextView title = convertView.findViewById(R.id.tv_tab_title);
            TextView unread = convertView.findViewById(R.id.unread_msg_number);
            convertView.setVisibility(model.isShow() ? View.VISIBLE : View.GONE);
            title.setText(StringUtils.nullToString(model.getName()));
            int img = model.isSelect() ? model.getPressedImg() : model.getNormalImg();
            if (img != 0) {
                icon.setImageResource(img);
            }
            int color = model.isSelect() ? model.getPressedTxtColor() : model.getNormalTxtColor();
            if (color != 0) {
                title.setTextColor(color);
            }
            title.setSelected(model.isSelect());
            int count = model.getUnReadMsgCount();
            if (model.isShowCount() && count > 0) {
                unread.setVisibility(View.VISIBLE);
                unread.setText(count > 99 ? "99+" : String.valueOf(count));
            } else {
                unread.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
