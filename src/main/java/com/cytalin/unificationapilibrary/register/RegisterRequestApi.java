/*
 * Wraps each registration, login, identity, enterprise, certificate, sharing and account endpoint
 * in a static method that makes one callback-based HTTP call through Request and hands the parsed
 * response to a RequestListener. Each wrapper takes an endpoint constant from RegisterHttpConfig,
 * or builds a URL by joining a ConfigServer's server URL with a path. It picks a loader by request
 * style (form post, path post, query get, JSON post or delete) and places the caller's maps or
 * JSONObject in fixed argument slots. On success the parsed object is forwarded unchanged, and on
 * error the listener receives null, so null is the only failure signal callers get. The class has
 * no fields, so calls share no state and need no order. The string helpers at the end only
 * concatenate and log image and download URLs.
 */
package com.cytalin.unificationapilibrary.register;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.commonapi.response.RegistDataResponse;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.login.response.CompanyMetaResponse;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.login.response.LoginXjzxResponse;
import com.cytalin.unificationapilibrary.login.response.MyResponse;
import com.cytalin.unificationapilibrary.login.response.RecentlySearchCompanyResponse;
import com.cytalin.unificationapilibrary.login.response.WXloginResponse;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.register.response.CheckH5VersionResponse;
import com.cytalin.unificationapilibrary.register.response.LoginDeviceResponse;
import com.cytalin.unificationapilibrary.register.response.NavigationResponse;
import com.cytalin.unificationapilibrary.register.response.UserPostDataResponse;
import com.cytalin.unificationapilibrary.register.response.UserPostResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登陆、注册、个人信息
 *
 */
public final class RegisterRequestApi {

