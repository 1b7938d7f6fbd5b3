/*
 * Builds a single-line member summary for a card and shows it in a NewTitleLeftView. setData walks
 * the card's task user list, appends each name with a role suffix chosen by user type "2" to "6",
 * skips other types, then drops the trailing comma before showing the text. When no member
 * matches, the title is left as it was.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationxietongmodule.R;

public class CardMemsView extends LinearLayout{
	
	private NewTitleLeftView newtitleview_card_members;
	private CardInfo card;

	public CardMemsView(Context context) {
		this(context,null);
	}

	public CardMemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		inflate(context,R.layout.card_mems_view,this);
		newtitleview_card_members = (NewTitleLeftView) findViewById(R.id.newtitleview_card_members);
	}
	
	public void setData(CardInfo card) {
		this.card = card;
		
		StringBuffer memsBuffer = new StringBuffer();
		// Worked example: A with type "2", B with type "7" and C with type "3" give
		// "A(执行人),C(跟踪者),"; B is skipped.
		for (Member member2 : card.getTaskUserList()) {
			if ("2".equals(member2.getUserType())) {
				memsBuffer.append(member2.getUserName()+"(执行人),");
			}else if ("3".equals(member2.getUserType())) {
				memsBuffer.append(member2.getUserName()+"(跟踪者),");
			}else if ("4".equals(member2.getUserType())) {
				memsBuffer.append(member2.getUserName()+"(报告者),");
			}else if ("5".equals(member2.getUserType())) {
				memsBuffer.append(member2.getUserName()+"(审批人),");
			}else if ("6".equals(member2.getUserType())) {
				memsBuffer.append(member2.getUserName()+"(转发人),");
			}
		}
		// lastIndexOf returns -1 only when nothing was appended; otherwise the substring cuts the
		// final comma, turning the example above into "成员: A(执行人),C(跟踪者)".
		if (memsBuffer.lastIndexOf(",")!=-1) {
			newtitleview_card_members.setSelectType("成员: "+memsBuffer.substring(0, memsBuffer.lastIndexOf(",")), "");
		}
	}
	
}
