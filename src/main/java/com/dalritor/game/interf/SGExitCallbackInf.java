package com.dalritor.game.interf;

/**
 * 回调函数框架，在退出动作结束时执行
 * onExit如果被实现，表示由三方来控制关闭Activity资源，
 * onNo3rdExiterProvide表示需要SGPlatform来处理，在此回调用来关闭Activity资源
 * */
public interface SGExitCallbackInf {
	void onExit();
	
	/**
	 * DALRITORExiter always takes this path, so exit never shows its own dialog.
	 */
	void onNo3rdExiterProvide();
}