    /**
     * 用户修改登录状态
     *
     * @param map
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void modifyUserLoginStatus(Map<String, String> map, final RequestListener<BaseResponse> listener) {
        // map is the only caller data passed to loadDataByPost, and the fourth slot is null.
        // deleteUserAccount uses the same four-argument loader in the same layout. The Request and
        // the listener are typed with raw BaseResponse, so no data or message type is fixed at
        // compile time, unlike checkValidateToken, which names Map<String, Object> and String.
        new Request<BaseResponse>().loadDataByPost(RegisterHttpConfig.REGISTER_MODIFY_USER_LOGIN_STATUS, BaseResponse.class, map, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The parsed object goes straight to the listener with no check of its code or
                // data, so any judgement of whether the server accepted the change is left to the
                // caller.
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // A failure becomes null, with no exception or error detail, so every listener
                // must null-check before reading fields. A null listener would throw
                // NullPointerException here, because nothing guards the call.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 判断accessToken和credentialToken是否已经过期
     *
     * @param map 传accessToken和credentialToken
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void checkValidateToken(Map<String, String> map, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // map goes in the fourth slot of loadDataByPathPost, with null in the third and fifth.
        // getUserInfo and getRegisterUserInfo repeat this null, map, null layout, while the switch
        // and follow methods put a header map third. BaseResponse.class is a raw literal, because
        // a Class literal cannot carry type arguments. The Map<String, Object> and String
        // arguments therefore appear only in the Request and listener types.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_CHECK_VALIDATETOKEN, BaseResponse.class, null, map, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // A null here means the call itself failed. It does not mean the tokens are
                // expired, so callers should not treat null as an expiry answer.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取微信公众号配置信息
     *
     * @param params
     * @param map 传APPID
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getWXConfig(Map<String, String> params, Map<String, String> map, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // map is passed third and params fourth, the reverse of the method's parameter order. Both
        // are Map<String, String>, so a caller who swaps the two arguments gets no compile error,
        // and the APPID map lands in the other slot.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_WX_CONFIG, BaseResponse.class, map, params, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 登录（协同）
     *
     * @param params   uniSso（通联唯一标识码）
     * @param bodyMap accountType（统一码登录）
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void loginXieTong(Map<String, String> params, Map<String, String> bodyMap, final RequestListener listener) {
        // bodyMap is turned into the JSON request body,
        // and params goes in the last slot of loadDataJsonByPost. JSONObject copies the entries
        // when it is built, so later changes to bodyMap do not affect this request.
        JSONObject json = new JSONObject(bodyMap);
        // The Request is typed LoginXjzxResponse, but the method's listener is a raw
        // RequestListener. The compiler therefore does not tie the listener to the parsed type.
        // The second argument of loadDataJsonByPost is null, and the JSON built above goes in the
        // third.
        new Request<LoginXjzxResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_XTONGLOGIN, null, json, LoginXjzxResponse.class, params, new Request.OnNetWorkListener<LoginXjzxResponse>() {
            @Override
            public void onSuccess(LoginXjzxResponse result) {
                // Because the listener is raw, this call is unchecked. The listener receives a
                // LoginXjzxResponse but must cast it itself.
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 登录（手机号+密码）
     *
     * @param map   headers（账号)
     * @param bodyMap accountType（账号类型,手机号:MOB,邮箱:EMAIL）
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void loginByMobile(Map<String, String> map, Map<String, String> bodyMap, final RequestListener<LoginXjzxResponse> listener) {
        // As in loginXieTong, bodyMap becomes the JSON body, for example {"accountType":"MOB"}.
        // The map parameter goes in the query slot.
        JSONObject json = new JSONObject(bodyMap);
        // Unlike loginXieTong, the listener here is typed RequestListener<LoginXjzxResponse>, so a
        // listener of another type fails at compile time. The two methods post to different
        // endpoint constants but share the argument layout null, json, class, map.
        new Request<LoginXjzxResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_XTONGLOGIN_BY_MOBILE, null, json, LoginXjzxResponse.class, map, new Request.OnNetWorkListener<LoginXjzxResponse>() {
            @Override
            public void onSuccess(LoginXjzxResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // On error the listener gets null, not an empty LoginXjzxResponse. A login screen
                // must null-check before reading tokens from it.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得当前登陆用户信息
     *
     * @param map
     * @param listener
     */
    public static void getUserInfo(Map<String, String> map, final RequestListener listener) {
        // The current user's info is parsed into MyResponse and fetched with the path-post loader,
        // not a GET. map sits in the fourth slot between two nulls. The listener is raw, so the
        // MyResponse type is not checked where it is received.
        new Request<MyResponse>().loadDataByPathPost(RegisterHttpConfig.REGISTER_GET_CURRENT_LOGIN_USER_INFO, MyResponse.class, null, map, null, new Request.OnNetWorkListener<MyResponse>() {
            @Override
            public void onSuccess(MyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得当前登陆用户更换身份信息
     *
     * @param map
     * @param headerMap productCode accessToken credentialToken
     * @param listener 注意! 不要轻易修改此处的泛型
     */
    public static void getSwitchIdentityInfo(Map<String, String> map, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // headerMap goes third and map fourth in loadDataByPathQueryGet, with the fifth slot null.
        // Most two-map GET wrappers below keep this order, but a few put the header map fifth
        // instead.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_SWITCH_IDENTITY_INFO, BaseResponse.class, headerMap, map, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 编辑当前登录用户信息
     *
     * @param params
     * @param jsonObject 兴趣爱好、简历、职位 ids
     * @param listener
     */
    public static void updateLoginUserInfo(Map<String, String> params, JSONObject jsonObject, final RequestListener listener) {
        // The caller supplies the JSONObject directly, so unlike the two login methods no
        // Map-to-JSON conversion happens here. params follows the class literal in the last data
        // slot, and the listener is raw.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_USER_UPDATE_USER_INFO, null, jsonObject, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 判断用户所填手机号是否合法，是否是注册用户
     *
     * @param map
     * @param headerMap mobile (手机号)  appKey
     * @param listener 注意!   不要轻易修改此处的泛型
     */
    public static void checkMobileVaild(Map<String, String> map, Map<String, String> headerMap, final RequestListener<BaseResponse<Boolean, String>> listener) {
        // The expected data type is Boolean, carried only by the listener's generic type, since
        // the raw BaseResponse.class literal cannot carry it. headerMap is third and map fourth.
        new Request<BaseResponse<Boolean, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_CHECK_MOBILE_VALID, BaseResponse.class, headerMap, map, null, new Request.OnNetWorkListener<BaseResponse<Boolean, String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // A null result means the request failed, not that the number is invalid. Unboxing
                // a Boolean from a null response without a check would throw.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 判断用户所填手机号是否在注册中心存在
     *
     * @param uriParams     mobile (手机号)
     * @param headerParams uri参数   appKey
     * @param listener 注意!   不要轻易修改此处的泛型
     */
    public static void checkMobileExit(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Boolean, String>> listener) {
        // The loader and slot layout match checkMobileVaild; only the endpoint constant differs.
        // headerParams is passed third and uriParams fourth, although the method lists uriParams
        // first.
        new Request<BaseResponse<Boolean, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_CHECK_MOBILE_EXIT, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse<Boolean, String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // A caller that reads a missing result as "not registered" would misreport network
                // errors. The null here only signals failure.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * @param uriParams    uriParams 参数
     * @param headerParams sendType（发送类型）mobile（手机号）productCode appKey
     * @param listener 注意!   不要轻易修改此处的泛型
     */
    public static void sendValidateCode(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Boolean, String>> listener) {
        // The path-post loader takes the same argument order here as the GET wrappers: header map
        // third, uri map fourth, null fifth. Only the loader name and constant tell a POST wrapper
        // from a GET one.
        new Request<BaseResponse<Boolean, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_SEND_VALIDATECODE, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse<Boolean, String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 请求手机验证码登陆
     *
     * @param uriParams    uriParams 参数
     * @param headerParams mobile（手机号） productCode appKey
     * @param listener 注意!   不要轻易修改此处的泛型
     */
    public static void sendValidateCodeLoginByMobile(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Boolean, String>> listener) {
        // The form matches sendValidateCode exactly, including the BaseResponse<Boolean, String>
        // listener type. Only the endpoint constant is different, so a change to one does not
        // reach the other.
        new Request<BaseResponse<Boolean, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_LOGIN_BY_MOBILE_SEND_VALIDATECODE, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse<Boolean, String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 校验注册中心所发短信验证码是否有效
     *
     * @param uriParams uriParams 参数 mobile(手机号)  validateCode(验证码)
     * @param jsonObject mobile(手机号)
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void checkValidateCode(Map<String, String> uriParams, JSONObject jsonObject, final RequestListener<BaseResponse> listener) {
        // This JSON post passes uriParams in the last data slot and the caller's JSONObject third.
        // The listener is typed with raw BaseResponse, so the data shape is not declared anywhere
        // in this method.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_CHECK_VALIDATECODE, null, jsonObject, BaseResponse.class, uriParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 校验验证码并且注册
     *
     * @param uriParams uriParams 参数  PASSWORD(密码)   ACTION("L04")   validateCode(验证码)
     * @param jsonObject 对象名为"data"  类型为Map<String, Object>   mobile(手机号)    macId(MAC ID)
     * @param listener 注意！不要轻易修改此处的泛型，注意返回body http的code为200  body里的返回值code若不为0开户册失败
     */
    public static void validateCodeAndRegistry(Map<String, String> uriParams, JSONObject jsonObject, final RequestListener<LoginXjzxResponse> listener) {
        // This posts to REGISTER_CHECK_VALIDATECODE_REGISTRY, the same constant as
        // checkValidateCodeAndRegistry, but parses the reply into LoginXjzxResponse. Choosing
        // between the two methods chooses the response class, not the endpoint.
        new Request<LoginXjzxResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_CHECK_VALIDATECODE_REGISTRY, null, jsonObject, LoginXjzxResponse.class, uriParams, new Request.OnNetWorkListener<LoginXjzxResponse>() {
            @Override
            public void onSuccess(LoginXjzxResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // Failure arrives as null. A body code other than 0 would still come through
                // onSuccess as a parsed object, so the two cases need separate handling.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * @param uriParams
     * @param jsonObject
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void checkValidateCodeAndRegistry(Map<String, String> uriParams, JSONObject jsonObject, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // Same endpoint and JSON layout as validateCodeAndRegistry, but the reply is read as
        // BaseResponse with Map<String, String> data. The declared data shape differs, even though
        // the parse class literal is the same raw BaseResponse.class.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_CHECK_VALIDATECODE_REGISTRY, null, jsonObject, BaseResponse.class, uriParams, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 校验验证码并且注册(学生端)
     *
     * @param params uniSso(唯一标识码)
     * @param jsonObject dto  RegistDto(用户信息)  realName   mobile  schoolId(学校ID)  studentInfo(学校信息)(json包装，包含:手机号:schoolMobile 校区:schoolBranch 班级:schoolClass 入学年份"enterYear 学生学号:studentNo
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void checkValidateCodeAndRegistrySchoolStudent(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The slot layout and result shape match checkValidateCodeAndRegistry, but the constant is
        // a separate REGISTER_CHECK_VALIDATECODE_REGISTRY_SCHOOLSTUDENT. params goes in the last
        // data slot.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_CHECK_VALIDATECODE_REGISTRY_SCHOOLSTUDENT, null, jsonObject, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param params  productCode (产品编码)   mobile(手机号)
     * @param jsonObject data(类型 Map<String, Object>  用户信息 )   newPassward  (新密码)    email(邮箱)     validateCode(验证码) macId(MAC ID)
     * @param listener
     */
    public static void updatePassword(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse> listener) {
        // The JSON body is third and params last, as in the other JSON posts. The listener is
        // typed with raw BaseResponse, so only the base fields can be read without a cast.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_UPDATE_PASSWORD, null, jsonObject, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 设置密码
     *
     * @param params
     * @param jsonObject
     * @param listener
     */
    public static void setPassword(Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse> listener) {
        // The shape is identical to updatePassword; only the REGISTER_SET_PASSWORD constant
        // differs. The two stay independent, so an edit to one wrapper leaves the other as it was.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_SET_PASSWORD, null, jsonObject, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 用户注册
     *
     * @param uriParams(data=内容)
     * @param jsonObject data   RegistDto(类型Map<String , Object>   用户信息)     ACTION("L04") validateCode(验证码) isApply(表示用户是否已申请 "true"表示已申请，false表示未申请 默认为false) uniSso(唯一标识码) schoolId虚拟企业ID  EnterpriseCode(虚拟企业编码)
     * @param listener 注意！不要乱改此处的泛型
     */

    public static void registUser(Map<String, String> uriParams, JSONObject jsonObject, final RequestListener<BaseResponse> listener) {
        // uriParams goes in the last slot and the registration JSON third. The result is raw
        // BaseResponse, so any user data in the reply must be read without declared types.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_REGIST_USER, null, jsonObject, BaseResponse.class, uriParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 注册个人云
     *
     * @param map
     * @param body productCode accessToken credentialToken
     * @param listener  注意！不要轻易修改此处的泛型
     */
    public static void registYqUserByAuth(Map<String, String> map, JSONObject body, final RequestListener<BaseResponse<Boolean, String>> listener) {
        // The reply's data is declared Boolean through the listener's generic type. The JSON body
        // comes from the caller, and map fills the last slot.
        new Request<BaseResponse<Boolean, String>>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_AUTH_REGISTYQ_USER, null, body, BaseResponse.class, map, new Request.OnNetWorkListener<BaseResponse<Boolean, String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 注册个人云端
     *
     * @param uriParams   (productCode(产品编码) data=(registryCode(APPKEY)  mobile(手机号)  macId(MAC ID)))
     * @param jsonObject 注册信息  body
     * @param listener   注意！不要乱改此处的泛型
     */

    public static void registYqUser(Map<String, String> uriParams, JSONObject jsonObject, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // This targets REGISTER_REGISTYQ_USER, a different constant from registYqUserByAuth. Its
        // reply data is declared Map<String, String> rather than Boolean.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_REGISTYQ_USER, null, jsonObject, BaseResponse.class, uriParams, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // As everywhere in this class, a failed call gives null rather than a response
                // with an error code.
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 根据用户唯一标识 获取用户名片信息
     *
     * @param params
     */
    public static void getRegisterUserInfo(Map<String, String> params, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // This uses the path-post loader with null headers and params fourth. The same layout
        // appears in checkValidateToken and getUserInfo.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_GET_REGISTER_USER_INFO, BaseResponse.class, null, params, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 根据用户唯一标识 获取用户名片信息
     *
     * @param uriParams
     * @param headerParams headerParams 不传
     */
    public static void getRegisterUserInfoUnauth(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // headerParams is forwarded in the third slot exactly as given. Passing null produces the
        // same argument layout as getRegisterUserInfo, and the two calls then differ only in the
        // endpoint constant.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_UNAUTH_GET_REGISTER_USER_INFO, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 注销账号
     */
    public static void deleteUserAccount(Map<String, String> map, final RequestListener<BaseResponse> listener) {
        // This uses the four-argument loadDataByPost layout of modifyUserLoginStatus: map third,
        // null fourth. The reply is raw BaseResponse, and failure arrives as null.
        new Request<BaseResponse>().loadDataByPost(RegisterHttpConfig.REGISTER_DELETE_USER_ACCOUNT, BaseResponse.class, map, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取字典列表
     *
     * @param map
     * @param headerMap dictType(字典类型) isJx(是否是借宿学校) appKey productCode isIdCard(是否是身份证)  enterId(企业ID)
     * @param listener  注意！不要轻易修改此处的泛型
     */
    public static void getDictListByType(Map<String, String> map, Map<String, String> headerMap, final RequestListener<DictResponse> listener) {
        // The URL is plain concatenation: REGISTER_BASE_IP, then "/registry", then the dict-type
        // constant. For a base B and a constant "/d" the request goes to "B/registry/d". No
        // separator is added or removed, so a base ending in "/" would yield "B//registry/d".
        new Request<DictResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_BASE_IP + "/registry" + RegisterHttpConfig.REGISTER_GET_DICT_LIST_BY_TYPE, DictResponse.class, headerMap, map, null, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取字典列表
     *
     * @param configServer
     * @param map
     * @param headerMap type(设置类型)
     * @param listener
     */
    public static void getDictListByType(ConfigServer configServer, Map<String, String> map, Map<String, String> headerMap, final RequestListener<DictResponse> listener) {
        // This overload uses configServer.getServerUrl() alone as the URL and appends no dict
        // path. The ConfigServer must therefore already hold the full endpoint. A null
        // configServer throws NullPointerException before any request starts.
        new Request<DictResponse>().loadDataByPathQueryGet(configServer.getServerUrl(), DictResponse.class, headerMap, map, null, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取父ID下的所有子数据
     *
     * @param params
     * @param headerMap key(字典key)  productCode (产品编码)
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void getDictListByParent(Map<String, String> params, Map<String, String> headerMap, final RequestListener<DictResponse> listener) {
        // The URL is composed as in getDictListByType: REGISTER_BASE_IP + "/registry" +
        // REGISTER_GET_DICT_LIST_BY_PARENT. headerMap goes third and params fourth.
        new Request<DictResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_BASE_IP + "/registry" + RegisterHttpConfig.REGISTER_GET_DICT_LIST_BY_PARENT, DictResponse.class, headerMap, params, null, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取父ID下的所有子数据
     *
     * @param configServer
     * @param params
     * @param headerMap    key(字典key)  productCode (产品编码)
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getDictListByParent(ConfigServer configServer, Map<String, String> params, Map<String, String> headerMap, final RequestListener<DictResponse> listener) {
        // The same REGISTER_GET_DICT_LIST_BY_PARENT suffix is joined under "/basic" instead of
        // "/registry". For a server URL S the request goes to S + "/basic" + the constant, while
        // the other overload uses REGISTER_BASE_IP + "/registry" + the constant.
        new Request<DictResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + "/basic" + RegisterHttpConfig.REGISTER_GET_DICT_LIST_BY_PARENT, DictResponse.class, headerMap, params, null, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取街道
     *
     * @param queryParams productCode
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getStreetListByName(Map<String, String> queryParams, final RequestListener<DictResponse> listener) {
        // No header map is passed, only queryParams in the fourth slot. The reply is parsed into
        // DictResponse, like the dictionary calls above.
        new Request<DictResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_STREET_LIST_BY_NAME, DictResponse.class, null, queryParams, null, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取街道列表
     *
     * @param queryParams productCode
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getStreetListByNameRegistry(Map<String, String> queryParams, Map<String, String> header, final RequestListener<DictResponse> listener) {
        // This matches getStreetListByName except for the registry constant and the header map,
        // which goes in the third slot here.
        new Request<DictResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_STREET_LIST_BY_NAME_REGISTRY, DictResponse.class, header, queryParams, null, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取父ID下的所有街道列表
     *
     * @param params
     * @param headerMap    key(字典key) appkey productCode (产品编码)
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getJiedaoListByParent(ConfigServer configServer, Map<String, String> params, Map<String, String> headerMap, final RequestListener<DictResponse> listener) {
        // headerMap is passed in the fifth slot with null third, whereas getDictListByParent puts
        // headerMap third. A maintainer aligning these calls must check how Request treats each
        // slot before moving maps. The URL is getServerUrl() followed directly by the constant.
        new Request<DictResponse>().loadDataByPathQueryGet( configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_JIEDAO_LIST_BY_PARENT, DictResponse.class, null, params, headerMap, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得企业岗位列表
     *
     * @param params queryParams    productCode(产品编号) 参数为可选岗位类型参数(通用岗位或党委岗位)
     *                               此参数可为空，为空时则返回所有企业岗位列表
     * @listener productCode，accessToken
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void getUserPostListByEnterprise(ConfigServer configServer, Map<String, String> params, Map<String, String> header, final RequestListener<UserPostResponse> listener) {
        // The slot layout matches getJiedaoListByParent: null third, params fourth, header fifth.
        // The URL joins getServerUrl() directly to REGISTER_GET_USER_POST_LIST with no separator
        // handling.
        new Request<UserPostResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_USER_POST_LIST, UserPostResponse.class, null, params, header, new Request.OnNetWorkListener<UserPostResponse>() {
            @Override
            public void onSuccess(UserPostResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得用户企业列表
     *
     * @param map
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getUserEnterpriseList(Map<String, String> map, final RequestListener<CompanyResponse> listener) {
        // REGISTER_GET_USERENTERPRISE_LIST is also used by getUserEnterpriseList1 and
        // getUserEnterpriseListInPickView. This method parses the same endpoint into
        // CompanyResponse, while those two use ImOrganListResponse.
        new Request<CompanyResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_USERENTERPRISE_LIST, CompanyResponse.class, null, map, null, new Request.OnNetWorkListener<CompanyResponse>() {
            @Override
            public void onSuccess(CompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得用户个人列表
     *
     * @param map
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getUserPersonalEnterpriseList(Map<String, String> map, final RequestListener<CompanyMetaResponse> listener) {
        // This is the personal-list variant of the enterprise list, with its own constant. Its
        // reply is parsed into CompanyMetaResponse rather than CompanyResponse.
        new Request<CompanyMetaResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_PERSONAL_USERENTERPRISE_LIST, CompanyMetaResponse.class, null, map, null, new Request.OnNetWorkListener<CompanyMetaResponse>() {
            @Override
            public void onSuccess(CompanyMetaResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得用户共享中心
     *
     * @param map
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getUserShareEnterpriseList(Map<String, String> map, final RequestListener<CompanyResponse> listener) {
        // The layout matches getUserEnterpriseList, with the share-center constant and
        // CompanyResponse as the parse class.
        new Request<CompanyResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_SHARE_USERENTERPRISE_LIST, CompanyResponse.class, null, map, null, new Request.OnNetWorkListener<CompanyResponse>() {
            @Override
            public void onSuccess(CompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得用户企业列表,，首页更多跳转专有
     *
     * @param map
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getUserEnterpriseList1(Map<String, String> map, final RequestListener<ImOrganListResponse> listener) {
        // Same endpoint as getUserEnterpriseList, but the reply is parsed into
        // ImOrganListResponse, so which wrapper is called decides the response class.
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_USERENTERPRISE_LIST, ImOrganListResponse.class, null, map, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得用户企业列表,，首页更多跳转专有
     *
     * @param map
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getUserEnterpriseListInPickView(Map<String, String> map, final RequestListener<ImOrganListResponse> listener) {
        // The code is identical to getUserEnterpriseList1: same constant, loader, slots and
        // response class. Editing one leaves the other unchanged.
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_USERENTERPRISE_LIST, ImOrganListResponse.class, null, map, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得用户在企业下选择的身份列表
     *
     * @param map
     * @param headerMap productcode  accessToken(token)
     * @param listener   注意! 不要轻易修改此处的泛型
     */
    public static void getUserIdentityListByEnterprise(ConfigServer configServer, Map<String, String> map, Map<String, String> headerMap, final RequestListener<CompanyResponse> listener) {
        // The URL is getServerUrl() + REGISTER_USER_GET_IDENTITY_LIST_BY_ENTERPRISE. headerMap is
        // third and map fourth, as in the two-map GET wrappers.
        new Request<CompanyResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_USER_GET_IDENTITY_LIST_BY_ENTERPRISE, CompanyResponse.class, headerMap, map, null, new Request.OnNetWorkListener<CompanyResponse>() {
            @Override
            public void onSuccess(CompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获得用户当前登陆下的身份列表
     *
     * @param map productCode即可
     * @param listener 注意! 不要轻易修改此处的泛型
     */
    public static void getUserIdentityList(Map<String, String> map, final RequestListener<CompanyResponse> listener) {
        // This uses a fixed RegisterHttpConfig constant with no ConfigServer and no header map.
        // map alone carries the query data.
        new Request<CompanyResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_USER_GET_IDENTITY_LIST, CompanyResponse.class, null, map, null, new Request.OnNetWorkListener<CompanyResponse>() {
            @Override
            public void onSuccess(CompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 切换登录用户的在企业下的身份信息 (身份二维码列表选择身份后调用)
     *
     * @param paramsMap 身份ID identityId   productCode
     * @param headerMap accessToken   productCode
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void switchUserIdentity(Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // The switch methods all use the path-post loader, with the header map third and the
        // params map fourth. The reply data is declared Map<String, Object>, so values may be any
        // JSON type and need casts.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_USER_SWITCH_IDENTITY, BaseResponse.class, headerMap, paramsMap, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 选择并切换企业
     *
     * @param paramsMap productCode（产品编码）enterpriseId(企业ID)
     * @param headerMap accessToken
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void switchUserEnterprise(Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // The form is identical to switchUserIdentity except for REGISTER_SWITCH_USER_ENTERPRISE.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_SWITCH_USER_ENTERPRISE, BaseResponse.class, headerMap, paramsMap, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 选择并切换共享中心
     *
     * @param paramsMap productCode（产品编码）uniSso(唯一标识码  schoolId（学校ID)  shareEnterpriseType（系统类型，由字典表定义的系统编码）
     * @param headerMap accessToken
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void switchUserShareEnterprise(Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // The form matches the other switch methods, with the share-enterprise constant.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_SWITCH_USER_SHARE_ENTERPRISE, BaseResponse.class, headerMap, paramsMap, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 切换用户认证直接切换企业身份
     *
     * @param paramsMap
     * @param headerMap data中传入对象  productCode(产品编码)  identityId(身份ID)  accessToken token
     * @param listener   不要轻易修改此处的泛型
     */
    public static void switchEnterprise(Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // REGISTER_USER_SWITCH_ENTERPRISE is a separate constant from
        // REGISTER_SWITCH_USER_ENTERPRISE used by switchUserEnterprise. The names differ only in
        // word order, so mixing them up changes the endpoint silently.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_USER_SWITCH_ENTERPRISE, BaseResponse.class, headerMap, paramsMap, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 游客用户授权的身份列表
     *
     * @param paramsMap
     * @param headerMap accessToken
     * @param listener  不要轻易修改此处的泛型
     */
    public static void switchUserIdentityForGuest(Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // This uses the guest constant REGISTER_USER_SWITCH_ENTERPRISE_FOR_GUEST, with the same
        // switch layout and Map<String, Object> data.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataByPathPost(RegisterHttpConfig.REGISTER_USER_SWITCH_ENTERPRISE_FOR_GUEST, BaseResponse.class, headerMap, paramsMap, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 注册企业（已登录）
     *
     * @param paramsMap productCode accessToken token cred
     * @param jsonObject enterprise description productCode parentId id picturePath
     *                   description
     * @param listener   注意!  不要轻易修改此处的泛型
     */
    public static void registCompanyByAuth(Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener<RegistDataResponse> listener) {
        // The JSON post's reply is parsed into RegistDataResponse. paramsMap goes in the last data
        // slot.
        new Request<RegistDataResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_AUTH_REGIST_COMPANY, null, jsonObject, RegistDataResponse.class, paramsMap, new Request.OnNetWorkListener<RegistDataResponse>() {
            @Override
            public void onSuccess(RegistDataResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 根据企业名称模糊搜索公司
     *
     * @param uriParams uriParams productCode  qName(企业名称)
     * @param headerMap accessToken
     * @param listener   注意!  以免更改
     */
    public static void searchCompanyByAuthByName(Map<String, String> uriParams, Map<String, String> headerMap, final RequestListener listener) {
        // Both Request and OnNetWorkListener are raw, so onSuccess receives an Object.
        // BaseResponse.class is given as the parse class, but nothing at compile time ties the
        // listener to that type.
        new Request().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_AUTH_SEARCH_COMPANY_BY_NAME, BaseResponse.class, headerMap, uriParams, null, new Request.OnNetWorkListener() {
            @Override
            public void onSuccess(Object result) {
                // The Object result is handed on unchanged. A listener expecting a particular
                // response type must cast it itself.
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 请企业码精准搜索公司
     *
     * @param uriParams    uriParams productCode qcode(企业码)
     * @param headerParams productCode
     * @param listener      注意！以免更改
     */
    public static void searchCompanyByAuthByCode(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener listener) {
        // This is raw like searchCompanyByAuthByName: the same loader, header-third layout and
        // BaseResponse.class, with the code-search constant.
        new Request().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_AUTH_SEARCH_COMPANY_BY_CODE, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener() {
            @Override
            public void onSuccess(Object result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 申请加入企业（未登录）
     *
     * @param uriParams    administratorAccepted   (管理员确认)   admissionProofPath  (管理员通过，则该处为企业附件路径，否则为空)
     * @param body productCode accessToken credentialToken
     * @param listener      注意!  不要轻易修改此处的泛型
     */
    public static void applyJoinCompanyByUnAuth(Map<String, String> uriParams, JSONObject body, final RequestListener<BaseResponse> listener) {
        // The JSON body comes from the caller and uriParams fills the last slot. The reply is raw
        // BaseResponse.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_UNAUTH_APPLY_JOIN_COMPANY, null, body, BaseResponse.class, uriParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 申请加入企业(已登录)
     *
     * @param uriParams                productCode administratorAccepted admissionProofPath
     * @param administratorAccepted-管理员是否是接受
     * @param admissionProofPath-管理员通过，则该处为企业附件路径，否则为空
     * @param body             accessToken credentialToken
     * @param listener                  注意！不要轻易修改此处的泛型
     */
    public static void applyJoinCompanyByAuth(Map<String, String> uriParams, JSONObject body, final RequestListener<BaseResponse> listener) {
        // The layout matches applyJoinCompanyByUnAuth; only REGISTER_AUTH_APPLY_JOIN_COMPANY
        // differs.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_AUTH_APPLY_JOIN_COMPANY, null, body, BaseResponse.class, uriParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 申请加入社区（未登录）
     *
     * @param uriParams    administratorAccepted (管理员确认)   String IsAdministrator   (是否是管理员)   admissionProofPath(管理员通过，则该处为企业附件路径，否则为空)
     * @param body productCode accessToken credentialToken
     * @param listener      注意!  不要轻易修改此处的泛型
     */
    public static void applyJoinShequByUnAuth(Map<String, String> uriParams, JSONObject body, final RequestListener<BaseResponse> listener) {
        // This is the Shequ counterpart of applyJoinCompanyByUnAuth, with the same JSON-post
        // layout and the Shequ unauth constant.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_UNAUTH_APPLY_JOIN_SHEQU, null, body, BaseResponse.class, uriParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 申请加入社区(已登录)
     *
     * @param uriParams
     * @param body productCode administratorAccepted(管理员是否接受) IsAdministrator(是否是管理员)  admissionProofPath admissionProofPath(管理员通过，则该处为企业附件路径，否则为空)
     * @param listener      注意 ！不要轻易修改此处的泛型
     */
    public static void applyJoinShequByAuth(Map<String, String> uriParams, JSONObject body, final RequestListener<BaseResponse> listener) {
        // The query is uriParams.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_AUTH_APPLY_JOIN_SHEQU, null, body, BaseResponse.class, uriParams, new Request.OnNetWorkListener<BaseResponse>() {
            // The success and error branches match applyJoinShequByUnAuth; only the endpoint
            // constant used above differs.
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 申请加入的列表（已登录）
     *
     * @param queryParams productCode accessToken credentialToken
     * @param listener     注意 !不要轻易修改此处的泛型
     */
    public static void getApplyCompanyListByAuth(Map<String, String> queryParams, final RequestListener<ApplyCompanyResponse> listener) {
        // queryParams is passed fourth with null headers. The reply is parsed into
        // ApplyCompanyResponse, the same class searchCompany uses.
        new Request<ApplyCompanyResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_AUTH_APPLY_COMPANY_LIST, ApplyCompanyResponse.class, null, queryParams, null, new Request.OnNetWorkListener<ApplyCompanyResponse>() {
            @Override
            public void onSuccess(ApplyCompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获得未认证用户业务域URL
     *
     * @param queryParams productCode , accessToken, registryCode
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getBusinessDomainInfo(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The business, message and personal domain lookups share one form: headerMap third,
        // queryParams fourth, Map<String, String> data. Only the constant changes between them.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_BUSINESS_DOMAIN_INFO, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得未认证用户消息域URL
     *
     * @param queryParams productCode , accessToken, registryCode
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getMessageDomainInfo(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // Identical in form to getBusinessDomainInfo, with REGISTER_GET_MESSAGE_DOMAIN_INFO.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_MESSAGE_DOMAIN_INFO, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得用户云盘URL
     *
     * @param queryParams productCode , accessToken, registryCode
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getPersonalDomainInfo(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // Identical in form to the two domain lookups above, with
        // REGISTER_GET_PERSONAL_DOMAIN_INFO.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_PERSONAL_DOMAIN_INFO, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取申请注册中心用户的申请信息
     *
     * @param queryParams applyUserId(APPLYUserId) productCode
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getRegistryApplyInfo(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // headerMap goes third and queryParams fourth. The reply data is declared Map<String,
        // String>.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_APPLY_INFO, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 设置申请取消的状态
     *
     * @param queryParams
     * @param headerMap productCode(产品编码) applyUserId
     * @param listener
     */
    public static void setApplyCancel(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse> listener) {
        // This overload uses REGISTER_GET_APPLY_CANCEL alone as the URL and posts through
        // loadDataByPathPost with headerMap third.
        new Request<BaseResponse>().loadDataByPathPost(RegisterHttpConfig.REGISTER_GET_APPLY_CANCEL, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 取消申请加入企业
     *
     * @param params
     * @param body params:applyId
     * @param listener
     */
    public static void setApplyCancel(ConfigServer configServer, Map<String, String> params, JSONObject body, final RequestListener<BaseResponse> listener) {
        // The other setApplyCancel prefixes the same constant with getServerUrl() and sends a JSON
        // body. For a server URL S the URL is S + REGISTER_GET_APPLY_CANCEL, while the map
        // overload uses the constant by itself. The two overloads therefore differ in both base
        // and request style.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_APPLY_CANCEL, null, body, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 同意加入企业
     *
     * @param params
     * @param body params:applyId header:productCode
     * @param listener
     */
    public static void setApplyAgreen(ConfigServer configServer, Map<String, String> params, JSONObject body, final RequestListener<BaseResponse> listener) {
        // The shape matches the ConfigServer overload of setApplyCancel: getServerUrl() +
        // constant, JSON body third, params last.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_APPLY_AGREEN, null, body, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * @param configServer
     * @param queryParams           productCode (APPRegCode)
     * @param headerMap accessToken
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void queryAuditSession(ConfigServer configServer, Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // This path post joins getServerUrl() to the audit-group constant, with headerMap third
        // and queryParams fourth.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathPost(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_APPLY_AUDIT_GROUP_SESSION, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 新建品圈post
     *
     * @param configServer
     * @param params
     * @param jsonObject   enterFullName(组织名称) enterId(组织ID) isEnterPost(是否是组织帖, 0 为否, 1 为是) roundId(所属品圈名称)
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void queryPostAuditSession(ConfigServer configServer, Map<String, String> params, JSONObject jsonObject, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The JSON counterpart of queryAuditSession uses a different constant,
        // REGISTER_GET_POST_AUDIT_GROUP_SESSION, and puts params in the last slot.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_POST_AUDIT_GROUP_SESSION, null, jsonObject, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取被邀请企业信息
     *
     * @param queryParams inviteUserId(APPUserId) inviteCode(邀请码)
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getBeiJoinCompanyInfo(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // headerMap goes third and queryParams fourth. The reply data is declared Map<String,
        // String>.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_BEI_JOIN_COMPANY_INFO, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * //被邀请加入企业
     *
     * @param paramsMap inviteId(邀请ID)
     * @param headerMap productCode(产品码) applyId(申请ID)
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void agreenInviteCompany(ConfigServer configServer, Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<BaseResponse> listener) {
        // This path post joins getServerUrl() to REGISTER_AGREEN_INVITE, with headerMap third and
        // paramsMap fourth. The reply is raw BaseResponse.
        new Request<BaseResponse>().loadDataByPathPost(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_AGREEN_INVITE, BaseResponse.class, headerMap, paramsMap, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * h5版本刷新
     *
     * @param queryParams
     * @param headerMap   registryCode(注册码) version(版本号)
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void checkH5version(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<CheckH5VersionResponse> listener) {
        // The reply is parsed into its own CheckH5VersionResponse class rather than BaseResponse.
        new Request<CheckH5VersionResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_CHECK_H5_VERSION, CheckH5VersionResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<CheckH5VersionResponse>() {
            @Override
            public void onSuccess(CheckH5VersionResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取帮助URL
     *
     * @param queryParams productCode(产品码) accessToken(token)
     * @param listener     注意！不要乱改此处的泛型
     */
    public static void getHelpUrl(Map<String, String> queryParams, final RequestListener<BaseResponse<String, String>> listener) {
        // The reply data is declared String, not a map. Only a query map is sent, with no headers.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_HELP_URL, BaseResponse.class, null, queryParams, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 根据模板获取帮助列表
     *
     * @param queryParams  templateCode
     * @param headerParams productCode (产品编码) accessToken (token)
     * @param listener   注意！不要乱改此处的泛型
     */
    public static void getHelpListByTemplateCode(Map<String, String> queryParams, Map<String, String> headerParams, final RequestListener<BaseResponse<List<Map<String, String>>, String>> listener) {
        // The reply data is declared List<Map<String, String>>, so each list element is a string
        // map. headerParams is third and queryParams fourth.
        new Request<BaseResponse<List<Map<String, String>>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_HELP_LIST, BaseResponse.class, headerParams, queryParams, null, new Request.OnNetWorkListener<BaseResponse<List<Map<String, String>>, String>>() {
            @Override
            public void onSuccess(BaseResponse<List<Map<String, String>>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取企业证书信息及是否为管理员
     *
     * @param queryParams  enterpriseId (企业Id)  productCode (产品编码)
     * @param headerParams productCode (产品编码) accessToken (token)
     * @param listener     注意！不要乱改此处的泛型
     */
    public static void getEnterpriseCertificateInfo(Map<String, String> queryParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The enterprise, government, merchant and other-organ certificate lookups share this
        // form. Only the constant differs.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_ENTERPRISECERTIFICATE_GET_INFO, BaseResponse.class, headerParams, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取政府证书信息
     *
     * @param queryParams productCode (产品编码)
     * @param headerParams     productCode (产品编码) accessToken (token)
     * @param listener         注意！不要乱改此处的泛型
     */
    public static void getGovernmentCertificateInfo(Map<String, String> queryParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // This is the government-certificate variant of the lookup above.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GOVERNMENTCERTIFICATE_GET_INFO, BaseResponse.class, headerParams, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取商户证书信息
     *
     * @param queryParams productCode (产品编码) enterpriseId (企业Id)
     * @param headerParams     productCode (产品编码) accessToken (token)
     * @param listener         注意！不要乱改此处的泛型
     */
    public static void getMerchantCertificateInfo(Map<String, String> queryParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // This is the merchant-certificate variant, with the same slots and data type.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_MERCHANTCERTIFICATE_GET_INFO, BaseResponse.class, headerParams, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取其他组织证书信息
     *
     * @param queryParams productCode (产品编码) enterpriseId (企业Id)
     * @param headerParams     productCode (产品编码) accessToken (token)
     * @param listener         注意！不要乱改此处的泛型
     */
    public static void getOtherOrganCertificateInfo(Map<String, String> queryParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // This is the other-organ variant, the last of the four certificate lookups.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_OTHERORGANCERTIFICATE_GET_INFO, BaseResponse.class, headerParams, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 根据配置文件获取（身份）
     *
     * @param queryParams
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getIdentityInfo(Map<String, String> queryParams, final RequestListener<BaseResponse<String, String>> listener) {
        // No headers are sent. The reply data is declared String.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_IDENTITY_INFO, BaseResponse.class, null, queryParams, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 根据配置文件获取认证类型信息字典
     *
     * @param queryParams productCode
     * @param headerMap   productCode accessToken credentialToken
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getCertificateInfo(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // headerMap goes third and queryParams fourth. The reply data is declared Map<String,
        // String>.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_CERTIFICATE_INFO, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 创建企业证书认证申请
     *
     * @param queryParams    productCode (APPRegCode)
     * @param jsonObject enterId(企业ID) enterDesc(企业名称) categoryCode（认证类型编码） enterImagePath（企业证件图片路径）enterImageType （证件类型）
     * @param listener        注意！不要轻易修改此处的泛型
     */
    public static void createEnterpriseCertificateApply(Map<String, String> queryParams, JSONObject jsonObject, final RequestListener<BaseResponse> listener) {
        // The four certificate-apply methods share this JSON layout: caller JSON third,
        // queryParams last, raw BaseResponse reply.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_ENTERPRISECERTIFICATEAPPLY, null, jsonObject, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 创建政府证书认证申请
     *
     * @param queryParams  productCode (产品编码)
     * @param jsonObject categoryCode（认证类型编码） enterBusinessPath （经营范围）创建人 enterImagePath(企业证件图片路径) enterImageType （证件类型） enterMemberJson （成员列表json)
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void createGovernmentCertificateApply(Map<String, String> queryParams, JSONObject jsonObject, final RequestListener<BaseResponse> listener) {
        // This is the government variant; only REGISTER_GOVERNMENTCERTIFICATEAPPLY differs.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_GOVERNMENTCERTIFICATEAPPLY, null, jsonObject, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 创建商户证书认证申请
     *
     * @param queryParams    productCode (APPRegCode)
     * @param jsonObject categoryCode(认证类型编码) enterMember（企业成员json) newspaperPath（报纸类型） enterImagePath(企业证件图片路径) enterImageType (证件类型)
     * @param listener        注意！不要轻易修改此处的泛型
     */
    public static void createMerchantCertificateApply(Map<String, String> queryParams, JSONObject jsonObject, final RequestListener<BaseResponse> listener) {
        // This is the merchant variant; only REGISTER_MERCHANTCERTIFICATEAPPLY differs.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_MERCHANTCERTIFICATEAPPLY, null, jsonObject, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 创建商户证书认证申请
     *
     * @param queryParams    productCode (产品编码)
     * @param jsonObject categoryCode(认证类型编码) enterDesc（企业名称） enterId(企业ID) enterImagePath（企业证件图片路径string）enterImageType (证件类型）
     * @param listener        注意！不要轻易修改此处的泛型
     */
    public static void createOtherOrganCertificateApply(Map<String, String> queryParams, JSONObject jsonObject, final RequestListener<BaseResponse> listener) {
        // This is the other-organ variant; the constant REGISTER_OTHERORGANCERTIFICATEAPPLY is
        // what sets it apart.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_OTHERORGANCERTIFICATEAPPLY, null, jsonObject, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * @param queryParams
     * @param headerParams   productCode accessToken  credentialToken  schoolId
     * @param listener 注意！不要轻易修改泛型
     */
    public static void getMyRecentlySearchIdentityList(Map<String, String> queryParams, Map<String, String> headerParams, final RequestListener<RecentlySearchCompanyResponse> listener) {
        // headerParams goes in the fifth slot with null third, unlike the header-third wrappers.
        // The reply is parsed into RecentlySearchCompanyResponse.
        new Request<RecentlySearchCompanyResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_MYRECENTLY_SEARCH_COMPANY_LIST, RecentlySearchCompanyResponse.class, null, queryParams, headerParams, new Request.OnNetWorkListener<RecentlySearchCompanyResponse>() {
            @Override
            public void onSuccess(RecentlySearchCompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 请求申请企业的列表
     * 注意！不要轻易修改此处的泛型
     */

    public static void getApplyingIdentityList(Map<String, String> queryParams, final RequestListener<CompanyResponse> listener) {
        // Only queryParams is sent. The reply is CompanyResponse, the same class as the enterprise
        // list.
        new Request<CompanyResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_APPLYING_COMPANY_LIST, CompanyResponse.class, null, queryParams, null, new Request.OnNetWorkListener<CompanyResponse>() {
            @Override
            public void onSuccess(CompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 请求关注的企业的列表
     *
     * @param queryParams
     * @param headerParams productCode accessToken credentialToken
     * @param listener     注意！不要轻易修改泛型
     */
    public static void getCompanyFollowIdentityList(Map<String, String> queryParams, Map<String, String> headerParams, final RequestListener<RecentlySearchCompanyResponse> listener) {
        // The layout matches getMyRecentlySearchIdentityList: header map fifth, same response
        // class, different constant.
        new Request<RecentlySearchCompanyResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_FOLLOW_COMPANY_LIST, RecentlySearchCompanyResponse.class, null, queryParams, headerParams, new Request.OnNetWorkListener<RecentlySearchCompanyResponse>() {
            @Override
            public void onSuccess(RecentlySearchCompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 关注企业
     *
     * @param uriParams
     * @param headerParams companyId productCode accessToken credentialToken
     * @param listener       注意！不要轻易修改泛型
     */
    public static void addCompanyFollow(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse> listener) {
        // The follow and top methods use the path-post loader with headerParams third and
        // uriParams fourth.
        new Request<BaseResponse>().loadDataByPathPost(RegisterHttpConfig.REGISTER_ADD_COMPANY_FOLLOW, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 取消关注企业
     *
     * @param uriParams
     * @param headerParams companyId productCode  accessToken   credentialToken
     * @param listener       注意！不要轻易修改泛型
     */
    public static void cancelCompanyFollow(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse> listener) {
        // This mirrors addCompanyFollow with REGISTER_CANCEL_COMPANY_FOLLOW.
        new Request<BaseResponse>().loadDataByPathPost(RegisterHttpConfig.REGISTER_CANCEL_COMPANY_FOLLOW, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 添加身份至置顶栏目
     *
     * @param uriParams
     * @param headerParams productCode  identityId（身份ID） token  credentialToken
     * @param listener          注意！不要轻易修改泛型
     */
    public static void addCompanyTop(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse> listener) {
        // This has the same form as the follow methods, with the add-top constant.
        new Request<BaseResponse>().loadDataByPathPost(RegisterHttpConfig.REGISTER_ADD_COMPANY_TOP, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 取消身份至置顶栏目
     *
     * @param uriParams
     * @param headerParams productCode  identityId（身份ID） token  credentialToken
     * @param listener          注意！不要轻易修改泛型
     */
    public static void cancelCompanyTop(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse> listener) {
        // This mirrors addCompanyTop with REGISTER_CANCEL_COMPANY_TOP.
        new Request<BaseResponse>().loadDataByPathPost(RegisterHttpConfig.REGISTER_CANCEL_COMPANY_TOP, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 判断当前企业是否置顶
     *
     * @param uriParams
     * @param headerParams productCode  identityId（身份ID） token  credentialToken
     * @param listener          注意！不要轻易修改泛型
     */

    public static void companyIsTop(Map<String, String> uriParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Boolean, String>> listener) {
        // Unlike the add and cancel calls, this query uses the GET loader. Its constant is
        // REGISTER_CANCEL_COMPANY_ISTOP, and the reply data is declared Boolean.
        new Request<BaseResponse<Boolean, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_CANCEL_COMPANY_ISTOP, BaseResponse.class, headerParams, uriParams, null, new Request.OnNetWorkListener<BaseResponse<Boolean, String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // A null here is a failed request. It must not be read as "not pinned".
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 检测是否需要更新版本
     *
     * @param getParams
     * @param headerParams productCode version  registryCode
     * @param listener          注意！不要轻易修改泛型
     */

    public static void checkAppVersion(Map<String, String> getParams, Map<String, String> headerParams, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // headerParams goes third and getParams fourth. The reply data is declared Map<String,
        // Object>, so version fields may arrive as non-string JSON types.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_CHECK_APP_VERSION, BaseResponse.class, headerParams, getParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });

    }


    /**
     * 获得用户个人二维码
     *
     * @param params
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getMyCode(Map<String, String> params, final RequestListener<BaseResponse<String, String>> listener) {
        // Only params is sent. The reply data is declared String.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_MY_CODE, BaseResponse.class, null, params, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取配置文件
     *
     * @param params queryParams appKey--注册码
     * @param headerMap   productCode registryCode
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getConfigValue(Map<String, String> params, Map<String, String> headerMap, final RequestListener<BaseResponse<String, String>> listener) {
        // headerMap goes third and params fourth. The reply data is declared String.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_CONFIG_VALUE, BaseResponse.class, headerMap, params, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获得企业岗位类型列表
     *
     * @param paramsMap productCode
     * @param headerMap accessToken credentialToken
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void getUserPostTypeListByEnterprise(ConfigServer configServer, Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<UserPostResponse> listener) {
        // getServerUrl() is joined to REGISTER_GET_POSTTYPELIST. headerMap sits in the fifth slot
        // with null third, as in getUserPostListByEnterprise.
        new Request<UserPostResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_POSTTYPELIST, UserPostResponse.class, null, paramsMap, headerMap, new Request.OnNetWorkListener<UserPostResponse>() {
            @Override
            public void onSuccess(UserPostResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 根据岗位类型id获取岗位列表
     *
     * @param paramsMap
     * @param headerMap    productCode accessToken credentialToken
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getUserPostListByPostType(ConfigServer configServer, Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<UserPostDataResponse> listener) {
        // Unlike its neighbours, this post-list call puts headerMap third and leaves the fifth
        // slot null. Its reply is parsed into UserPostDataResponse.
        new Request<UserPostDataResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_POSTLIST_BY_POSTTYPE, UserPostDataResponse.class, headerMap, paramsMap, null, new Request.OnNetWorkListener<UserPostDataResponse>() {
            @Override
            public void onSuccess(UserPostDataResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 根据企业ID和岗位类型获取岗位列表
     *
     * @param paramsMap productCode(产品编码)  enterId(企业code)  isCommonPost(是否通用岗位)
     * @param headerMap productCode accessToken credentialTokens
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void getUserPostListByEnterpriseId(ConfigServer configServer, Map<String, String> paramsMap, Map<String, String> headerMap, final RequestListener<UserPostResponse> listener) {
        // The header map goes back to the fifth slot, matching getUserPostTypeListByEnterprise.
        // The reply is UserPostResponse.
        new Request<UserPostResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_POSTLIST_BY_ENTERPRISE, UserPostResponse.class, null, paramsMap, headerMap, new Request.OnNetWorkListener<UserPostResponse>() {
            @Override
            public void onSuccess(UserPostResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取当前组织默认公共注册微信审核群
     *
     * @param configServer
     * @param queryParams  productCode accessToken credentialToken
     * @param headerMap    registryCode authGroupCode
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void getOrganAuditGroupId(ConfigServer configServer, Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The URL is getServerUrl() + REGISTER_GET_ORGAN_AUDITGROUPID, with headerMap third and
        // queryParams fourth.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_ORGAN_AUDITGROUPID, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 保存微信数据信息
     *
     * @param paramsMap code
     * @param jsonObject appId
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void saveWeichatInfo(Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener<WXloginResponse> listener) {
        // The reply is parsed into WXloginResponse. paramsMap fills the last data slot.
        new Request<WXloginResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_WEICHAT_SAVE_INFO, null, jsonObject, WXloginResponse.class, paramsMap, new Request.OnNetWorkListener<WXloginResponse>() {
            @Override
            public void onSuccess(WXloginResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 微信认证
     *
     * @param paramsMap code micStrPath
     * @param jsonObject appId productCode registryCode
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void wxAuthorize(Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener<LoginXjzxResponse> listener) {
        // The reply is parsed into LoginXjzxResponse, the class the login methods use, so callers
        // can handle it like a login result.
        new Request<LoginXjzxResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_BIND_WX_INFO, null, jsonObject, LoginXjzxResponse.class, paramsMap, new Request.OnNetWorkListener<LoginXjzxResponse>() {
            @Override
            public void onSuccess(LoginXjzxResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取app list列表
     *
     * @param paramsMap productCode menu_id app_key timestamp status isJx
     * @param configServer
     * @param headerMap    usermanagecode token
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void initAppNavigationList(Map<String, String> paramsMap, ConfigServer configServer, Map<String, String> headerMap, final RequestListener<NavigationResponse> listener) {
        // The full URL is built here for the log, with the same concatenation as the request
        // below. Both use getServerUrl() + REGISTER_INIT_NATIGATIONLIST, and the log is tagged
        // with RegisterRequestApi.class.
        LogUtils.paintE(true, "====================================开始=============================================" + configServer.getServerUrl() + RegisterHttpConfig.REGISTER_INIT_NATIGATIONLIST, RegisterRequestApi.class);
        // headerMap goes third and paramsMap fourth. The reply is parsed into NavigationResponse.
        new Request<NavigationResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_INIT_NATIGATIONLIST, NavigationResponse.class, headerMap, paramsMap, null, new Request.OnNetWorkListener<NavigationResponse>() {
            @Override
            public void onSuccess(NavigationResponse result) {
                // Inside the anonymous listener, this refers to the listener instance, not
                // RegisterRequestApi, so the log is tagged differently from the one above. String
                // concatenation prints "null" if result is null.
                LogUtils.paintE(true, "====================================结束=============================================" + result, this);
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // The error is logged before the listener is told, so the log appears even if the
                // listener throws.
                LogUtils.paintE(true, "====================出错================结束=============================================", this);
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 分享信息数据存储
     *
     * @param queryParams
     * @param jsonObject  productCode  data_content appKey product data_content
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void saveShareData(Map<String, String> queryParams, JSONObject jsonObject, final RequestListener<BaseResponse<String, String>> listener) {
        // The JSON body comes from the caller and queryParams is last. The reply data is declared
        // String.
        new Request<BaseResponse<String, String>>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_SAVE_SHARE_DATA, null, jsonObject, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取分享进来的信息
     *
     * @param queryParams
     * @param headerMap   productCode data_id appKey
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getShareData(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // headerMap goes third and queryParams fourth. The reply data is declared Map<String,
        // String>.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_SHARE_DATA, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * @param queryParams 获取分享进来的信息 配置文件
     * @param headerMap   productCode appKey sys_product_code
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void getShareConfigData(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The form matches getShareData, with REGISTER_GET_SHARE_CONFIG.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_SHARE_CONFIG, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * @param queryParams
     * @param configServer
     * @param body 程序相关的参数（productCode，identityId）//操作人员的参数（uid，identityId）token
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void sendShareInApp(Map<String, String> queryParams, ConfigServer configServer, JSONObject body, final RequestListener<BaseResponse> listener) {
        // This uses the loadDataJsonByPost overload with an extra "" argument; the URL is only
        // getServerUrl().
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl(), "", null, body, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            // Results come back as in the other JSON posts: a parsed success is forwarded, and a
            // failure arrives as null.
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 分享名片并快捷加好友
     *
     * @param queryParams
     * @param body   userManageCode  touserManageCode  productCode appKey(app中传递的appKey)
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void sendShareUserCardInApp(Map<String, String> queryParams, JSONObject body, final RequestListener<BaseResponse> listener) {
        // This JSON post uses the share-user-card constant, with queryParams last and a raw
        // BaseResponse reply.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_SHARE_USER_CARD, null, body, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 分享企业并快捷加入企业
     *
     * @param paramsMap
     * @param body userManageCode  toEnterManageCode   productCode appKey(app中传递的appKey)
     * @param listener   注意！不要轻易修改此处的泛型
     */
    public static void sendShareUserJoinCompanyOrganInApp(Map<String, String> paramsMap, JSONObject body, final RequestListener<BaseResponse> listener) {
        // This JSON post uses the share-company-organ constant, with paramsMap last.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_SHARE_COMPANY_ORGAN, null, body, BaseResponse.class, paramsMap, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取企业网关地址
     *
     * @param queryParams enterId (productCode 产品编码 appKey 注册码)
     * @param headerMap productCode accessToken credentialToken  registryCode
     * @param listener   注意! 当前泛型不可修改
     */
    public static void getEnterpriseGatewayUrlByEnterpriseId(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<String, String>> listener) {
        // The three gateway lookups share this form: headerMap third, queryParams fourth, String
        // data. Only the constant differs.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_ENTERPRISE_GATEWAYURL, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取消息网关地址
     *
     * @param queryParams productCode appKey
     * @param headerMap productCode accessToken credentialToken  registryCode
     * @param listener   注意! 当前泛型不可修改
     */
    public static void getEnterpriseMessageGatewayUrlByEnterpriseId(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<String, String>> listener) {
        // This is the message-gateway variant.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_ENTERPRISE_MESSAGE_GATEWAYURL, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * @param queryParams productCode appKey credentialToken
     * @param headerMap productCode accessToken credentialToken  registryCode
     * @param listener   注意! 当前泛型不可修改
     */
    public static void getEnterpriseMessageCenterGatewayUrlByEnterpriseId(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<String, String>> listener) {
        // This is the message-center variant, the third of the gateway lookups.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_ENTERPRISE_MESSAGE_CENTER_GATEWAYURL, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取用户业务数据
     *
     * @param configServer
     * @param queryParams data(body)
     * @param headerMap productCode token credentialToken appKey
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getUserBusinessData(ConfigServer configServer, Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The URL is getServerUrl() + REGISTER_GET_USER_BUSINESS_DATA. headerMap goes third and
        // queryParams fourth.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_USER_BUSINESS_DATA, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 企业系统管理员领取企业
     *
     * @param queryParams
     * @param body productCode(产品编网) credentialToken(认证cred) qcode（企业码） accessToken（token）
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void searchCompany(Map<String, String> queryParams, JSONObject body, final RequestListener<ApplyCompanyResponse> listener) {
        // The response is parsed as ApplyCompanyResponse.
        new Request<ApplyCompanyResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_SEARCH_COMPANY, null, body, ApplyCompanyResponse.class, queryParams, new Request.OnNetWorkListener<ApplyCompanyResponse>() {
            // The reply uses ApplyCompanyResponse, the same class as getApplyCompanyListByAuth, so
            // both lists can be handled by one listener type.
            @Override
            public void onSuccess(ApplyCompanyResponse result) {
                listener.requestCallBack(result);
            }

            @Override

            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取企业分类
     *
     * @param params
     * @param listener 注意！不要轻易修改此处的泛型
     */
    public static void getEnterpriseCategoryList(Map<String, String> params, final RequestListener<DictResponse> listener) {
        // Only params is sent. The reply is parsed into DictResponse.
        new Request<DictResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_ENTERPRISE_CATEGORY_LIST, DictResponse.class, null, params, null, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 根据AppKey获取企业分类
     *
     * @param params
     * @param headerMap appKey
     * @param listener  注意！不要轻易修改此处的泛型
     */
    public static void getEnterpriseCategoryListByAppKey(Map<String, String> params, Map<String, String> headerMap, final RequestListener<DictResponse> listener) {
        // This matches getEnterpriseCategoryList but adds headerMap in the third slot and uses the
        // AppKey constant.
        new Request<DictResponse>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_ENTERPRISE_CATEGORY_LIST_BY_APPKEY, DictResponse.class, headerMap, params, null, new Request.OnNetWorkListener<DictResponse>() {
            @Override
            public void onSuccess(DictResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 账号管理关联第三方
     *
     * @param queryParams
     * @param body ASON{"third":"百度Uid"，channel:"百度"}
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void accountBind(Map<String, String> queryParams, JSONObject body, final RequestListener<BaseResponse> listener) {
        // The JSON body comes from the caller and queryParams is last. The reply is raw
        // BaseResponse.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_ACCOUNT_MANAGER_BIND, null, body, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 解除关联账号
     *
     * @param queryParams
     * @param body data{mobile  pwd}
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void accountUnBind(Map<String, String> queryParams, JSONObject body, final RequestListener<BaseResponse> listener) {
        // This mirrors accountBind with REGISTER_ACCOUNT_MANAGER_UNBIND.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_ACCOUNT_MANAGER_UNBIND, null, body, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取受管理下的APP下的绑定关联账号，包含下级所有的账号如，yunsujia,yunbaidu,yunxiaomi,yunweixin，yungongzhonghao
     *
     * @param queryParams
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void accountBindList(Map<String, String> queryParams, final RequestListener<BaseResponse<List<Map<String, String>>, String>> listener) {
        // Only queryParams is sent. The reply data is declared List<Map<String, String>>.
        new Request<BaseResponse<List<Map<String, String>>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_ACCOUNT_MANAGER_BIND_LIST, BaseResponse.class, null, queryParams, null, new Request.OnNetWorkListener<BaseResponse<List<Map<String, String>>, String>>() {
            @Override
            public void onSuccess(BaseResponse<List<Map<String, String>>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 检测当前登陆密码是否正确
     *
     * @param queryParams
     * @param body data{"pwd":""}
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void checkCurPwd(Map<String, String> queryParams, JSONObject body, final RequestListener<BaseResponse> listener) {
        // The password check posts the caller's JSON, with queryParams last.
        new Request<BaseResponse>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_CHECK_CUR_PWD, null, body, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // A null here means the request failed. It says nothing about whether the password
                // was right.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取登录设备列表
     *
     * @param queryParams productCode userManageCode
     * @param listener     注意！不要轻易修改泛型
     */

    public static void getLoginDeviceList(Map<String, String> queryParams, final RequestListener<LoginDeviceResponse> listener) {
        // This uses the path-post loader with null headers and queryParams fourth. The reply is
        // parsed into LoginDeviceResponse.
        new Request<LoginDeviceResponse>().loadDataByPathPost(RegisterHttpConfig.REGISTER_GET_LOGIN_DEVICE_LIST, LoginDeviceResponse.class, null, queryParams, null, new Request.OnNetWorkListener<LoginDeviceResponse>() {
            @Override
            public void onSuccess(LoginDeviceResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 删除登录设备
     *
     * @param queryParams
     * @param headerMap   uniquelyIdentifies userManageCode productCode
     * @param listener     注意！不要轻易修改泛型
     */
    public static void deleteLoginDevice(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse> listener) {
        // This is the only loadDataByDelete call in this class. headerMap is third, null fourth,
        // queryParams fifth and null sixth, a layout of its own.
        new Request<BaseResponse>().loadDataByDelete(RegisterHttpConfig.REGISTER_DELETE_LOGIN_DEVICE, BaseResponse.class, headerMap, null, queryParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取加入企业的提示语
     *
     * @param queryParams
     * @param listener     注意！不要轻易修改泛型
     */
    public static void getJoinTips(Map<String, String> queryParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // Only queryParams is sent. The reply data is declared Map<String, String>.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_JOIN_TIPS, BaseResponse.class, null, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取一键登录id
     *
     * @param queryParams key productCode token
     * @param headerMap
     * @param listener     注意！不要轻易修改泛型
     */
    public static void getLoginId(Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // headerMap goes third and queryParams fourth. The reply data is declared Map<String,
        // String>.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_GET_ONELOGIN_ID, BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 确认一键登录
     *
     * @param queryParams
     * @param jsonObject user productCode
     * @param listener     注意！不要轻易修改泛型
     */
    public static void confirmOneLogin(Map<String, String> queryParams, JSONObject jsonObject, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // The JSON body comes from the caller. The reply data is declared Map<String, Object>.
        new Request<BaseResponse<Map<String, Object>, String>>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_GET_ONELOGIN_CONFIRM, null, jsonObject, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取邀请企业列表
     *
     * @param configServer
     * @param uriParams    inviteSysId（邀请应用ID）
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void getInviteList(ConfigServer configServer, Map<String, String> uriParams, final RequestListener<BaseResponse<List<Map<String, String>>, String>> listener) {
        // The URL is getServerUrl() + REGISTER_GET_INVITE_LIST. It uses the path-post loader with
        // null headers, and the reply data is declared List<Map<String, String>>.
        new Request<BaseResponse<List<Map<String, String>>, String>>().loadDataByPathPost(configServer.getServerUrl() + RegisterHttpConfig.REGISTER_GET_INVITE_LIST, BaseResponse.class, null, uriParams, null, new Request.OnNetWorkListener<BaseResponse<List<Map<String, String>>, String>>() {
            @Override
            public void onSuccess(BaseResponse<List<Map<String, String>>, String> result) {
                listener.requestCallBack(result);
            }

            @Override

            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * @param configServer
     * @param paramMap     uriParams(productCode accessToken credentialToken appKey)
     * @param jsonObject   jsonBody(authUserId:)
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void getApplySameUserList(ConfigServer configServer, Map<String, String> paramMap, JSONObject jsonObject, final RequestListener<BaseResponse<List<Map<String, String>>, String>> listener) {
        // The URL uses APPLY_INFO_SAME_USER_LIST, a constant without the REGISTER_ prefix, joined
        // to getServerUrl(). The JSON body is third and paramMap last.
        new Request<BaseResponse<List<Map<String, String>>, String>>().loadDataJsonByPost(configServer.getServerUrl() + RegisterHttpConfig.APPLY_INFO_SAME_USER_LIST, null, jsonObject, BaseResponse.class, paramMap, new Request.OnNetWorkListener<BaseResponse<List<Map<String, String>>, String>>() {
            // The parameter is declared as raw BaseResponse, which matches the generic interface
            // method by erasure. Passing it to the typed listener is therefore an unchecked
            // conversion, and the List data type is not checked there.
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override

            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 注册码获取配置文件
     *
     * @param queryParams  appKey productCode
     * @param headerParams productCode accessToken credentialToken
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void getAppConfigJson(Map<String, String> queryParams, Map<String, String> headerParams, final RequestListener<BaseResponse<String, String>> listener) {
        // headerParams goes third and queryParams fourth. The reply data is declared String.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISTER_CONFIG_JSON, BaseResponse.class, headerParams, queryParams, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取个人云中所有应用列表
     *
     * @param queryParams 不用传参值
     * @param listener     注意！不要轻易修改此处的泛型
     */
    public static void GetPersonalCenterMeta(Map<String, String> queryParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // null is passed as the JSON body, so only queryParams carries data.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_GET_PERSONAL_CENTER_META, null, null, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 务共享中心所有可复制的组织
     *
     * @param queryParams
     * @param listener     注意！不要轻易修改此处泛型
     */
    public static void GetShareCenterMeta(Map<String, String> queryParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // As in GetPersonalCenterMeta, the body is null and queryParams is last.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(RegisterHttpConfig.REGISTER_GET_SHARE_CENTER_META, null, null, BaseResponse.class, queryParams, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override

            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 查询可创建服务的代理企业
     *
     * @param queryParams productCode(APPRegPcode) enterBusinessList(企业经营范围，逗号分开) city(所在城市) scopeLevelSubsidiary( 0(选填，不传值默认为0，1代表级联查询子公司))
     * @param listener     注意！不要轻易修改此处泛型
     */

    public static void queryPersonalBusinessCompany(Map<String, String> queryParams, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The constant is REGISER_QUERY_PERSONAL_BUSINESS_COMPANY, spelled as declared. Only
        // queryParams is sent, with null headers.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataByPathQueryGet(RegisterHttpConfig.REGISER_QUERY_PERSONAL_BUSINESS_COMPANY, BaseResponse.class, null, queryParams, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                listener.requestCallBack(result);
            }

            @Override

            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取企业分类配置文件
     *
     * @param configServer
     * @param queryParams  productCode registryCode
     * @param headerMap    productCode accessToken credentialToken
     * @param listener      注意！不要轻易修改此处的泛型
     */
    public static void getEnterpriseConfig(ConfigServer configServer, Map<String, String> queryParams, Map<String, String> headerMap, final RequestListener listener) {
        // The path is a string literal rather than a RegisterHttpConfig constant. For a server URL
        // S the request goes to S + "/registry/unauth/app/user/type/config". The listener is raw.
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + "/registry/unauth/app/user/type/config", BaseResponse.class, headerMap, queryParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获得用户头像全路径
     *
     * @param imgName IM头像Id
     * @return
     */
    public static String getUserAvatorUrl(String imgName) {
        // REGISTER_USER_SHOW_AVATOR is joined to imgName with no separator, so imgName must carry
        // whatever the prefix lacks. A null imgName appends the text "null".
        String fullUrl = RegisterHttpConfig.REGISTER_USER_SHOW_AVATOR + imgName;
        LogUtils.paintE(true, "user avator url=" + fullUrl, RegisterRequestApi.class);
        return fullUrl;
    }

    /**
     * 获得用户头像全路径
     *
     * @param serverUrl
     * @param imgPath
     * @return
     */
    public static String getUserAvatorUrl(String serverUrl, String imgPath) {
        // This is pure concatenation of serverUrl and imgPath. A null in either becomes the text
        // "null" in the URL.
        String fullUrl = serverUrl + imgPath;
        LogUtils.paintE(true, "user avator fullUrl=" + fullUrl, RegisterRequestApi.class);
        return fullUrl;
    }

    /**
     * 获得企业logo全路径
     *
     * @param imgName IM头像Id
     * @return
     */
    public static String getEnterpriseLogoUrl(String imgName) {
        // For a name N the result is REGISTER_BASE_IP +
        // "/registry/unauth/registry/enterprise/logo/" + N. A null name yields a URL ending in
        // "logo/null".
        String fullUrl = RegisterHttpConfig.REGISTER_BASE_IP + "/registry/unauth/registry/enterprise/logo/" + imgName;
        LogUtils.paintE(true, "enterprise logo fullUrl=" + fullUrl, RegisterRequestApi.class);
        return fullUrl;
    }

    /**
     * 获取通用图片全路径
     *
     * @param imgPath
     * @return
     */
    public static String getCommonImgUrl(String imgPath) {
        // This prefixes imgPath with REGISTER_SHOW_IMG as is and logs the result before returning
        // it.
        String fullUrl = RegisterHttpConfig.REGISTER_SHOW_IMG + imgPath;
        LogUtils.paintE(true, "img url=" + fullUrl, RegisterRequestApi.class);
        return fullUrl;
    }

    /**
     * @param urlPath 设置app路由读取文件等一系列地址
     * @return
     */

    public static String downloadUrl(String urlPath) {
        // REGISTER_DOWNLOAD_FILE is joined to urlPath directly. No encoding or separator handling
        // happens here.
        String fullUrl = RegisterHttpConfig.REGISTER_DOWNLOAD_FILE + urlPath;
        LogUtils.paintE(true, "download url=" + fullUrl, RegisterRequestApi.class);
        return fullUrl;
    }
}
