/*
 * Binds each card of a board list into one list row, reusing rows through a holder stored in the
 * view's tag. A card whose empty-view height is -1 gets the full data layout: title, count badges,
 * labels in a wrapping flexbox, up to five members in a grid, and business lines parsed from JSON.
 * Any other card shows only a blank spacer of that height in pixels. Every container that gains
 * children during a bind is cleared first, because a recycled row still holds the views of the
 * card it showed before.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.imglefttxtright.ImgLeftTxtRightView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardLabelListRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items are Card objects, and all binding happens in convertToView, which returns either the
 * recycled row or a newly inflated one.
 */
public class BoardDetailListAdapter extends MyBaseAdapter<Card> {

    public BoardDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final Card cardEntity = getItem(position);
        CardItemViewHolder holder = null;
        // A row is inflated and its child views looked up only once. Later binds of the same view
        // fetch them back from the tag instead of searching the layout again.
        if (convertView == null) {
            holder = new CardItemViewHolder();
            convertView = mInflater.inflate(R.layout.unification_xietong_module_list_item, null);
            holder.flex_card_group = (FlexboxLayout) convertView.findViewById(R.id.flex_card_group);
            holder.linear_data = (RelativeLayout) convertView.findViewById(R.id.rel_data);
            holder.view_line_show_empty = convertView.findViewById(R.id.view_line_show_empty);
            holder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_card_name);
            holder.recycler_card_label = (RecycleViewForScrollView) convertView.findViewById(R.id.recycler_card_label);
            holder.gridview_card_members = (GridViewForScrollView) convertView.findViewById(R.id.gridview_card_members);
            holder.linear_card_businessdata = (LinearLayout) convertView.findViewById(R.id.linear_card_businessdata);
            convertView.setTag(holder);
        } else {
            holder = (CardItemViewHolder) convertView.getTag();
        }
        // A recycled row still carries the previous card's badges in this flexbox. They are
        // removed here before new ones are added, or badges would pile up across binds.
        holder.flex_card_group.removeAllViews();
        // A height of -1 marks a real card to display. Any other value is used below as the spacer
        // height in pixels.
        if(cardEntity.getEmptyViewHeight() == -1){//不显示空view,显示数据布局

            // A non-empty setbg value switches the row to the selected background, and any other
            // card gets the plain one back. Setting both ways matters because a recycled row may
            // still carry the selected background.
            if(!StringUtils.isEmpty(cardEntity.getSetbg())){
                holder.linear_data.setBackgroundResource(R.drawable.unification_xietong_module_board_cardlist_selected_bg);
            }else{
                holder.linear_data.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_drawable_bg_circle_write);
            }
            // Both visibilities are set on every bind because a recycled row may have last shown a
            // spacer card.
            holder.view_line_show_empty.setVisibility(View.GONE);
            holder.linear_data.setVisibility(View.VISIBLE);

            holder.tv_card_name.setText(cardEntity.getCreateName()+"："+cardEntity.getTaskTitle());

            String cardDesc = "";
            if(!StringUtils.isEmpty(cardDesc)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext,cardDesc, R.drawable.unification_xietong_module_card_desc);
                holder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String cardComment = "";
            if(!StringUtils.isEmpty(cardComment) && !"0".equals(cardComment)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(
                        mContext,cardComment, R.drawable.unification_xietong_module_card_detail_comment);
                holder.flex_card_group.addView(imgLeftTxtRightView);

            }

            String userFileTime = "";
            if(!StringUtils.isEmpty(userFileTime) && !"0".equals(userFileTime)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(
                        mContext,userFileTime, R.drawable.unification_xietong_module_card_detail_add_expire_time);
                holder.flex_card_group.addView(imgLeftTxtRightView);

            }

            String taskWorkHourCount = "";
            if(!StringUtils.isEmpty(taskWorkHourCount) && !"0".equals(taskWorkHourCount)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(
                        mContext,taskWorkHourCount, R.drawable.unification_xietong_module_card_detail_add_working_hour);
                holder.flex_card_group.addView(imgLeftTxtRightView);

            }

            String fileCount = "";
            if(!StringUtils.isEmpty(fileCount) && !"0".equals(fileCount)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(
                        mContext,fileCount, R.drawable.unification_xietong_module_card_detail_add_attachment);
                holder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String inventory = "";
            if(!StringUtils.isEmpty(inventory) && !"0".equals(inventory)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(
                        mContext,inventory, R.drawable.unification_xietong_module_card_detail_card_inventory);
                holder.flex_card_group.addView(imgLeftTxtRightView);
            }

            // A count badge is added only when the value is non-empty and not the string "0", so a
            // zero count produces no badge. The order of these blocks is the order the badges
            // appear in the flexbox.
            String reportCount = cardEntity.getReportCount();
            if(!StringUtils.isEmpty(reportCount) && !"0".equals(reportCount)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(
                        mContext,reportCount, R.drawable.unification_xietong_module_report_list);
                holder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String  evaluateCount = cardEntity.getEvaluateCount();
            if(!StringUtils.isEmpty(evaluateCount) && !"0".equals(evaluateCount)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(
                        mContext,evaluateCount, R.drawable.unification_xietong_module_evaluate);
                holder.flex_card_group.addView(imgLeftTxtRightView);
            }

            String photoCount =  cardEntity.getPhotoCount();
            if(!StringUtils.isEmpty(photoCount) && !"0".equals(photoCount)){
                ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(
                        mContext,photoCount, R.drawable.unification_xietong_module_card_photo);
                holder.flex_card_group.addView(imgLeftTxtRightView);
            }


            //标签
            holder.recycler_card_label.setClickable(false);
            // The nested label list is disabled so that it does not act on presses as a widget of
            // its own.
            holder.recycler_card_label.setPressed(false);
            holder.recycler_card_label.setEnabled(false);
            // A fresh manager on each bind lays the labels out left to right and wraps them onto a
            // new line when a line fills. STRETCH gives labels on the same line equal height.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            holder.recycler_card_label.setLayoutManager(flexboxLayoutManager);
            if(cardEntity.getTaskLabelList() != null &&  cardEntity.getTaskLabelList().size() != 0){
                holder.recycler_card_label.setVisibility(View.VISIBLE);

                // A new adapter is attached on every bind, so no label data carries over from the
                // card this row showed before.
                final CardLabelListRecyclerViewAdapter cardLabelListAdapter = new CardLabelListRecyclerViewAdapter(mContext);
                holder.recycler_card_label.setAdapter(cardLabelListAdapter);
                cardLabelListAdapter.clear();
                cardLabelListAdapter.addData(cardEntity.getTaskLabelList());
            }else{
                holder.recycler_card_label.setVisibility(View.GONE);
            }

            //成员
            int dip40 = DisplayUtil.dip2px(mContext, 40);
            // Grid columns are 40dp wide, converted to pixels for the current screen density.
            holder.gridview_card_members.setColumnWidth(dip40);
            holder.gridview_card_members.setClickable(false);
            holder.gridview_card_members.setPressed(false);
            holder.gridview_card_members.setEnabled(false);
            if(cardEntity.getTaskUserList() != null && cardEntity.getTaskUserList().size() != 0){
                holder.gridview_card_members.setVisibility(View.VISIBLE);
                BoardCardMembersListAdapter boardCardMembersListAdapter = new BoardCardMembersListAdapter(mContext);
                boardCardMembersListAdapter.clear();
                // Members whose userType equals "1" are left out of the grid.
                Collection<Member> memberEntities = (Collection<Member>) ObjectUtils.checkList(cardEntity.getTaskUserList(), new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return !"1".equals((((Member) object).getUserType()));
                    }
                });
                List<Member> temp = new ArrayList<>(memberEntities);
                // At most five members are shown. With eight eligible members, subList(0,5) passes
                // only the first five to the grid adapter.
                if(temp.size() > 5){
                    boardCardMembersListAdapter.addData(temp.subList(0,5));
                }else{
                    boardCardMembersListAdapter.addData(temp);
                }
                holder.gridview_card_members.setAdapter(boardCardMembersListAdapter);
            }else{
                // INVISIBLE keeps the space the grid takes up, unlike the GONE used for the label
                // list.
                holder.gridview_card_members.setVisibility(View.INVISIBLE);
            }

            //业务数据
            holder.linear_card_businessdata.removeAllViews();
            // Business data may be a JSON object, a JSON array of name/value objects, or neither,
            // and each entry becomes one TextView. The container was emptied just above, so a
            // recycled row shows no stale lines.
            String businessBriefData = cardEntity.getBusinessBriefData();
            JsonValidator jsonValidator = new JsonValidator();
            if(jsonValidator.isJsonObject(businessBriefData)){

                Gson gson = new Gson();
                // Gson fills a LinkedMap, which keeps entries in the order they are put. The lines
                // therefore follow the key order of the JSON text.
                LinkedMap linkedMap = gson.fromJson(businessBriefData, LinkedMap.class);
                // A null or empty map hides the section rather than leaving an empty container
                // visible.
                if(linkedMap != null){

                    if(!linkedMap.isEmpty()){
                        holder.linear_card_businessdata.setVisibility(View.VISIBLE);
                        Iterator keys = linkedMap.keySet().iterator();
                        while(keys.hasNext()){
                            Object key = keys.next();
                            Object value = linkedMap.get(key);
                            // Gson reads untyped numbers as Double, so {"qty":3} arrives as 3.0. A
                            // whole value is rewritten through BigDecimal and prints as "qty: 3",
                            // while 2.5 fails the modulo test and prints as "2.5". toPlainString
                            // also keeps a large whole value such as 1.0E7 from printing in
                            // exponent form.
                            if (value instanceof Double && (Double) value % 1 == 0) {
                                value = new BigDecimal((Double) value).toPlainString();
                            }
                            String item = key + ": " + value;

                            TextView textView = new TextView(mContext);
                            textView.setText(item);
                            textView.setTextColor(ColorUtil.convertToColorInt("#718F9E"));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            holder.linear_card_businessdata.addView(textView);

                        }
                    }else{
                        holder.linear_card_businessdata.setVisibility(View.GONE);
                    }
                }else{
                    holder.linear_card_businessdata.setVisibility(View.GONE);
                }
            }else if(jsonValidator.isJsonArr(businessBriefData)){
                try {
                    // In the array form each element contributes a "name: value" line. optString
                    // yields an empty string for a missing key.
                    JSONArray jsonArray = new JSONArray(businessBriefData);
                    int length = jsonArray.length();
                    // An empty array hides the section, the same as an empty object does.
                    if(length > 0){
                        holder.linear_card_businessdata.setVisibility(View.VISIBLE);
                        for (int i = 0; i < length; i++) {
                            // optJSONObject returns null for an element that is not an object;
                            // such an element is skipped.
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            if (null == jsonObject) {
                                continue;
                            }
                            String item = jsonObject.optString("name") + ": " + jsonObject.optString("value");

                            TextView textView = new TextView(mContext);
                            textView.setText(item);
                            textView.setTextColor(ColorUtil.convertToColorInt("#718F9E"));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            holder.linear_card_businessdata.addView(textView);
                        }
                    }else{
                        holder.linear_card_businessdata.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // If the text cannot be parsed as an array, the section is hidden.
                    holder.linear_card_businessdata.setVisibility(View.GONE);
                }
            }else{
                // Text that is neither an object nor an array hides the section.
                holder.linear_card_businessdata.setVisibility(View.GONE);
            }
        }else{//显示空view，隐藏数据布局
            holder.view_line_show_empty.setVisibility(View.VISIBLE);
            holder.linear_data.setVisibility(View.GONE);
            // The spacer spans the full width and takes its height straight from the card value,
            // in pixels. With the data layout GONE, only this blank view takes up space in the
            // row.
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardEntity.getEmptyViewHeight());
            holder.view_line_show_empty.setLayoutParams(linearParams);
        }
        return convertView;
    }

    /**
     * Holds the child views found at inflation, so rebinding a recycled row skips the findViewById
     * calls.
     */
    private final static class CardItemViewHolder {

        FlexboxLayout flex_card_group;
        View view_line_show_empty;
        RelativeLayout linear_data;

        TextView tv_card_name;

        RecycleViewForScrollView recycler_card_label;
        GridViewForScrollView gridview_card_members;

        LinearLayout linear_card_businessdata;

    }
}
