package com.dalritor.sdk.net;

/**
 * Parsed reply handed to SGCommonResultWithDataJson.onComplete(SGDataJson); nothing reads it yet.
 */
public class SGDataJson {
}
