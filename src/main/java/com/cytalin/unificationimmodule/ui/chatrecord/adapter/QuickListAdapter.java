/*
 * Lists quick questions as numbered rows and, on a click, sends the chosen question's id for the
 * current chat session to the server under a guest identity. The identity switch yields a token
 * that sets the Authorization header and picks the business URL for the post. A valid reply is
 * converted into a chat message entity and posted on EventBus as a notification_new_message_to_ui
 * event. setRecord must be called before any row is clicked, because sendQuick reads the record's
 * session and enterprise ids without a check.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 快捷问题 适配类
 *
 */
public class QuickListAdapter extends MyBaseAdapter<Map<String, String>> {
    /**
     * Session this list belongs to; it supplies the sessionId sent with each question and the
     * enterprise id used for the identity switch.
     */
    private NewImRecord record;

    public void setRecord(NewImRecord record) {
        this.record = record;
    }

    public QuickListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        TextView tvQuickTitle;
        if (view == null) {
            view = mInflater.inflate(R.layout.quick_item_layout, null);
            tvQuickTitle = (TextView) view.findViewById(R.id.tv_quick_title);
            // The tag holds the title TextView itself, since it is the only child the row binds.
            view.setTag(tvQuickTitle);
        } else {
            tvQuickTitle = (TextView) view.getTag();
        }

        final Map<String, String> item = getItem(position);
        String title = StringUtils.nullToString(item.get("questionName"));
        // position + 1 is added as integers before "." is concatenated, so position 2 shows "3."
        // rather than "21.".
        tvQuickTitle.setText(position + 1 + "." + title);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item is captured per bind, so the click sends the question the row currently
                // shows.
                sendQuick(item);
            }
        });
        return view;
    }

    private void sendQuick(Map<String, String> item) {
        // faqId comes from the item's id key; the map is built before the identity switch and
        // captured by both callbacks.
        Map<String, Object> params = new LinkedMap();
        params.put("faqId", item.get("id"));
        params.put("sessionId", record.getSessionId());

        //访客模型加载
        UserInfoUtils.switchUserIdentityForGuest(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                // The token arrives as an Object and is cast to String; an empty token ends the
                // send without a request.
                String token = (String) object;
                if (!StringUtils.isEmpty(token)) {
                    // The guest token sets the Authorization header and also yields the business
                    // URL that the faq send path is appended to.
                    ImApplication.getAppImp().getHeader().put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(token));
                    UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(token) + "/basic/auth/customer/faq/send",
                            null, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, Object>, String> object) {
                                    // Only a non-null response whose isVaild is true produces a
                                    // message; any other reply is dropped.
                                    if (object != null && object.isVaild()) {
                                        Map<String, Object> requestData = object.getData();
                                        //生成聊天消息
                                        NewImChatMessageEntity message = MapUtil.convertMapToObj(requestData, NewImChatMessageEntity.class);
                                        // The record id is set to the session id so the entity is
                                        // tied to this conversation before it is broadcast.
                                        message.setRecordId(record.getSessionId());
                                        EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui", message));
                                    }
                                }
                            });
                }
            }
        });
    }
}
