/*
 * Exposes three observable maps of string counts through one process-wide instance instead of a
 * per-screen ViewModel. Its constructor reads the Application from ApiApplication.getAppImp(), so
 * that must be set up before the first getInstance call. The getters hand out the MutableLiveData
 * itself, so any caller can post new maps and every observer sees them.
 */
package com.cytalin.unificationapilibrary.user.livedata;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cytalin.unificationapilibrary.app.ApiApplication;

import java.util.Map;

public class NewCountViewModel extends AndroidViewModel {

    private MutableLiveData<Map<String, String>> currentCompanyTaskCount = new MutableLiveData<>();

    private MutableLiveData<Map<String, String>> allCompanyTaskCount = new MutableLiveData<>();

    private MutableLiveData<Map<String, String>> newMsgCount = new MutableLiveData<>();

    private NewCountViewModel() {
        super(ApiApplication.getAppImp().getApplication());
    }

    /**
     * Class initialization runs only once, on the first getInstance call, so the single instance
     * is built lazily and without explicit locking.
     */
    private static class Holder {
        public static final NewCountViewModel INSTANCE = new NewCountViewModel();
    }

    public static NewCountViewModel getInstance() {
        return Holder.INSTANCE;
    }

    public MutableLiveData<Map<String, String>> getCurrentCompanyTaskCount() {
        return currentCompanyTaskCount;
    }

    public MutableLiveData<Map<String, String>> getAllCompanyTaskCount() {
        return allCompanyTaskCount;
    }

    public MutableLiveData<Map<String, String>> getNewMsgCount() {
        return newMsgCount;
    }
}
