/*
 * Builds the rows of a search-result list of NewImRecord items in one of four layouts, chosen by
 * the uiType string given to the constructor. convertToView inflates the layout for that type once
 * per new row and keeps its data binding in a SearchRecordHolder stored as the row's tag. It then
 * maps uiType to a number and hands the record to the matching handle method. Each handle method
 * fills the name, a company name trimmed of the listed suffixes, and an avatar, resetting each
 * field on every bind because rows are recycled. The single-chat avatar comes from an asynchronous
 * user lookup; the other types load straight from the record's photo field.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.SearchRecordGroupItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SearchRecordMessageItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SearchRecordSingleItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SearchRecordZhutiItemLayoutBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * Each instance binds every row with one layout, because uiType is set once in the constructor and
 * never reassigned.
 */
public class SearchRecordListAdapter extends MyBaseAdapter<NewImRecord> {

    /**
     * Expected to be one of "single", "group", "zhuti" or "local_message"; with any other value
     * neither switch in convertToView matches, so no layout is inflated and no handle method runs.
     */
    private String uiType;
    private String keyWord;

    public SearchRecordListAdapter(Context context, String uiType) {
        super(context);
        this.uiType = uiType;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        NewImRecord singleSession = getItem(position);

        View view = null;
        SearchRecordHolder recordHolder = null;

        // A recycled row already carries its holder in its tag, and since uiType is fixed, that
        // holder's binding is the kind the handle method below expects.
        if (convertView != null) {
            view = convertView;
            recordHolder = (SearchRecordHolder) view.getTag();
        } else {
            // Only the binding for the current uiType is filled; the other three holder fields
            // stay null, so each handle method touches just its own binding.
            recordHolder = new SearchRecordHolder();
            switch (uiType) {

                case "single":
                    recordHolder.searchRecordSingleItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_record_single_item_layout, parent, false);
                    view = recordHolder.searchRecordSingleItemLayoutBinding.getRoot();
                    break;
                case "group":
                    recordHolder.searchRecordGroupItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_record_group_item_layout, parent, false);
                    view = recordHolder.searchRecordGroupItemLayoutBinding.getRoot();
                    break;
                case "zhuti":
                    recordHolder.searchRecordZhutiItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_record_zhuti_item_layout, parent, false);
                    view = recordHolder.searchRecordZhutiItemLayoutBinding.getRoot();
                    break;
                case "local_message":
                    recordHolder.searchRecordMessageItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_record_message_item_layout, parent, false);
                    view = recordHolder.searchRecordMessageItemLayoutBinding.getRoot();
                    break;
            }
            // The tag lets later calls that pass this row as convertView reuse the binding without
            // inflating again.
            view.setTag(recordHolder);
        }
        // This mapping runs for new and recycled rows alike, unlike the inflation switch above; an
        // unknown uiType leaves -1, which no case of the dispatch switch matches.
        int uiTypeId = -1;
        switch (uiType) {
            case "single":
                uiTypeId = 0;
                break;
            case "group":
                uiTypeId = 1;
                break;
            case "zhuti":
                uiTypeId = 2;
                break;
            case "local_message":
                uiTypeId = 3;
                break;
        }
        switch (uiTypeId) {
            case 0:
                handleSingleSession(singleSession, position, recordHolder);
                break;
            case 1:
                handleGroupSession(singleSession, position, recordHolder);
                break;
            case 2:
                handleZhuti(singleSession, position, recordHolder);
                break;
            case 3:
                handleMessage(singleSession, position, recordHolder);
                break;
        }
        return view;
    }

    /**
     * Binds a one-to-one chat row: the session name, the trimmed company name after a "· " prefix,
     * and an avatar looked up through the target user's id.
     */
    private void handleSingleSession(NewImRecord singleSession, int position, SearchRecordHolder recordHolder) {

        recordHolder.searchRecordSingleItemLayoutBinding.name.setText(singleSession.getSessionName());
        String companyName = singleSession.getCreateEnterpriseName();

        // Blank names skip trimming. Each check cuts the string at the last occurrence of its
        // suffix and drops everything from there to the end, even text that follows it, and the
        // checks run in this order on the already-cut result. For example, "Acme股份有限公司" loses
        // "有限公司" at the second check and shows as "Acme股份", because the longer "股份有限公司" is gone by
        // the time its own check runs.
        if (!(StringUtils.isBlank(companyName))) {
            if (companyName.lastIndexOf("科技有限公司") != -1) {
                companyName = companyName.substring(0, companyName.lastIndexOf("科技有限公司"));
            }
            if (companyName.lastIndexOf("有限公司") != -1) {
                companyName = companyName.substring(0, companyName.lastIndexOf("有限公司"));
            }
            if (companyName.lastIndexOf("有限责任公司") != -1) {
                companyName = companyName.substring(0, companyName.lastIndexOf("有限责任公司"));
            }
            if (companyName.lastIndexOf("股份有限公司") != -1) {
                companyName = companyName.substring(0, companyName.lastIndexOf("股份有限公司"));
            }
            if (companyName.lastIndexOf("股份公司") != -1) {
                companyName = companyName.substring(0, companyName.lastIndexOf("股份公司"));
            }

        }

        recordHolder.searchRecordSingleItemLayoutBinding.tvEnterprise.setText("· " + companyName);
        // The callback may run after this row has been recycled for another position. The avatar
        // is tagged with the bound record, and a callback for a record no longer bound is ignored.
        ImageLoader.getInstance().cancelDisplayTask(recordHolder.searchRecordSingleItemLayoutBinding.avatar);
        // Clearing the old bitmap first means a recycled row shows nothing, not the previous
        // record's avatar, while the lookup is pending.
        recordHolder.searchRecordSingleItemLayoutBinding.avatar.setImageBitmap(null);
        recordHolder.searchRecordSingleItemLayoutBinding.avatar.setTag(singleSession);
        UserInfoUtils.getUserInfoByUserId(singleSession.getTargetUserId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                if (recordHolder.searchRecordSingleItemLayoutBinding.avatar.getTag() != singleSession) {
                    return;
                }
                // The lookup result arrives as Object and is cast to DbUser; a null result shows
                // the placeholder drawable instead.
                DbUser sysUser = (DbUser) object;
                if (sysUser != null) {
                    // The user's stored avatar field is turned into a URL by
                    // UserInfoUtils.getAvatarUrl and loaded with the shared display options from
                    // ImApplication.
                    ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(sysUser.getUserAvator()), recordHolder.searchRecordSingleItemLayoutBinding.avatar, ImApplication.userLogoDisplayImgOption);

                } else {
                    recordHolder.searchRecordSingleItemLayoutBinding.avatar.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_signin_local_gallry);
                }
            }
        });
    }

    /**
     * Binds a group row; unlike the single-chat row, the avatar comes directly from the record's
     * own photo field, with no user lookup and no cancelling of an earlier load.
     */
    private void handleGroupSession(NewImRecord groupSession, int position, SearchRecordHolder recordHolder) {

        // The "·" separator is appended to the name here, while the company name goes in its own
        // view.
        recordHolder.searchRecordGroupItemLayoutBinding.name.setText(groupSession.getSessionName() + "·");
        String createEnterpriseName = groupSession.getCreateEnterpriseName();

        // Same five-step suffix trimming as in handleSingleSession, with the same dependence on
        // the order of the checks.
        if (!(StringUtils.isBlank(createEnterpriseName))) {

            if (createEnterpriseName.lastIndexOf("科技有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("科技有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("有限责任公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("有限责任公司"));
            }
            if (createEnterpriseName.lastIndexOf("股份有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("股份有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("股份公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("股份公司"));
            }
        }

        recordHolder.searchRecordGroupItemLayoutBinding.tvRecordCurrentCompany.setText(createEnterpriseName);
        // The latest content is bound and then hidden, so in this layout the message view is GONE
        // after every bind.
        recordHolder.searchRecordGroupItemLayoutBinding.message.setSpanText(groupSession.getLastestContent());
        recordHolder.searchRecordGroupItemLayoutBinding.message.setVisibility(View.GONE);
        // Session types "3", "4", "7" and "8" get the visible badge with its fixed label; any
        // other type, including null, hides it, which also clears a badge left over from a
        // recycled row.
        if ("3".equals(groupSession.getSessionType()) || "4".equals(groupSession.getSessionType()) || "7".equals(groupSession.getSessionType()) || "8".equals(groupSession.getSessionType())) {
            recordHolder.searchRecordGroupItemLayoutBinding.scardviewSessionType.setVisibility(View.VISIBLE);
            recordHolder.searchRecordGroupItemLayoutBinding.tvSessionType.setText("主题沟通");

        } else {
            recordHolder.searchRecordGroupItemLayoutBinding.scardviewSessionType.setVisibility(View.GONE);
        }

        // Cleared before loading so a recycled row does not keep the earlier image; a blank photo
        // falls back to the placeholder drawable.
        recordHolder.searchRecordGroupItemLayoutBinding.avatar.setImageBitmap(null);
        if (!(StringUtils.isBlank(groupSession.getSessionPhoto()))) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(groupSession.getSessionPhoto()), recordHolder.searchRecordGroupItemLayoutBinding.avatar, ImApplication.userLogoDisplayImgOption);
        } else {
            recordHolder.searchRecordGroupItemLayoutBinding.avatar.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_signin_local_gallry);
        }
    }

    /**
     * Binds a row for the "zhuti" type: the name, the trimmed company name, a tinted title line
     * taken from the record's businessArgs JSON, and the session photo.
     */
    private void handleZhuti(NewImRecord zhuti, int position, SearchRecordHolder recordHolder) {

        recordHolder.searchRecordZhutiItemLayoutBinding.name.setText(zhuti.getSessionName() + "·");
        String createEnterpriseName = zhuti.getCreateEnterpriseName();
        // Same suffix trimming as the other binders.
        if (!(StringUtils.isBlank(createEnterpriseName))) {

            if (createEnterpriseName.lastIndexOf("科技有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("科技有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("有限责任公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("有限责任公司"));
            }
            if (createEnterpriseName.lastIndexOf("股份有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("股份有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("股份公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("股份公司"));
            }
        }

        recordHolder.searchRecordZhutiItemLayoutBinding.tvRecordCurrentCompany.setText(createEnterpriseName);
        // The color comes from the theme key "messageTheme.record_company_name_color", passed
        // through getTintColorByPrimaryColor with 4 and "tint" and then parsed to a color int; it
        // is recomputed on every bind.
        String messageThemeRecordCompanyColor = UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("messageTheme.record_company_name_color"), 4, "tint");
        recordHolder.searchRecordZhutiItemLayoutBinding.tvZhuti.setTextColor(ColorUtil.convertToColorInt(messageThemeRecordCompanyColor));
        // Reset first, so a recycled row does not keep the previous record's title when none of
        // the lookups below finds one.
        recordHolder.searchRecordZhutiItemLayoutBinding.tvZhuti.setText("");
        String businessArgs = zhuti.getBusinessArgs();

        // businessArgs is parsed into a raw Map, and Gson returns null for a null string, leaving
        // the title empty. Titles are tried in the order taskTitle, applyTitle, then briefTitle
        // inside messageContent, and the first non-blank one is shown with a "#" prefix. For
        // example, {"taskTitle":"","applyTitle":"Leave"} shows "#Leave".
        Map businessArgsMap = new Gson().fromJson(businessArgs, Map.class);
        if (businessArgsMap != null && !businessArgsMap.isEmpty()) {
            if (!StringUtils.isBlank((String) businessArgsMap.get("taskTitle"))) {
                recordHolder.searchRecordZhutiItemLayoutBinding.tvZhuti.setText("#" + StringUtils.nullToString(businessArgsMap.get("taskTitle")));
            } else if (!StringUtils.isBlank((String) businessArgsMap.get("applyTitle"))) {
                recordHolder.searchRecordZhutiItemLayoutBinding.tvZhuti.setText("#" + StringUtils.nullToString(businessArgsMap.get("applyTitle")));
            } else {
                // When none of the three titles is present, tvZhuti stays empty.
                String messageContent = (String) businessArgsMap.get("messageContent");
                // messageContent is itself a JSON string inside businessArgs, so it is parsed a
                // second time to reach briefTitle.
                Map messageContentMap = new Gson().fromJson(messageContent, Map.class);
                if (messageContentMap != null && !messageContentMap.isEmpty() && !StringUtils.isBlank((String) messageContentMap.get("briefTitle"))) {
                    recordHolder.searchRecordZhutiItemLayoutBinding.tvZhuti.setText("#" + StringUtils.nullToString(messageContentMap.get("briefTitle")));
                }
            }
        }
        recordHolder.searchRecordZhutiItemLayoutBinding.avatar.setImageBitmap(null);
        if (!(StringUtils.isBlank(zhuti.getSessionPhoto()))) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(zhuti.getSessionPhoto()), recordHolder.searchRecordZhutiItemLayoutBinding.avatar, ImApplication.userLogoDisplayImgOption);
        } else {
            recordHolder.searchRecordZhutiItemLayoutBinding.avatar.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_signin_local_gallry);
        }
    }

    /**
     * 处理消息
     */
    private void handleMessage(NewImRecord localMessage, int position, SearchRecordHolder recordHolder) {
        // Binds a local-message row. It matches the group row except that the latest content stays
        // visible and there is no session-type badge.
        recordHolder.searchRecordMessageItemLayoutBinding.name.setText(localMessage.getSessionName() + "·");
        String createEnterpriseName = localMessage.getCreateEnterpriseName();
        // Same suffix trimming as the other binders.
        if (!(StringUtils.isBlank(createEnterpriseName))) {

            if (createEnterpriseName.lastIndexOf("科技有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("科技有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("有限责任公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("有限责任公司"));
            }
            if (createEnterpriseName.lastIndexOf("股份有限公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("股份有限公司"));
            }
            if (createEnterpriseName.lastIndexOf("股份公司") != -1) {
                createEnterpriseName = createEnterpriseName.substring(0, createEnterpriseName.lastIndexOf("股份公司"));
            }
        }

        recordHolder.searchRecordMessageItemLayoutBinding.tvRecordCurrentCompany.setText(createEnterpriseName);
        recordHolder.searchRecordMessageItemLayoutBinding.message.setSpanText(localMessage.getLastestContent());

        // Avatar handling is the same as in the group and zhuti rows: clear the image, then load
        // the photo or show the placeholder when the photo is blank.
        recordHolder.searchRecordMessageItemLayoutBinding.avatar.setImageBitmap(null);
        if (!(StringUtils.isBlank(localMessage.getSessionPhoto()))) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(localMessage.getSessionPhoto()), recordHolder.searchRecordMessageItemLayoutBinding.avatar, ImApplication.userLogoDisplayImgOption);
        } else {
            recordHolder.searchRecordMessageItemLayoutBinding.avatar.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_signin_local_gallry);
        }
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Holds the four possible bindings; in any given holder, only the one matching the adapter's
     * uiType is set.
     */
    private final static class SearchRecordHolder {
        SearchRecordSingleItemLayoutBinding searchRecordSingleItemLayoutBinding;
        SearchRecordGroupItemLayoutBinding searchRecordGroupItemLayoutBinding;
        SearchRecordZhutiItemLayoutBinding searchRecordZhutiItemLayoutBinding;
        SearchRecordMessageItemLayoutBinding searchRecordMessageItemLayoutBinding;
    }
}
