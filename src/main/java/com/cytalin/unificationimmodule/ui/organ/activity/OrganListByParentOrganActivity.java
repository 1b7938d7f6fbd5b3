/*
 * Shows the organs under a parent organ, or under the company root when no "organ" extra is
 * passed, as an expandable tree. The first load replaces the adapter's top-level list. Tapping a
 * type "1" node toggles it and, the first time it is expanded without children, fetches its
 * subtree and attaches it to that node. The header row opens OrganDetailActivity with the same
 * organ and company. company must be non-null, because its name, enterprise id and gateway are
 * used throughout.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.OrganListNoUserByParentOrganAdapter;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class OrganListByParentOrganActivity extends CommonActivity {
    private TextView tv_parent_organ_name;

    private LinearLayout linear_go_organ_by_company;
    private ListView listview_organ_by_parentorgan;

    /**
     * When null, the company is the root, and its enterprise id is sent as organId.
     */
    private OrganEntity curOrganEntity;
    private CompanyEntity company;

    private OrganListNoUserByParentOrganAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.organ_list_by_organ_layout);
        super.onCreate(savedInstanceState);
        curOrganEntity = (OrganEntity) getIntent().getSerializableExtra("organ");
        company = (CompanyEntity) getIntent().getSerializableExtra("company");
        initView();
        setListener();
    }

    private void initView() {
        setActionbarHeight(R.id.linear_actionbar_root);
        setActionBarTitle("查看机构信息", R.id.title);
        // The adapter is created once. dealData either replaces its top-level list or attaches
        // children to a node already inside it.
        mAdapter = new OrganListNoUserByParentOrganAdapter(OrganListByParentOrganActivity.this, 0, company, curOrganEntity, company.getEnterpriseName());
        listview_organ_by_parentorgan.setAdapter(mAdapter);
        if (curOrganEntity != null) {
            tv_parent_organ_name.setText(curOrganEntity.getName());
            // addFlag false means the response replaces the top-level list instead of becoming a
            // node's children.
            getOrganTreeByParentOrgan(curOrganEntity, false);
        } else {
            tv_parent_organ_name.setText(company.getEnterpriseName());
            getOrganTreeByParentOrgan(null, false);
        }
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000L, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        }, null));

        linear_go_organ_by_company.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent organDetailIntent = StartActivityTools.getActivityIntent(OrganListByParentOrganActivity.this, "OrganDetailActivity");
                // curOrganEntity may be null here, in which case OrganDetailActivity shows the
                // company.
                organDetailIntent.putExtra("organEntity", curOrganEntity);
                organDetailIntent.putExtra("company", company);
                startActivity(organDetailIntent);
            }
        }, null));

        // Only type "1" nodes react. A node whose children are already loaded just toggles and
        // redraws. A node without children toggles too, and if it is now expanded it requests its
        // subtree. For example, the first tap fetches children, the second collapses without a
        // request, and the third expands again from the loaded list. An empty server result,
        // however, makes every expand request again.
        mAdapter.setNodeItemClickListener(new OrganListNoUserByParentOrganAdapter.NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity node) {
                String nodeType = node.getType();
                List<OrganEntity> children = node.getChildren();
                if (null != children && children.size() > 0) {
                    if ("1".equals(nodeType)) {
                        node.setExpand(!node.isExpand());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if ("1".equals(nodeType)) {
                        node.setExpand(!node.isExpand());
                        if (node.isExpand()) {
                            getOrganTreeByParentOrgan(node, true);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the direct children of the given organ, or of the company when organEntity is null.
     * A null, invalid or data-less response is ignored, so an expanded node then stays expanded
     * with no children.
     */
    private void getOrganTreeByParentOrgan(OrganEntity organEntity, final boolean addFlag) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parameterMap = new org.apache.commons.collections.map.LinkedMap();
        if (organEntity != null) {
            parameterMap.put("organId", organEntity.getId());
        } else {
            parameterMap.put("organId", company.getEnterpriseId());
        }

        ImOrganRequestApi.getOrganTreeByParentOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, header, parameterMap, new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                if (response != null && response.isVaild() && response.getData() != null) {
                    List<OrganEntity> organListByParam = response.getData();
                    dealData(organEntity, organListByParam, addFlag);
                }
            }
        });
    }

    /**
     * With addFlag true, parentOrganEntity is the tapped node and is never null. Setting its
     * children changes data the adapter already references, so notifying the adapter is enough to
     * redraw the tree.
     */
    private void dealData(OrganEntity parentOrganEntity, List<OrganEntity> organEntityList, boolean addFlag) {
        if (!addFlag) {
            mAdapter.clear();
            mAdapter.addData(organEntityList);
        } else {
            parentOrganEntity.setChildren(organEntityList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
