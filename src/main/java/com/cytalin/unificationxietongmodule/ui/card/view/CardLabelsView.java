/*
 * Shows a card's labels in a horizontal list and opens AddLabelActivity for that card when a label
 * or the arrow icon is tapped. setData loads the labels into CardDetailLabelListAdapter and
 * attaches both click handlers, which run identical steps. Before opening the screen, each handler
 * refills the static AddLabelActivity.labelMap with the card's labels keyed by label id and passes
 * the card's task id as the "cardId" extra. A card whose disable value is "1" gets a toast
 * instead.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailLabelListAdapter;

public class CardLabelsView extends LinearLayout{
	
	private HorizontalListView listview_tag;
	private CardDetailLabelListAdapter cardLabelListAdapter;
	private ImageView iv_mem_arrow;

	public CardLabelsView(Context context) {
		// Delegates with null attributes so both constructors share one inflation path.
		this(context,null);
	}

	public CardLabelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		inflate(context,R.layout.card_labels_view,this);
        ViewBindUtil.bindViews(this,this);
		
		cardLabelListAdapter = new CardDetailLabelListAdapter(context);
		listview_tag.setAdapter(cardLabelListAdapter);
	}

	/**
	 * Each call replaces the adapter data and both listeners, and the handlers keep the card
	 * passed in the latest call.
	 */
	public void setData(final CardInfo card) {
		cardLabelListAdapter.clear();
		cardLabelListAdapter.addData(card.getTaskLabelList());
		listview_tag.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The check runs at tap time, so a disabled card still shows its labels but cannot
				// open the label screen.
				if ("1".equals(card.getDisable())) {
					ToastUtil.showToast(getContext(), "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
					return;
				}
				// labelMap is static and shared, so it is cleared first to hold only this card's
				// labels when AddLabelActivity starts.
				AddLabelActivity.labelMap.clear();
				for (LabelHistory labelHistory : card.getTaskLabelList()) {
					AddLabelActivity.labelMap.put(labelHistory.getLabelId(), labelHistory);
				}
				Intent intent = new Intent(getContext(),AddLabelActivity.class);
				intent.putExtra("cardId", card.getTaskId());
				getContext().startActivity(intent);
			}
		}, null));
		
		// The arrow icon repeats the row handler step by step, including the disable check and the
		// labelMap refill.
		iv_mem_arrow.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("1".equals(card.getDisable())) {
					ToastUtil.showToast(getContext(), "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
					return;
				}
				AddLabelActivity.labelMap.clear();
				for (LabelHistory labelHistory : card.getTaskLabelList()) {
					AddLabelActivity.labelMap.put(labelHistory.getLabelId(), labelHistory);
				}
				Intent intent = new Intent(getContext(),AddLabelActivity.class);
				intent.putExtra("cardId", card.getTaskId());
				getContext().startActivity(intent);
			}
		}, null));
	}
}
