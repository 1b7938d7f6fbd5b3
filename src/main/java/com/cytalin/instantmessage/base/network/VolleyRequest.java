/*
 * Holds one shared Volley RequestQueue and puts JSON requests on it. buildRequestQueue must be
 * called once with a Context before newInstance, which throws otherwise. Each executeRequest or
 * executeRequestJsonObject call builds a request whose getHeaders, and for executeRequest
 * getParams, return the caller's maps when they are given. The request is then added to the static
 * queue.
 */
package com.cytalin.instantmessage.base.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>功能描述：基于Volley开发的网络请求库 </p>
 */
public class VolleyRequest {
	
	  /**
	   * The queue is static, so every instance from newInstance enqueues on the same queue;
	   * calling buildRequestQueue again replaces it for all later requests.
	   */
	  private static RequestQueue mRequestQueue;
	  public static Context mContext;

	  private VolleyRequest(){ }

	  /**
	   * 功能：创建RequestQueue
	   * 参数：ctx 为上下文
	    */
	  public static void buildRequestQueue(Context ctx) {
	    mContext = ctx;
	    mRequestQueue = Volley.newRequestQueue(ctx);
	  }

	   /**
	     * 功能：创建VolleyRequest实例
	     */
	  public static VolleyRequest newInstance() {
		//请求队列未创建则抛出异常
	    if(mRequestQueue == null){
	      // The unchecked exception enforces the call order: buildRequestQueue first, then
	      // newInstance.
	      throw new NullPointerException("Call buildRequestQueue method first.");
	    }
	    else {
	    	//创建新的请求实例
	      return new VolleyRequest();
	    }
	  }

	  <T> void executeRequest(int method, final String url,Class<T> cls,final Map<String, String> keyHeaderMap,final Map<String, String> keyValueMap,Response.Listener<T> listener, Response.ErrorListener errorListener) {
		//声明Http请求服务类
	    JsonRequest<T> request = new JsonRequest<T>(method,url, cls, listener, errorListener) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				 // The caller's own map is modified: Accept and Content-Type are put into it,
				 // replacing any values it had for those keys. A null map falls back to the
				 // superclass headers.
				 if (keyHeaderMap != null) {
				    keyHeaderMap.put("Accept","application/json");
			    	keyHeaderMap.put("Content-Type","application/json; charset=UTF-8");
				    return keyHeaderMap;
				 }
				return super.getHeaders();
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// A non-null map is returned as the request parameters; null defers to the
				// superclass.
				if (keyValueMap != null) {
					return keyValueMap;
				}
				return super.getParams();
			}
	    };
	    //将服务类放入队列中
		mRequestQueue.add(request);
	}
	  
	  <T> void executeRequestJsonObject(int method, final String url,final JSONObject jsonObject,final  Map<String, String> keyHeaderMap,
										Response.Listener<JSONObject> listener,Response.ErrorListener errorListener) {
		 //声明Http请求服务类
	    JsonobjectRequest<T> request = new JsonobjectRequest<T>(method,url, jsonObject, listener, errorListener) {

			@Override
			public Map<String, String> getHeaders() {
				 // Same header handling as executeRequest: the caller's map gains the two JSON
				 // headers, and null falls back to the superclass.
				 if (keyHeaderMap != null) {
				    keyHeaderMap.put("Accept","application/json");
			    	keyHeaderMap.put("Content-Type","application/json; charset=UTF-8");
				    return keyHeaderMap;
				 } 
				return super.getHeaders();
			}
		};
		//将服务类放入队列中
		mRequestQueue.add(request);
  }
}
