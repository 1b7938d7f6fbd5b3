/*
 * Wraps the organization-structure HTTP endpoints as static methods, each creating one Request and
 * relaying its outcome to a RequestListener. Most methods build the URL from the ConfigServer's
 * server address plus an ImOrganHttpConfig path. Every method passes the parsed response to
 * requestCallBack on success and calls requestCallBack(null) on error, so listeners must treat
 * null as a failed call. The class keeps no state between calls. Methods differ in three ways: the
 * Request loader used (query GET, path GET, form POST or JSON POST), the response class, and which
 * caller map goes into which argument slot.
 */
package com.cytalin.unificationapilibrary.im.organ;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.im.organ.config.ImOrganHttpConfig;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.im.organ.response.OrganInfoResponse;
import com.cytalin.unificationapilibrary.im.organ.response.UserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 组织架构
 */
public final class ImOrganRequestApi {

    //获取企业列表
    public static void getMyEnterPriseList(ConfigServer configServer, Map<String, String> heads, RequestListener<ImOrganListResponse> listener) {
        // Query-style GET with both map arguments null, so only the headers come from the caller.
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImOrganHttpConfig.ORGAN_GET_ENTERPRISE_LIST, ImOrganListResponse.class, null, heads, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                // A network failure reaches the listener only as a null response; no error detail
                // from Request is passed on.
                listener.requestCallBack(null);
            }
        });
    }

    //获取推荐的企业列表
    public static void getRecommendEnterPriseList(ConfigServer configServer, Map<String, String> heads, RequestListener<ApplyCompanyResponse> listener) {
        // POST with both map arguments null, and the reply is parsed as ApplyCompanyResponse from
        // the common API package rather than as an organization response.
        new Request<ApplyCompanyResponse>().loadDataByPathPost(configServer.getServerUrl() + ImOrganHttpConfig.ORGAN_GET_RECOMMEND_COMPANY_LIST, ApplyCompanyResponse.class, null, heads, null, new Request.OnNetWorkListener<ApplyCompanyResponse>() {
            @Override
            public void onSuccess(ApplyCompanyResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    //获取组织部门
    public static void getOrganTreeByParentOrgan(ConfigServer configServer, Map<String, String> heads, Map<String, String> params, RequestListener<ImOrganListResponse> listener) {
        // Caller params go in the third argument and the fifth is null;
        // getOrganAndUserListByOrganFromBusiness uses the reverse layout.
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_GET_ORGAN_TREE_BY_PARENT_ORGAN, ImOrganListResponse.class, params, heads, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取公司下的所有组织
     *
     * @param configServer
     * @param heads
     * @param listener
     */
    public static void getOrganList(ConfigServer configServer, Map<String, String> heads, RequestListener listener) {
        // Uses loadDataByPathGet rather than the query variant. The listener is a raw
        // RequestListener, so callers get the ImOrganListResponse without compile-time type
        // checking.
        new Request<ImOrganListResponse>().loadDataByPathGet(configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_LIST,
                ImOrganListResponse.class, null, heads, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
                    @Override
                    public void onSuccess(ImOrganListResponse entity) {
                        listener.requestCallBack(entity);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    //请求直接发往服务器根地址
    public static void getOrganUserTreeList(ConfigServer configServer, Map<String, String> heads, Map<String, String> params, RequestListener listener) {
        // Because no path constant is appended, the ConfigServer's URL has to name the endpoint
        // itself, and params supply everything else.
        new Request<ImOrganListResponse>().loadDataByPathGet(configServer.getServerUrl(), ImOrganListResponse.class, params, heads, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * Takes no ConfigServer: the IM_ORGAN_ORGANLIST_ALL constant alone serves as the URL, with no
     * server address prefixed.
     */
    public static void getOrganListAll(Map<String, String> heads, RequestListener listener) {
        // A raw Request parsed as BaseResponse, so the listener receives an untyped response
        // object.
        new Request().loadDataByPathQueryGet((ImOrganHttpConfig.IM_ORGAN_ORGANLIST_ALL), BaseResponse.class, null, heads, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取用户所有工作圈
     *
     * @param configServer
     * @param heads
     * @param listener
     */
    public static void getUserEnterpriseList(ConfigServer configServer, Map<String, String> heads, RequestListener<ImOrganListResponse> listener) {
        // Same loader and argument layout as getMyEnterPriseList; only the path constant differs
        // (IM_ORGAN_GET_ENTERPRISE_LIST instead of ORGAN_GET_ENTERPRISE_LIST).
        new Request<ImOrganListResponse>().loadDataByPathQueryGet((configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_GET_ENTERPRISE_LIST), ImOrganListResponse.class, null, heads, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取下级组织机构及人员列表
     *
     * @param configServer
     * @param heads
     * @param listener
     */
    public static void getOrganAndUserListByOrganFromBusiness(ConfigServer configServer, Map<String, String> heads, Map<String, String> params, RequestListener listener) {
        // Here params travel in the fifth argument and the third is null, the reverse of
        // getOrganTreeByParentOrgan. Keep this slot when editing, because moving params changes
        // how Request places them.
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN, ImOrganListResponse.class, null, heads, params, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取下级组织机构及人员列表(通过组织ID获取)
     *
     * @param configServer
     * @param heads
     * @param params
     * @param listener
     * @param organId
     */
    public static void getOrganAndUserListByOrgan(ConfigServer configServer, Map<String, String> heads, Map<String, String> params, Map<String, String> organId, RequestListener listener) {
        // Fills both map slots: params in the third argument and the organId map in the fifth, so
        // the organization id and the other parameters reach Request separately.
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN_ID, ImOrganListResponse.class, params, heads, organId, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 根据组织部门ID获取最底层所有成员
     *
     * @param configServer
     * @param organId
     * @param listener
     */
    public static void getOrganAllUserByOrgan(ConfigServer configServer, Map<String, String> heads, Map<String, String> organId, RequestListener listener) {
        // The organId map goes in the fifth slot with the third null, the same layout as
        // getOrganAndUserListByOrganFromBusiness.
        new Request<ImOrganListResponse>().loadDataByPathQueryGet((configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_GET_ALL_USER_BY_ORGAN), ImOrganListResponse.class, null, heads, organId, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 查询组织机构的人员
     * @param configServer
     * @param searchType
     * @param organId
     * @param listener
     */
    public static void searchUserListInOrganByWord(ConfigServer configServer,Map<String, String> searchType,  Map<String, String> organId,RequestListener<UserResponse> listener) {
        // organId fills the third slot and searchType fills the headers slot. No separate headers
        // map is accepted, so any header the server needs has to be inside searchType.
        new Request<UserResponse>().loadDataByPathQueryGet(configServer.getServerUrl()+ ImOrganHttpConfig.IM_ORGAN_SEARCH_USER_BY_WORD, UserResponse.class, organId, searchType, null, new Request.OnNetWorkListener<UserResponse>() {
            @Override
            public void onSuccess(UserResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 退出企业/删除岗位
     * @param configServer
     * @param params
     * @param organId
     * @param listener
     */
    public static void exitCompanyByIdentityId(ConfigServer configServer,Map<String, String> params, Map<String, String> organId, RequestListener<BaseResponse> listener) {
        // POST with organId in the third slot and params in the headers slot, mirroring
        // searchUserListInOrganByWord; the reply is a plain BaseResponse.
        new Request<BaseResponse>().loadDataByPathPost(configServer.getServerUrl()+ ImOrganHttpConfig.REGISTER_EXIT_COMPANY, BaseResponse.class, organId, params, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }

        });
    }


    /**
     * 获取组织机构的信息
     * @param param
     * @param organId
     * @param serverListener
     */

    public static void getOrganInfo(ConfigServer configServer,Map<String, String> param, Map<String, String> organId, RequestListener<OrganInfoResponse> serverListener) {
        // Same slot layout as exitCompanyByIdentityId but sent as a query GET: organId third,
        // param as headers, result parsed as OrganInfoResponse.
        new Request<OrganInfoResponse>().loadDataByPathQueryGet(configServer.getServerUrl() +ImOrganHttpConfig.IM_ORGAN_ORGAN_INFO, OrganInfoResponse.class, organId, param, null, new Request.OnNetWorkListener<OrganInfoResponse>() {
            @Override
            public void onSuccess(OrganInfoResponse entity) {
                serverListener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                serverListener.requestCallBack(null);
            }
        });

    }


    /**
     * 根据公司ID获取其置顶的下属组织机构列表:
     * @param listener
     */
    public static void getTopOrganListByCurCompany(ConfigServer configServer,Map<String, String> queryParam, RequestListener<ImOrganListResponse> listener) {
        // Only queryParam is passed, in the headers slot of a POST; both other map arguments are
        // null.
        new Request<ImOrganListResponse>().loadDataByPathPost(configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_GET_CUR_COMPANY_TOPORGANLIST, ImOrganListResponse.class, null, queryParam, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 置顶指定组织机构
     *
     * @param serverListener
     */
    public static void setTopOrgan(ConfigServer configServer, Map<String,String> queryParam, JSONObject param, RequestListener<BaseResponse> serverListener) {
        // loadDataJsonByPost takes a different argument order from the other loaders: URL, null,
        // the JSONObject body, response class, then queryParam. The organization to pin therefore
        // travels in the JSON body rather than in a map.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_SET_ORGAN_TOP,
                null, param, BaseResponse.class, queryParam,new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        serverListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        serverListener.requestCallBack(null);
                    }
                });

    }

    /**
     * 取消置顶指定组织机构
     * @param serverListener
     * @param organListId
     */
    public static void cancelTopOrgan(ConfigServer configServer,Map<String,String> queryParam, Map<String, String> organListId, RequestListener<BaseResponse> serverListener) {

        // organListId goes in the third slot and queryParam in the headers slot, the same layout
        // exitCompanyByIdentityId uses.
        new Request<BaseResponse>().loadDataByPathPost(configServer.getServerUrl()+ ImOrganHttpConfig.IM_ORGAN_CANCEL_ORGAN_TOP, BaseResponse.class,organListId, queryParam,null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                serverListener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                serverListener.requestCallBack(null);
            }
        });

    }


    /**
     * 判断指定组织机构是不是已经置顶
     * @param param
     * @param organId
     * @param listener
     */
    public static void organIsTop(ConfigServer configServer,Map<String, String> param, Map<String, String> organId,RequestListener<BaseResponse<Boolean,String>> listener) {

        // The class token is the raw BaseResponse.class because Java class literals cannot carry
        // type arguments. Boolean and String exist only in the declared types, so what the
        // listener receives is whatever Request builds from that class.
        new Request<BaseResponse<Boolean, String>>().loadDataByPathQueryGet(configServer.getServerUrl()+ImOrganHttpConfig.IM_ORGAN_ORGAN_ISTOP, BaseResponse.class, organId, param, null, new Request.OnNetWorkListener<BaseResponse<Boolean,String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean,String> entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });

    }

    /**
     * 获取组织机构商务信息
     * @param configServer
     * @param param
     * @param organId
     * @param listener
     */
    public static void getOrganBusinessInfo(ConfigServer configServer,Map<String, String> param, Map<String, String> organId,RequestListener<BaseResponse<Map<String,String>,String>> listener) {
        // Follows organIsTop's layout and raw BaseResponse.class token, with the payload declared
        // as a Map of strings.
        new Request<BaseResponse<Map<String,String>,String>>().loadDataByPathQueryGet(configServer.getServerUrl() + ImOrganHttpConfig.IM_ORGAN_GET_BUSINESS_INFO, BaseResponse.class, organId, param, null, new Request.OnNetWorkListener<BaseResponse<Map<String,String>,String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String,String>,String> entity) {
                listener.requestCallBack(entity);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

}
