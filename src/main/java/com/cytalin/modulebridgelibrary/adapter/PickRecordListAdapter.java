/*
 * Lists chat session records (ImRecord) in an AdapterView. Each row shows the session name, an
 * avatar and a selection marker taken from the record's own selected flag. Rows reuse views
 * through a holder stored as the view's tag. getSelectRecordList lets the caller collect the
 * records currently marked selected from the adapter's list.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class PickRecordListAdapter extends MyBaseAdapter<ImRecord> {

    private boolean show = false;

    public PickRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh view has its child lookups done once and stored as the tag; recycled views take
        // the holder back from the tag instead.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.pick_record_item, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.avatar = (RoundImageView) view.findViewById(R.id.avatar);
            holder.iv_select_record = (ImageView) view.findViewById(R.id.iv_select_record);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        ImRecord record = getItem(position);
        holder.name.setText(record.getSessionName());
        String path = record.getSessionPhoto();
        // A non-blank photo path is turned into a full avatar URL and loaded by ImageLoader.
        // Otherwise the placeholder drawable is set, which also replaces any image a recycled row
        // still showed.
        if (!StringUtils.isBlank(path)) {
            ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(path), holder.avatar, ModuleBridgeAppImp.userLogoDisplayImgOption);
        }else{
            holder.avatar.setImageResource(R.drawable.unification_resource_module_signin_local_gallry);
        }
        // The marker only mirrors record.isSelected(); nothing in this adapter changes the flag.
        holder.iv_select_record.setSelected(record.isSelected());
        return view;
    }

    public Collection<ImRecord> getSelectRecordList(){
        Collection<ImRecord>  cUsers = ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                // The raw commons-collections Predicate takes Object, so each element is cast;
                // only selected records pass the filter.
                ImRecord iuser = (ImRecord)o;
                return iuser.isSelected();
            }
        });
        return cUsers;
    }

    private static class ViewHolder {
        TextView name;
        RoundImageView avatar;
        ImageView iv_select_record;
    }

}
