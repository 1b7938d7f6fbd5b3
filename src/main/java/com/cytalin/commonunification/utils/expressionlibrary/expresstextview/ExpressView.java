/*
 * Expression picker panel. On construction it inflates a pager layout, collects the static
 * expression keys, splits them into pages of 20 plus a trailing delete entry, and gives each page
 * its own grid. Taps on a grid cell reach the registered OnItemClickExpressionListener as the key
 * text, and padding cells are ignored. When the panel is inflated from XML, onFinishInflate then
 * sets the pager height from the screen width.
 */
package com.cytalin.commonunification.utils.expressionlibrary.expresstextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.expressionlibrary.adapter.ExpressGridviewAdapter;
import com.cytalin.commonunification.utils.expressionlibrary.adapter.ExpressionPagerAdapter;
import com.cytalin.commonunification.utils.expressionlibrary.expressdata.FaceData;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExpressView extends LinearLayout {
    private ViewPager express_pager;

    // Number of expressions per page, not counting the delete key
    private static final int PAGESIZE = 20;

    public ExpressView(Context context) {
        this(context, null);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so pages are built before any listener can be set. Clicks read
     * the listener field at tap time, so setting it later still takes effect.
     */
    public ExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.express_viewpager, this);
        express_pager = (ViewPager) findViewById(R.id.express_pager);
        setExpressData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The height depends only on screen width. For example, widthPixels 1080 gives 990 / 7 =
        // 141 by integer division, times 3 is 423, plus 10 is 433 pixels. An instance built in
        // code never gets this call.
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, (DisplayUtil.widthPixels - 90) / 7 * 3 + 10);
        express_pager.setLayoutParams(p);
    }

    /**
     * Splits the static expressions into pages and fills the pager.
     */
    private void setExpressData() {
        List<String> list = new ArrayList<String>();
        for (String str : FaceData.staticFaceInfo.keySet()) {
            list.add(str);
        }
        // The delete entry is taken out of the key list so it is not paged as an ordinary
        // expression. Instead, it is appended to every page below.
        list.remove("/\u5220\u9664/");

        // Number of expressions on the last, partial page
        int lastPageNum = list.size() % PAGESIZE;
        int pageNum = list.size() / PAGESIZE;
        if (lastPageNum != 0) {
            pageNum = pageNum + 1;
        }
        List<View> pagelist = new ArrayList<View>();
        for (int i = 0; i < pageNum; i++) {
            List<String> childlist = new ArrayList<String>();
            childlist.clear();
            if (i == pageNum - 1 && lastPageNum != 0) {
                childlist.addAll(list.subList(PAGESIZE * i, PAGESIZE * i + lastPageNum));
            } else {
                childlist.addAll(list.subList(PAGESIZE * i, PAGESIZE * i + PAGESIZE));
            }
            int childListSize = childlist.size() % PAGESIZE;
            if (childListSize != 0) {
                // Pad the partial page with placeholders
                for (int j = 0; j < PAGESIZE - lastPageNum; j++) {
                    childlist.add("#null#");
                }
            }

            // Delete key at the end of each page
            childlist.add("/\u5220\u9664/");
            pagelist.add(getPageExpress(childlist));
        }
        ExpressionPagerAdapter expressionPagerAdapter = new ExpressionPagerAdapter(pagelist);
        express_pager.setAdapter(expressionPagerAdapter);
    }

    /**
     * Builds one page of the expression grid.
     *
     * @return View
     */
    private View getPageExpress(List<String> psogrelist) {
        View view = View.inflate(getContext(), R.layout.expression_gridview, null);
        GridViewForScrollView gridView = (GridViewForScrollView) view.findViewById(R.id.expressgridview);
        ExpressGridviewAdapter expressGridviewAdapter = new ExpressGridviewAdapter(
                getContext());
        gridView.setAdapter(expressGridviewAdapter);
        expressGridviewAdapter.clear();
        expressGridviewAdapter.addData(psogrelist);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // With no listener, every tap is dropped. With one, "#null#" padding cells are
                // skipped and any other item, the delete entry included, is passed on as its key
                // string.
                if (clickExpressionListener != null) {
                    String textStr = (String) parent.getAdapter().getItem(position);
                    if ("#null#".equals(textStr)) {
                        return;
                    } else {
                        clickExpressionListener.onItemClickExpression(textStr);
                    }
                }
            }
        });
        return view;
    }

    private OnItemClickExpressionListener clickExpressionListener;

    public void setClickExpressionListener(
            OnItemClickExpressionListener clickExpressionListener) {
        this.clickExpressionListener = clickExpressionListener;
    }

    public interface OnItemClickExpressionListener {
        void onItemClickExpression(String text);
    }

}
