/*
 * Stand-in for com.easypermission.GrantResult of the EasyPermission library, which no Maven
 * registry serves. Written from its callers: the outcome of one requested permission.
 */
package com.easypermission;

public enum GrantResult {
    /** The permission is granted. */
    GRANT,
    /** The user refused it this time. */
    DENIED,
    /** The user refused it and asked not to be asked again. */
    IGNORE
}
