/*
 * Package-private helper; checkPermissionWithList reports whether the activity already holds every
 * permission in perms, using EasyPermissions.
 */
package com.cytalin.unificationimmodule.util;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

class PermissionUtils {

    public static void requestPermission() {
    }


    public boolean checkPermissionWithList(Activity activity,String[] perms){
       return EasyPermissions.hasPermissions(activity,perms);
    }

}
