/*
 * Lets the user choose a board member's role, admin or participant, and hands the choice back to
 * the calling screen. onCreate reads the current role from the "selectType" extra. initView styles
 * both rows and marks the current role. A click on either row writes that role's label value and
 * name into the object, then intentWithData returns it with RESULT_OK and closes the screen. Label
 * value "1" means participant and "2" means admin.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;

/**
 * 设置成员角色
 */
public class BoardMemberRoleSettingActivity extends CommonActivity {

    /**
     * The role carried in and out of this screen: it is read from the launching intent and
     * overwritten by a row click just before it is returned.
     */
    private SelectType roleValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate here, and initView's findViewById calls depend
        // on this layout already being set.
        setContentView(R.layout.board_member_role_setting);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);

        // This can be null if the caller left out "selectType". The marks below are then not set,
        // and either click returns a new SelectType with the chosen role.
        roleValue = (SelectType) this.getIntent().getSerializableExtra("selectType");
        initView();
    }

    private void initView() {
        setActionBarTitle("设置看板用户角色", R.id.title);
        //返回
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView rb_role_admin = findViewById(R.id.rb_role_admin);//管理员
        ImageView iv_role_admin_status = findViewById(R.id.iv_role_admin_status);//管理员选中

        TextView rb_role_normal = findViewById(R.id.rb_role_normal);//参与人
        ImageView iv_role_normal_status = findViewById(R.id.iv_role_normal_status);//参与人选中（1）

        // These two spans are shared by both rows: 14sp for the role title and 10sp for its
        // description, converted to pixels for the current display.
        AbsoluteSizeSpan mainSizeSpan = new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 14));
        AbsoluteSizeSpan descSizeSpan = new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 10));
        SpannableStringBuilder builder = new SpannableStringBuilder("管理员\n除了一般特权，管理员还可以管理看板成员和一般设置");
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(getResources().getColor(
                com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
        // Both titles are three characters long, so each split falls at index 3. Characters 0 to 3
        // get the title size. Index 3 to the end, starting with the newline, gets the gray colour
        // and the description size.
        int admin = "管理员".length();
        int member = "参与人".length();
        builder.setSpan(grayColorSpan, admin, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(mainSizeSpan, 0, admin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(descSizeSpan, admin, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb_role_admin.setText(builder);
        SpannableStringBuilder builderM = new SpannableStringBuilder("参与人\n可以创建和编辑卡片及列表");
        builderM.setSpan(new ForegroundColorSpan(getResources().getColor(
                com.cytalin.instantmessage.library.R.color.unification_resource_module_gray)), member, builderM.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderM.setSpan(mainSizeSpan, 0, member, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderM.setSpan(descSizeSpan, member, builderM.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb_role_normal.setText(builderM);

        // Only "1" shows the participant mark; any other label value, including "2" or a null
        // label, shows the admin mark.
        if (roleValue != null) {
            if ("1".equals(roleValue.getLabelValue())) {
                iv_role_admin_status.setVisibility(View.INVISIBLE);
                iv_role_normal_status.setVisibility(View.VISIBLE);
            } else {
                iv_role_admin_status.setVisibility(View.VISIBLE);
                iv_role_normal_status.setVisibility(View.INVISIBLE);
            }
        }

        // A click sets the role and ends the screen at once, without updating the marks here.
        rb_role_admin.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roleValue == null) {
                    roleValue = new SelectType();
                }
                roleValue.setLabelValue("2");
                roleValue.setLabelName("管理员");
                intentWithData();
            }
        }, null));
        rb_role_normal.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roleValue == null) {
                    roleValue = new SelectType();
                }
                roleValue.setLabelValue("1");
                roleValue.setLabelName("参与人");
                intentWithData();
            }
        }, null));
    }

    /**
     * The role goes back under the same "selectType" key that onCreate reads. RESULT_OK is set
     * only here, so leaving through the back icon returns no data.
     */
    private void intentWithData() {
        Intent data = new Intent();
        data.putExtra("selectType", roleValue);
        setResult(RESULT_OK, data);
        finish();
    }

}
