/*
 * Wraps server HTTP endpoints as static calls that return nothing themselves. Each method joins
 * configServer.getServerUrl() with a path, or in one search overload joins
 * RegisterHttpConfig.REGISTER_BASE_IP with a path. It then hands headers, query parameters or a
 * JSON body to a freshly built Request loader. The result reaches the caller only through its
 * RequestListener: requestCallBack receives the parsed response on success and null on error. The
 * class holds no fields, so calls share no state and need no particular order among themselves.
 */
package com.cytalin.unificationapilibrary.commonapi;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.response.AppHomeAnnounceDataResponse;
import com.cytalin.unificationapilibrary.commonapi.response.AppHomeAnnounceResponse;
import com.cytalin.unificationapilibrary.commonapi.response.AppHomeBannerResponse;
import com.cytalin.unificationapilibrary.commonapi.response.FileDataResponse;
import com.cytalin.unificationapilibrary.commonapi.response.HomeAdDataResponse;
import com.cytalin.unificationapilibrary.commonapi.response.MyBusinessRootResponse;
import com.cytalin.unificationapilibrary.commonapi.response.MyWorkSpaceResponse;
import com.cytalin.unificationapilibrary.commonapi.response.MytemplateResponse;
import com.cytalin.unificationapilibrary.commonapi.response.PolicyResponse;
import com.cytalin.unificationapilibrary.commonapi.response.SearchParamResponse;
import com.cytalin.unificationapilibrary.commonapi.response.SearchUserInOrganDataResponse;
import com.cytalin.unificationapilibrary.commonapi.response.ShequContactResponse;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 公共请求
 */
public final class CommonRequestApi {

