/*
 * Stand-in for com.easypermission.PermissionRequestListener of the EasyPermission library, which
 * no Maven registry serves. Written from its callers.
 */
package com.easypermission;

import java.util.Map;

public abstract class PermissionRequestListener {
    /** The result of each requested permission, by permission name. */
    public abstract void onGrant(Map<String, GrantResult> result);

    /** The request was stopped before an answer came; eventKey names the permission it stopped at. */
    public void onCancel(String eventKey) {
    }
}
