package com.cytalin.unificationxietongmodule.ui.board.fragment;

import androidx.fragment.app.Fragment;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;

/**
 * 可加控件的fragment
 */

public abstract class BaseDragFragment extends Fragment {
    /**
     * 设置数据源
     *
     * @param data
     */
    public abstract void setDatas(BoardEntity data);

    /**
     * 清空数据
     */
    public abstract void clearNullData();

    /**
     * 获取数据源
     */
    public abstract BoardEntity getDatas();
}
