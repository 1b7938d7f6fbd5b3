/*
 * Routes View clicks to one shared Listener: each instance keeps the source id it was built with
 * and passes that id and the clicked view on, so a single listener can tell many views apart.
 */
package com.cytalin.unificationattendancemodule.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {

        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View view);
    }
}
