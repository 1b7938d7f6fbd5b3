/*
 * Shows a card's child tasks in a list whose visibility the user toggles by tapping a header.
 * initView inflates the layout, binds the fields, attaches CardChildListAdapter and creates a
 * CardDbService for CardExpandStatusEntity, then setListener wires the row and header clicks.
 * setDataCardInfo replaces the adapter content with the card's child tasks and hides the whole
 * view when there are none. There is only an attribute constructor, so the view is built from a
 * layout.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.entity.CardExpandStatusEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardChildListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.dbservice.CardDbService;

public class CardDelegationListView extends LinearLayout{

	private ListViewForScrollView listview_card_delegation_list;
	private CardInfo cardInfo;
	private LinearLayout linear_card_delegation_expand;
	private ImageView iv_card_delegation_list_status;
	private CardChildListAdapter cardChildListAdapter;
	private CardDbService cardDbService;
	
	public CardDelegationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView(){
		inflate(getContext(), R.layout.card_delegation_list_layout, this);
        ViewBindUtil.bindViews(this,this);
		
		// The adapter is attached once here; setDataCardInfo later swaps only its content.
		cardChildListAdapter = new CardChildListAdapter(getContext());
		listview_card_delegation_list.setAdapter(cardChildListAdapter);
		cardDbService = new CardDbService(getContext(), CardExpandStatusEntity.class);
        
        setListener();
	}
	
	private void setListener(){
		// Row clicks go through OnItemClickProxy with a 1000 ms argument; the handler reads the
		// clicked row's CardInfo back from the adapter.
		listview_card_delegation_list.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardInfo card = (CardInfo) parent.getAdapter().getItem(position);
            }
        }, null));

        // Tapping the expand header flips the list between shown and hidden through
        // updateRelationUiStatus.
        linear_card_delegation_expand.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRelationUiStatus();
            }
        }, null));
	}
	
	public void setDataCardInfo(CardInfo cardInfo){
        this.cardInfo = cardInfo;
        // Clearing first makes each call replace the rows instead of appending to the previous
        // card's children.
        cardChildListAdapter.clear();
        cardChildListAdapter.addData(cardInfo.getChildrensTask());

        // Visibility follows the row count after loading, so a card with no child tasks hides the
        // whole view, header included.
        if (cardChildListAdapter.getCount() > 0){
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
	}
	/**
     * 更新关联卡片显示状态
     */
    private void updateRelationUiStatus() {
        // Hidden list becomes visible with the up arrow, and any other state hides it with the
        // down arrow; the starting state comes from the layout.
        if (listview_card_delegation_list.getVisibility() == GONE) {
            listview_card_delegation_list.setVisibility(VISIBLE);
            iv_card_delegation_list_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
        } else {
            listview_card_delegation_list.setVisibility(GONE);
            iv_card_delegation_list_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
        }
    }
}
