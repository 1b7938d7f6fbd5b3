/*
 * Wraps each attendance endpoint of the backend in one static method. Each method builds the full
 * URL by appending a path, usually a constant from AttendanceHttpConfig and for device binding a
 * literal, to configServer.getServerUrl(). It then hands headers, parameter maps and JSON bodies
 * to a new Request instance. Every network method passes the parsed response object unchanged to
 * the caller's RequestListener in onSuccess, and null in onError, so a null callback value is the
 * one failure signal and callers must check for it. No state is kept between calls, since each
 * call builds its own Request and anonymous listener. The one helper that makes no request,
 * getAttendShowImg, joins two prefixes around a path constant to form an image URL and logs it.
 */
package com.cytalin.unificationapilibrary.attendance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.attendance.response.ApprovalJiabanRuleResponse;
import com.cytalin.unificationapilibrary.attendance.response.ApprovalResponse;
import com.cytalin.unificationapilibrary.attendance.response.AttendApplyTypeResponse;
import com.cytalin.unificationapilibrary.attendance.response.AttendMyLeaveResponse;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceGroupInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceSettingListResponse;
import com.cytalin.unificationapilibrary.attendance.response.AxisResponse;
import com.cytalin.unificationapilibrary.attendance.response.BanCiInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.BanCiResponse;
import com.cytalin.unificationapilibrary.attendance.response.BuKaDateResponse;
import com.cytalin.unificationapilibrary.attendance.response.DakaResultResponse;
import com.cytalin.unificationapilibrary.attendance.response.DayInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.DayStatisticsResponse;
import com.cytalin.unificationapilibrary.attendance.response.ExtraworkRuleInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.LeaveTypeResponse;
import com.cytalin.unificationapilibrary.attendance.response.MonthStatisticsResponse;
import com.cytalin.unificationapilibrary.attendance.response.MouthInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.MyLeaveBalanceResponse;
import com.cytalin.unificationapilibrary.attendance.response.RankDataResponse;
import com.cytalin.unificationapilibrary.attendance.response.RemindUserConfigResponse;
import com.cytalin.unificationapilibrary.attendance.response.SignResponse;
import com.cytalin.unificationapilibrary.attendance.response.StatisticsAttendInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.StatisticsUserResponse;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 接口请求
 */
