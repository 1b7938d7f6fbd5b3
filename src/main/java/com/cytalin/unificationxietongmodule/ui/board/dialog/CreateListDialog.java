/*
 * A centred dialog for creating a list on a board. The user types a name, and a clear icon appears
 * while there is text. A tappable type label opens an inline ListView of CardType entries, and
 * picking one sets the label and stores its typeValue. Confirming sends boardId and the name as a
 * JSON body, with a loading dialog shown until the callback. On success the dialog closes and
 * hands the whole response back to the caller.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardType;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CreateListDialog extends BaseDialog {
    private EditText edit_create_card_name;
    private ImageView image_clear;
    private ImageView iv_type;
    private TextView tv_type;
    private TextView tv_create_card;
    private LinearLayout check_linear;
    /**
     * arr_adapter and string_list sit alongside data_list; the item-click and type-toggle handlers
     * read only data_list, by position.
     */
    private ArrayAdapter<String> arr_adapter;
    private ListView listview;
    private TextView tv_cancel;
    private List<String> string_list;
    private List<CardType> data_list;
    private String boardId;
    /**
     * This holds the value of the type picked from listview. It stays null until an item is
     * clicked.
     */
    private String typeValue;

    public CreateListDialog(Context context,String boardId) {
        super(context, R.layout.create_list_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
        this.boardId = boardId;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        listview.setSelector(com.cytalin.instantmessage.library.R.color.white);
        CreatlistType();
        setListener();
    }

    private void setListener() {
        // The keyboard is requested for the name field as soon as listeners are being set, so the
        // user can type right away.
        XietongApplication.getAppImp().showSoftKeyboard(edit_create_card_name);
        tv_create_card.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addList();
            }
        }, null));
        tv_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));
        edit_create_card_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
               // The clear icon tracks the field: it is visible for one or more characters and
               // gone when the field is empty.
               if (editable.length() > 0) {
                    image_clear.setVisibility(View.VISIBLE);
                } else {
                    image_clear.setVisibility(View.GONE);
                }
            }
        });
        listview.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes data_list directly, so the list shown in listview must be in
                // the same order as data_list.
                tv_type.setText("列表类型："+data_list.get(i).getTypeTitle());
                typeValue = data_list.get(i).getTypeValue();
                listview.setVisibility(View.GONE);
            }
        }, null));
        check_linear.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, null));
        tv_type.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type picker toggles only when data_list exists and holds more than one
                // entry. With a single type there is nothing to choose, so taps are ignored.
                if (data_list == null) return;
                if (data_list.size() == 1) return;
                if (listview.getVisibility() == View.GONE) {
                    listview.setVisibility(View.VISIBLE);
                } else {
                    listview.setVisibility(View.GONE);
                }
            }
        }, null));
    }

    //创建列表
    private void addList() {
        // The getHeader map is sent as the request headers as is; no Authorization entry is added
        // here.
        Map<String, String> params = XietongApplication.getAppImp().getHeader();
        final String name = edit_create_card_name.getText().toString();
        // A name that StringUtils.isBlank rejects gets a toast, and no request or loading dialog
        // is started.
        if (StringUtils.isBlank(name)) {
            ToastUtil.showToast(mContext, "请输入列表的名字");
            return;
        }
        Map textParam = new LinkedMap();
        textParam.put("boardId",boardId);
        textParam.put("listName", name);
        // The LinkedMap becomes a JSON body with boardId and listName.
        JSONObject jsonObject = new JSONObject(textParam);
        // mContext is cast to Activity, so this dialog must be built with an Activity context or
        // the cast throws.
        UIHelper.showDialogForLoading((Activity) mContext, null, false);
        BoardRequestApi.createListInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, params, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // The loading dialog is hidden first, so it goes away for every callback,
                // including a null response.
                UIHelper.hideDialogForLoading();
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        // Success closes the dialog and passes the whole BaseResponse to the
                        // caller. An invalid response shows the server message, and a null one
                        // leaves the dialog open with no message.
                        tipCloseAndReturn(baseResponse);
                    } else {
                        ToastUtil.showToast(mContext, baseResponse.getMessage());
                    }
                }
            }
        });
    }

    private void CreatlistType() {
        XietongApplication.getAppImp().getParams();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 80% of the screen, truncated; for example, 1080 px gives 864 px.
        lp.width = (int) (DisplayUtil.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
