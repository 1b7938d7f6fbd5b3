/*
 * Puts the app into a logged-in state without any server. The isAgree and islogin flags, a fixed
 * user id, a token shaped like a signed one and token-info JSON go into ShareInfo. A matching
 * DbUser row goes into the local database. The caller chooses the real name, the mobile and
 * whether a password is set, and gets back the row that was inserted.
 */
package com.cytalin.unificationmain;

import android.app.Application;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import java.util.Base64;

/**
 * Test support: the state a login leaves behind (LoginViewByPassword.saveLoginInfo): the flags
 * and token info in ShareInfo and the user row in the local database.
 */
public final class LoggedIn {

    private LoggedIn() {
    }

    public static DbUser as(Application app, String realName, String mobile, boolean hasPassword) {
        ShareInfo.newInstance(app).put("isAgree", "agree");
        ShareInfo.newInstance(app).put("islogin", true);
        // The user id u1 is repeated in the token info and the database row, so ShareInfo and the
        // database agree on who is logged in.
        ShareInfo.newInstance(app).put("userId", "u1");
        // a token as the server signs it (header.payload.signature), valid until 2100
        String token = "eyJhbGciOiJIUzI1NiJ9."
                + Base64.getUrlEncoder().withoutPadding().encodeToString("{\"exp\":4102444800}".getBytes())
                + ".c2ln";
        ShareInfo.newInstance(app).put("token", token);
        // Built by string concatenation, so realName and mobile must not contain quotes or
        // backslashes.
        ShareInfo.newInstance(app).put("login_token_info",
                "{\"userId\":\"u1\",\"token\":\"" + token + "\",\"mobile\":\"" + mobile + "\",\"realName\":\"" + realName + "\"}");
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserName(mobile);
        user.setUserRealName(realName);
        user.setUserMobile(mobile);
        // Callers set this to match the screen under test, since hasPassword decides whether the
        // user has a password.
        user.setHasPasswordFlag(hasPassword);
        user.setUserIdentityType("1");
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
        return user;
    }
}
