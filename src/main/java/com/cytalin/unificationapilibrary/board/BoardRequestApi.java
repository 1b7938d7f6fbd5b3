/*
 * Wraps each board endpoint in one static method. Each method builds the URL from the caller's
 * ConfigServer base plus a BoardHttpConfig path constant, hands the caller's maps and any JSON
 * body to a fresh Request, and relays the outcome to a RequestListener. Data moves one way: caller
 * maps, then one Request helper (path/query GET, JSON POST, path POST or DELETE), then an
 * OnNetWorkListener, then requestCallBack. Success passes on the parsed response object and
 * onError passes null, so every listener must read null as failure. The class keeps no fields, so
 * calls share no state and need no order among themselves.
 */
package com.cytalin.unificationapilibrary.board;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.board.config.BoardHttpConfig;
import com.cytalin.unificationapilibrary.board.response.BoardInfoResponse;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.board.response.BoardMemberResponse;
import com.cytalin.unificationapilibrary.board.response.DeskBoardResponse;
import com.cytalin.unificationapilibrary.board.response.ListItemResponse;
import com.cytalin.unificationapilibrary.card.response.BoardConfigInfoResponse;
import com.cytalin.unificationapilibrary.card.response.CardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Only static methods and no fields; each call creates its own Request, so two requests running at
 * once share no builder object. Being final, the class cannot be subclassed to change the
 * endpoints.
 */
public final class BoardRequestApi {

