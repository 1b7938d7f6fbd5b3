/*
 * Confirmation dialog shown before recording a late or early clock-in. The caller must call
 * setdata before the view is built, because initView reads the place type and name from that map
 * and formats the time as HH:mm. Tapping the image opens WaterCameraActivity for a result. The
 * caller then passes the uploaded file to setImageData, which shows it and stores its id in the
 * same map. Confirm returns the typed remark through tipCloseAndReturn.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.localresource.activity.WaterCameraActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 打卡确认弹窗
 *
 */
public class AttendanceDakaDialog extends BaseDialog {

    private ImageView iv_img;

    /**
     * Either "type_late" or "type_early". Any other value leaves the question text as the layout
     * defines it.
     */
    private String dialogStr;
    private String sytemTime;
    /**
     * Derived in initView from rangeType: the location for "1" and the Wi-Fi name for "2". For any
     * other value, location is not set and the type label is empty.
     */
    private String locationType;
    private String location;


    /**
     * Held by reference and not copied, so the photoId added in setImageData is visible to whoever
     * passed the map in.
     */
    private Map<String,String> map;
    private EditText edit_daka_remark;

    //type_early 早退 type_late 迟到
    public AttendanceDakaDialog(Context mContext, String str) {
        super(mContext, R.layout.attendancedialog_leaveearly, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false,true);
        dialogStr = str;
    }

    /**
     * Must run before initView, since a null map would fail at map.get there.
     */
    public void setdata(String sytemTime,Map<String,String> map){
        this.sytemTime = sytemTime;
        this.map = map;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this,view);

        TextView tv_daka_time_type = view.findViewById(R.id.tv_daka_time_type);
        TextView tv_daka_time = view.findViewById(R.id.tv_daka_time);
        TextView tv_daka_location_type = view.findViewById(R.id.tv_daka_location_type);
        TextView tv_daka_location = view.findViewById(R.id.tv_daka_location);
        TextView tv_daka_cancel = view.findViewById(R.id.tv_daka_cancel);
        TextView tv_daka_ok = view.findViewById(R.id.tv_daka_ok);

        tv_daka_cancel.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        tv_daka_ok.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the remark text as the dialog result; the text may be empty.
                tipCloseAndReturn(edit_daka_remark.getText().toString());
            }
        }, null));

        iv_img.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity to start the camera for a result with request code
                // 1066. The dialog must therefore be built with an Activity context, and the
                // result arrives in that Activity's onActivityResult under 1066.
                Intent intent = new Intent(mContext, WaterCameraActivity.class);
                intent.putExtra("systemTime",sytemTime);
                intent.putExtra("systemHHMM", CalendarUtil.StringFormat(sytemTime,"HH:mm"));
                intent.putExtra("locationType",locationType);
                intent.putExtra("location",location);
                ((Activity)mContext).startActivityForResult(intent,1066);
            }
        }, null));
        String tvType = "";
        locationType = map.get("rangeType");
        if("1".equals(locationType)){
            tvType = "打卡地点";
            location = map.get("location");
        }else if("2".equals(locationType)){
            tvType ="打卡Wi-Fi";
            location = map.get("wifiName");
        }
        tv_daka_time.setText(CalendarUtil.StringFormat(sytemTime,"HH:mm"));
        tv_daka_location.setText(location);
        tv_daka_location_type.setText(tvType);

        if("type_late".equals(dialogStr)){
            tv_daka_time_type.setText("确定要打迟到卡吗?");
        }else if("type_early".equals(dialogStr)){
            tv_daka_time_type.setText("确定要打早退卡吗?");
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 70% of screen width, which is 756 pixels on a 1080-pixel display.
        params.width = (int) (DisplayUtil.widthPixels * 0.7);
        return params;
    }

    /**
     * Relies on setdata having supplied a non-null map. The uploaded file's id is stored under
     * "photoId".
     */
    public void setImageData(UploadFile file){
        ImageLoader.getInstance().displayImage(file.filePath,iv_img,AttendanceApplication.imgDisplayImgOption);
        map.put("photoId",file.fileId);
    }
}
