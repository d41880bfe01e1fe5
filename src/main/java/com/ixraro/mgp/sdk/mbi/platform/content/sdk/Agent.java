/*
 * Provides an agent whose operations all report no handling, returning false, an empty string or
 * nothing, except for logout. Calling doChangeAccount arms a flag. A later onLogout then forwards
 * its parameter to SDKService's logout callback and returns true, until resetFlag clears the flag.
 * onLogout does not clear the flag itself, so repeated calls keep forwarding.
 */
package com.ixraro.mgp.sdk.mbi.platform.content.sdk;

import android.app.Activity;

import com.zenlanor.cx.mtlbb.SDKService;

import org.json.JSONObject;

public class Agent {
  /**
   * Set only by doChangeAccount and cleared only by the constructor and resetFlag; read by
   * onLogout.
   */
  private boolean flag;

  public Agent() {
    flag = false;
  }

  /**
   * Arms the flag for onLogout yet still returns false, so a caller sees no handled result here.
   */
  public boolean doChangeAccount(String paramJson) {
    flag = true;
    return false;
  }

  public boolean doExit(String paramJson) {
    return false;
  }

  public boolean doLogin() {
    return false;
  }

  public boolean doLogout(String paramJson) {
    return false;
  }

  public boolean enterUserCenter(String paramJson) {
    return false;
  }

  public void init(Activity activity) {

  }

  public boolean makePayWithGoodInfo(String json) {
    return false;
  }

  public String onAccountLogin(String param) {
    return "";
  }

  public boolean onChangeAccount(String paramJson) {
    return false;
  }

  public boolean onExit(String param) {
    return false;
  }

  public boolean onLogin(String param) {
    return false;
  }

  public boolean onLogout(String param) {
    if (flag) {
      SDKService.instance.onLogoutCallback(param);
      return true;
    }

    return false;
  }

  public boolean onPay(JSONObject param) {
    return false;
  }

  public boolean onPaymentGoodInfoList(String goodInfoList) {
    return false;
  }

  public boolean onRequestRecentServerWithRole(String roleInfo) {
    return false;
  }

  public String onRoleCreate(String roleInfo) {
    return "";
  }

  public boolean reqPaymentGoodInfoList(String goodIdList) {
    return false;
  }

  public void resetFlag() {
    flag = false;
  }

  public String roleEnterGame(String param) {
    return "";
  }

  public boolean showCallCenter(String paramJson) {
    return false;
  }

  public boolean showQuit(String paramJson) {
    return false;
  }

  public boolean showRechargeRecord(String paramJson) {
    return false;
  }

  public boolean showUpdate(String paramJson) {
    return false;
  }
}
