/*
 * Bottom sheet that creates a label or edits an existing LabelHistory, with a name field and a
 * grid of colors read from an integer resource array. A color is stored in labelAttr as its
 * 1-based grid position, so grid position 0 is sent as "1" and a stored labelAttr of "3"
 * preselects position 2. OK calls addLabel when no label was passed and updateLabel otherwise.
 * Both set the Authorization header from loginTokenInfo, send a JSON body and pass the raw
 * response to tipCloseAndReturn.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Label;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CardAddLabelDialog extends BaseDialog {
    private EditText edit_label_name;
    private ColorsAdapter colorsAdapter;
    /**
     * This is the grid position the user tapped in this dialog, and it stays -1 until a tap.
     * Preselecting the edited label's color does not change it, so updateLabel can tell whether
     * the color was changed.
     */
    private int selectedPos = -1;
    /**
     * This is the label being edited, or null when creating one; it decides both the prefilled
     * fields and which request OK sends.
     */
    private LabelHistory label;
    /**
     * The Authorization token and the server URL for both requests are derived from this value.
     */
    private String loginTokenInfo;

    public CardAddLabelDialog(Context context, LabelHistory label, String loginTokenInfo) {
        super(context, R.layout.add_label_dialog,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in,
                Gravity.BOTTOM, false, true);
        this.label = label;
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public void initView(View view) {
        edit_label_name = (EditText) view.findViewById(R.id.edit_label_name);

        TextView tv_add_label_ok = (TextView) view.findViewById(R.id.tv_add_label_ok);
        TextView tv_add_label_cancel = (TextView) view.findViewById(R.id.tv_add_label_cancel);

        GridView gridview_colors = (GridView) view.findViewById(R.id.gridview_colors);
        // Columns are a fixed 270 pixels, and the count is screen width divided by 270 in integer
        // division. A 1080-pixel screen gives 4 columns and a 1000-pixel screen gives 3.
        gridview_colors.setNumColumns(DisplayUtil.widthPixels / 270);
        gridview_colors.setColumnWidth(270);

        colorsAdapter = new ColorsAdapter(mContext);
        gridview_colors.setAdapter(colorsAdapter);
        // The colors must be in the adapter before preselection, because setSelectedLabel indexes
        // into the adapter's list.
        colorsAdapter.addData(getLabels());
        if (label != null) {
            edit_label_name.setText(label.getLabelName());

            try {
                // labelAttr is read as a 1-based position. A non-numeric value throws
                // NumberFormatException, and a number outside 1 to the color count makes list.get
                // throw after all flags are cleared. Both cases end in the catch below.
                int i = Integer.parseInt(label.getLabelAttr());
                colorsAdapter.setSelectedLabel(i - 1);
            } catch (Exception e) {
                // an invalid color index leaves no color preselected
            }
        }

        gridview_colors.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is kept for the request and also drives the check marks.
                selectedPos = position;
                colorsAdapter.setSelectedLabel(position);
            }
        }, null));

        tv_add_label_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));

        tv_add_label_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (label == null) {
                    addLabel();
                } else {
                    updateLabel();
                }
            }
        }, null));


    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * Builds one unselected Label per array entry, in array order. That order is what fixes the
     * number sent in labelAttr for each color.
     */
    private List<Label> getLabels() {
        List<Label> labels = new ArrayList<>();
        Resources resources = mContext.getResources();
        int[] intArray = resources.getIntArray(com.cytalin.instantmessage.library.R.array.unification_xietong_module_labels);
        for (int i = 0, length = intArray.length; i < length; i++) {
            Label label = new Label();
            label.setColor(intArray[i]);
            label.setSelected(false);
            labels.add(label);
        }
        return labels;
    }


    private void addLabel() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The map returned by getHeader is changed in place by putting the token for
        // loginTokenInfo under Authorization.
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        String labelName = edit_label_name.getText().toString();
        if (StringUtils.isEmpty(labelName)) {
            labelName = "";
        }
        // A color is required and the name is not. Without a tap, a toast is shown and the dialog
        // stays open with no request sent.
        if (selectedPos == -1) {
            ToastUtil.showToast(mContext, "请选择一种颜色");
            return;
        }
        // This evaluates left to right, integer addition first and then concatenation, so position
        // 2 becomes "3" and not "21".
        String lebelcolor = selectedPos + 1 + "";
        Map<String, String> params = new LinkedMap();
        params.put("labelName", labelName);
        params.put("labelAttr", lebelcolor);
        JSONObject jsonObject = new JSONObject(params);
        CardRequestApi.addLabel(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                tipCloseAndReturn(baseResponse);
            }
        });
    }

    private void updateLabel() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        String trim = edit_label_name.getText().toString();
        // Empty text keeps the stored name, so an edit cannot clear the name.
        String labelName = StringUtils.isEmpty(trim) ? label.getLabelName() : trim;
        // Without a new tap, the label's stored labelAttr is sent unchanged, even if it was not a
        // valid number.
        String lebelcolor = selectedPos != -1 ? (selectedPos + 1 + "") : label.getLabelAttr();
        Map<String, String> params = new LinkedMap();
        params.put("labelId", label.getLabelId());
        params.put("labelName", labelName);
        params.put("labelAttr", lebelcolor);
        JSONObject jsonObject = new JSONObject(params);
        CardRequestApi.updateLabel(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                tipCloseAndReturn(baseResponse);
            }
        });
    }

    private class ColorsAdapter extends MyBaseAdapter<Label> {
        ColorsAdapter(Context context) {
            super(context);
        }

        /**
         * All flags are cleared and then exactly one is set, so at most one cell shows the check.
         * The index must be between 0 and size-1, or list.get throws after the flags have been
         * cleared.
         */
        void setSelectedLabel(int selectedPos) {
            for (Label entity : list) {
                entity.setSelected(false);
            }
            list.get(selectedPos).setSelected(true);
            notifyDataSetChanged();
        }

        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            Label item = getItem(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gridview_label_item, parent, false);
            }
            TextView card_label = (TextView) ViewHolder.get(convertView, R.id.card_label);
            // mutate gives this view its own drawable state, so recoloring it does not change
            // other cells inflated from the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) card_label.getBackground().mutate();
            gradientDrawable.setColor(item.getColor());
            card_label.setBackgroundDrawable(gradientDrawable);
            ImageView iv_label_status = (ImageView) ViewHolder.get(convertView, R.id.iv_label_status);
            // Both branches are needed because convertView is recycled and may still show the
            // check from an earlier item.
            if (item.isSelected()) {
                iv_label_status.setVisibility(View.VISIBLE);
            } else {
                iv_label_status.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
