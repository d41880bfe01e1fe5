// Stand-in for the permission library XXPermissions (com.hjq.permissions, old API; not served by any
// registry here): the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /**
     * @param granted the permissions granted
     * @param isAll   whether every permission asked for was granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * @param denied the permissions refused
     * @param quick  whether the user refused for good (the system will not ask again)
     */
    void noPermission(List<String> denied, boolean quick);
}
