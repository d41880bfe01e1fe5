/*
 * Connects the host activity's lifecycle to the DalriTor SDK and sets up the SDK's helper objects
 * when the activity is created. onCreate starts the SDK, initialises DALRITORWrapper, subscribes
 * the user manager to logout events and registers a broadcast receiver for two customer-service
 * actions. onDestroy removes that receiver and the logout subscription. The receiver is kept in a
 * field so the same object can be unregistered later.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalritor.game.SGActivityStubBase;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.interfaces.IDalriTorTopic;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.zhichi.SGZCReceiver;

/**
 * Forwards each lifecycle callback to the base stub first, then to DalriTorGameSDK.
 */
public class DALRITORActivityStubImpl extends SGActivityStubBase {

    //使用holder方式实现延迟加载单例对象
    private static class DALRITORActivityStubImplHolder {
        /**
         * Built the first time getInstance loads this holder class, so JVM class initialization
         * creates exactly one instance without explicit locking.
         */
        private static final DALRITORActivityStubImpl INSTANCE = new DALRITORActivityStubImpl();
    }

    private static DALRITORActivityStubImpl uniqueInstance = null;

    private DALRITORActivityStubImpl()  { }

    public static DALRITORActivityStubImpl getInstance() {
        return DALRITORActivityStubImplHolder.INSTANCE;
    }

    /**
     * Set in onCreate and read in onDestroy; it stays null if onCreate never ran, which the null
     * check in onDestroy covers.
     */
    private SGZCReceiver mZCReceiver;

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        DalriTorGameSDK.getInstance().onCreate(activity);
        // Starts SDK init with the wrapper's callback; the init outcome reaches SGGameProxy
        // through that callback, not through this method.
        DALRITORWrapper.getInstance().init(activity);//此处用callback来控制事件
        // Lets changeAccount log back in once a logout completes; onDestroy removes this same
        // subscription.
        CXEventCenter.registerEventListener(DALRITORUserManagerImpl.getInstance(),IDalriTorTopic.LOGOUT_SUC);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_notification_click");//集成客服会话界面跳转必须添加
        intentFilter.addAction("sobot_unreadCountBrocast");//查询用户未读信息接口接受消息
        // The receiver is registered on this activity, so onDestroy must unregister it from the
        // activity it is given.
        mZCReceiver = new SGZCReceiver(activity);
        activity.registerReceiver(mZCReceiver, intentFilter);
    }
    
    @Override
    public void onStart(Activity activity) {
    	super.onStart(activity);
        DalriTorGameSDK.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        DalriTorGameSDK.getInstance().onResume(activity);
    }

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
        DalriTorGameSDK.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
        DalriTorGameSDK.getInstance().onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
        DalriTorGameSDK.getInstance().onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
        if (mZCReceiver!=null) {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second onDestroy; the exception is only printed, and
            // teardown goes on to the SDK and the event center.
            try {
            	activity.unregisterReceiver(mZCReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DalriTorGameSDK.getInstance().onDestroy(activity);
        CXEventCenter.unregisterEventListener(DALRITORUserManagerImpl.getInstance(),IDalriTorTopic.LOGOUT_SUC);
	}

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        DalriTorGameSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
