/*
 * Shows an enterprise filter row made of a caption, the chosen enterprise's name and a dropdown
 * arrow, and opens an enterprise picker popup when the row is tapped. Two fields drive it: curDic
 * holds what the user picked, and defaultDic holds a fixed entry that, once set, blocks the popup
 * and hides the arrow. The popup returns its pick through a callback into setCurData, which
 * updates the shown name; getCurDic reports only the picked entry.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.SysMsgSelectEnterprisePop;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgSearchPostCompanyView extends LinearLayout {
    private LinearLayout linear_read_status;
    private TextView tv_enterprise_name;
    private TextView tv_company_label;
    private ImageView iv_compass_shaixuan_xiala;
    /**
     * The entry picked through the popup or setCurData; getCurDic returns this field and never
     * defaultDic.
     */
    private DictEntity curDic;
    private List<DictEntity> dictList = new ArrayList<>();
    /**
     * When non-null, the row shows this entry's label and taps do nothing.
     */
    private DictEntity defaultDic;

    public SystemMsgSearchPostCompanyView(Context context) {
        this(context, null);
    }

    public SystemMsgSearchPostCompanyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMsgSearchPostCompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.system_msg_shaixuan_post_company, this);
        ViewBindUtil.bindViews(this, this);
        dictList.clear();
        setListener();
    }

    private void setListener() {
        // The caption is set once, during construction, in the user's language at that time.
        tv_company_label.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterEnterpriseSelectTipLabel"));
        linear_read_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // a fixed default enterprise cannot be changed
                if (defaultDic != null) {
                    return;
                }

                // The popup receives the current pick so it can start from it.
                SysMsgSelectEnterprisePop entPop = new SysMsgSelectEnterprisePop(getContext(), curDic);
                entPop.getContentView();
                int[] location = new int[2];
                linear_read_status.getLocationOnScreen(location);
                Rect rect = new Rect();
                linear_read_status.getLocalVisibleRect(rect);
                // The x offset is 20dp. For y, 19% of heightPixels is truncated to int, converted
                // with dip2px and subtracted from the row's top on screen; for example,
                // heightPixels 2000 gives dip2px(380) subtracted from location[1].
                entPop.showAsLocation(getRootView(), DisplayUtil.dip2px(getContext(), 20), location[1] - DisplayUtil.dip2px(getContext(), (int) (DisplayUtil.heightPixels * 0.19)), new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object... object) {
                        // The popup must pass a DictEntity as its first argument, or this cast
                        // fails.
                        curDic = (DictEntity) object[0];
                        setCurData(curDic);
                    }
                });
            }
        });
    }

    /**
     * Both branches show the arrow, so calling this after setDefaultDic overwrites the default's
     * name and shows the arrow again.
     */
    public void setCurData(DictEntity curDic) {
        this.curDic = curDic;
        if (curDic != null) {
            tv_enterprise_name.setText(curDic.getLabel());
            iv_compass_shaixuan_xiala.setVisibility(View.VISIBLE);
        } else {
            tv_enterprise_name.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterEnterpriseSelectTip"));
            iv_compass_shaixuan_xiala.setVisibility(View.VISIBLE);
        }
    }

    public DictEntity getCurDic() {
        return curDic;
    }

    /**
     * Passing null restores the placeholder text and the arrow, and lets taps open the popup
     * again.
     */
    public void setDefaultDic(DictEntity defaultDic) {
        this.defaultDic = defaultDic;
        if (defaultDic != null) {
            tv_enterprise_name.setText(defaultDic.getLabel());
            iv_compass_shaixuan_xiala.setVisibility(View.GONE);
        } else {
            tv_enterprise_name.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterEnterpriseSelectTip"));
            iv_compass_shaixuan_xiala.setVisibility(View.VISIBLE);
        }
    }
}
