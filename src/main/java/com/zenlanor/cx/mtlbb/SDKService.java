/*
 * Bridges a Unity game to a platform SDK on Android. Unity calls jniCall with a function name and
 * a JSON string. doCall hands that pair to a Handler created in init, onFuncCall moves it onto the
 * UI thread, and the matching handler runs. Most handlers first offer the work to the Agent and
 * fall back to PlatformGame when the agent returns false. Results go back to Unity through
 * unity3dCallback. Login, role and payment handlers share the static session fields, so init must
 * run before any call and login should precede role and payment calls.
 */
package com.zenlanor.cx.mtlbb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.platform.content.UnityPlayerNativeActivity;
import com.ixraro.mgp.sdk.mbi.platform.content.notification.NotificationService;
import com.ixraro.mgp.sdk.mbi.platform.content.sdk.Agent;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.zdc.CYMGZDCSDK;
import com.unity3d.player.UnityPlayer;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one live object is expected: init stores itself in the static instance, which jniCall uses,
 * so a second init redirects every later call.
 */
public class SDKService {
	public static final String TAG = "TL3D_SDK";
	/**
	 * Message code that the handler built in init accepts; messages with any other code are
	 * dropped.
	 */
	public static final int MSG_FUNC_CALL = 301;

	/**
	 * Bundle keys under which doCall stores a call and handleMessage reads it back; both sides
	 * must use the same pair.
	 */
	public static final String FunctionName = "FunctionName";
	public static final String ParamJson = "paramJson";

	/**
	 * Only read by sendBillingMode; it starts false and is not assigned anywhere in this class.
	 */
	private boolean isDebug = false;

	public static SDKService instance = null;

	public Agent agent = null;

	public UnityPlayerNativeActivity nativeActivity = null;

	public Handler handler = null;

	public Activity unity3DActivity = null;

	/**
	 * Session state shared by the login, role and payment handlers. The values are defaults until
	 * onAccountLogin, onRoleCreate, roleEnterGame or makePayWithGoodInfo overwrite them, and the
	 * numeric ones are later parsed with Integer.valueOf or Long.parseLong.
	 */
	public static String partyName = "partyName";
	public static String balance = "0";
	public static String oid = "1";
	public static String token = "1";
	public static String userId = "1";
	public static String accountId = "1";
	public static String roleName = "1";
	public static String roleLevel = "0";
	public static String roleId = "1";
	public static String roleCTime = "1";
	public static String serverID = "1";
	/**
	 * Role id last reported through gameStarted. roleEnterGame compares against it, and
	 * onChangeAccount clears it to "".
	 */
	public static String enterRoleId = "1";
	public static String vip = "0";
	public static String type = "1";
	public static String goodIcon = "1";
	public static String gameName = "MTLBB";
	public static String pushInfo = "pushinfo";
	/**
	 * Reset to false on each account login and not read in this class.
	 */
	public static boolean level = false;
	/**
	 * Set by onChangeAccount on two channels. When true, doChangeAccount skips its logout branch
	 * on those channels; onAccountLogin clears it.
	 */
	public static boolean baiduLogin = false;
	public static String serverName = "tlbb";

	/**
	 * Entry point called from Unity. It relies on init having set instance and does no work
	 * itself; it only queues the call through doCall.
	 */
	public static void jniCall(String func, String paramJson) {
		CYLog.Log(TAG, "jniCall:" + func + ", paramJson:" + paramJson);
		instance.doCall(func, paramJson);
	}

	/**
	 * Wraps a result as {"func":func,"json":json} and sends it to the OnCallResult method of the
	 * Unity object AndroidHelper. Any error is logged and swallowed, so Unity simply gets no
	 * message.
	 */
	public static void unity3dCallback(String func, String json) {
		try {
			JSONObject resultJson = new JSONObject();
			resultJson.put("func", func);
			resultJson.put("json", json);
			CYLog.Log(TAG, "Send message to Unity3D, " + resultJson.toString());
			UnityPlayer.UnitySendMessage("AndroidHelper", "OnCallResult",
					resultJson.toString());
		} catch (Throwable th) {
			th.printStackTrace();
			Log.e(TAG, th.getMessage(), th);
		}
	}

