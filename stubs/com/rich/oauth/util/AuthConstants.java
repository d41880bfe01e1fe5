// Stand-in for the one-click phone sign-in SDK's constants (com.rich.oauth, not served by any registry).
package com.rich.oauth.util;

public class AuthConstants {
    /** An unticked agreement box is reported with a toast. */
    public static final int AUTHUNCHECKWAY_TOAST = 1;
}
