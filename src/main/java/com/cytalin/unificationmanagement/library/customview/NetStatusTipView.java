/*
 * Shows a network-error banner inflated from a layout and toggles it from a shared event stream.
 * Construction subscribes to the event LiveData, and each event either reveals or hides the view.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.eventmodel.EventModel;
import com.cytalin.unificationroot.event.EventBusObject;

public class NetStatusTipView extends LinearLayout {
    public NetStatusTipView(Context context) {
        super(context);
        initView();
    }

    public NetStatusTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.net_status_tip_view, this);
        checkNetwork();
    }

    /**
     * 判断网络状态
     */
    private void checkNetwork(){
        EventModel.getInstance()
                .getEventLiveData()
                .observe((LifecycleOwner) getContext(), new Observer<EventBusObject>() {
                    @Override
                    public void onChanged(EventBusObject object) {
                        // Any event type other than "net_work_error", including a null type, hides
                        // the banner.
                        if ("net_work_error".equals(object.getType())) {
                            setVisibility(VISIBLE);
                        }else{
                            setVisibility(GONE);
                        }
                    }
                });
    }
}
