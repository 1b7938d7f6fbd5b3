/*
 * Part of the stand-in for the app's backend (see Server): the app market, my apps, company pages and my centre
 * (ApplicationRequestApi, CommonRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 * The market's categories and applications are seeded (seed/market.json); an application's
 * applicationDetailsId and marketApplicationId are both its record's id. My apps are kept per
 * identity, comments per application.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
            JsonArray list = new JsonArray();
            for (JsonObject category : page(categories.all(), c)) {
                JsonObject row = category.deepCopy();
                row.addProperty("applicationCount", String.valueOf(apps.where("categoryName", Store.str(category, "categoryName")).size()));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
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
            List<JsonObject> all = comments.where("applicationDetailId", c.param("applicationDetailId"));
            JsonArray list = new JsonArray();
            page(all, c).forEach(list::add);
            return pageOf(list, all.size(), c);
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

    /** The page asked by pageNum/pageSize (all when not asked). */
    static List<JsonObject> page(List<JsonObject> all, Call c) {
        int num = Math.max(1, number(c.param("pageNum"), 1));
        int size = number(c.param("pageSize"), all.size());
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject pageOf(JsonArray list, int total, Call c) {
        int size = number(c.param("pageSize"), total);
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", Math.max(1, number(c.param("pageNum"), 1)));
        data.addProperty("pageSize", size);
        data.addProperty("total", total);
        data.addProperty("pages", size == 0 ? 0 : (total + size - 1) / size);
        data.add("list", list);
        return data;
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
