/*
 * Process-wide singleton view model whose one MutableLiveData carries EventBusObject values, so
 * any component holding the instance can post or observe shared events.
 */
package com.cytalin.unificationmanagement.library.eventmodel;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cytalin.unificationmanagement.library.app.UiLibraryApplication;
import com.cytalin.unificationroot.event.EventBusObject;

/**
 * 功能描述：全局事件LiveData持有类（单例）
 */
public class EventModel extends AndroidViewModel {

    private MutableLiveData<EventBusObject> eventLiveData = new MutableLiveData<>();

    private EventModel() {
        super(UiLibraryApplication.getAppImp().getApplication());
    }

    /**
     * The nested holder idiom builds INSTANCE on the first getInstance call, and JVM class
     * initialization makes that creation happen once even under concurrent calls.
     */
    private static class Holder {
        public static final EventModel INSTANCE = new EventModel();
    }

    public static EventModel getInstance() {
        return Holder.INSTANCE;
    }

    public MutableLiveData<EventBusObject> getEventLiveData() {
        return eventLiveData;
    }
}
