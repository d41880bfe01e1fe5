/*
 * HTTP response handler: response wraps the raw SGResponse in an SGResponseJson and passes it to
 * the abstract onComplete.
 */
package com.dalritor.game.interf;

import com.dalritor.sdk.net.SGResponse;
import com.dalritor.sdk.net.SGResponseJson;

public abstract class SGHttpRequestDelegate {
	
	public void response(SGResponse response)
	{
		SGResponseJson responseJson = new SGResponseJson(response);
		onComplete(responseJson);
	}
		
	public abstract void onComplete(SGResponseJson responseJson);
}