	/**
	 * Must run before jniCall. It sets instance, creates and initialises the Agent and
	 * PlatformHelper, enables CYLog only when the debug flag equals "1", and builds the handler
	 * that dispatches queued calls.
	 */
	public void init(Activity activity, UnityPlayerNativeActivity nativeActivity) {
		instance = this;

		unity3DActivity = activity;
		this.nativeActivity = nativeActivity;

		agent = new Agent();
		agent.init(unity3DActivity);

		PlatformHelper.getInstance().init(unity3DActivity);
		CYLog.Init(PlatformHelper.getInstance().IsEnableDebugMode()
				.equals("1"));

		// A Handler built with no Looper argument attaches to the looper of the thread running
		// init, so queued calls are processed there. Exceptions thrown by a handler method are
		// printed and do not reach that looper.
		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if (msg.what == MSG_FUNC_CALL) {
						Bundle bundle = msg.getData();
						String func = bundle.getString(FunctionName);
						String paramJson = bundle.getString(ParamJson);
						SDKService.this.onFuncCall(func, paramJson);
					}
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
		};
	}

	public void doInitSDK() {
		PlatformGame.game().initSDK(this.nativeActivity);
	}

	/**
	 * Packs the call into a Message so the work happens later on the handler's thread instead of
	 * on Unity's calling thread.
	 */
	private void doCall(String func, String paramJson) {
		Message msg = new Message();
		msg.what = MSG_FUNC_CALL;
		Bundle bundle = new Bundle();
		bundle.putString(ParamJson, paramJson);
		bundle.putString(FunctionName, func);
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}

	/**
	 * Dispatches by name, ignoring case, so "DOLOGIN" and "doLogin" both reach doLogin. Unknown
	 * names are only logged. Several names map to methods with different names, for example
	 * "RequestRecentServerWithRole" goes to getServerList and "setLight" goes to SetLight.
	 */
	public void onFuncCall(final String func, final String paramJson) {

		Runnable run = new Runnable() {
			public void run() {
				CYLog.Log(TAG, "----onFuncCall: func=" + func + "  -----paramJson:" + paramJson);
				if (func.equalsIgnoreCase("doLogin")) {
					SDKService.this.doLogin();
				} else if (func.equalsIgnoreCase("doInitSDK")) {
					SDKService.this.doInitSDK();
				} else if (func.equalsIgnoreCase("reqPaymentGoodInfoList")) {
					SDKService.this.reqPaymentGoodInfoList(paramJson);
				} else if (func.equalsIgnoreCase("doLogout")) {
					SDKService.this.doLogout(paramJson);
				} else if (func.equalsIgnoreCase("doChangeAccount")) {
					SDKService.this.doChangeAccount(paramJson);
				} else if (func.equalsIgnoreCase("notification")) {
					NotificationService.showNotification(paramJson);
				} else if (func.equalsIgnoreCase("cleanNotification")) {
					NotificationService.cleanAll();
				} else if (func.equalsIgnoreCase("showQuit")) {
					SDKService.this.showQuit(paramJson);
				} else if (func.equalsIgnoreCase("showUpdate")) {
					SDKService.this.showUpdate(paramJson);
				} else if (func.equalsIgnoreCase("share")) {
					SDKService.this.share(paramJson);
				} else if (func.equalsIgnoreCase("showCallCenter")) {
					SDKService.this.showCallCenter(paramJson);
				} else if (func.equalsIgnoreCase("showRechargeRecord")) {
					SDKService.this.showRechargeRecord(paramJson);
				} else if (func.equalsIgnoreCase("makePayWithGoodInfo")) {
					SDKService.this.makePayWithGoodInfo(paramJson);
				} else if (func.equalsIgnoreCase("enterUserCenter")) {
					SDKService.this.enterUserCenter(paramJson);
				} else if (func.equalsIgnoreCase("doAboutGame")) {
					SDKService.this.doAboutGame();
				} else if (func.equalsIgnoreCase("instanceADYSDKWithProjectID")) {
					SDKService.this.instanceADYSDKWithProjectID(paramJson);
				} else if (func.equalsIgnoreCase("setADYParamWithKey")) {
					SDKService.this.setADYParamWithKey(paramJson);
				} else if (func.equalsIgnoreCase("launchCYMGADYH5Page")) {
					SDKService.this.launchCYMGADYH5Page(paramJson);
				} else if (func.equalsIgnoreCase("setLight")) {
					SDKService.this.SetLight(paramJson);	
				} else if (func.equalsIgnoreCase("RequestRecentServerWithRole")) {
					SDKService.this.getServerList(paramJson);
				} else if (func.equalsIgnoreCase("certificationInfo")) {
					SDKService.this.certificationInfo(paramJson);
				} else if (func.equalsIgnoreCase("gateReport")) {
					SDKService.this.gateReport(paramJson);
				} else if (func.equalsIgnoreCase("VipLevelUp")) {
					SDKService.this.VipLevelUp(paramJson);
				} else {
					Log.e(TAG, "error jni call: func=" + func);
				}
			}
		};
		// runOnUiThread runs the block at once when already on the UI thread and otherwise posts
		// it, so every dispatched method touches views and the SDK from the UI thread.
		this.unity3DActivity.runOnUiThread(run);
	}

	/**
	 * Returns the package's versionName, or "" if the package lookup throws.
	 */
	public String getVersion() {
		String version = "";
		try {
			PackageManager manager = unity3DActivity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(unity3DActivity.getPackageName(), 0);
			version += info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Tells Unity the billing mode: "0" when isDebug is true, otherwise "1". onLogin calls it
	 * right after a successful login.
	 */
	public void sendBillingMode(String paramJson) {
		String mode = "1";
		if (isDebug) {
			mode = "0";
		}
		unity3dCallback("sendBillingMode", mode);
	}

	public String onReplacementOrder() {
		PlatformGame.game().replaceOrder();

		return "";
	}

	/**
	 * When the agent does not handle the request, the parameter is passed straight to the
	 * callback, so it must already have the nested shape that the callback unwraps.
	 */
	public void onRequestRecentServerWithRole(String param) {
		boolean result = agent.onRequestRecentServerWithRole(param);
		if (!result) {
			this.onRequestRecentServerWithRoleCallback(param);
		}
	}

	/**
	 * Unwraps three levels of "data", each held as a JSON-encoded string. For example,
	 * {"data":"{\"data\":\"{\\\"data\\\":\\\"X\\\"}\"}"} yields X, and only that innermost string
	 * goes to Unity. A missing level throws JSONException, which is printed, and nothing is sent.
	 */
	public void onRequestRecentServerWithRoleCallback(String json) {
		CYLog.Log(TAG, "-----onRequestRecentServerWithRoleCallback--resultJson==" + json);
		try {
			JSONObject jso = new JSONObject(json);
			String data = jso.getString("data");
			jso = new JSONObject(data);
			data = jso.getString("data");
			jso = new JSONObject(data);
			data = jso.getString("data");

			unity3dCallback("onRequestRecentServerWithRoleCallback", data);

			CYLog.Log(TAG, "----results:" + data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each field is copied only when it is non-empty. getString throws when a key is missing,
	 * which skips the remaining fields and the roleCreate report. roleLevel and roleCTime must
	 * parse as an integer and a long.
	 */
	public String onRoleCreate(String param) {
		CYLog.Log(TAG, "onRoleCreate=-----, " + param);
		agent.onRoleCreate(param);

		try {
			JSONObject jso = new JSONObject(param);
			if (!"".equals(jso.getString("RoleName"))
					&& jso.getString("RoleName") != null) {
				roleName = jso.getString("RoleName");
			}

			if (!"".equals(jso.getString("roleID"))
					&& jso.getString("roleID") != null) {
				roleId = jso.getString("roleID");
			}

			if (!"".equals(jso.getString("RoleLevel"))
					&& jso.getString("RoleLevel") != null) {
				roleLevel = jso.getString("RoleLevel");
			}

			if (!"".equals(jso.getString("roleCTime"))
					&& jso.getString("roleCTime") != null) {
				roleCTime = jso.getString("roleCTime");
			}

			// For this one channel the role data is stored but roleCreate is not reported.
			if ("2010071003".equals(PlatformHelper.getInstance()
					.getMediaChannel())) {
				return "";
			} else {
				PlatformGame.game().roleCreate(roleId, roleName,
						Integer.valueOf(roleLevel), Long.valueOf(roleCTime));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	public void share(String paramJson) {
	}

	/**
	 * Requires ServerID, UserID, oid and AccessToken in the JSON, because getString throws on a
	 * missing key and ends the method before tokenVerify. ServerID must be numeric for
	 * enterServer.
	 */
	public String onAccountLogin(String param) {
		agent.onAccountLogin(param);
		try {
			JSONObject jso = new JSONObject(param);
			if (!"".equals(jso.getString("ServerID"))) {
				serverID = jso.getString("ServerID");
			}
			if (!"".equals(jso.getString("UserID"))) {
				userId = jso.getString("UserID");
			}
			if (!"".equals(jso.getString("oid"))) {
				oid = jso.getString("oid");
			}
			if (!"".equals(jso.getString("AccessToken"))) {
				token = jso.getString("AccessToken");
			}
			if (!"".equals(jso.getString("ServerName")) && jso.getString("ServerName") != null) {
				serverName = jso.getString("ServerName");
			}
			// A new login starts from level "0" so the role handlers report the fresh role's
			// level.
			roleLevel = "0";
			level = false;
		
		    CYLog.Log(TAG, "-----onAccountLogin-success--resultJson==" 
		    		+ serverID + "---" + userId + "---" + oid);
		    PlatformGame.game().tokenVerify(true, userId, oid, token);
			PlatformGame.game().enterServer(Integer.valueOf(serverID), serverName);
			if ("2011452002".equals(PlatformHelper.getInstance()
					.getMediaChannel())
					|| "2011452004".equals(PlatformHelper.getInstance()
							.getMediaChannel())) {
				baiduLogin = false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Copies the non-empty role fields, then reports to the platform. The first entry of a role id
	 * calls gameStarted and replaceOrder. A repeat entry of the same id reports only the level
	 * through roleUpgrade, which is skipped on one channel. For example, entering role 7 twice
	 * gives gameStarted and then roleUpgrade.
	 */
	public String roleEnterGame(String param) {
		// 设置sdk
		agent.roleEnterGame(param);

		try {
			JSONObject jso = new JSONObject(param);
			CYLog.Log(TAG, "roleEnterGame=-----, " + jso.toString());
			if (!"".equals(jso.getString("RoleName"))
					&& jso.getString("RoleName") != null) {
				roleName = jso.getString("RoleName");
			}

			if (!"".equals(jso.getString("AccountId"))
					&& jso.getString("AccountId") != null) {
				accountId = jso.getString("AccountId");
			}

			if (!"".equals(jso.getString("roleId"))
					&& jso.getString("roleId") != null) {
				roleId = jso.getString("roleId");
			}

			if (!"".equals(jso.getString("RoleLevel"))
					&& jso.getString("RoleLevel") != null) {
				roleLevel = jso.getString("RoleLevel");
			}

			if (!"".equals(jso.getString("ServerName"))
					&& jso.getString("ServerName") != null) {
				serverName = jso.getString("ServerName");
			}

			if (!"".equals(jso.getString("ServerId"))
					&& jso.getString("ServerId") != null) {
				serverID = jso.getString("ServerId");
			}

			if (!"".equals(jso.getString("roleCTime"))
					&& jso.getString("roleCTime") != null) {
				roleCTime = jso.getString("roleCTime");
			}

			if (!"".equals(jso.getString("vipGrade"))
					&& jso.getString("vipGrade") != null) {
				vip = jso.getString("vipGrade");
			}
			UpdateGameInfo();

			Log.e(TAG, "enterRoleId:" + enterRoleId);
			if (enterRoleId.equals(roleId)) {
				if ("2012162002".equals(PlatformHelper.getInstance()
						.getMediaChannel())) {
					return "";
				}
				PlatformGame.game().roleUpgrade(Integer.valueOf(roleLevel));
				Log.e(TAG, "roleUpgrade");
			} else {
				// balance, vip and roleLevel must hold integers and roleCTime a long. They may
				// still be the class defaults if earlier handlers did not set them.
				PlatformGame.game().gameStarted(roleId, roleName,
						Integer.valueOf(roleLevel), partyName,
						Integer.valueOf(balance), Integer.valueOf(vip),
						Long.parseLong(roleCTime));
				PlatformGame.game().replaceOrder();
				Log.e(TAG, "gameStarted");
				// Recorded only after gameStarted, so a later entry of the same role takes the
				// roleUpgrade branch until onChangeAccount clears it.
				enterRoleId = roleId;
			}

			return "";

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * With a LOGOUT API the platform logout runs, except on two channels where nothing happens.
	 * Without it, the switch is simulated with onChangeAccount(""), except on three channels.
	 */
	public void doLogout(String paramJson) {
		if (PlatformGame.game()
				.apiAvailable(ApiCode.LOGOUT.getCode())) {
			if ("2011452002".equals(PlatformHelper.getInstance()
					.getMediaChannel())
					|| "2011452004".equals(PlatformHelper.getInstance()
							.getMediaChannel())) {
				return;
			}
			PlatformGame.game().logout();
		} else {
			if ("2014142002".equals(PlatformHelper.getInstance()
					.getMediaChannel())
					|| "2011452002".equals(PlatformHelper.getInstance()
							.getMediaChannel()) 
					|| "2011452004".equals(PlatformHelper
							.getInstance().getMediaChannel())) {
				return;
			}
			this.onChangeAccount("");
		}

	}

	/**
	 * Prefers a native user switch and then tells Unity with onChangeAccount(""); one channel logs
	 * out instead. Next it tries logout, which is skipped on two channels when baiduLogin is set.
	 * Otherwise it shows a not-supported toast, except on two channels where it stays silent.
	 */
	public void doChangeAccount(String paramJson) {
		if (PlatformGame.game()
				.apiAvailable(ApiCode.SWITCH_USER.getCode())) {
			if ("2014102002".equals(PlatformHelper.getInstance()
					.getMediaChannel())) {
				PlatformGame.game().logout();
				return;
			}
			PlatformGame.game().switchUser();
			this.onChangeAccount("");
		} else if (PlatformGame.game()
				.apiAvailable(ApiCode.LOGOUT.getCode())) {
			if ("2011452002".equals(PlatformHelper.getInstance()
					.getMediaChannel()) && baiduLogin
					|| "2011452004".equals(PlatformHelper.getInstance()
							.getMediaChannel()) && baiduLogin) {
				return;
			}
			PlatformGame.game().logout();
		} else if (!"2010992002".equals(PlatformHelper.getInstance()
				.getMediaChannel())
				&& !"2011532002".equals(PlatformHelper.getInstance()
						.getMediaChannel())) {
			Toast.makeText(this.unity3DActivity, "对不起，游戏内不支持此功能！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * One channel only logs and returns here. Another channel, or a missing USER_CENTER API, gets
	 * the not-supported toast. All others open the platform user center.
	 */
	public void enterUserCenter(String paramJson) {
		if ("2010121003".equals(PlatformHelper.getInstance()
				.getMediaChannel())) {
			CYLog.Log(TAG, "----call enterUserCenter 移动基地 更多游戏 ");
			Bundle bundle = new Bundle();
			bundle.putInt("common_api_code", 304801);
			return;
		} else if ("2013462002".equals(PlatformHelper.getInstance()
				.getMediaChannel())
				|| !PlatformGame.game()
						.apiAvailable(
								ApiCode.USER_CENTER.getCode())) {
			Toast.makeText(this.unity3DActivity, "对不起，游戏内不支持此功能！", Toast.LENGTH_SHORT).show();
		} else {
			PlatformGame.game().userCenter();		
		}
	}

	/**
	 * Exit is reported to Unity as a logout through onExitCallback.
	 */
	public void doExit(String paramJson) {
		this.onExitCallback(paramJson);
	}

	/**
	 * The platform login runs only when the agent does not take the call.
	 */
	public void doLogin() {
		boolean result = agent.doLogin();
		if (!result) {
			PlatformGame.game().login();
		}
	}

	/**
	 * Builds a fixed about text whose %1$s placeholder String.format fills with getVersion().
	 */
	private void doAboutGame() {
		AlertDialog.Builder builder = new AlertDialog.Builder(unity3DActivity);
		builder.setTitle("关于游戏");
		String desc = "游戏名称 :天龙八部3D"
				+ "\n\n游戏类型 :MMORPG"
				+ "\n\n公司名称  :示例公司甲 "
				+ "\n\n客服邮箱  :service@mail.example"
				+ "\n\n版本号 :%1$s"
				+ "\n\n免责声明  :"
				+ "\n示例公司甲为《天龙八部3D》游戏的软件著作权人。示例公司甲只授权示例公司乙在中国大陆从事本游戏的三大运营商的商业运营。示例公司甲同时负责处理本游戏运营的相关客户服务及技术支持。";

		desc = String.format(desc, getVersion());
		builder.setMessage(desc);
		builder.setPositiveButton("确定", null);
		builder.create().show();
	}

	/**
	 * The goods list is requested from the platform only when the agent does not handle it; the
	 * result arrives through onPaymentGoodInfoList.
	 */
	public void reqPaymentGoodInfoList(String param) {
		boolean result = agent.reqPaymentGoodInfoList(param);
		
		if (!result) {
			PlatformGame.game().goodsData();
		}
	}

	/**
	 * Payment is refused with a toast on one channel. Otherwise, when the agent does not take it,
	 * every listed key must be present. A missing key or an unparsable number is caught, and pay
	 * is not called.
	 */
	public void makePayWithGoodInfo(String json) {
		if ("2011452004".equals(PlatformHelper.getInstance()
				.getMediaChannel())) {
			Toast.makeText(unity3DActivity, "对不起，游戏充值已关闭！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		boolean result = agent.makePayWithGoodInfo(json);
		if (!result) {
			try {
				JSONObject jso = new JSONObject(json);

				// These writes update the shared session fields even if parsing fails further
				// down, so a failed payment can still change roleId, token and the others.
				roleId = jso.getString("roleID");
				String serverId = jso.getString("serverId");
				String serverIdBase = jso.getString("serverIdBase");
				String serverName = jso.getString("serverName");
				roleName = jso.getString("roleName");
				token = jso.getString("token");
				oid = jso.getString("oid");
				vip = jso.getString("vip");
				balance = jso.getString("balance");
				roleLevel = jso.getString("roleLevel");
				partyName = jso.getString("partyName");
				pushInfo = jso.getString("pushInfo");
				goodIcon = jso.getString("goods_icon");
				type = jso.getString("type");

				// 商品信息
				String goodsId = jso.getString("goodsId");
				String goodsName = jso.getString("goodsName");
				// For this channel the product name is replaced by a fixed name, which also
				// becomes the goods description.
				if ("2010992002".equals(PlatformHelper.getInstance().getMediaChannel())) {
					goodsName = "元宝";
				}
				String goodsNum = jso.getString("goodsNum");
				String goodsPrice = jso.getString("goodsPrice");
				String goodsRegisterId = jso.getString("goodsRegisterId");

				// Total is unit price times count. For example, goodsPrice "6" and goodsNum "10"
				// give 60.0.
				Double totalPrice = Double.parseDouble(goodsPrice) * Integer.parseInt(goodsNum);

				Goods goods = new Goods();
				goods.setGoodsId(goodsId);
				goods.setGoodsRegisterId(goodsRegisterId);
				goods.setGoodsName(goodsName);
				goods.setGoodsPrice(Double.parseDouble(goodsPrice));
				goods.setGoodsNumber(Integer.parseInt(goodsNum));
				goods.setGoodsIcon(goodIcon);
				goods.setGoodsDescribe(goodsName);
				goods.setRoleId(roleId);
				goods.setRoleName(roleName);
				goods.setRoleLevel(Integer.parseInt(roleLevel));
				// serverIdBase is the numeric server id, while serverId is passed on as a string.
				goods.setServerId(Integer.parseInt(serverIdBase));
				goods.setServerIdStr(serverId);
				goods.setServerName(serverName);
				goods.setPartyName(partyName);
				goods.setBalance(Integer.parseInt(balance));
				goods.setVipLevel(Integer.parseInt(vip));
				if (type != null) {
					goods.setType(Integer.parseInt(type));				
				}
				goods.setTotalPrice(totalPrice);

				goods.setPushInfo(pushInfo);
				PlatformGame.game().pay(goods);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Clears enterRoleId so the next roleEnterGame counts as a fresh start. Then, if the agent
	 * does not take the event, it informs Unity and may set baiduLogin for two channels.
	 */
	public void onChangeAccount(String paramJson) {
		enterRoleId = "";
		boolean result = agent.onChangeAccount(paramJson);
		if (!result) {
			this.onChangeAccountCallback(paramJson);
			if ("2011452002".equals(PlatformHelper.getInstance()
					.getMediaChannel())
					&& paramJson != ""
					|| "2011452004".equals(PlatformHelper.getInstance()
							.getMediaChannel()) && paramJson != "") {
				baiduLogin = true;
			}
		}
	}

	/**
	 * Expects {"light":n} with n from 0 to 255. For example, 128 becomes 128/255 ≈ 0.502 window
	 * brightness. Bad input is caught and leaves brightness unchanged.
	 */
	public void SetLight(String paramJson) {
		CYLog.Log(TAG, "-----SetLight==json");
		int light = 0;
		try {
			JSONObject jo = new JSONObject(paramJson);
			String lightText = jo.getString("light");
			light = Integer.valueOf(lightText);
			float level = Float.valueOf(light);
			WindowManager.LayoutParams lp = unity3DActivity.getWindow()
					.getAttributes();
			lp.screenBrightness = level / 255.0f;
			unity3DActivity.getWindow().setAttributes(lp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only writes log lines, the second one whenever userId or oid is non-null; it sends nothing
	 * to the platform.
	 */
	public void UpdateGameInfo() {
		CYLog.Log(TAG, "SDKService  UpdateGameInfo");
		if (userId != null || oid != null){
			CYLog.Log(TAG, "SDKService  UpdateGameInfo PlatformGame.getGameInfo()");
		}
	}

	public void showQuit(String paramJson) {
		PlatformGame.game().exit();
	}

	/**
	 * The parameter is used as a URL, not as JSON. After the view intent starts, the activity is
	 * finished, so the game closes for the update.
	 */
	public void showUpdate(String paramJson) {
		boolean result = agent.showUpdate(paramJson);
		if (!result) {
			Uri uri = Uri.parse(paramJson);
			Intent intent = GetUpdateBrowser(uri);
			if (intent == null) {
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
			unity3DActivity.startActivity(intent);
			unity3DActivity.finish();
		}
	}

	/**
	 * Returns an explicit intent aimed at one browser for the URL, or null when no package manager
	 * or no match exists. In that case the caller falls back to an implicit ACTION_VIEW intent.
	 */
	private Intent GetUpdateBrowser(Uri uri) {
		PackageManager manager = unity3DActivity.getPackageManager();
		if (manager == null) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(uri);
		List<ResolveInfo> list = manager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list == null || list.size() == 0) {
			return null;
		}
		// keep only the browsers ranked like the first match
		ResolveInfo first = list.get(0);
		Iterator<ResolveInfo> iterator = list.iterator();
		while (iterator.hasNext()) {
			ResolveInfo info = iterator.next();
			// The first entry always matches itself and survives. The list is therefore never
			// empty after this loop, and the chosen activity is the first resolver.
			if (first.priority != info.priority
					|| first.isDefault != info.isDefault) {
				iterator.remove();
			}
		}
		if (list.size() > 0) {
			ResolveInfo chosen = list.get(0);
			intent.setClassName(chosen.activityInfo.packageName,
					chosen.activityInfo.name);
			return intent;
		}
		return null;
	}

	/**
	 * When the agent declines, one channel shows the not-supported toast and all others open the
	 * platform payment history.
	 */
	public void showRechargeRecord(String paramJson) {
		boolean result = agent.showRechargeRecord(paramJson);

		if (!result) {
			if ("2010121003".equals(PlatformHelper.getInstance()
					.getMediaChannel())) {
				Toast.makeText(this.unity3DActivity, "对不起，游戏内不支持此功能！", Toast.LENGTH_SHORT)
						.show();

				return;
			}
			PlatformGame.game().payHistoryView();
		}
	}

	/**
	 * When the agent declines, two channels use the named plugin if it is available and do nothing
	 * otherwise; all others open the platform service center.
	 */
	public void showCallCenter(String paramJson) {
		boolean result = agent.showCallCenter(paramJson);

		if (!result) {
			if ("2010321003".equals(PlatformHelper.getInstance()
					.getMediaChannel())
					|| "2011172002".equals(PlatformHelper.getInstance()
							.getMediaChannel())) {

				if (PlatformGame.game().pluginAvailable(
						"RampageServicePlugin")) {
					PlatformGame.game().currencyReqMet(
							"RampageServicePlugin", "", "");
				}
			} else {
				PlatformGame.game().serviceCenter();
			}
		}
	}

	/**
	 * Ignores its parameter and requests the server list from a fixed path with fixed flags.
	 */
	private void getServerList(String paramJson) {
		PlatformGame.game().callFunctionBaas(0, "/v1/classes/userServer",
				"SERVERLIST", true, null, null, true);
	}

	private void certificationInfo(String paramJson) {
		PlatformGame.game().certificationInfo(paramJson);
	}

	/**
	 * Sends the logout event to Unity under the name onLogout; exit is reported the same way.
	 */
	public void onLogoutCallback(String paramJson) {
		CYLog.Log(TAG, "----call Unity onLogout");
		unity3dCallback("onLogout", paramJson);
	}

	public void onChangeAccountCallback(String paramJson) {
		CYLog.Log(TAG, "----call Unity onChangeAccount");
		unity3dCallback("onChangeAccount", paramJson);
	}

	public void onExitCallback(String paramJson) {
		this.onLogoutCallback(paramJson);
	}

	/**
	 * A successful payment is reported to Unity as just "1"; the JSON details are only logged.
	 */
	public void onPay(JSONObject json) {
		boolean result = agent.onPay(json);
		if (!result) {
			this.onPayCallback(json);
		}
	}

	public void onPayCallback(JSONObject json) {
		CYLog.Log(TAG, "-----dopay-success--resultJson==" + json);
		unity3dCallback("onPay", "1");
	}

	/**
	 * Forwards the init result to Unity as SDKInitSuccess or SDKInitFail.
	 */
	public void onSDKInitSuccessCallback(String paramJson) {
		CYLog.Log(TAG, "-----dopay-success--resultJson==" + paramJson);
		unity3dCallback("SDKInitSuccess", paramJson);
	}

	public void onSDKInitFailCallback(String paramJson) {
		CYLog.Log(TAG, "-----dopay-success--resultJson==" + paramJson);
		unity3dCallback("SDKInitFail", paramJson);
	}

	public void onLoginCallback(String json) {
		unity3dCallback("onLogin", json);
		return;
	}

	/**
	 * When the agent does not take the login, Unity receives the login JSON first and then the
	 * billing mode, in that order.
	 */
	public void onLogin(String json) {
		boolean result = agent.onLogin(json);
		if (!result) {
			CYLog.Log(TAG, "Login-success--resultJson==" + json);
			this.onLoginCallback(json);
			this.sendBillingMode("");
		}
	}

	/**
	 * onLogout and onExit both reach Unity's onLogout callback when the agent declines.
	 */
	public void onLogout(String log) {

		boolean result = agent.onLogout(log);
		if (!result) {
			this.onLogoutCallback(log);
		}
	}

	public void onExit(String log) {
		boolean result = agent.onExit(log);
		if (!result) {
			this.onExitCallback(log);
		}
	}

	/**
	 * The goods list returned by the platform is passed to Unity unchanged unless the agent takes
	 * it.
	 */
	public void onPaymentGoodInfoList(String json) {

		boolean result = agent.onPaymentGoodInfoList(json);
		if (!result) {
			this.onPaymentGoodInfoListCallback(json);
		}
	}

	public void onPaymentGoodInfoListCallback(String json) {
		CYLog.Log(TAG, "-----onPaymentGoodInfoList");
		unity3dCallback("onPaymentGoodInfoList", json);
	}

	public void onCertificationsFailCallback(String json) {
		unity3dCallback("onCertificationsFailCallback", json);
	}

	public void onCertificationsSucCallback(String json) {
		unity3dCallback("onCertificationsSucCallback", json);
	}

	protected void instanceADYSDKWithProjectID(String param) {
		CYMGZDCSDK.getInstance().instanceADYSDKWithProjectID(param);
	}

	/**
	 * Expects {"key":..,"value":..}; any error is swallowed without logging.
	 */
	protected void setADYParamWithKey(String param) {
		try {
			JSONObject jso = new JSONObject(param);
			CYMGZDCSDK.getInstance().setADYParamWithKey(
					jso.getString("key"), jso.getString("value"));
		} catch (Exception e) {
		}
	}

	/**
	 * Ignores its parameter and opens the page with the current activity.
	 */
	protected void launchCYMGADYH5Page(String param) {
		CYMGZDCSDK.getInstance().launchCYMGADYH5Page(this.unity3DActivity);
	}
	
	//游戏埋点
	public void gateReport(String param) {
		// For example, {"stageId":"3","stageName":"A"} is sent as
		// {"type":"gateReport","data":{"gate_id":"3","gate_name":"A"}} on the configured channel
		// id.
		CYLog.Log(TAG, "-----gateReport==json" + param);
		try {
			JSONObject jo = new JSONObject(param);
			String stageId = jo.getString("stageId");
			String stageName = jo.getString("stageName");

			JSONObject data = new JSONObject();
			data.put("gate_id", stageId);
			data.put("gate_name", stageName);

			JSONObject extend = new JSONObject();
			extend.put("type", "gateReport");
			extend.put("data", data);

			PlatformGame.game().channelExtend(
					PlatformGame.config().channelId(),
					extend.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//vip变动
	public void VipLevelUp(String param) {
		// Both levels must parse as integers. For example, oldVip "2" and newVip "3" give
		// {"type":"upRoleVipLevel","data":{"old_vip_level":2,"vip_level":3}}.
		CYLog.Log(TAG, "-----VipLevelUp==json" + param);
		try {
			JSONObject jo = new JSONObject(param);
			String oldVip = jo.getString("oldVip");
			String newVip = jo.getString("newVip");
			JSONObject data = new JSONObject();
			data.put("old_vip_level", Integer.parseInt(oldVip));
			data.put("vip_level", Integer.parseInt(newVip));

			JSONObject extend = new JSONObject();
			extend.put("type", "upRoleVipLevel");
			extend.put("data", data);
			
			PlatformGame.game().channelExtend(
					PlatformGame.config().channelId(),
					extend.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
