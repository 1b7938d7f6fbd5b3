/*
 * Binds a list of board entries into rows that each show the board's name beside the name of the
 * company attached to that board. Row views are reused through a holder kept in each view's tag.
 * expand stores a visible-row number and asks the list to redraw.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationappmodule.R;

public class BoardCompanyListAdapter extends MyBaseAdapter<BoardEntity> {
    private int showRowCount = 3;

    public BoardCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SelectCompanyHolder holder;
        // A null convertView means no recycled row is available. The layout is then inflated once
        // and its two text views are cached in the tag, so later binds skip the lookups.
        if (convertView == null) {
            holder = new SelectCompanyHolder();
            convertView = mInflater.inflate(R.layout.mycenter_board_company_item_layout, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_board_company = (TextView) convertView.findViewById(R.id.tv_board_company);

            convertView.setTag(holder);
        } else {
            holder = (SelectCompanyHolder) convertView.getTag();
        }

        BoardEntity boardEntity = getItem(position);
        // The company is read without a null check, so every board in the data must carry one.
        CompanyEntity companyItem = boardEntity.getCompanyEntity();

        // Both texts are set on every bind because a recycled view still shows the previous row's
        // names.
        holder.tv_company_name.setText(boardEntity.getBoardName());
        holder.tv_board_company.setText(companyItem.getEnterpriseName());

        return convertView;
    }

    /**
     * 展开
     */
    public int expand(int visibleNum) {
        // Stores the given count and calls notifyDataSetChanged so the list re-binds its rows,
        // then returns the same count to the caller.
        showRowCount = visibleNum;
        this.notifyDataSetChanged();
        return showRowCount;
    }

    private static class SelectCompanyHolder {
        TextView tv_company_name;
        TextView tv_board_company;
    }
}