public final class AttendanceRequestApi {
    //#region 考勤设置
    public static void getAttendSettingGroupList(final ConfigServer configServer,
                                                 Map<String, String> header,
                                                 final RequestListener<AttendanceSettingListResponse> requestListener) {
        // The server URL and the path constant are joined by plain string concatenation with no
        // separator added, so together they must supply exactly one slash. Both map arguments
        // after the response class are null here, so only the headers change from call to call. A
        // null configServer throws NullPointerException on this line, before any listener exists.
        new Request<AttendanceSettingListResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_ATTENDANCEGROUP_LIST, AttendanceSettingListResponse.class, null, header, null, new Request.OnNetWorkListener<AttendanceSettingListResponse>() {
            // The anonymous listener is created anew for each call and captures requestListener,
            // which is why that parameter is final. The result reaches the caller only through
            // this listener, never as a return value, since the method itself returns void.
            @Override
            public void onSuccess(AttendanceSettingListResponse attendanceGroupResponse) {
                // The parsed response is passed on as is. No result code or data field is
                // inspected here, so any check of the server's answer is left to the caller.
                requestListener.requestCallBack(attendanceGroupResponse);
            }

            // onError takes no arguments, so no detail about the failure can be passed on from
            // this class.
            @Override
            public void onError() {
                // Every method in this class signals failure only by sending null. A caller that
                // reads fields of the callback value without a null check will throw
                // NullPointerException on this path. A null requestListener throws here or in
                // onSuccess when the callback runs, not when the method is first called.
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Puts params in the fifth argument of loadDataByPathQueryGet, after header, and leaves the
     * third null. The other GETs in the first two regions use this fifth slot. The leave-balance,
     * apply-detail and remind-config GETs further down put their map in the third slot instead, so
     * the two layouts must not be mixed up when copying a method.
     */
    public static void getAttendGroupInfoDetail(final ConfigServer configServer,
                                                Map<String, String> header, Map<String, String> params,
                                                final RequestListener<AttendanceGroupInfoResponse> requestListener) {
        new Request<AttendanceGroupInfoResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_ATTENDANCEGROUP_DETAIL, AttendanceGroupInfoResponse.class, null, header, params, new Request.OnNetWorkListener<AttendanceGroupInfoResponse>() {
            @Override
            public void onSuccess(AttendanceGroupInfoResponse attendanceGroupInfoResponse) {
                requestListener.requestCallBack(attendanceGroupInfoResponse);
            }

            // Like every onError in this class, this yields null rather than an empty
            // AttendanceGroupInfoResponse, so callers cannot treat the value as a default object.
            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * loadDataByDelete takes the params map before the header map, the reverse of the GET helper.
     * Both are Map<String, String>, so swapping them would still compile and silently put each map
     * in the other's slot. The third and sixth arguments are null here.
     */
    public static void delAttendGroup(final ConfigServer configServer,
                                      Map<String, String> header, Map<String, String> params,
                                      final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataByDelete(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_ATTENDANCEGROUP_DEL, BaseResponse.class, null, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The outcome of the delete reaches the caller only as this BaseResponse. This
                // class reads nothing from it, so whether the server accepted the delete must be
                // judged from the object's own fields.
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Takes no parameter map, so the request carries only the headers and the URL. The call is
     * split over two source lines, but its arguments follow the same layout as
     * getAttendSettingGroupList.
     */
    public static void getBanciList(final ConfigServer configServer,
                                    Map<String, String> header, final RequestListener<BanCiResponse> requestListener) {
        new Request<BanCiResponse>().loadDataByPathQueryGet(configServer.getServerUrl()
                + AttendanceHttpConfig.ATTENDANCE_BANCI_LIST, BanCiResponse.class, null, header, null, new Request.OnNetWorkListener<BanCiResponse>() {
            @Override
            public void onSuccess(BanCiResponse banCiResponse) {
                requestListener.requestCallBack(banCiResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Mirrors getAttendGroupInfoDetail in argument layout, with headers fourth and params fifth.
     * Only the path constant and the parse target BanCiInfoResponse differ.
     */
    public static void getBanciInfo(final ConfigServer configServer,
                                    Map<String, String> header, Map<String, String> params,
                                    final RequestListener<BanCiInfoResponse> requestListener) {
        new Request<BanCiInfoResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_BANCI_DETAIL, BanCiInfoResponse.class, null, header, params, new Request.OnNetWorkListener<BanCiInfoResponse>() {
            @Override
            public void onSuccess(BanCiInfoResponse banCiInfoResponse) {
                requestListener.requestCallBack(banCiInfoResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same DELETE layout as delAttendGroup, with params before header; only the path constant
     * differs. The caller learns the result only from the BaseResponse, or null on error.
     */
    public static void delAttendBanci(final ConfigServer configServer,
                                      Map<String, String> header, Map<String, String> params,
                                      final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataByDelete(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_BANCI_DEL, BaseResponse.class, null, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * loadDataJsonByPost takes the URL, a params map, the JSON body, the response class and then
     * the headers. The header map therefore comes last here, not fourth as in the GET helper. The
     * params slot is null, so everything the caller wants sent must be inside jsonObject.
     */
    public static void createBanci(final ConfigServer configServer,
                                   Map<String, String> header, JSONObject jsonObject,
                                   final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_BANCI_CREATE, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Unlike createBanci, this passes a params map next to the JSON body. The request thus gets
     * two inputs, and the caller decides which values go in the map and which in the body.
     */
    public static void updateBanci(final ConfigServer configServer,
                                   Map<String, String> header, Map<String, String> params,
                                   JSONObject jsonObject,
                                   final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_BANCI_UPDATE, params, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * The listener parameter is the raw RequestListener type, so the compiler accepts a listener
     * declared for any response type. Nothing checks that it expects a BaseResponse, and a
     * mismatch shows only at runtime, when the listener uses the value.
     */
    public static void createAttendanceGroup(final ConfigServer configServer,
                                             Map<String, String> header, JSONObject jsonObject,
                                             Map<String, String> params,
                                             final RequestListener requestListener) {
        // Request is parameterized with BaseResponse, and BaseResponse.class is the parse target.
        // This is the runtime type the raw listener will actually receive.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_ATTEND_GROUP, params, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same JSON POST layout as createAttendanceGroup, with params and body both passed through and
     * a raw listener; only the path constant differs.
     */
    public static void updateAttendanceGroupRule(final ConfigServer configServer,
                                                 Map<String, String> header, JSONObject jsonObject,
                                                 Map<String, String> params,
                                                 final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_UPDATE_ATTENDANCEGROUP_RULE, params, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * configServer is not final here, which Java allows because only the outer call reads it.
     * requestListener must still be final or effectively final, because the anonymous listener
     * below captures it.
     */
    public static void updateAttendanceGroupMems(ConfigServer configServer,
                                                 Map<String, String> header, JSONObject jsonObject,
                                                 Map<String, String> params,
                                                 final RequestListener requestListener) {
        // Apart from the path constant, the arguments match updateAttendanceGroupRule one for one:
        // params, then the body, then the class, then the headers.
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_UPDATE_ATTENDANCEGROUP_MEMS, params, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Sends only a JSON body, with the params slot null, and passes back a plain BaseResponse
     * through a raw listener.
     */
    public static void createAttendanceSign(final ConfigServer configServer,
                                            Map<String, String> header, JSONObject jsonObject,
                                            final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_SIGN, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * The listener is raw but the parse target is SignResponse, so callers must cast the callback
     * value to SignResponse to reach its fields. The inner parameter is named baseResponse, but
     * its declared type is SignResponse.
     */
    public static void getAttendanceSignList(final ConfigServer configServer,
                                             Map<String, String> header,
                                             final RequestListener requestListener) {
        new Request<SignResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_GET_SIGN_LIST, SignResponse.class, null, header, null, new Request.OnNetWorkListener<SignResponse>() {
            @Override
            public void onSuccess(SignResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Params go in the fifth argument. The reply is parsed into AxisResponse and given to a raw
     * listener, so the caller must cast it to that type.
     */
    public static void getAttendGrowthList(final ConfigServer configServer,
                                           Map<String, String> header, Map<String, String> params,
                                           final RequestListener requestListener) {
        new Request<AxisResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_GET_ATTENDGROWTH_LIST, AxisResponse.class, null, header, params, new Request.OnNetWorkListener<AxisResponse>() {
            @Override
            public void onSuccess(AxisResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * The listener is typed to DakaResultResponse, which matches the class passed to
     * loadDataJsonByPost, so the callback value needs no cast. The params slot is null, so
     * jsonObject carries the whole payload.
     */
    public static void attendanceDaka(final ConfigServer configServer,
                                      Map<String, String> header, JSONObject jsonObject,
                                      final RequestListener<DakaResultResponse> requestListener) {
        new Request<DakaResultResponse>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_PUSH_CLOCK, null, jsonObject, DakaResultResponse.class, header, new Request.OnNetWorkListener<DakaResultResponse>() {
            @Override
            public void onSuccess(DakaResultResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * The listener and Request are parameterized as BaseResponse<Map<String, String>, String>, but
     * the parse target is the raw BaseResponse.class, because Java has no class literal with type
     * arguments. Those type arguments exist only at compile time.
     */
    public static void checkoutLeaveEarlyFlag(final ConfigServer configServer,
                                              Map<String, String> header, JSONObject jsonObject,
                                              final RequestListener<BaseResponse<Map<String, String>, String>> requestListener) {
        // After erasure, nothing checks at this call that the data inside the parsed object really
        // is a Map<String, String>. If it holds something else, a ClassCastException appears
        // later, in the caller's code that reads the value, not here.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CHECKOUT_LEAVEEARLYFLAG, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Identical in shape to checkoutLeaveEarlyFlag, including the erased BaseResponse.class
     * literal and the two-argument generic listener. Only the path constant differs, so the two
     * methods are interchangeable apart from the endpoint.
     */
    public static void checkInLateFlag(final ConfigServer configServer,
                                       Map<String, String> header, JSONObject jsonObject,
                                       final RequestListener<BaseResponse<Map<String, String>, String>> requestListener) {
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CHECKIN_LATEFLAG, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * A typed BaseResponse listener and a JSON-only body, with the params slot null; the caller
     * gets back whatever BaseResponse fields the server fills in.
     */
    public static void setAttendanceWorkrank(final ConfigServer configServer,
                                             Map<String, String> header, JSONObject jsonObject,
                                             final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + AttendanceHttpConfig.ATTEND_SET_WORKRANK, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * The reply is parsed into plain BaseResponse, not into a dedicated response class, and is
     * handed to a raw listener. Any payload therefore reaches the caller only in whatever form
     * BaseResponse holds it.
     */
    public static void getAttendanceScheduleList(final ConfigServer configServer,
                                                 Map<String, String> header, Map<String, String> params,
                                                 final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_GET_SCHEDULE_LIST, BaseResponse.class, null, header, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * The listener is raw while the parse target is BuKaDateResponse, so the caller must cast the
     * callback value. In loadDataByPost the header map comes before params, the reverse of
     * loadDataByDelete, and both are Map<String, String>, so the compiler would not catch a swap.
     */
    public static void getKaoqinCalendar(final ConfigServer configServer,
                                         Map<String, String> header, Map<String, String> params,
                                         final RequestListener requestListener) {
        // This is the only call that uses loadDataByPost, so params is the form payload. It
        // differs from the other POSTs here, which use loadDataJsonByPost.
        new Request<BuKaDateResponse>().loadDataByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CALENDAR, BuKaDateResponse.class, header, params, new Request.OnNetWorkListener<BuKaDateResponse>() {
            @Override
            public void onSuccess(BuKaDateResponse baseResponse) {
                // The object passed here has the runtime type BuKaDateResponse even though the
                // listener that receives it is untyped.
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * This method and the next four through getSignInfo all parse into TrackByTeamResponse and
     * differ only by the path constant. A change to that response class affects all five at once.
     */
    public static void getSignFootMarkList(final ConfigServer configServer,
                                           Map<String, String> header, Map<String, String> params,
                                           final RequestListener requestListener) {
        // Params go in the fifth argument, the same as in the other four TrackByTeamResponse calls
        // that follow.
        new Request<TrackByTeamResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_SIGN_FOOT_MARK_LIST_BY_TEAM, TrackByTeamResponse.class, null, header, params, new Request.OnNetWorkListener<TrackByTeamResponse>() {
            @Override
            public void onSuccess(TrackByTeamResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same response type, raw listener and argument layout as getSignFootMarkList; only the path
     * constant decides what the server returns.
     */
    public static void getMySignHistoryList(final ConfigServer configServer,
                                            Map<String, String> header, Map<String, String> params,
                                            final RequestListener requestListener) {
        new Request<TrackByTeamResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_PERSON_SIGN_HISTORY, TrackByTeamResponse.class, null, header, params, new Request.OnNetWorkListener<TrackByTeamResponse>() {
            @Override
            public void onSuccess(TrackByTeamResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Another TrackByTeamResponse GET with params fifth; the caller must cast the raw callback
     * value to that class.
     */
    public static void getTeamSignFootList(final ConfigServer configServer,
                                           Map<String, String> header, Map<String, String> params,
                                           final RequestListener requestListener) {
        new Request<TrackByTeamResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG, TrackByTeamResponse.class, null, header, params, new Request.OnNetWorkListener<TrackByTeamResponse>() {
            @Override
            public void onSuccess(TrackByTeamResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same layout again, params fifth and headers fourth, with only the path constant changed.
     */
    public static void getMemberSignFootMarkList(final ConfigServer configServer,
                                                 Map<String, String> header, Map<String, String> params,
                                                 final RequestListener requestListener) {
        new Request<TrackByTeamResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP, TrackByTeamResponse.class, null, header, params, new Request.OnNetWorkListener<TrackByTeamResponse>() {
            @Override
            public void onSuccess(TrackByTeamResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Last of the five TrackByTeamResponse calls; apart from the path constant, its body matches
     * the other four line for line.
     */
    public static void getSignInfo(final ConfigServer configServer,
                                   Map<String, String> header, Map<String, String> params,
                                   final RequestListener requestListener) {
        new Request<TrackByTeamResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_SIGN_PERSON_MORE_DISCRTION_DETAIL, TrackByTeamResponse.class, null, header, params, new Request.OnNetWorkListener<TrackByTeamResponse>() {
            @Override
            public void onSuccess(TrackByTeamResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Starts four statistics GETs, each with its own response class: DayStatisticsResponse,
     * MonthStatisticsResponse, StatisticsUserResponse and StatisticsAttendInfoResponse. All four
     * share the layout with params fifth.
     */
    public static void getStatisticsDay(final ConfigServer configServer,
                                        Map<String, String> header, Map<String, String> params,
                                        final RequestListener requestListener) {
        new Request<DayStatisticsResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_DAYCOUNTHOSELIST, DayStatisticsResponse.class, null, header, params, new Request.OnNetWorkListener<DayStatisticsResponse>() {
            @Override
            public void onSuccess(DayStatisticsResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Raw listener with MonthStatisticsResponse as the parse target, so the caller casts; the
     * argument layout matches getStatisticsDay.
     */
    public static void getStatisticsMonth(final ConfigServer configServer,
                                          Map<String, String> header, Map<String, String> params,
                                          final RequestListener requestListener) {
        new Request<MonthStatisticsResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_MONTHCOUNTLIST, MonthStatisticsResponse.class, null, header, params, new Request.OnNetWorkListener<MonthStatisticsResponse>() {
            @Override
            public void onSuccess(MonthStatisticsResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Parses into StatisticsUserResponse; the listener is raw, as in the two statistics calls
     * before it.
     */
    public static void getMemberStatistics(final ConfigServer configServer,
                                           Map<String, String> header, Map<String, String> params,
                                           final RequestListener requestListener) {
        new Request<StatisticsUserResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_MYMONTHCOUNT, StatisticsUserResponse.class, null, header, params, new Request.OnNetWorkListener<StatisticsUserResponse>() {
            @Override
            public void onSuccess(StatisticsUserResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Of the four statistics calls, this is the only one with a typed listener, so its callback
     * value needs no cast. The other three take a raw RequestListener.
     */
    public static void getAttendanceInfoByUser(final ConfigServer configServer,
                                               Map<String, String> header, Map<String, String> params,
                                               final RequestListener<StatisticsAttendInfoResponse> requestListener) {
        new Request<StatisticsAttendInfoResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_STATISTICS_ATTENDANCEINFO_BY_USER, StatisticsAttendInfoResponse.class, null, header, params, new Request.OnNetWorkListener<StatisticsAttendInfoResponse>() {
            @Override
            public void onSuccess(StatisticsAttendInfoResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Starts four ranking GETs that all parse into RankDataResponse and take a raw listener:
     * getRankLateDay, getRankOver, getRankEarly and getRankLate. Only the path constant tells them
     * apart, so passing the wrong constant would still yield a well-typed result.
     */
    public static void getRankLateDay(final ConfigServer configServer,
                                      Map<String, String> header, Map<String, String> params,
                                      final RequestListener requestListener) {
        new Request<RankDataResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_DAY_LATERANKLIST, RankDataResponse.class, null, header, params, new Request.OnNetWorkListener<RankDataResponse>() {
            @Override
            public void onSuccess(RankDataResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same RankDataResponse target and layout as getRankLateDay; only the path constant differs.
     */
    public static void getRankOver(final ConfigServer configServer,
                                   Map<String, String> header, Map<String, String> params,
                                   final RequestListener requestListener) {
        new Request<RankDataResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_DILIGENCERANKLIST, RankDataResponse.class, null, header, params, new Request.OnNetWorkListener<RankDataResponse>() {
            @Override
            public void onSuccess(RankDataResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Another RankDataResponse GET; params fifth, headers fourth, raw listener.
     */
    public static void getRankEarly(final ConfigServer configServer,
                                    Map<String, String> header, Map<String, String> params,
                                    final RequestListener requestListener) {
        new Request<RankDataResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_EARLYRANKLIST, RankDataResponse.class, null, header, params, new Request.OnNetWorkListener<RankDataResponse>() {
            @Override
            public void onSuccess(RankDataResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * The last ranking call. Its structure is identical to the three before it, so one change to
     * the shared response class reaches all four.
     */
    public static void getRankLate(final ConfigServer configServer,
                                   Map<String, String> header, Map<String, String> params,
                                   final RequestListener requestListener) {
        new Request<RankDataResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_LATERANKLIST, RankDataResponse.class, null, header, params, new Request.OnNetWorkListener<RankDataResponse>() {
            @Override
            public void onSuccess(RankDataResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }
    //#endregion

    //#region 考勤组
    public static void getAttendGroupList(final ConfigServer configServer,
                                          Map<String, String> header,
                                          final RequestListener requestListener) {
        // Uses loadDataByPost with a null params map, so this POST gets only the headers. It
        // parses into AttendanceSettingListResponse, the same class as getAttendSettingGroupList,
        // but it uses a different path and a POST instead of a GET, and its listener is raw.
        new Request<AttendanceSettingListResponse>().loadDataByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.STATISTIC_ATTEND_GROUP_LIST, AttendanceSettingListResponse.class, header, null, new Request.OnNetWorkListener<AttendanceSettingListResponse>() {
            @Override
            public void onSuccess(AttendanceSettingListResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * GET with params fifth; the parse target is MouthInfoResponse and the listener is raw, so the
     * caller casts the value.
     */
    public static void getStatisticsMemberListByMonth(final ConfigServer configServer,
                                                      Map<String, String> header, Map<String, String> params,
                                                      final RequestListener requestListener) {
        new Request<MouthInfoResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCEMEMBERMONTH, MouthInfoResponse.class, null, header, params, new Request.OnNetWorkListener<MouthInfoResponse>() {
            @Override
            public void onSuccess(MouthInfoResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same layout as getStatisticsMemberListByMonth, but parses into DayInfoResponse and uses its
     * own path constant.
     */
    public static void getAttendanceStatisticsUserList(final ConfigServer configServer,
                                                       Map<String, String> header, Map<String, String> params,
                                                       final RequestListener requestListener) {
        new Request<DayInfoResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCEMEMBER, DayInfoResponse.class, null, header, params, new Request.OnNetWorkListener<DayInfoResponse>() {
            @Override
            public void onSuccess(DayInfoResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }
    //#endregion

    //#region 工作流
    public static void getMyCreateApplyList(final ConfigServer configServer,
                                            Map<String, String> header, Map<String, String> params,
                                            JSONObject jsonObject, final RequestListener<ApprovalResponse> requestListener) {
        // Starts four list calls, through getMyCcApplyList, that send both a params map and a JSON
        // body and parse into ApprovalResponse with a typed listener. Only the path constant
        // differs among them.
        new Request<ApprovalResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_MY_CREATED_APPROVAL_LIST, params, jsonObject, ApprovalResponse.class, header, new Request.OnNetWorkListener<ApprovalResponse>() {
            @Override
            public void onSuccess(ApprovalResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    public static void getWaitApplyList(final ConfigServer configServer,
                                        Map<String, String> header, Map<String, String> params,
                                        JSONObject jsonObject, final RequestListener<ApprovalResponse> requestListener) {
        // Same layout as getMyCreateApplyList: params second, body third, headers last; only the
        // path constant differs.
        new Request<ApprovalResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_WAIT_APPROVAL_LIST, params, jsonObject, ApprovalResponse.class, header, new Request.OnNetWorkListener<ApprovalResponse>() {
            @Override
            public void onSuccess(ApprovalResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    public static void getMyDoneApplyList(final ConfigServer configServer,
                                          Map<String, String> header, Map<String, String> params,
                                          JSONObject jsonObject, final RequestListener<ApprovalResponse> requestListener) {
        // Another ApprovalResponse list POST. The typed listener means the callback value needs no
        // cast, but it is still null on error.
        new Request<ApprovalResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_MYDONE_APPROVAL_LIST, params, jsonObject, ApprovalResponse.class, header, new Request.OnNetWorkListener<ApprovalResponse>() {
            @Override
            public void onSuccess(ApprovalResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    public static void getMyCcApplyList(final ConfigServer configServer,
                                        Map<String, String> header, Map<String, String> params,
                                        JSONObject jsonObject, final RequestListener<ApprovalResponse> requestListener) {
        // The last of the four ApprovalResponse list calls, identical to the others apart from its
        // path constant.
        new Request<ApprovalResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_MY_CC_APPROVAL_LIST, params, jsonObject, ApprovalResponse.class, header, new Request.OnNetWorkListener<ApprovalResponse>() {
            @Override
            public void onSuccess(ApprovalResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * A GET with params fifth and a typed ApprovalJiabanRuleResponse listener; no JSON body is
     * involved.
     */
    public static void getAttendJiaBanRuleList(final ConfigServer configServer,
                                               Map<String, String> header, Map<String, String> params,
                                               final RequestListener<ApprovalJiabanRuleResponse> requestListener) {
        new Request<ApprovalJiabanRuleResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_JIABAN_RULE_LIST, ApprovalJiabanRuleResponse.class, null, header, params, new Request.OnNetWorkListener<ApprovalJiabanRuleResponse>() {
            @Override
            public void onSuccess(ApprovalJiabanRuleResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Creates through a JSON-only POST with the params slot null; the typed BaseResponse listener
     * receives the result.
     */
    public static void createAttendExtraWorkRule(final ConfigServer configServer,
                                                 Map<String, String> header, JSONObject jsonObject,
                                                 final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_EXTRAWORK_RULE, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same layout as createAttendExtraWorkRule; only the path constant differs, so the body must
     * carry everything the update needs.
     */
    public static void updateAttendExtraWorkRule(final ConfigServer configServer,
                                                 Map<String, String> header, JSONObject jsonObject,
                                                 final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_UPDATE_EXTRAWORK_RULE, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * DELETE with params fourth and headers fifth, following the same order as delAttendGroup and
     * delAttendBanci.
     */
    public static void deleteExtraworkRule(final ConfigServer configServer,
                                           Map<String, String> header, Map<String, String> params,
                                           final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataByDelete(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_DEL_EXTRAWORKRULE, BaseResponse.class, null, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * GET with params fifth and a typed ExtraworkRuleInfoResponse listener, so the result needs no
     * cast.
     */
    public static void getExtraworkRule(final ConfigServer configServer,
                                        Map<String, String> header, Map<String, String> params,
                                        final RequestListener<ExtraworkRuleInfoResponse> requestListener) {
        new Request<ExtraworkRuleInfoResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_GET_EXTRAWORKRULE_INFO, ExtraworkRuleInfoResponse.class, null, header, params, new Request.OnNetWorkListener<ExtraworkRuleInfoResponse>() {
            @Override
            public void onSuccess(ExtraworkRuleInfoResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Takes no parameter map; both map slots are null and only the headers travel with the
     * request.
     */
    public static void getAttendApplyTypeList(final ConfigServer configServer,
                                              Map<String, String> header,
                                              final RequestListener<AttendApplyTypeResponse> requestListener) {
        new Request<AttendApplyTypeResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTEND_APPLY_GET_TYPE, AttendApplyTypeResponse.class, null, header, null, new Request.OnNetWorkListener<AttendApplyTypeResponse>() {
            @Override
            public void onSuccess(AttendApplyTypeResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * JSON-only POST with params null and a typed BaseResponse listener.
     */
    public static void createExtraWorkApply(final ConfigServer configServer,
                                            Map<String, String> header, JSONObject jsonObject,
                                            final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_EXTRAWORK_APPLY, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same layout as createExtraWorkApply, with its own path constant; the body is the only
     * payload.
     */
    public static void createBussinessTripApply(final ConfigServer configServer,
                                                Map<String, String> header, JSONObject jsonObject,
                                                final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_BUSINESSTRIP_APPLY, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Takes only headers; LeaveTypeResponse is the parse target, but the listener is raw, so
     * callers cast.
     */
    public static void getLeaveTypeList(final ConfigServer configServer, Map<String, String> header,
                                        final RequestListener requestListener) {
        new Request<LeaveTypeResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_APPLY_LEAVE_TYPE_LIST, LeaveTypeResponse.class, null, header, null, new Request.OnNetWorkListener<LeaveTypeResponse>() {
            @Override
            public void onSuccess(LeaveTypeResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Unlike the GETs above, this passes params in the third argument of loadDataByPathQueryGet
     * and null in the fifth. Moving the map to the other slot would compile, because both are
     * Map<String, String>, but it changes what Request receives.
     */
    public static void getLeaveBalance(final ConfigServer configServer,
                                       Map<String, String> header, Map<String, String> params,
                                       final RequestListener<MyLeaveBalanceResponse> requestListener) {
        new Request<MyLeaveBalanceResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_LEAVE_BALANCE, MyLeaveBalanceResponse.class, params, header, null, new Request.OnNetWorkListener<MyLeaveBalanceResponse>() {
            @Override
            public void onSuccess(MyLeaveBalanceResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Uses the same third-slot placement of params as getLeaveBalance and the same
     * MyLeaveBalanceResponse target; only the path constant differs.
     */
    public static void getLeaveBalanceByIdentityId(final ConfigServer configServer,
                                                   Map<String, String> header, Map<String, String> params,
                                                   final RequestListener<MyLeaveBalanceResponse> requestListener) {
        new Request<MyLeaveBalanceResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_LEAVE_BALANCE_BYIDENTITYID, MyLeaveBalanceResponse.class, params, header, null, new Request.OnNetWorkListener<MyLeaveBalanceResponse>() {
            @Override
            public void onSuccess(MyLeaveBalanceResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * JSON-only POST with a raw listener; the callback value is a BaseResponse at runtime.
     */
    public static void createLeaveApply(final ConfigServer configServer,
                                        Map<String, String> header, JSONObject jsonObject,
                                        final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_LEAVE_APPLY, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same shape as createLeaveApply: params null, body only, raw listener.
     */
    public static void createOutApply(final ConfigServer configServer,
                                      Map<String, String> header, JSONObject jsonObject,
                                      final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_OUT_APPLY, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * JSON-only POST with a raw listener; only the path constant sets it apart from
     * createOutApply.
     */
    public static void createBuKaApply(final ConfigServer configServer,
                                       Map<String, String> header, JSONObject jsonObject,
                                       final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_BU_KA_APPLY, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Starts six detail GETs, through getBussinessTripApplyDetail, that put params in the third
     * argument, parse into plain BaseResponse and take a raw listener. They differ only by path
     * constant.
     */
    public static void getBuKaApplyDetail(final ConfigServer configServer,
                                          Map<String, String> header, Map<String, String> params,
                                          final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_BU_KA_APPROVALDETAIL, BaseResponse.class, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * JSON-only POST with the params slot null and a raw listener, like the other create-apply
     * calls.
     */
    public static void createXiaojiaApply(final ConfigServer configServer,
                                          Map<String, String> header, JSONObject jsonObject,
                                          final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_CREATE_XIAOJIA_APPLY, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same third-slot params layout as getBuKaApplyDetail.
     */
    public static void getXiaojiaApplyDetail(final ConfigServer configServer,
                                             Map<String, String> header, Map<String, String> params,
                                             final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_XIAOJIA_APPROVALDETAIL, BaseResponse.class, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Another third-slot detail GET parsed into plain BaseResponse.
     */
    public static void getQingjiaApplyDetail(final ConfigServer configServer,
                                             Map<String, String> header, Map<String, String> params,
                                             final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_LEAVE_APPROVALDETAIL, BaseResponse.class, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same layout as the detail GETs before it; only the path constant changes.
     */
    public static void getOutApplyDetail(final ConfigServer configServer,
                                         Map<String, String> header, Map<String, String> params,
                                         final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_OUT_APPROVALDETAIL, BaseResponse.class, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Third-slot params and a plain BaseResponse target, matching the other detail calls.
     */
    public static void getExtraworkApplyDetail(final ConfigServer configServer,
                                               Map<String, String> header, Map<String, String> params,
                                               final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_EXTRAWORK_APPROVALDETAIL, BaseResponse.class, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * The last of the six detail GETs, identical to them apart from its path constant.
     */
    public static void getBussinessTripApplyDetail(final ConfigServer configServer,
                                                   Map<String, String> header, Map<String, String> params,
                                                   final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTENDANCE_BUSSINESSTRIP_APPROVALDETAIL, BaseResponse.class, params, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Params go in the third argument here too, while the listener is typed to
     * RemindUserConfigResponse, so the callback needs no cast.
     */
    public static void getAttendRemindConfigInfo(final ConfigServer configServer,
                                                 Map<String, String> header, Map<String, String> params,
                                                 final RequestListener<RemindUserConfigResponse> requestListener) {
        new Request<RemindUserConfigResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTEND_GET_REMIND_CONFIG, RemindUserConfigResponse.class, params, header, null, new Request.OnNetWorkListener<RemindUserConfigResponse>() {
            @Override
            public void onSuccess(RemindUserConfigResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * JSON-only POST with a typed BaseResponse listener; the save result arrives only through the
     * callback.
     */
    public static void saveAttendRemindConfigInfo(final ConfigServer configServer, Map<String, String> header, JSONObject jsonObject,
                                                  final RequestListener<BaseResponse> requestListener) {
        new Request<BaseResponse>().loadDataJsonByPost(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTEND_SAVE_REMIND_CONFIG, null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Takes no parameter map; it sends only the headers and passes back AttendMyLeaveResponse to a
     * typed listener.
     */
    public static void getMyApplyLeaveList(final ConfigServer configServer,
                                           Map<String, String> header,
                                           final RequestListener<AttendMyLeaveResponse> requestListener) {
        new Request<AttendMyLeaveResponse>().loadDataByPathQueryGet(
                configServer.getServerUrl() + AttendanceHttpConfig.ATTEND_MY_LEAVE_LIST, AttendMyLeaveResponse.class, null, header, null, new Request.OnNetWorkListener<AttendMyLeaveResponse>() {
            @Override
            public void onSuccess(AttendMyLeaveResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }
    //#endregion

    //#region 绑定设备
    public static void attendanceBindDevice(final ConfigServer configServer,
                                            Map<String, String> header, JSONObject jsonObject,
                                            final RequestListener requestListener) {
        // This region uses literal path strings, not AttendanceHttpConfig constants, so changing
        // one of these paths means editing this method. Each literal starts with a slash, so
        // getServerUrl() must not end with one, or the joined URL will contain a double slash.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl()
                + "/attendance/auth/mobile/binding/add", null, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * GET with a literal path and no parameter map; it parses into plain BaseResponse for a raw
     * listener.
     */
    public static void getAttendSetAdminList(final ConfigServer configServer,
                                             Map<String, String> header,
                                             final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl()
                + "/attendance/auth/mobile/binding/queryAdminList", BaseResponse.class, null, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * Same layout as getAttendSetAdminList, with a different literal path; the caller must inspect
     * the BaseResponse fields or handle null.
     */
    public static void getAttendBindDeviceInfo(final ConfigServer configServer,
                                               Map<String, String> header,
                                               final RequestListener requestListener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl()
                + "/attendance/auth/mobile/binding/queryMyBinding", BaseResponse.class, null, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }
    //#endregion

    /**
     * 获取图片路径
     */
    public static String getAttendShowImg(String dentryPrefix, String imgPrefix) {
        // Builds the URL by plain concatenation, with no encoding and no separator handling. For
        // example, dentryPrefix "A/" and imgPrefix "b.png" give "A/" followed by
        // ATTENDANCE_SHOW_IMG followed by "b.png". A null prefix becomes the text "null" inside
        // the URL rather than causing an exception.
        String url = dentryPrefix + AttendanceHttpConfig.ATTENDANCE_SHOW_IMG + imgPrefix;
        // Logs the assembled URL through LogUtils with the DEBUG level argument, tagged with this
        // class, before returning it.
        LogUtils.paintE(LogUtils.DEBUG, "url=" + url, AttendanceRequestApi.class);
        // Returns the same string that was logged; no request is made, so the method completes
        // synchronously, unlike the callback-based methods above.
        return url;
    }
}