    /**
     * 获取我的参与-看板列表
     * @param server
     * @param pathParams {filteringIdenty 0全部可修改；1所有看板；2我的创建看板；3我的参与看板；4我关注的看板}
     * @param requestListener
     */
    public static void getMyPartyBoardList(ConfigServer server, Map<String, String> pathParams, RequestListener requestListener) {
        // server is dereferenced here before any request starts, so a null server throws
        // NullPointerException in the caller instead of reaching onError. Note the slot layout:
        // the third argument is null and the caller's pathParams map fills the fourth, the slot
        // that getMyPartyBoardListByIdentity fills with header; only Request decides what each
        // slot means. String concatenation adds no separator between base URL and constant, so the
        // slash has to come from one of them.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_MY_PARTY_LIST,
                BoardListResponse.class,
                null,
                pathParams,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    // The class literal BoardListResponse.class passed above is what tells Request
                    // which type to build, and the built object is handed over as received.
                    @Override
                    public void onSuccess(BoardListResponse result) {
                        // requestListener is a raw type in this method, so the compiler does not
                        // check that the listener expects a BoardListResponse; a listener written
                        // for another type is only found out when it runs.
                        requestListener.requestCallBack(result);
                    }

                    // onError takes no arguments, so whatever made Request fail is not passed on
                    // past this point.
                    @Override
                    public void onError() {
                        // null is the only failure signal the caller gets; a null requestListener
                        // would throw here or in onSuccess, from inside Request's callback rather
                        // than at the call site.
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 我参与的看板（团队、公司、领导）
     * @param server
     * @param pathParams
     * @param header  {参考2,3团队 4企业 5领导专区 Organazition-Id}
     * @param requestListener
     */
    public static void getMyPartyBoardListByIdentity(ConfigServer server, Map<String, String> header,
            Map<String, String> pathParams, RequestListener<BoardListResponse> requestListener) {
        // Callers pass header first and pathParams second, matching the signature, but this call
        // hands them to Request in its own order: pathParams in the third slot, header in the
        // fourth. Both are Map<String, String>, so swapping them at either point would still
        // compile and go unnoticed until the server answers.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_MY_PARTY_LIST_BY_IDENTITY,
                BoardListResponse.class,
                pathParams,
                header,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    // requestListener is declared as RequestListener<BoardListResponse> here, so
                    // passing result on is checked by the compiler, unlike the raw-typed methods
                    // in this class.
                    @Override
                    public void onSuccess(BoardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 个人获取我的参与团队，参与企业的看板列表
     * @param server
     * @param pathParams {参考1，2} 0全部可修改，1参与的企业，2参与的团队
     * @param header CompanyId
     * @param requestListener
     */
    public static void getMyPartyBoardListByEnterprise(ConfigServer server, Map<String, String> header,
            Map<String, String> pathParams, RequestListener<BoardListResponse> requestListener) {
        // Only the path constant separates this from getMyPartyBoardListByIdentity; slot order,
        // response type and callbacks are identical, so a change to one of the two usually has to
        // be mirrored in the other.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_MY_PARTY_LIST_BY_ENTERPRISE,
                BoardListResponse.class,
                pathParams,
                header,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    @Override
                    public void onSuccess(BoardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // Failure arrives as null, the same as for the identity variant, so one
                        // listener can serve both calls if it checks for null first.
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取最近看板列表
     * @param server
     * @param requestListener
     */
    public static void getLastestBoardList(ConfigServer server, Map<String, String> header, RequestListener requestListener) {
        // The third slot is null and the fifth is null, so the only caller-supplied data in this
        // request is the header map.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_LASTEST_LIST,
                BoardListResponse.class,
                null,
                header,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    @Override
                    public void onSuccess(BoardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // A listener cannot tell here whether the request failed or the server
                        // refused it; both reach it only as null.
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取我创建的看板列表
     * @param server
     * @param requestListener
     */
    public static void getMyCreateBoardList(ConfigServer server, Map<String, String> header, RequestListener requestListener) {
        // Same call shape as getLastestBoardList: null path map, header only, parsed as
        // BoardListResponse; only the path constant differs.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_MYCREATE_LIST,
                BoardListResponse.class,
                null,
                header,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    @Override
                    public void onSuccess(BoardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取我关注的看板列表
     * @param server
     * @param requestListener
     */
    public static void getMyFollowBoardList(ConfigServer server, Map<String, String> header, RequestListener requestListener) {
        // The list fetchers around this one share this argument pattern and response type, so a
        // single BoardListResponse listener can handle any of them.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_MYFOLLOW_LIST,
                BoardListResponse.class,
                null,
                header,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    @Override
                    public void onSuccess(BoardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获得该企业对外公开的看板列表
     * @param server
     * @param header
     * @param requestListener
     */
    public static void getPublicOrganBoardList(ConfigServer server, Map<String, String> header, RequestListener requestListener) {
        // header is the only caller data supplied, so whatever selects the organisation must be
        // carried inside it; nothing else in the call varies.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_PUBLIC_ORGAN_LIST,
                BoardListResponse.class,
                null,
                header,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    @Override
                    public void onSuccess(BoardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 看板搜索
     * @param server
     * @param pathParams {boardName: 关键词;
     *                    filteringIdenty 0全部可修改；1所有看板；2我的创建看板；3我的参与看板；4我关注的看板;}
     * @param requestListener
     */
    public static void searchBoardByBoardName(ConfigServer server, Map<String, String> header,
            Map<String, String> pathParams, RequestListener requestListener) {
        // Keyword and filter travel in pathParams (third slot) and header fills the fourth, the
        // same layout as getBoardInfo. Results come back as BoardListResponse, so they can go
        // through the same handling as the plain list calls.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_SEARCH,
                BoardListResponse.class,
                pathParams,
                header,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    @Override
                    public void onSuccess(BoardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取看板内分组下的卡片列表
     * @param server
     * @param pathParams
     * @param requestListener
     */
    public static void getCardListByStatusInBoard(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            JSONObject body, RequestListener requestListener) {
        // loadDataJsonByPost has its own argument order: URL, pathParams, JSON body, response
        // class, header, listener. Swapping body with a map would not compile because the types
        // differ, but swapping pathParams and header, both Map<String, String>, would compile
        // silently.
        new Request<CardListResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.CARD_LIST_IN_BOARD,
                pathParams,
                body,
                CardListResponse.class,
                header,
                new Request.OnNetWorkListener<CardListResponse>() {

                    // The result type comes from the card package, so the listener receives a
                    // CardListResponse rather than a board type; listeners that cast must expect
                    // that.
                    @Override
                    public void onSuccess(CardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // A failed card fetch reaches the listener as null, not as an empty
                        // CardListResponse.
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取看板信息
     * @param server
     * @param header
     * @param requestListener
     */
    public static void getBoardInfo(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            RequestListener requestListener) {
        // Parsed as BoardInfoResponse; pathParams sits in the third slot and header in the fourth,
        // following the layout of the other keyed GETs here.
        new Request<BoardInfoResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_INFO,
                BoardInfoResponse.class,
                pathParams,
                header,
                null,
                new Request.OnNetWorkListener<BoardInfoResponse>() {

                    @Override
                    public void onSuccess(BoardInfoResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     *  编辑看板基本信息(看板名称,看板描述,成员查看权限,是否公开) && 修改看板信息
     * @param server
     * @param header
     * @param body
     * @param requestListener
     */
    public static void updateBoardInfo(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener requestListener) {
        // The path slot is null, so every edited field has to be in body. body is forwarded
        // without being read or checked here, so an empty or null JSONObject is left for Request
        // and the server to handle.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_UPDATE_BOARD_INFO,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // A failed edit reports null, so a caller updating its local copy should
                        // do so only after a non-null result.
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取看板配置详情(通过看板ID)
     * @param server
     * @param header
     * @param pathParams : {boardId:id}
     * @param requestListener
     */
    public static void getBoardConfigInfo(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            RequestListener requestListener) {
        // Although the method belongs to the board API, the response class BoardConfigInfoResponse
        // is imported from the card package; pathParams is third and header fourth, as in
        // getBoardInfo.
        new Request<BoardConfigInfoResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_GET_CONFIG_IN_BOARD,
                BoardConfigInfoResponse.class,
                pathParams,
                header,
                null,
                new Request.OnNetWorkListener<BoardConfigInfoResponse>() {

                    @Override
                    public void onSuccess(BoardConfigInfoResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 看板内-获取看板配置(分组)
     * @param server
     * @param header {userId}
     * @param pathParams {boardId:id}
     * @param requestListener
     */
    public static void getBoardListInBoard(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            RequestListener requestListener) {
        // The reply is parsed as ListItemResponse, a different type from the BoardListResponse the
        // list fetchers return, so a listener written for those cannot be reused here without a
        // type check.
        new Request<ListItemResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_GET_LIST_IN_BOARD,
                ListItemResponse.class,
                pathParams,
                header,
                null,
                new Request.OnNetWorkListener<ListItemResponse>() {

                    @Override
                    public void onSuccess(ListItemResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 看板内-获取看板成员列表
     * @param server
     * @param header {boardId}
     * @param pathParams
     * @param requestListener
     */
    public static void getMemberListByBoard(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            RequestListener requestListener) {
        // Parsed as BoardMemberResponse with the keyed GET layout: pathParams in the third slot,
        // header in the fourth.
        new Request<BoardMemberResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_MEMBERLIST_IN_BOARD,
                BoardMemberResponse.class,
                pathParams,
                header,
                null,
                new Request.OnNetWorkListener<BoardMemberResponse>() {

                    @Override
                    public void onSuccess(BoardMemberResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 桌面看板及抽屉列表显示
     * @param server
     * @param pathParams {desk-toolsource}
     * @param requestListener
     */
    public static void getMyDrawerList(ConfigServer server, Map<String, String> pathParams, RequestListener requestListener) {
        // As in getMyPartyBoardList, the third slot is null and the caller's pathParams map fills
        // the fourth slot, the one most GETs here fill with header. The reply is parsed as
        // DeskBoardResponse.
        new Request<DeskBoardResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_GET_DRAWER_LIST,
                DeskBoardResponse.class,
                null,
                pathParams,
                null,
                new Request.OnNetWorkListener<DeskBoardResponse>() {

                    @Override
                    public void onSuccess(DeskBoardResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 创建桌面看板及抽屉
     * @param server
     * @param header
     * @param body
     * @param requestListener
     */
    public static void createBoardDeskOrFolder(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener requestListener) {
        // Desks and drawers are created through one endpoint constant with a null path map, so
        // body and header are the only inputs that vary between the two kinds.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_CREATE_DESK,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 编辑桌面|抽屉名称
     * @param server
     * @param header
     * @param body
     * @param requestListener
     */
    public static void updateDeskInfo(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener<BaseResponse> requestListener) {
        // The listener is typed as RequestListener<BaseResponse> and so checked by the compiler,
        // unlike createBoardDeskOrFolder just above, which takes a raw listener for the same
        // BaseResponse result.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_UPDATE_DESK,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 通过名字删除桌面看板
     * @param server
     * @param header
     * @param pathParams
     * @param requestListener
     */
    public static void deleteDesk(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            RequestListener requestListener) {
        // loadDataByDelete takes URL, response class, pathParams, a slot passed as null, header,
        // another slot passed as null, then the listener. Every DELETE in this class passes null
        // in the fourth and sixth positions, so keeping that pattern keeps the map arguments in
        // the right places.
        new Request<BaseResponse>().loadDataByDelete(server.getServerUrl() + BoardHttpConfig.BOARD_DELETE_DESK,
                BaseResponse.class,
                pathParams,
                null,
                header,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // As with the other deletes, a null here means the listener cannot know
                        // whether the desk still exists; a refresh through getMyDrawerList would
                        // show the current state.
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 抽屉移动到桌面
     * @param server
     * @param body
     * @param requestListener
     */
    public static void moveFolderToDesk(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener<BaseResponse> requestListener) {
        // Typed listener; the path slot is null, so the drawer to move is named only through body
        // and header.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_MOVE_FOLDER_TO_DESK,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除桌面:抽屉名称(后台维护，通过删除抽屉名称删除整个抽屉)
     * @param server
     * @param header
     * @param pathParams
     * @param requestListener
     */
    public static void delFolder(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            RequestListener<BaseResponse> requestListener) {
        // Same DELETE layout as deleteDesk, with a typed listener; the drawer is identified
        // through pathParams.
        new Request<BaseResponse>().loadDataByDelete(server.getServerUrl() + BoardHttpConfig.BOARD_DEL_FOLDER,
                BaseResponse.class,
                pathParams,
                null,
                header,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // Null is the only failure signal, as in every method here.
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 从抽屉移动一个看板到桌面
     * @param server
     * @param header
     * @param body
     * @param requestListener
     */
    public static void moveBoardFromFolder2Desk(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener requestListener) {
        // Moving out of a drawer and moving into one (moveBoard2Folder below) are separate
        // endpoints with the same call shape; picking the wrong method sends the same body to the
        // other path with no local check to catch it.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_MOVE_BOARD_TO_DESK,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 指定一个看板到指定抽屉{targetBoardId: 目标boardId；destFolderName：目标抽屉name}
     * @param server
     * @param header
     * @param body
     * @param requestListener
     */
    public static void moveBoard2Folder(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener requestListener) {
        // body goes out unchecked; if the keys it should hold are missing, nothing here notices
        // and the outcome shows only through the listener.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_MOVE_BOARD_TO_FOLDER,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 从看板中添加分组
     * @param server
     * @param header
     * @param body body{listName:分组名, listUser:分组权限}
     * @param requestListener
     */
    public static void createListInBoard(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener requestListener) {
        // The path slot is null, so the new group is described entirely by body plus header.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_CREATE_LIST_IN_BOARD,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 从看板中修改分组名称
     * @param server
     * @param header
     * @param body  {id,name}
     * @param requestListener
     */
    public static void updateListNameInBoard(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener requestListener) {
        // Same shape as createListInBoard, a JSON POST with a null path map returning
        // BaseResponse; only the endpoint constant differs, so the body alone decides which group
        // is renamed.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_EDIT_LIST_NAME_IN_BOARD,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 移动看板中所有卡片到其他分组的卡片未存档下
     * @param server
     * @param header
     * @param body
     * @param requestListener
     */
    public static void moveAllCardToOtherList(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener requestListener) {
        // The bulk move is a single request: the listener gets one BaseResponse or null, with no
        // per-card result from this layer.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_MOVE_ALL_CARD_TO_OTHER_LIST_IN_BOARD,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 从看板中存档分组
     * @param header
     * @param requestListener
     */
    public static void archiveListInBoard(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            RequestListener requestListener) {
        // loadDataByPathPost takes the response class before pathParams, unlike
        // loadDataJsonByPost, which takes pathParams before the body. The fifth slot is null, so
        // no JSON body is passed and the group is identified only by pathParams and header.
        new Request<BaseResponse>().loadDataByPathPost(server.getServerUrl() + BoardHttpConfig.BOARD_ARCHIVE_LIST_IN_BOARD,
                BaseResponse.class,
                pathParams,
                header,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 一个分组到其他看板
     * @param server
     * @param header
     * @param body
     * @param requestListener
     */
    public static void moveListToOtherBoard(ConfigServer server, Map<String, String> header, JSONObject body,
            RequestListener requestListener) {
        // Moving a group to another board uses a JSON body with a null path map, whereas
        // archiveListInBoard names the group through pathParams.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_MOVE_LIST_TO_OTHER_BOARD,
                null,
                body,
                BaseResponse.class,
                header,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除一个分组（直接删除,{listId}）
     * @param server
     * @param header
     * @param pathParams
     * @param requestListener
     */
    public static void deleteListInBoard(ConfigServer server, Map<String, String> header, Map<String, String> pathParams,
            RequestListener requestListener) {
        // Same DELETE layout as deleteDesk; the group is identified through pathParams and no
        // JSONObject is passed.
        new Request<BaseResponse>().loadDataByDelete(server.getServerUrl() + BoardHttpConfig.BOARD_DELETE_LIST_IN_BOARD,
                BaseResponse.class,
                pathParams,
                null,
                header,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 一个分组到其他位置
     * @param server
     * @param queryParams
     * @param body
     * @param requestListener
     */
    public static void moveListToOtherOrder(ConfigServer server, Map<String, String> queryParams, JSONObject body,
            RequestListener requestListener) {
        // From here on the map parameter is named queryParams, but it fills the same fifth slot of
        // loadDataJsonByPost that header fills in the earlier methods; the name does not change
        // where Request puts it.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_MOVE_LIST_TO_OTHER_ORDER_IN_BOARD,
                null,
                body,
                BaseResponse.class,
                queryParams,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 指定sourceListId 分组到 targetListId 分组
     * @param server
     * @param queryParams
     * @param body
     * @param requestListener
     */
    public static void moveCardToOtherList(ConfigServer server, Map<String, String> queryParams, JSONObject body,
            RequestListener requestListener) {
        // Same layout as moveListToOtherOrder: null path map, queryParams in the header slot, and
        // source and target groups given in body.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_MOVE_CARD_TO_OTHER_LIST_IN_BOARD,
                null,
                body,
                BaseResponse.class,
                queryParams,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * boardID关注/取消关注看板
     * @param server
     * @param queryParams
     * @param pathParams
     * @param requestListener
     */
    public static void setBoardFollowInBoard(ConfigServer server, Map<String, String> queryParams, Map<String, String> pathParams,
            RequestListener requestListener) {
        // queryParams goes in the fourth slot of loadDataByPathPost, where archiveListInBoard
        // passes header. This method and cancelBoardFollowInBoard differ only in the endpoint
        // constant, so the constant alone decides which endpoint the request reaches.
        new Request<BaseResponse>().loadDataByPathPost(server.getServerUrl() + BoardHttpConfig.BOARD_SET_BOARD_FOLLOW_STATUS_IN_BOARD,
                BaseResponse.class,
                pathParams,
                queryParams,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 取消看板关注
     * @param server
     * @param queryParams
     * @param pathParams
     * @param requestListener
     */
    public static void cancelBoardFollowInBoard(ConfigServer server, Map<String, String> queryParams, Map<String, String> pathParams,
            RequestListener requestListener) {
        // Identical to setBoardFollowInBoard apart from the constant; the board is addressed
        // through pathParams the same way.
        new Request<BaseResponse>().loadDataByPathPost(server.getServerUrl() + BoardHttpConfig.BOARD_CANCEL_BOARD_FOLLOW_STATUS_IN_BOARD,
                BaseResponse.class,
                pathParams,
                queryParams,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除看板
     * @param server
     * @param queryParams
     * @param pathParams
     * @param requestListener
     */
    public static void deleteBoard(ConfigServer server, Map<String, String> queryParams, Map<String, String> pathParams,
            RequestListener requestListener) {
        // queryParams fills the fifth slot of loadDataByDelete, the one deleteDesk fills with
        // header. There is no confirmation step here; the request is issued as soon as this method
        // is called.
        new Request<BaseResponse>().loadDataByDelete(server.getServerUrl() + BoardHttpConfig.BOARD_DELETE_BOARD,
                BaseResponse.class,
                pathParams,
                null,
                queryParams,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // A null result leaves the board's state unknown to the caller; it should
                        // not drop the board locally on null.
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 归档看板
     * @param server
     * @param queryParams
     * @param pathParams 参数在路径上  /{boardId}
     * @param requestListener
     */
    public static void archiveBoard(ConfigServer server, Map<String, String> queryParams, Map<String, String> pathParams,
            RequestListener requestListener) {
        // Archiving uses a path POST rather than a DELETE, with the board addressed through
        // pathParams; cancelBoardArchived further down has the same call shape and a different
        // constant.
        new Request<BaseResponse>().loadDataByPathPost(server.getServerUrl() + BoardHttpConfig.BOARD_ARCHIVE_BOARD,
                BaseResponse.class,
                pathParams,
                queryParams,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 退出看板
     * @param server
     * @param queryParams
     * @param pathParams 参数在路径上  /{boardId}
     * @param requestListener
     */
    public static void quitBoard(ConfigServer server, Map<String, String> queryParams, Map<String, String> pathParams,
            RequestListener requestListener) {
        // Uses the DELETE helper with the same slot layout as deleteBoard; only the endpoint
        // constant tells the two methods apart.
        new Request<BaseResponse>().loadDataByDelete(server.getServerUrl() + BoardHttpConfig.BOARD_QUIT_BOARD,
                BaseResponse.class,
                pathParams,
                null,
                queryParams,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 添加看板
     * @param server
     * @param queryParams
     * @param body
     * @param requestListener
     */
    public static void createBoard(ConfigServer server, Map<String, String> queryParams, JSONObject body,
            RequestListener requestListener) {
        // Creation posts body with a null path map, and queryParams fills the header slot. The
        // listener gets a BaseResponse, the same type as for edits and deletes.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_SAVE_BOARD,
                null,
                body,
                BaseResponse.class,
                queryParams,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 添加看板用户
     * @param server
     * @param queryParams
     * @param body
     * @param requestListener
     */
    public static void addBoardUser(ConfigServer server, Map<String, String> queryParams, JSONObject body,
            RequestListener requestListener) {
        // Same JSON POST layout as createBoard; which users are added, and to which board, comes
        // only from body and queryParams.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_ADD_BOARD_USER,
                null,
                body,
                BaseResponse.class,
                queryParams,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除看板用户
     * @param server
     * @param queryParams
     * @param pathParams
     * @param requestListener
     */
    public static void deleteBoardUser(ConfigServer server, Map<String, String> queryParams, Map<String, String> pathParams,
            RequestListener requestListener) {
        // DELETE counterpart of addBoardUser; since this call passes no JSONObject, the user and
        // board have to be named in pathParams or queryParams instead of a body.
        new Request<BaseResponse>().loadDataByDelete(server.getServerUrl() + BoardHttpConfig.BOARD_DELETE_BOARD_USER,
                BaseResponse.class,
                pathParams,
                null,
                queryParams,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Failure reaches the listener as null, the same as for addBoardUser.
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 看板内，更改用户等级
     * @param server
     * @param queryParams
     * @param body {boardId, boardRole, userId}
     * @param requestListener
     */
    public static void updateBoardUserRoleInBoard(ConfigServer server, Map<String, String> queryParams, JSONObject body,
            RequestListener requestListener) {
        // The role change is read only from body, which is forwarded unchecked; a body missing the
        // board, role or user is not caught before sending.
        new Request<BaseResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_UPDATE_USER_ROLE_IN_BOARD,
                null,
                body,
                BaseResponse.class,
                queryParams,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 在看板内获取已经归档卡片
     * @param server
     * @param queryParams
     * @param pathParams
     * @param body
     * @param requestListener
     */
    public static void getArchivedCardListInBoard(ConfigServer server, Map<String, String> queryParams, Map<String, String> pathParams,
            JSONObject body, RequestListener requestListener) {
        // Along with getCardListByStatusInBoard, this is one of the two calls here that pass both
        // pathParams and a body to loadDataJsonByPost; every other JSON POST passes null for
        // pathParams. Both return CardListResponse, so archived and live card lists can share a
        // listener.
        new Request<CardListResponse>().loadDataJsonByPost(server.getServerUrl() + BoardHttpConfig.BOARD_ARCHIVED_CARD_LIST_IN_BOARD,
                pathParams,
                body,
                CardListResponse.class,
                queryParams,
                new Request.OnNetWorkListener<CardListResponse>() {

                    // As in getCardListByStatusInBoard, the parsed type comes from the card
                    // package.
                    @Override
                    public void onSuccess(CardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 在看板内取消归档看板
     * @param server
     * @param queryParams
     * @param pathParams
     * @param requestListener
     */
    public static void cancelBoardArchived(ConfigServer server, Map<String, String> queryParams, Map<String, String> pathParams,
            RequestListener requestListener) {
        // Reverses archiveBoard using the same path POST layout: response class, pathParams,
        // queryParams in the header slot, null, then the listener.
        new Request<BaseResponse>().loadDataByPathPost(server.getServerUrl() + BoardHttpConfig.BOARD_CANCEL_ARCHIVED_BOARD,
                BaseResponse.class,
                pathParams,
                queryParams,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 在看板界面获取已经归档看板
     * @param server
     * @param queryParams
     * @param requestListener
     */
    public static void getArchivedBoardList(ConfigServer server, Map<String, String> queryParams, RequestListener requestListener) {
        // Only queryParams is supplied, in the fourth slot after a null third slot, the same
        // layout as getLastestBoardList; archived boards therefore arrive as BoardListResponse,
        // like the live lists.
        new Request<BoardListResponse>().loadDataByPathQueryGet(server.getServerUrl() + BoardHttpConfig.BOARD_GET_ARCHIVED_BOARD_LIST,
                BoardListResponse.class,
                null,
                queryParams,
                null,
                new Request.OnNetWorkListener<BoardListResponse>() {

                    @Override
                    public void onSuccess(BoardListResponse result) {
                        requestListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // As everywhere in this class, failure reaches the caller only as null, so
                        // a caller must check for null before reading the list; otherwise a failed
                        // request can look like an empty archive.
                        requestListener.requestCallBack(null);
                    }
                });
    }
}
