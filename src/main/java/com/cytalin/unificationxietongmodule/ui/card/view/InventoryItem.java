/*
 * A row view for one inventory that shows its title, lets the title be edited when permitted,
 * folds its child container open and closed, and deletes the inventory on the server. The view
 * fields are filled by ViewBindUtil.bindViews in initView, since nothing else assigns them, and
 * setData must then supply the CardInventory that the watcher and the delete click dereference.
 * Gaining focus attaches updateTextWatcher, which marks updateFlag on non-empty edits. Losing
 * focus detaches it and hands the current text to updateInventory when the flag is set. A
 * successful delete posts "update_cardinfo" on EventBus.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInventory;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.CoustomEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class InventoryItem extends RelativeLayout {

    private ImageView id_group_img;
    private LinearLayout linear_inventory_children;
    private View view;
    /**
     * Dirty marker for the current focus session: set by updateTextWatcher, cleared on focus gain
     * and again just before updateInventory is called, so edits from an earlier session never
     * trigger a later update.
     */
    private boolean updateFlag = false;
    /**
     * Edit permission supplied by setData; while false the focus listener returns at once, so no
     * watcher is attached and the listener never shows the delete icon.
     */
    private boolean isEditFlag = false;
    private ImageView iv_card_inventory_del;
    private CoustomEditText tv_inventory_title_edit;
    /**
     * Null until setData runs; both the delete click and updateTextWatcher read it.
     */
    private CardInventory inventory;
    private ImageView iv_add_program;

    public InventoryItem(Context context) {
        super(context);

        initView();
        setListener();
    }

    private void setListener() {
        tv_inventory_title_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Without edit permission the focus change is ignored entirely, including the hide
                // branch for the delete icon.
                if (!isEditFlag) {
                    //没有修改任务权限
                    return;
                }

                EditText et = (EditText) v;
                if (hasFocus) {
                    // The watcher is attached only while focused, so a setText done by setData on
                    // an unfocused field does not mark the title as changed.
                    et.addTextChangedListener(updateTextWatcher);
                    iv_card_inventory_del.setVisibility(View.VISIBLE);
                    // Reset on every focus gain so a flag left from an earlier session cannot
                    // cause an update on this blur.
                    updateFlag = false;
                } else {
                    et.removeTextChangedListener(updateTextWatcher);
                    iv_card_inventory_del.setVisibility(View.INVISIBLE);
                    // Example: typing "ab" sets the flag at the first keystroke; on blur the flag
                    // is cleared and the field's current text "ab" is passed to updateInventory.
                    if (updateFlag) {
                        //更新清单信息
                        updateFlag = false;
                        updateInventory(tv_inventory_title_edit.getText().toString());
                    }
                }
            }
        });

        tv_inventory_title_edit.setEditTextCallBack(new CoustomEditText.EditTextCallBack() {

            @Override
            public void callBack() {

                // Clearing focus drives the focus listener's blur branch, so finishing through
                // this callback saves the title the same way as tapping elsewhere.
                tv_inventory_title_edit.clearFocus();
            }
        });

        id_group_img.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Visible children mean the row is expanded, so this collapses it: the right arrow
                // shows, the container is hidden and the separate view is shown; the else branch
                // does the reverse.
                if (linear_inventory_children.getVisibility() == View.VISIBLE) {
                    id_group_img.setImageResource(R.drawable.unification_xietong_module_arrow_right_gray);
                    linear_inventory_children.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                } else {
                    id_group_img.setImageResource(R.drawable.arrow_down_gray);
                    linear_inventory_children.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }
        }, null));

        // Deletion uses the id of the inventory set by setData, so this click needs setData to
        // have run first.
        iv_card_inventory_del.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //删除清单
                delInventory(inventory.getInventoryId());
            }
        }, null));

        // Clicks here always pass the fixed name "新清单".
        iv_add_program.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //创建新程序
                createProgram("新清单");
            }
        }, null));
    }

    private TextWatcher updateTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Null or empty text is ignored, so clearing the field neither renames the inventory
            // nor sets the flag by itself.
            if (s != null && !StringUtils.isEmpty(s.toString())) {
                inventory.setInventoryName(s.toString());
                updateFlag = true;
            }
        }
    };

    public void setData(CardInventory inventory, boolean isEditFlag) {
        this.inventory = inventory;
        this.isEditFlag = isEditFlag;

        String name = inventory.getInventoryName();
        if (!StringUtils.isEmpty(name)) {
            if ("新清单".equals(name)) {

            } else {

            }
        }
        // The title is shown as given, including null or empty names.
        tv_inventory_title_edit.setText(name);
        // After removeAllViews the count is always zero, so the check below always hides the
        // container and a fresh row starts collapsed.
        linear_inventory_children.removeAllViews();
        if (linear_inventory_children.getChildCount() == 0) {
            //不显示子节点
            linear_inventory_children.setVisibility(View.GONE);
        } else {
            linear_inventory_children.setVisibility(View.VISIBLE);
        }

        // Title editing follows the permission passed in, separately from the focus listener's own
        // isEditFlag check.
        if (this.isEditFlag) {
            //有修改任务权限
            ViewBindUtil.setEditEnable(tv_inventory_title_edit, true);
        } else {
            //没有修改任务权限
            ViewBindUtil.setEditEnable(tv_inventory_title_edit, false);
        }
    }

    private void initView() {
        // The layout is attached to this view before binding, so bindViews can find the children
        // it assigns to the fields.
        inflate(getContext(), R.layout.inventory_grouplist_item, this);
        ViewBindUtil.bindViews(this, this);
    }

    /**
     * 创建程序
     */
    private void createProgram(String inventoryName) {
    }

    /**
     * 更新清单
     */
    private void updateInventory(String inventoryName) {
    }

    /**
     * 删除清单
     */
    private void delInventory(String inventoryId) {

        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the request parameters keep the order in which they
        // are put.
        Map params = new LinkedMap();
        params.put("inventoryId", inventoryId);
        // Server address is resolved when the request asks for it, from the business URL of the
        // login token info.
        CardRequestApi.delInventoryInCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headers, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                // A null result is dropped without a message; an invalid one shows the server's
                // message; a valid one broadcasts "update_cardinfo" so listeners reload the card.
                if (null != result) {
                    if (result.isVaild()) {

                        EventBus.getDefault().post(new EventBusObject(
                                "update_cardinfo"));
                    } else {
                        ToastUtil.showToast(getContext(), result.getMessage());
                    }
                }
            }
        });
    }
}
