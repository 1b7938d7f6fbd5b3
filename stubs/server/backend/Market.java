/*
 * Part of the stand-in for the app's backend (see Server): the app market, my apps, company pages and my centre
 * (ApplicationRequestApi, CommonRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 * What no screen creates is seeded (seed/market.json): the market's categories and applications
 * (an application's applicationDetailsId and marketApplicationId are both its record's id), the
 * home styles, modules, components, banners, entries, policies and notices, the community address
 * book, the home templates and the member search columns. My apps, style and template choices are
 * kept per identity, comments per application, company relations per user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Market {

    private Market() {
    }

    static void register(Server s) {
        Store.Table categories = s.db.table("marketCategories");
        Store.Table apps = s.db.table("marketApps");
        Store.Table mine = s.db.table("myApps");
        Store.Table comments = s.db.table("appComments");

        s.route("GET", "/basic/auth/market/category/list", c -> {
            c.identity();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject category : categories.all()) {
                JsonObject row = category.deepCopy();
                row.addProperty("applicationCount", String.valueOf(apps.where("categoryName", Store.str(category, "categoryName")).size()));
                list.add(row);
            }
            return c.page(list);
        });
        s.route("GET", "/basic/auth/market/detail/getApplicationDetailsList", c -> {
            String identityId = c.identityId();
            JsonObject category = categories.get(c.param("applicationCategoryId"));
            JsonArray list = new JsonArray();
            for (JsonObject app : apps.all()) {
                if (category == null || Store.str(category, "categoryName").equals(Store.str(app, "categoryName"))) {
                    list.add(app(s, app, identityId));
                }
            }
            return list;
        });
        s.route("GET", "/basic/auth/market/detail/getMyApplicationDetailsList", c -> {
            String identityId = c.identityId();
            JsonArray list = new JsonArray();
            for (JsonObject my : mine.where("identityId", identityId)) {
                list.add(app(s, apps.get(Store.str(my, "marketApplicationId")), identityId));
            }
            return list;
        });
        s.route("GET", "/basic/auth/market/detail/getApplicationDetailsById", c -> info(s, apps.get(first(c, "appId")), c.identityId()));
        s.route("GET", "/basic/auth/market/detail/getApplicationDetailsByMarketApplicationId", c -> info(s, apps.get(first(c, "marketApplicationId")), c.identityId()));
        s.route("GET", "/basic/auth/market/mine/addMyApplication", c -> {
            String identityId = c.identityId();
            JsonObject app = apps.need(first(c, "applicationId"));
            if (myApp(s, identityId, Store.str(app, "id")) == null) {
                JsonObject my = new JsonObject();
                my.addProperty("identityId", identityId);
                my.addProperty("userId", c.userId());
                my.addProperty("marketApplicationId", Store.str(app, "id"));
                mine.insert(my);
            }
            return true;
        });
        s.route("DELETE", "/basic/auth/market/mine/removeMyApplication", c -> {
            JsonObject my = myApp(s, c.identityId(), first(c, "id"));
            if (my == null) {
                throw new Server.Refusal(404, "应用不在我的应用中");
            }
            mine.remove(Store.str(my, "id"));
            return true;
        });
        s.route("GET", "/basic/auth/market/comment/getApplicationCommentList", c -> {
            c.identity();
            return c.page(comments.where("applicationDetailId", c.param("applicationDetailId")));
        });
        s.route("POST", "/basic/auth/market/comment/save", c -> {
            JsonObject user = c.user();
            JsonObject app = apps.need(c.param("applicationDetailId"));
            JsonObject comment = new JsonObject();
            comment.addProperty("applicationDetailId", Store.str(app, "id"));
            comment.addProperty("commentTitle", c.str("commentTitle"));
            comment.addProperty("commentContent", c.str("commentContent"));
            comment.addProperty("score", c.str("score"));
            comment.addProperty("commentBy", Store.str(user, "id"));
            comment.addProperty("commentByName", Store.str(user, "realName"));
            comment.addProperty("commentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return comments.insert(comment);
        });
        s.route("GET", "/basic/auth/basic/application/getMyApplicationList", c -> {
            String identityId = c.identityId();
            JsonArray list = new JsonArray();
            apps.all().forEach(app -> list.add(app(s, app, identityId)));
            return list;
        });
        s.route("POST", "/basic/auth/market/detail/getApplicationDetailsListByMineAppIds", c -> {
            String identityId = c.identityId();
            JsonArray ids = c.json().has("mineApplicationIds") ? c.json().getAsJsonArray("mineApplicationIds") : new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonObject my : mine.where("identityId", identityId)) {
                if (ids.contains(my.get("marketApplicationId"))) {
                    list.add(app(s, apps.get(Store.str(my, "marketApplicationId")), identityId));
                }
            }
            return list;
        });
        // a board module's boards, read from the boards table
        s.route("POST", "/board/auth/board/getBoardListByIds", c -> {
            c.identity();
            JsonArray ids = c.json().has("boardIds") ? c.json().getAsJsonArray("boardIds") : new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonObject board : s.db.table("boards").all()) {
                if (ids.contains(board.get("boardId"))) {
                    list.add(board);
                }
            }
            return list;
        });
        registerPages(s);
        registerTemplates(s);
    }

    // ---- company and community pages, my centre: the home styles, modules and components ----

    static void registerPages(Server s) {
        Store.Table styles = s.db.table("homeStyles");
        Store.Table components = s.db.table("homeComponents");

        s.route("GET", "/basic/auth/user/getMemberInfo", c -> {
            JsonObject identity = c.identity();
            JsonObject enterprise = s.db.table("enterprises").get(Store.str(identity, "enterpriseId"));
            JsonObject member = new JsonObject();
            for (String field : new String[]{"identityId", "userId", "realName", "mobile", "enterpriseId", "enterpriseName", "organId", "organName", "isManager"}) {
                member.addProperty(field, Store.str(identity, field));
            }
            // how the company shows its home: "1" its native page, else its style tabs; an extra check page by dualAuthType
            member.addProperty("viewType", Store.str(enterprise, "viewType"));
            member.addProperty("dualAuthType", Store.str(enterprise, "dualAuthType"));
            return member;
        });
        s.route("GET", "/basic/auth/home/style/getMyH5HomePageStyleList", c -> {
            JsonObject identity = c.identity();
            JsonObject chosen = s.db.table("styleChoices").first("identityId", Store.str(identity, "id"));
            JsonArray list = new JsonArray();
            for (JsonObject style : styles.where("audience", "member")) {
                list.add(style(style, identity));
            }
            JsonObject data = new JsonObject();
            data.addProperty("checkedKey", chosen != null ? Store.str(chosen, "styleId") : list.size() > 0 ? Store.str(list.get(0).getAsJsonObject(), "templateKey") : "");
            data.add("templateList", list);
            return data;
        });
        s.route("GET", "/basic/auth/style/guest/queryGuestMobileListByEnterpriseId", c -> {
            JsonObject identity = c.identity();
            String enterpriseId = first(c, "enterpriseId");
            JsonArray list = new JsonArray();
            for (JsonObject style : styles.where("audience", enterpriseId == null || enterpriseId.isEmpty() ? "personal" : "guest")) {
                JsonObject row = style(style, identity);
                row.addProperty("enterpriseId", enterpriseId == null ? "" : enterpriseId);
                list.add(row);
            }
            return list;
        });
        s.route("POST", "/basic/auth/home/style/switchHomePageStyleTemplate", c -> {
            String identityId = c.identityId();
            JsonObject style = styles.need(first(c, "styleId"));
            Store.Table choices = s.db.table("styleChoices");
            JsonObject choice = choices.first("identityId", identityId);
            if (choice == null) {
                choice = new JsonObject();
                choice.addProperty("identityId", identityId);
                choices.insert(choice);
            }
            choice.addProperty("styleId", Store.str(style, "id"));
            return true;
        });
        s.route("GET", "/basic/auth/style/getIndexH5StyleById", c -> {
            c.identity();
            JsonObject style = styles.need(first(c, "styleId"));
            return styleData(style);
        });
        // a company's home style: the one its member chose, else its first
        s.route("GET", "/basic/auth/home/style/getMyH5HomePageStyle", c -> {
            c.identity();
            List<JsonObject> member = styles.where("audience", "member");
            for (JsonObject identity : s.db.table("identities").where("enterpriseId", first(c, "enterpriseId"))) {
                JsonObject chosen = s.db.table("styleChoices").first("identityId", Store.str(identity, "id"));
                if (identity.get("userId").getAsString().equals(c.userId()) && chosen != null) {
                    return styleData(styles.need(Store.str(chosen, "styleId")));
                }
            }
            return member.isEmpty() ? null : styleData(member.get(0));
        });
        s.route("GET", "/basic/auth/style/getPersonalMobileStyle", c -> {
            c.identity();
            List<JsonObject> personal = styles.where("audience", "personal");
            return personal.isEmpty() ? null : styleData(personal.get(0));
        });
        s.route("GET", "/basic/auth/home/component/getComponentDetailsById", c -> {
            c.identity();
            return component(components.need(first(c, "componentId")));
        });
        s.route("GET", "/basic/auth/home/module/getMyMobileModuleDetailsList", c -> {
            c.identity();
            JsonArray list = new JsonArray();
            for (JsonObject module : s.db.table("homeModules").all()) {
                JsonObject row = new JsonObject();
                row.addProperty("moduleId", Store.str(module, "id"));
                row.addProperty("moduleName", Store.str(module, "moduleName"));
                row.addProperty("moduleType", Store.str(module, "moduleType"));
                JsonArray componentList = new JsonArray();
                module.getAsJsonArray("componentNames").forEach(name -> componentList.add(component(components.first("componentName", name.getAsString()))));
                row.add("componentList", componentList);
                list.add(row);
            }
            return list;
        });
        s.route("GET", "/basic/auth/homemobile/getHomePageTopList", c -> {
            c.identity();
            JsonArray list = new JsonArray();
            s.db.table("homeBanners").where("appKey", first(c, "app_key")).forEach(list::add);
            return list;
        });
        s.route("GET", "/basic/auth/homemobile/bottomentrycategory/findBottomEntryListGroupByCategory", c -> {
            c.identity();
            JsonArray list = new JsonArray();
            for (JsonObject category : s.db.table("homeEntryCategories").where("appKey", first(c, "app_key"))) {
                JsonObject row = category.deepCopy();
                JsonArray entries = new JsonArray();
                for (JsonObject entry : s.db.table("homeEntries").where("entryCategoryName", Store.str(category, "entryCategoryName"))) {
                    JsonObject e = entry.deepCopy();
                    e.addProperty("entryCategoryId", Store.str(category, "id"));
                    entries.add(e);
                }
                row.add("ldspHomePageBottomEntryList", entries);
                list.add(row);
            }
            return list;
        });
        // the policy and notice lists, the community address book: the addresses their components give
        s.route("GET", "/basic/auth/home/publish/list", c -> {
            c.identity();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject publish : s.db.table("publishes").where("category", c.path(0))) {
                JsonObject row = publish.deepCopy();
                row.addProperty("publishId", Store.str(publish, "id"));
                list.add(row);
            }
            return c.page(list);
        });
        s.route("GET", "/basic/auth/home/address/list", c -> {
            c.identity();
            return c.page(s.db.table("communityContacts").all());
        });
        s.route("POST", "/personal/auth/outreach/enterprise/addRelation", c -> {
            String userId = c.userId();
            JsonObject enterprise = s.db.table("enterprises").need(c.param("enterpriseId"));
            Store.Table relations = s.db.table("companyRelations");
            for (JsonObject relation : relations.where("userId", userId)) {
                if (Store.str(relation, "enterpriseId").equals(Store.str(enterprise, "id"))) {
                    return relation;
                }
            }
            JsonObject relation = new JsonObject();
            relation.addProperty("userId", userId);
            relation.addProperty("enterpriseId", Store.str(enterprise, "id"));
            relation.addProperty("enterpriseName", Store.str(enterprise, "enterpriseName"));
            relation.addProperty("appKey", c.str("appKey"));
            return relations.insert(relation);
        });
    }

    // ---- the home templates an identity switches between, the member search, the start's sync, stored files ----

    static void registerTemplates(Server s) {
        Store.Table templates = s.db.table("homeTemplates");

        s.route("POST", "/basic/auth/home/template/getMyTemplateList", c -> {
            c.identity();
            JsonArray list = new JsonArray();
            templates.where("templateType", c.str("templateType")).forEach(row -> list.add(template(row)));
            return list;
        });
        s.route("GET", "/basic/auth/style/getIndexTemplateListMobile", c -> {
            c.identity();
            JsonArray list = new JsonArray();
            templates.all().forEach(row -> list.add(template(row)));
            return list;
        });
        s.route("POST", "/basic/auth/home/template/switchTemplate", c -> choose(s, c, templates.need(first(c, "templateId"))));
        s.route("POST", "/basic/auth/style/selectIndexTemplateMobile", c -> choose(s, c, templates.need(c.param("templateId"))));
        s.route("GET", "/basic/auth/style/getIndexTemplateSelectedMobile", c -> {
            JsonObject choice = s.db.table("templateChoices").first("identityId", c.identityId());
            return choice == null ? new JsonObject() : choice;
        });
        // searching a company's members: the search columns (seeded), then its identities filtered by them
        s.route("GET", "/basic/auth/organuser/es/getSearchColumnByEnterpriseId", c -> {
            c.identity();
            JsonObject data = new JsonObject();
            JsonArray columns = new JsonArray();
            s.db.table("searchColumns").all().forEach(columns::add);
            data.add("searchColumnList", columns);
            data.add("searchFastList", new JsonArray());
            JsonArray first = new JsonArray();
            first.add("realName");
            JsonArray second = new JsonArray();
            second.add("organName");
            data.add("responseFirstLine", first);
            data.add("responseSecondLine", second);
            return data;
        });
        s.route("POST", "/basic/auth/organuser/es/queryOrganUserForPage", c -> {
            c.identity();
            JsonObject body = c.json();
            String keyword = c.str("keyword");
            List<JsonObject> found = s.db.table("identities").where(identity -> {
                if (!Store.str(identity, "enterpriseId").equals(c.str("enterpriseId"))
                        || !(Store.str(identity, "realName").contains(keyword) || Store.str(identity, "mobile").contains(keyword))) {
                    return false;
                }
                if (body.has("searchColumnList")) {
                    for (com.google.gson.JsonElement column : body.getAsJsonArray("searchColumnList")) {
                        JsonObject col = column.getAsJsonObject();
                        if (!Store.str(identity, Store.str(col, "searchKey")).contains(Store.str(col, "searchValue"))) {
                            return false;
                        }
                    }
                }
                return true;
            });
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject identity : found) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", Store.str(identity, "userId"));
                row.addProperty("userName", Store.str(identity, "realName"));
                row.addProperty("identityId", Store.str(identity, "id"));
                // each line: the values of the identity's fields that the app names for it
                for (String line : new String[]{"responseFirstLine", "responseSecondLine"}) {
                    JsonArray values = new JsonArray();
                    if (body.has(line)) {
                        for (com.google.gson.JsonElement key : body.getAsJsonArray(line)) {
                            values.add(Store.str(identity, key.getAsString()));
                        }
                    }
                    row.add(line, values);
                }
                list.add(row);
            }
            return c.page(list);
        });
        s.route("GET", "/basic/auth/sync", c -> {
            c.identity();
            return true;
        });
        s.route("GET", "/storage/auth/getFile", c -> {
            c.identity();
            JsonObject file = s.db.table("files").need(first(c, "fileId"));
            JsonObject data = file.deepCopy();
            data.addProperty("data", java.util.Base64.getEncoder().encodeToString(s.fileBytes(Store.str(file, "id"))));
            return data;
        });
        s.route("GET", "/storage/auth/getFileList", c -> {
            c.identity();
            JsonArray list = new JsonArray();
            for (String id : first(c, "fileIds").split(",")) {
                JsonObject file = s.db.table("files").get(id.trim());
                if (file != null) {
                    list.add(file);
                }
            }
            return list;
        });
    }

    static JsonObject template(JsonObject template) {
        JsonObject row = template.deepCopy();
        row.addProperty("templateId", Store.str(template, "id"));
        return row;
    }

    /** Keeps the template as the identity's chosen one. */
    static Object choose(Server s, Call c, JsonObject template) {
        String identityId = c.identityId();
        Store.Table choices = s.db.table("templateChoices");
        JsonObject choice = choices.first("identityId", identityId);
        if (choice == null) {
            choice = new JsonObject();
            choice.addProperty("identityId", identityId);
            choices.insert(choice);
        }
        choice.addProperty("templateId", Store.str(template, "id"));
        return true;
    }

    /** A style as a tab (styleId, styleName, templateKey, linkType) for the identity. */
    static JsonObject style(JsonObject style, JsonObject identity) {
        JsonObject row = new JsonObject();
        row.addProperty("styleId", Store.str(style, "id"));
        row.addProperty("templateKey", Store.str(style, "id"));
        row.addProperty("styleName", Store.str(style, "styleName"));
        row.addProperty("linkType", Store.str(style, "linkType"));
        row.addProperty("identityId", Store.str(identity, "id"));
        row.addProperty("isAdmin", String.valueOf("1".equals(Store.str(identity, "isManager"))));
        return row;
    }

    static JsonObject styleData(JsonObject style) {
        JsonObject data = new JsonObject();
        data.addProperty("styleId", Store.str(style, "id"));
        data.addProperty("styleName", Store.str(style, "styleName"));
        data.addProperty("h5StyleStr", Store.str(style, "h5StyleStr"));
        return data;
    }

    /** A home component (MyBusinessEntity) with its id. */
    static JsonObject component(JsonObject component) {
        JsonObject row = component.deepCopy();
        row.addProperty("componentId", Store.str(component, "id"));
        return row;
    }

    // ---- the market ----

    /** A market application as the lists read it (AppEntity), its status "3" when the identity has added it. */
    static JsonObject app(Server s, JsonObject app, String identityId) {
        JsonObject row = app.deepCopy();
        String id = Store.str(app, "id");
        row.addProperty("applicationDetailsId", id);
        row.addProperty("marketApplicationId", id);
        row.addProperty("applicationId", id);
        JsonObject category = s.db.table("marketCategories").first("categoryName", Store.str(app, "categoryName"));
        row.addProperty("applicationCategoryId", Store.str(category, "id"));
        row.addProperty("marketApplicationStatus", myApp(s, identityId, id) != null ? "3" : "1");
        return row;
    }

    /** An application's detail (AppInfoEntity): the list's fields, its comments counted by stars. */
    static JsonObject info(Server s, JsonObject app, String identityId) {
        if (app == null) {
            return null;
        }
        JsonObject row = app(s, app, identityId);
        List<JsonObject> list = s.db.table("appComments").where("applicationDetailId", Store.str(app, "id"));
        String[] stars = {"oneStar", "twoStar", "threeStar", "fourStar", "fiveStar"};
        int[] counts = new int[5];
        int sum = 0;
        for (JsonObject comment : list) {
            int score = Integer.parseInt(Store.str(comment, "score"));
            sum += score;
            if (score >= 1 && score <= 5) {
                counts[score - 1]++;
            }
        }
        for (int i = 0; i < 5; i++) {
            row.addProperty(stars[i], counts[i]);
        }
        row.addProperty("totalCommentCount", list.size());
        row.addProperty("score", list.isEmpty() ? 0f : (float) sum / list.size());
        return row;
    }

    static JsonObject myApp(Server s, String identityId, String marketApplicationId) {
        for (JsonObject my : s.db.table("myApps").where("identityId", identityId)) {
            if (Store.str(my, "marketApplicationId").equals(marketApplicationId)) {
                return my;
            }
        }
        return null;
    }

    // ---- requests ----

    /** A value that the loader puts as the first path segment, or by name elsewhere. */
    static String first(Call c, String key) {
        return c.path(0) != null ? c.path(0) : c.param(key);
    }
}
