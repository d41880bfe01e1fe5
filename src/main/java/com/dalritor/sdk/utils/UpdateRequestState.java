package com.dalritor.sdk.utils;

/**
 * Where the update check stands: REQUEST while it is asked (login waits), UNWANTED when no update
 * has to be made first (login goes on), UPDATE when a mandatory update stops login.
 */
public enum UpdateRequestState {
    REQUEST,
    UNWANTED,
    UPDATE
}
