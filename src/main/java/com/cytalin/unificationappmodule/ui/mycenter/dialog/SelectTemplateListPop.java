/*
 * Pop window that lists options through SelectTemplateAdapter and closes when one is tapped,
 * handing the tapped FunctionItem back through closeAndReturn. The list is created in initView and
 * its click listener is attached in the constructor, so initView must have run before setListener.
 * The window wraps its content, takes focus, and has a transparent background set, which
 * PopupWindow needs for outside touches to be handled.
 */
package com.cytalin.unificationappmodule.ui.mycenter.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.SelectTemplateAdapter;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ListViewAdaptWidth;

public class SelectTemplateListPop extends BasePopWindow{
    /**
     * These fields have no initializer on purpose: field initializers run only after the super
     * constructor returns, so an initializer here would wipe out a value set during super(...).
     */
    private ListViewAdaptWidth list_option;
    private SelectTemplateAdapter functionAdapter;

    /**
     * This initializer runs after the super constructor, so user is not yet loaded during anything
     * the super constructor calls.
     */
    private DbUser user = DbUserService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), DbUser.class).getUser(UnificationAppModuleApplication.getAppImp().getUserId());

    public SelectTemplateListPop(Context context) {
        super(context, R.layout.template_layout);
        setListener();
    }


    @Override
    public void initView(View contentView) {
        list_option = (ListViewAdaptWidth) contentView.findViewById(R.id.list_option);
        functionAdapter = new SelectTemplateAdapter(mContext);
        list_option.setAdapter(functionAdapter);

    }

    private void setListener() {
        // The listener is wrapped in OnItemClickProxy with 100*10 (1000), the same figure the
        // center screen gives ClickProxy.
        list_option.setOnItemClickListener(new OnItemClickProxy(100*10, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items must be FunctionItem instances, or this cast fails.
                FunctionItem item = (FunctionItem) parent.getAdapter().getItem(position);
                closeAndReturn(item);
            }
        }, null));
    }

    public  void getMyTemplateList(){
        UnificationAppModuleApplication.getAppImp().getHeader();
    }

    @Override
    public void setLayoutParam() {
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The transparent drawable gives the window a background without any visible fill.
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.unification_resource_module_TRANSPARENT));
    }
}
