/*
 * Extends the library's CompassTaskEntity by one field, the general status, kept as a string and
 * compared by callers as text.
 */
package com.cytalin.commonunification.bean.task;

import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;

/**
 * A task of the home page's task compass, as the task list requests return it: the compass task
 * with its general status ("1" marks a general task).
 */
public class NewCompassTaskEntity extends CompassTaskEntity {

    /**
     * Stays null when the answer leaves it out, so a comparison such as "1".equals(...) is the
     * null-tolerant way to test it.
     */
    private String generalStatus;

    public String getGeneralStatus() {
        return generalStatus;
    }

    public void setGeneralStatus(String generalStatus) {
        this.generalStatus = generalStatus;
    }
}
