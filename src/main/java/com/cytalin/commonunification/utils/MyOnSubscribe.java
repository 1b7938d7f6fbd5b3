/*
 * Turns clicks on one view into an RxJava Observable source: the constructor sets the click
 * listener, call stores the latest subscriber, and each click logs and passes the view to onNext,
 * so subscription must come before clicks.
 */
package com.cytalin.commonunification.utils;

import android.view.View;

import com.cytalin.instantmessage.base.utils.LogUtils;

import rx.Observable;
import rx.Subscriber;

public class MyOnSubscribe implements Observable.OnSubscribe<View> {
    private Subscriber mSubscriber;

    public MyOnSubscribe(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.paintE(true, "我被狂点中...", this);
                mSubscriber.onNext(v);
            }
        });
    }

    @Override
    public void call(Subscriber<? super View> subscriber) {
        this.mSubscriber = subscriber;
    }
}
