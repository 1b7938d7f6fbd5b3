/*
 * Wraps an AdapterView item-click listener so that a click arriving within timeInterval
 * milliseconds of the last forwarded click is dropped. The dropped click is reported to the
 * optional IAgain callback instead.
 */
package com.cytalin.commonunification.utils;

import android.view.View;
import android.widget.AdapterView;

public class OnItemClickProxy implements AdapterView.OnItemClickListener{
    IAgain iAgain;
    private AdapterView.OnItemClickListener onItemClickListener;
    public static final int TIMEINTERVAL = 1000;
    long mLastClickTime = 0;
    long timeInterval;//两次间的间隔

    public interface IAgain{
        void onAgain();
    }


    public OnItemClickProxy(long timeInterval, AdapterView.OnItemClickListener onItemClickListener, IAgain iAgain) {
        this.timeInterval = timeInterval;
        this.onItemClickListener = onItemClickListener;
        this.iAgain = iAgain;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mLastClickTime starts at 0, so the first click passes. With an interval of 1000, clicks
        // at 5000 and 6001 pass while one at 5600 is rejected; a gap of exactly 1000 is also
        // rejected.
        if (System.currentTimeMillis() - mLastClickTime > timeInterval){
            //如果两次的时间差大于间隔，条件成立
            onItemClickListener.onItemClick(parent,view,position,id);
            // Only forwarded clicks reset the timestamp, so rejected taps do not extend the
            // waiting period.
            mLastClickTime = System.currentTimeMillis();
        }else{

            if(iAgain!=null){
                iAgain.onAgain();
            }
        }
    }
}
