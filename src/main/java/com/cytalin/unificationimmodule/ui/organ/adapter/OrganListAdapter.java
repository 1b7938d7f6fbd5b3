/*
 * Renders a tree list of organization units, employees and placeholder rows for one company, and
 * holds requests that pin or unpin an organization unit. getItemViewType sorts each node into
 * three kinds by its type string, and getConvertView fills one shared row layout, choosing which
 * parts are visible for each kind. The company passed in, and the current user read from the local
 * database in the constructor, decide whether an empty row shows the management hint. The pin and
 * unpin requests go to the company's business gateway and, on callback, set the isTop flag on the
 * entity.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.instantmessage.base.base.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;
import com.meetsl.scardview.SCardView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class OrganListAdapter extends TreeListViewAdapter{

	/**
	 * Adapter-wide indent level given to the constructor; every row gets the same left padding
	 * from it in getConvertView, not a per-node depth.
	 */
	private int level=0; //level，用于判断缩进层级
	private NodeItemClickListener nodeItemClickListener;

	/**
	 * Logged-in user; its user type and enterprise id are compared with company when an empty row
	 * is drawn.
	 */
	private DbUser user;
	//当前正在访问企业的信息
	private CompanyEntity company;


	public OrganListAdapter(ListView tree, Context context, int level,CompanyEntity company)
	{
		super(tree, context);
		this.level=level;
		this.company= company;

		// Looks up the logged-in user by the application's user id, once; getConvertView
		// dereferences it for empty rows.
		user = DbUserService.getInstance(ImApplication.getAppImp().getApplication(), DbUser.class).getUser(ImApplication.getAppImp().getUserId());
	}
	
	/**
	 * Caches a row's child views on the inflated row through setTag, so a recycled row skips the
	 * findViewById calls.
	 */
	private final class ViewHolder {

		ConstraintLayout linear_organ_root;
		ImageView iv_treenode_expand;
		RoundImageView iv_user_avator;
		TextView label;//树的节点标题
		TextView id_treenode_all_path;//上级机构路径；
		private ImageView iv_organ_expand;//机构展开状态；
		SCardView scardview_user_no;
		ConstraintLayout linear_organ_empty;
		TextView tv_empty_organ;//空机构提示；

	}
	
	/**
	 * The three kinds match the values 0 to 2 returned by getItemViewType; ListView hands a
	 * recycled row back only for an item of the same kind.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type "2" marks an employee and "empty_node" a placeholder; any other value, null
		// included, is treated as an organization unit.
		OrganEntity organEntity=(OrganEntity)getItem(position);
		
		if ("2".equals(organEntity.getType())) {
			return 0;
		}else if("empty_node".equals(organEntity.getType())){
			return 1;
		}else
		return 2;
	}
	
	@Override
	public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// All three kinds inflate the same organ_list_item layout; only visibility and content
		// differ by branch.
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.organ_list_item, parent,false);
			holder=new ViewHolder();
			holder.linear_organ_root = convertView.findViewById(R.id.linear_organ_root);

			holder.iv_treenode_expand= (ImageView) convertView.findViewById(R.id.iv_treenode_expand);
			holder.scardview_user_no= (SCardView) convertView.findViewById(R.id.scardview_user_no);
			holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
			holder.id_treenode_all_path= (TextView) convertView.findViewById(R.id.id_treenode_all_path);
			holder.iv_user_avator= (RoundImageView)convertView.findViewById(R.id.iv_user_avator);
			holder.iv_organ_expand = (ImageView) convertView.findViewById(R.id.iv_organ_expand);

			holder.linear_organ_empty = convertView.findViewById(R.id.linear_organ_empty);
			holder.tv_empty_organ = convertView.findViewById(R.id.tv_empty_organ);

			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		// The node is cast directly, so every node in this tree must be an OrganEntity or the cast
		// throws.
		OrganEntity organEntity=(OrganEntity)node;

		if ("2".equals(organEntity.getType())) {// 是员工。

			holder.linear_organ_root.setVisibility(View.VISIBLE);

			// An employee with a blank user id gets the scardview_user_no badge; one with an id
			// has it hidden.
			if (StringUtils.isBlank(organEntity.getUserId())){
				holder.scardview_user_no.setVisibility(View.VISIBLE);
			}else {
				holder.scardview_user_no.setVisibility(View.GONE);
			}

			holder.iv_organ_expand.setVisibility(View.GONE);
			holder.linear_organ_empty.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the expand icon's space in the layout while hiding
			// it for employees.
			holder.iv_treenode_expand.setVisibility(View.INVISIBLE);
			holder.iv_user_avator.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(organEntity.getPhoto()), holder.iv_user_avator, ImApplication.userLogoDisplayImgOption);
			holder.label.setText(organEntity.getName());

			// The parent path is wrapped in parentheses, e.g. a parent name of Sales shows as
			// (Sales); a blank path clears the text so a reused row does not keep the old one.
			if (!StringUtils.isBlank(organEntity.getParentAllName())) {
				holder.id_treenode_all_path.setText("("+organEntity.getParentAllName()+")");
			}else{
				holder.id_treenode_all_path.setText("");
			}

			convertView.setBackgroundColor(ColorUtil.convertToColorInt("#ecf2f5"));

		}else if("empty_node".equals(organEntity.getType())){//空节点

			holder.iv_organ_expand.setVisibility(View.GONE);
			holder.linear_organ_root.setVisibility(View.GONE);
			holder.linear_organ_empty.setVisibility(View.VISIBLE);

			// The hint shows only when the user's type is "1" and the company on screen is the
			// user's own enterprise; otherwise the empty row shows just its container.
			if ("1".equals(user.getUserType())&& company.getEnterpriseId().equals(user.getEnterpriseId())){//为本企业管理员；
				holder.tv_empty_organ.setVisibility(View.VISIBLE);
				SpannableStringBuilder ss = new SpannableStringBuilder("您可以进行机构及人员管理");
				// Span indices 5 to 12 cover the last seven of the twelve characters, from 机 to
				// the end, coloring the words about organization and member management.
				ss.setSpan(new ForegroundColorSpan(ColorUtil.convertToColorInt("#38a5f6")), 5, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.tv_empty_organ.setText(ss);
			}else {//普通用户；
				holder.tv_empty_organ.setVisibility(View.GONE);
			}
			convertView.setBackgroundColor(ColorUtil.convertToColorInt("#ecf2f5"));
		}else{// 节点

			holder.linear_organ_root.setVisibility(View.VISIBLE);
			holder.scardview_user_no.setVisibility(View.GONE);
			holder.iv_organ_expand.setVisibility(View.VISIBLE);
			holder.linear_organ_empty.setVisibility(View.GONE);

			if (node.isExpand()) {
				holder.iv_treenode_expand.setImageResource(R.drawable.node_relation);
			} else {
				holder.iv_treenode_expand.setImageResource(R.drawable.node_relation);
			}

			// The organ expand arrow shows the node's expanded state through its selected flag.
			holder.iv_organ_expand.setSelected(node.isExpand());
			holder.iv_treenode_expand.setVisibility(View.VISIBLE);
			holder.label.setText(organEntity.getOrganName());

			convertView.setBackgroundColor(ColorUtil.convertToColorInt("FFF6FAFC"));
			// Clears the path and hides the avatar, both of which employee rows set, since
			// organization units show neither.
			holder.id_treenode_all_path.setText("");
			holder.iv_user_avator.setVisibility(View.GONE);

		}

		// Left padding is (level+1)*30 pixels for every kind of row, e.g. level 0 gives 30 and
		// level 2 gives 90; it is applied even on empty rows, where the root is hidden.
		holder.linear_organ_root.setPadding((level+1)*30, 0, 0, 0);

		return convertView;
	}

	/**
	 * 树上节点点击事件；
	 * @param nodeItemClickListener
	 */
	public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener){
		this.nodeItemClickListener = nodeItemClickListener;
	}

	public interface NodeItemClickListener{
		void itemClick(OrganEntity organEntity);
	}

	/**
	 * Pins an organization unit: enterpriseId, identityId and organId are sent as a JSON body to
	 * the company's business gateway, and the callback marks the entity with isTop "1".
	 */
	private void setOrganTop(OrganEntity organEntity){

		Map<String, String> header= ImApplication.getAppImp().getHeader();

		// LinkedMap keeps the keys in insertion order.
		Map<String, String> params=new LinkedMap();
		params.put("enterpriseId", company.getEnterpriseId());
		params.put("identityId", company.getIdentityId());
		params.put("organId", organEntity.getId());
		JSONObject jsonObject=new JSONObject(params);

		ImOrganRequestApi.setTopOrgan(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return company.getBusinessDomainGateway();
			}
		},header, jsonObject, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse baseResponse) {
				// Sets the flag without reading baseResponse; only the in-memory entity changes,
				// and the list is not refreshed here.
				organEntity.setIsTop("1");
			}
		});
	}

	/**
	 * Unpins an organization unit: unlike setOrganTop it sends only identityId and organId, as a
	 * plain map rather than JSON, and the callback sets isTop to "0".
	 */
	private void cancelOrganTop(OrganEntity organEntity){

		Map<String, String> header= ImApplication.getAppImp().getHeader();

		Map<String, String> params=new LinkedMap();
		params.put("identityId", company.getIdentityId());
		params.put("organId", organEntity.getId());

		ImOrganRequestApi.cancelTopOrgan(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return company.getBusinessDomainGateway();
			}
		},header, params, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse baseResponse) {
				organEntity.setIsTop("0");
			}
		});

	}
	
}
