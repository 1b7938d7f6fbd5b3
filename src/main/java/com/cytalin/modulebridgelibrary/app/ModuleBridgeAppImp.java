/*
 * An application-module hook marked @ApplicationImp whose onCreate stores the instance as a static
 * singleton and builds the shared avatar image options that list adapters use. getHeader builds
 * the request headers. Its Authorization value starts as the stored "token" preference and is
 * replaced by a token chosen from the current user's identity type. Both appImp and
 * userLogoDisplayImgOption stay null until onCreate runs, so building headers and loading avatars
 * depend on that call happening first.
 */
package com.cytalin.modulebridgelibrary.app;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

@ApplicationImp
public class ModuleBridgeAppImp extends BaseIApplicationImp {

  private static ModuleBridgeAppImp appImp;

  public static DisplayImageOptions userLogoDisplayImgOption;

  @Override
  public void onCreate(IApplication iApplication, BaseApplication application) {
    super.onCreate(iApplication, application);
    // Assigned here because getHeader reaches the application and the user id only through
    // getAppImp.
    appImp = this;

    LogUtils.DEBUG = true;

    initDisplayImgOption();
  }

  public static ModuleBridgeAppImp getAppImp() {
    return appImp;
  }

  /**
   * Builds on the base builder and falls back to the default avatar drawable both when a load
   * fails and when the URI is empty, for example a session with no photo.
   */
  private void initDisplayImgOption() {
    userLogoDisplayImgOption = getBuilder()
        .showImageOnFail(R.drawable.user_default_avator)
        .showImageForEmptyUri(R.drawable.user_default_avator)
        .build();
  }

  @Override
  public Map<String, String> getHeader() {
    return getHeader("1");
  }

  public Map<String, String> getHeader(String platform) {

    // A LinkedMap keeps headers in insertion order. Authorization is first set to the preference
    // token and is overwritten below only by a branch that finds its token source.
    Map<String, String> header = new LinkedMap();

    //获取授权信息
    String token = ShareInfo.newInstance(getAppImp().getApplication()).getString("token");
    header.put("Authorization", token);

    DbUser dbUser = DbUserService.getInstance(getAppImp().getApplication(), DbUser.class).getUser(
        getAppImp().getUserId());

    // The identity type picks the token. Type 1 uses the current identity's user token, 2 the
    // user's personal token, 3 the temporary identity's temp token and 4 the guest identity's
    // guest token. An unknown type, a missing user or a missing identity row leaves the preference
    // token in place.
    if (dbUser != null) {
      if ("1".equals(dbUser.getUserIdentityType())) {

        DbIdentityEntity identity = DbIdentityService.getInstance(getAppImp().getApplication(),
            DbIdentityEntity.class).getIdentity(dbUser.getMyCurrentIdentity());

        if (identity != null) {
          header.put("Authorization", identity.getUserToken());
        }
      } else if ("2".equals(dbUser.getUserIdentityType())) {
        header.put("Authorization", dbUser.getPersonalToken());
      } else if ("3".equals(dbUser.getUserIdentityType())) {
        DbIdentityEntity identity = DbIdentityService.getInstance(getAppImp().getApplication(),
            DbIdentityEntity.class).getIdentity(dbUser.getTmpIdentityId());

        if (identity != null) {
          header.put("Authorization", identity.getUserTmpToken());
        }
      } else if ("4".equals(dbUser.getUserIdentityType())) {
        DbIdentityEntity identity = DbIdentityService.getInstance(getAppImp().getApplication(),
            DbIdentityEntity.class).getIdentity(dbUser.getGuestIdentityId());

        if (identity != null) {
          header.put("Authorization", identity.getGuestToken());
        }
      }
    }

    return header;
  }

}
