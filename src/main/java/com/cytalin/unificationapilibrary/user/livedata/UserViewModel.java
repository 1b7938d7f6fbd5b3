/*
 * Shares the current DbUser as observable data through one lazily built process-wide instance, in
 * the same way as NewCountViewModel. The Application comes from ApiApplication.getAppImp() on the
 * first getInstance call, and callers post to the returned MutableLiveData directly.
 */
package com.cytalin.unificationapilibrary.user.livedata;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

public class UserViewModel extends AndroidViewModel {

    private MutableLiveData<DbUser> userLiveData = new MutableLiveData<>();

    private UserViewModel() {
        super(ApiApplication.getAppImp().getApplication());
    }

    private static class Holder {
        public static final UserViewModel INSTANCE = new UserViewModel();
    }

    public static UserViewModel getInstance() {
        return Holder.INSTANCE;
    }

    public MutableLiveData<DbUser> getUserLiveData() {
        return userLiveData;
    }
}
