/*
 * Checks that server JSON, deserialised with a plain Gson as Request does, reads back correctly
 * through the getters and public fields the screens use. parse makes a new Gson for each call. The
 * single test then runs several payloads in turn: a list response, a paged response, nested public
 * classes, a numeric size, an absent optional list and a refused status.
 */
package com.cytalin.unificationapilibrary.commonapi.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.card.response.CardListResponse;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactGroupResponse;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * The server's JSON parsed the way Request does it (Gson into the response class), read back
 * through what the screens read.
 */
public class ResponseParseTest {

    /**
     * A new default Gson each time; fields missing from the JSON keep their Java defaults, which
     * is null for objects.
     */
    private static <T> T parse(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    @Test
    public void parsesServerJsonIntoWhatCallersRead() {
        // a list of dictionary items; a missing value reads as "" through nullToString
        DictResponse dict = parse("{\"status\":200,\"message\":\"ok\",\"data\":[{\"label\":\"男\",\"value\":\"1\"},"
                + "{\"label\":\"女\",\"selected\":true}]}", DictResponse.class);
        // Status 200 makes isVaild true.
        assertTrue(dict.isVaild());
        assertEquals(2, dict.getData().size());
        assertEquals("男", dict.getData().get(0).getLabel());
        assertEquals("1", dict.getData().get(0).getValue());
        // The second item sends no value yet reads as an empty string, so the getter turns the
        // missing null into an empty string.
        assertEquals("", dict.getData().get(1).getValue());
        assertTrue(dict.getData().get(1).isSelected());

        // a page of cards: paging fields from BaseListEntity, the list inside
        CardListResponse cards = parse("{\"status\":200,\"data\":{\"pageNum\":2,\"pageSize\":10,\"pages\":3,"
                + "\"list\":[{\"taskTitle\":\"巡检\"}]}}", CardListResponse.class);
        // The paging numbers and the list come from the same data object.
        assertEquals(2, cards.getData().getPageNum());
        assertEquals(10, cards.getData().getPageSize());
        assertEquals("巡检", cards.getData().getList().get(0).getTaskTitle());

        // nested public classes, the photo ids the track screens show, and the counts
        TrackByTeamResponse track = parse("{\"status\":200,\"data\":{\"signinCount\":1,\"signinNoListCount\":2,"
                + "\"signinList\":[{\"memberName\":\"张三\",\"locationLat\":\"39.9\",\"signinPhotoList\":[{\"fileId\":\"f1\"}]}],"
                + "\"signinNoList\":[{\"memberName\":\"李四\"},{\"memberName\":\"王五\"}]}}", TrackByTeamResponse.class);
        TrackByTeamDataEntity team = track.getData();
        assertEquals(1, team.getSigninCount());
        assertEquals(2, team.getSigninNoListCount());
        // The nested classes' public fields are read directly, as the track screens read them.
        assertEquals("张三", team.signinList.get(0).memberName);
        assertEquals("f1", team.signinList.get(0).signinPhotoList.get(0).fileId);
        assertEquals("王五", team.signinNoList.get(1).memberName);

        // upload result: id, name and numeric size
        UploadFileResponse upload = parse("{\"status\":200,\"data\":{\"fileId\":\"abc\",\"fileName\":\"a.png\",\"fileSize\":2048}}",
                UploadFileResponse.class);
        assertEquals("abc", upload.getData().getFileId());
        // The JSON integer reads back as the long 2048.
        assertEquals(2048L, upload.getData().getFileSize());

        // friend groups: the default list is present only when the server sends it
        ImContactGroupResponse groups = parse("{\"status\":200,\"data\":{\"friendGroupList\":[{\"friendGroupName\":\"同事\"}]}}",
                ImContactGroupResponse.class);
        // The default list is absent from the JSON, so it stays null rather than becoming an empty
        // list.
        assertNull(groups.getData().getDefaultfriendList());
        assertEquals("同事", groups.getData().getFriendGroupList().get(0).getFriendGroupName());

        // a refused request: not valid, the message is what the screens toast, no data
        DictResponse refused = parse("{\"status\":500,\"message\":\"无权限\"}", DictResponse.class);
        // Status 500 makes isVaild false while the message still parses; data, absent from the
        // JSON, stays null.
        assertFalse(refused.isVaild());
        assertEquals("无权限", refused.getMessage());
        assertNull(refused.getData());
    }
}
