/*
 * Renders task entries, each a string map, as rows with a status icon, the title, and the end time
 * followed by a fixed deadline suffix. The status code picks one of four icons.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;

import java.util.Map;

public class AiTaskListAdapter extends MyBaseAdapter<Map<String, String>> {

    public AiTaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // The row is inflated anew each time, so a status outside 1 to 4, or a null status, keeps
        // the layout's default icon rather than a stale one from another task.
        convertView = mInflater.inflate(R.layout.ai_task_item_layout, null);
        ImageView taskStateImg = convertView.findViewById(R.id.iv_task_status);
        TextView taskTitileText = convertView.findViewById(R.id.tv_task_title);
        TextView taskTimeText = convertView.findViewById(R.id.tv_task_time);
        View lineView = convertView.findViewById(R.id.view_line);
        Map<String, String> taskMap = getItem(position);
        taskTitileText.setText(StringUtils.nullToString(taskMap.get("taskTitle")));
        taskTimeText.setText(StringUtils.nullToString(taskMap.get("endTime"))+"截止");
        String taskStatus  = taskMap.get("taskStatus");

       // Status 1 picks icon_todo, 2 icon_doing, 3 icon_end and 4 icon_mounted. equals is called
       // on the literal, so a null status falls through without an exception.
       if("1".equals(taskStatus)){
           taskStateImg.setImageResource(com.cytalin.commonunification.R.drawable.icon_todo);
       }else if("2".equals(taskStatus)){
           taskStateImg.setImageResource(com.cytalin.commonunification.R.drawable.icon_doing);
       }else if("3".equals(taskStatus)){
           taskStateImg.setImageResource(com.cytalin.commonunification.R.drawable.icon_end);
       }else if("4".equals(taskStatus)){
           taskStateImg.setImageResource(com.cytalin.commonunification.R.drawable.icon_mounted);
       }
        // The divider goes under every row except the last one.
        if (position != getCount() - 1) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }


        return convertView;
    }

}