    //获取文件下载路径
    public static void getFileData(ConfigServer configServer, Map<String, String> headerMaps, Map<String,String> paramsMaps, final RequestListener listener) {
        // Query-style GET: the URL is the server base plus COMMON_GET_FILE, and the argument order
        // is (url, response class, params, headers, extra, callback). Most GET calls in this class
        // follow that order, with paramsMaps third and null fifth.
        new Request<FileDataResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_FILE, FileDataResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<FileDataResponse>() {

                    @Override
                    public void onSuccess(FileDataResponse data) {
                        // A new Request and anonymous callback are built on every call, and the
                        // callback captures listener, which is why it is declared final. listener
                        // must be non-null, because both branches dereference it.
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        // Failure reaches the caller only as a null argument; no error code or
                        // exception is passed on. Every caller of this class must therefore
                        // null-check the value before reading it.
                        listener.requestCallBack(null);
                    }
                });
    }

    //根据编码获取值
    public static void getValueByCode(ConfigServer configServer, Map<String, String> headerMaps, Map<String,String> paramsMaps, final RequestListener listener) {
        // The response is parsed into the raw BaseResponse, and the listener is an unparameterised
        // RequestListener. The caller therefore gets an untyped value and has to cast whatever it
        // reads from it.
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_VALUE_BY_CODE, BaseResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取轮播图
    public static void getHomeBannerList(ConfigServer configServer, Map<String, String> headerMaps, Map<String,String> paramsMaps, final RequestListener<AppHomeBannerResponse> listener) {
        // Uses loadDataByPathGet with the same argument layout as the query variant. The choice of
        // loader is the only difference in request shape between this and getHomeAdList below,
        // apart from path and response class.
        new Request<AppHomeBannerResponse>().loadDataByPathGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_HOME_BANNER_LIST, AppHomeBannerResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<AppHomeBannerResponse>() {

                    @Override
                    public void onSuccess(AppHomeBannerResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取广告列表
    public static void getHomeAdList(ConfigServer configServer, Map<String, String> headerMaps, Map<String,String> paramsMaps, final RequestListener<HomeAdDataResponse> listener) {
        // Typed listener: success hands over a HomeAdDataResponse and failure hands over null,
        // both through the same requestCallBack.
        new Request<HomeAdDataResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_HOME_AD_LIST, HomeAdDataResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<HomeAdDataResponse>() {

                    @Override
                    public void onSuccess(HomeAdDataResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取我的事务列表
    public static void getMyBusinessRootList(ConfigServer configServer, Map<String, String> headerMaps, final RequestListener<MyBusinessRootResponse> listener) {
        // The params slot is null here, so the request is defined only by the URL and headerMaps.
        new Request<MyBusinessRootResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_MY_BUSINESSROOT_LIST, MyBusinessRootResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<MyBusinessRootResponse>() {

                    @Override
                    public void onSuccess(MyBusinessRootResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取我的报表列表
    public static void getMyBoardListByConfigerIds(ConfigServer configServer, final Map<String, String> headerMaps, JSONObject object, final RequestListener<BoardListResponse> listener) {
        // The JSON POST loader has a different argument order from the GET ones: url, query params
        // (null here), JSON body, response class, headers, callback. The second and fifth
        // arguments are both Map<String, String>, so swapping params and headers would still
        // compile.
        new Request<BoardListResponse>().loadDataJsonByPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_BOARD_LIST, null, object, BoardListResponse.class, headerMaps,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    @Override
                    public void onSuccess(BoardListResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取我的应用列表
    public static void getMyApplicationListByConfigerIds(ConfigServer configServer, final Map<String, String> headerMaps, JSONObject object, final RequestListener<AppResponse> listener) {
        // Same JSON POST shape as getMyBoardListByConfigerIds; only the path constant and the
        // response class differ. object is passed straight through as the body.
        new Request<AppResponse>().loadDataJsonByPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_APPLICATION_BY_CONFIG_IDS, null, object, AppResponse.class, headerMaps,
                new Request.OnNetWorkListener<AppResponse>() {

                    @Override
                    public void onSuccess(AppResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //协同办公-我的空间列表
    public static void getMyWorkspaceListByConfigerIds(ConfigServer configServer, final Map<String, String> headerMaps, JSONObject object, final RequestListener<MyWorkSpaceResponse> listener) {
        // Third call with the same JSON POST layout. The response is parsed into
        // MyWorkSpaceResponse and delivered unchanged to the listener.
        new Request<MyWorkSpaceResponse>().loadDataJsonByPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_MYWORKSPACE_LIST_BY_CONFIG_IDS, null, object, MyWorkSpaceResponse.class, headerMaps,
                new Request.OnNetWorkListener<MyWorkSpaceResponse>() {

                    @Override
                    public void onSuccess(MyWorkSpaceResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //公告列表
    public static void getHomeAnnounceMoreList(ConfigServer configServer, Map<String, String> headerMaps, JSONObject object, Map<String, String> paramsMaps, final RequestListener<AppHomeAnnounceDataResponse> listener) {
        // One of two calls in this class that send query parameters and a JSON body together, with
        // paramsMaps in the second slot and object in the third. searchInOrgan is the other.
        new Request<AppHomeAnnounceDataResponse>().loadDataJsonByPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_HOME_ANNOUNCE_LIST, paramsMaps, object, AppHomeAnnounceDataResponse.class, headerMaps,
                new Request.OnNetWorkListener<AppHomeAnnounceDataResponse>() {

                    @Override
                    public void onSuccess(AppHomeAnnounceDataResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //最新一条公告详情
    public static void getHomeAnnounceLastestDetail(ConfigServer configServer, final Map<String, String> headerMaps, final RequestListener<AppHomeAnnounceResponse> listener) {
        // No path is appended, so the request goes to exactly the URL this ConfigServer returns.
        // Which endpoint is hit depends entirely on the ConfigServer the caller passes.
        new Request<AppHomeAnnounceResponse>().loadDataByPathGet(configServer.getServerUrl(), AppHomeAnnounceResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<AppHomeAnnounceResponse>() {

                    @Override
                    public void onSuccess(AppHomeAnnounceResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取当前企业的可用政策
    public static void getPolicyData(ConfigServer configServer, final Map<String, String> headerMaps, final RequestListener<PolicyResponse> listener) {
        // As with the announcement detail above, the URL is getServerUrl() alone, with no params
        // and no body, only headerMaps.
        new Request<PolicyResponse>().loadDataByPathGet(configServer.getServerUrl(), PolicyResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<PolicyResponse>() {

                    @Override
                    public void onSuccess(PolicyResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取社区信息
    public static void getShequContactList(ConfigServer configServer, final Map<String, String> headerMaps, Map<String,String> paramsMaps, final RequestListener<ShequContactResponse> listener) {
        // Also targets getServerUrl() with nothing appended, and parses into ShequContactResponse.
        new Request<ShequContactResponse>().loadDataByPathQueryGet(configServer.getServerUrl(), ShequContactResponse.class, null, headerMaps, paramsMaps,
                new Request.OnNetWorkListener<ShequContactResponse>() {

                    @Override
                    public void onSuccess(ShequContactResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //数据同步
    public static void dataSync(ConfigServer configServer, final Map<String, String> headerMaps, final RequestListener<BaseResponse> listener) {
        // No params or body. The typed RequestListener<BaseResponse> still receives a BaseResponse
        // whose type arguments are left open, so its contents are untyped for the caller.
        new Request<BaseResponse>().loadDataByPathGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_DATA_SYNC, BaseResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //老首页获取当前移动端中心页面化模板配置项
    public static void getCenterIndexTemplateMobileData(ConfigServer configServer, final Map<String, String> headerMaps, final RequestListener<BaseResponse<String,String>> listener) {
        // BaseResponse.class is a raw class literal, because Java has no literal for
        // BaseResponse<String,String>. The type arguments on Request and the listener exist only
        // at compile time, and the loader is given only the raw class.
        new Request<BaseResponse<String,String>>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_CENTER_INDEX_MOBILE_TEMPLATE_DATA,  BaseResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse<String,String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String,String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //老首页获取当前移动端登录首页模板配置项
    public static void getIndexTemplateMobileData(ConfigServer configServer, final Map<String, String> headerMaps, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // This overload sends no query parameters. getIndexTemplateMobileDataNew and the
        // four-argument getIndexTemplateMobileData both send paramsMaps in the same slot to the
        // same getServerUrl() address.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(configServer.getServerUrl(),  BaseResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //老首页获取当前移动端登录首页模板配置项
    public static void getIndexTemplateMobileDataNew(ConfigServer configServer, final Map<String, String> headerMaps,Map<String,String> paramsMaps, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // Builds the same request as the params overload of getIndexTemplateMobileData further
        // down; both forward the caller's map as the third loader argument.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(configServer.getServerUrl(),  BaseResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //老首页根据风格切换首页模板
    public static void switchHomePageStyleTemplateByStyleId(ConfigServer configServer, final Map<String, String> headerMaps, Map<String,String> paramsMaps, final RequestListener<BaseResponse> listener) {
        // loadDataByPathPost takes the GET-style argument order (url, class, params, headers,
        // extra), not the JSON POST order. No JSONObject is passed, so paramsMaps is the only
        // request data besides headers.
        new Request<BaseResponse>().loadDataByPathPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_SWITCH_HOME_PAGE_TEMPLATE, BaseResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //老首页获取当前移动端登录首页模板配置项
    public static void getIndexTemplateMobileData(ConfigServer configServer, final Map<String, String> headerMaps, Map<String, String> params, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // Overloads the three-argument getIndexTemplateMobileData by arity. Passing null for
        // params here sends the same request as that overload, which passes null in this slot.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(configServer.getServerUrl(),  BaseResponse.class, params, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取我的风格模板
    public static void getTemplateList(ConfigServer configServer, final Map<String, String> headerMaps, JSONObject object, final RequestListener<MytemplateResponse> listener) {
        // Shares MytemplateResponse with getIndexTemplateList. This one POSTs object as a JSON
        // body, while getIndexTemplateList is a plain GET carrying only headers.
        new Request<MytemplateResponse>().loadDataJsonByPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_TEMPLATELIST, null, object, MytemplateResponse.class, headerMaps,
                new Request.OnNetWorkListener<MytemplateResponse>() {
                    @Override
                    public void onSuccess(MytemplateResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //切换风格模板
    public static void switchTemplate(ConfigServer configServer, final Map<String, String> headerMaps, Map<String, String> paramsMaps, final RequestListener<BaseResponse> listener) {
        // Same path-style POST layout as switchHomePageStyleTemplateByStyleId, with paramsMaps as
        // the only request data; only the path constant differs.
        new Request<BaseResponse>().loadDataByPathPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_SWITCH_TEMPLATE, BaseResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取首页模板列表
    public static void getIndexTemplateList(ConfigServer configServer, final Map<String, String> headerMaps, final RequestListener<MytemplateResponse> listener) {
        // No params slot or body: the template list is requested with headerMaps alone.
        new Request<MytemplateResponse>().loadDataByPathGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_INDEX_TEMPLATELIST, MytemplateResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<MytemplateResponse>() {
                    @Override
                    public void onSuccess(MytemplateResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //老首页切换首页模板
    public static void switchIndexTemplate(ConfigServer configServer, final Map<String, String> headerMaps, JSONObject object, final RequestListener<BaseResponse> listener) {
        // Unlike switchTemplate and switchHomePageStyleTemplateByStyleId, which POST paramsMaps
        // through the path-style loader, this switch sends its data as a JSON body.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_INDEX_SWITCH_TEMPLATE, null, object, BaseResponse.class, headerMaps,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取当前首页选择的模板
    public static void getIndexSelectedTemplate(ConfigServer configServer, final Map<String, String> headerMaps, final RequestListener<BaseResponse<Map<String,String>,String>> listener) {
        // Query GET with neither params nor body. The declared data type is Map<String,String>,
        // but only the raw BaseResponse class reaches the loader.
        new Request<BaseResponse<Map<String,String>,String>>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_INDEX_GET_SELECTED_TEMPLATE, BaseResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse<Map<String,String>,String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String,String>,String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //搜索第一步，获取搜索入口
    public static void getSearchColumnDataByEnterprise(Map<String, String> headerMaps, Map<String, String> paramsMaps, final RequestListener<SearchParamResponse> listener) {
        // The base address comes from RegisterHttpConfig.REGISTER_BASE_IP, so this overload needs
        // no ConfigServer. It uses the same path constant as the ConfigServer overload below; the
        // two requests differ only in their base.
        new Request<SearchParamResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_BASE_IP + CommonHttpConfig.COMMON_GET_SEARCH_COLUMN_DATA_BY_ENTERPRISE, SearchParamResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<SearchParamResponse>() {

                    @Override
                    public void onSuccess(SearchParamResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //搜索第二步，获取模板搜索参数
    public static void getSearchColumnDataByEnterprise(ConfigServer configServer, Map<String, String> headerMaps, Map<String, String> paramsMaps, final RequestListener<SearchParamResponse> listener) {
        // Chosen by arity: a four-argument call starting with a ConfigServer lands here and uses
        // that server's URL as the base.
        new Request<SearchParamResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.COMMON_GET_SEARCH_COLUMN_DATA_BY_ENTERPRISE, SearchParamResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<SearchParamResponse>() {

                    @Override
                    public void onSuccess(SearchParamResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //搜索第三步，查询结果
    public static void searchInOrgan(ConfigServer configServer, Map<String, String> headerMaps, Map<String, String> paramsMaps, JSONObject object, final RequestListener<SearchUserInOrganDataResponse> listener) {
        // paramsMaps goes in the query slot and object in the body slot. A null for either is
        // handed to the loader as is, with no check here.
        new Request<SearchUserInOrganDataResponse>().loadDataJsonByPost(configServer.getServerUrl() + CommonHttpConfig.COMMON_SEARCH_IN_ORGAN_BY_PARAMS, paramsMaps, object, SearchUserInOrganDataResponse.class, headerMaps,
                new Request.OnNetWorkListener<SearchUserInOrganDataResponse>() {

                    @Override
                    public void onSuccess(SearchUserInOrganDataResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取扫码登录需要的二维码数据
    public static void getBarScannerData(ConfigServer configServer, Map<String, String> headerMaps, final RequestListener<BaseResponse<Map<String,String>,String>> listener) {
        new Request<BaseResponse<Map<String,String>,String>>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.GET_BAR_SCANNER_DATA,
                BaseResponse.class, headerMaps, null, null,
                new Request.OnNetWorkListener<BaseResponse<Map<String,String>,String>>() {

                    // Success passes the whole BaseResponse on; nothing is unpacked here, so
                    // reading the map inside is the listener's job.
                    @Override
                    public void onSuccess(BaseResponse<Map<String,String>,String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }

    //获取底部tab
    public static void getStyleTabList(ConfigServer configServer, Map<String, String> headerMaps, final RequestListener<BaseResponse<Map<String,Object>,String>> listener) {
        // Declared data is a single Map<String,Object>, so values may be of mixed types, and the
        // listener must check or cast each one it reads.
        new Request<BaseResponse<Map<String,Object>,String>>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.GET_STYLE_TAB_LIST,
                BaseResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse<Map<String,Object>,String>>() {

                    @Override
                    public void onSuccess(BaseResponse<Map<String,Object>,String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }

    //访客获取底部tab
    public static void getStyleTabListForGuest(ConfigServer configServer, Map<String, String> headerMaps, Map<String, String> paramsMaps, final RequestListener<BaseResponse<List<Map<String,Object>>,String>> listener) {
        // Differs from getStyleTabList in its own path constant, an added paramsMaps query and a
        // list of maps rather than a single map as the declared data.
        new Request<BaseResponse<List<Map<String,Object>>,String>>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.GET_STYLE_TAB_LIST_FOR_GUEST,
                BaseResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse<List<Map<String,Object>>,String>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<Map<String,Object>>,String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }

    //获取用户头衔员工详情
    public static void getMemberInfo(ConfigServer configServer, Map<String, String> headerMaps, final RequestListener<BaseResponse<Map<String,String>,String>> listener) {
        // Headers only, with no params or body; the result is declared as a string-to-string map
        // inside BaseResponse.
        new Request<BaseResponse<Map<String,String>,String>>().loadDataByPathQueryGet(configServer.getServerUrl() + CommonHttpConfig.GET_MEMBER_INFO,
                BaseResponse.class, null, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse<Map<String,String>,String>>() {

                    @Override
                    public void onSuccess(BaseResponse<Map<String,String>,String> data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }

    //建立企业关联关系
    public static void addCompanyRelation(ConfigServer configServer, Map<String, String> headerMaps, final JSONObject object, final RequestListener listener) {
        // The path is an inline string rather than a CommonHttpConfig constant, so this endpoint
        // can only be changed here. The untyped listener receives the raw BaseResponse, or null on
        // error.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + "/personal/auth/outreach/enterprise/addRelation", null, object, BaseResponse.class, headerMaps,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    //获取文件列表
    public static void getFileList(ConfigServer configServer, Map<String, String> headerMaps,Map<String, String> paramsMaps, final RequestListener listener) {
        // Like addCompanyRelation, the path is an inline literal. paramsMaps is sent through the
        // query GET loader, and the untyped listener gets the raw BaseResponse or null.
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + "/storage/auth/getFileList",
                BaseResponse.class, paramsMaps, headerMaps, null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        listener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }
}
