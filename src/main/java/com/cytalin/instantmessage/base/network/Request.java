/*
 * Sends HTTP requests through VolleyRequest and reports every outcome to one OnNetWorkListener.
 * Each public method first checks its URL (or prefix) with StringUtils.isValidUrl, then builds the
 * final URL from path values (convertUrlPath) and query values (encodedParams). It then queues the
 * request and wraps the listener so that a null response, a transport error or an exception thrown
 * by the callback all become onError. VolleyRequest.buildRequestQueue must have run before any
 * call, because VolleyRequest.newInstance throws a NullPointerException when the queue is missing.
 */
package com.cytalin.instantmessage.base.network;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class Request<T> {

	public Request() {
	}
	/**
	 * [网络请求回调接口]
	 */
	public interface OnNetWorkListener<T> {
		/**
		 * onSuccess gets the parsed response object. onError carries no detail and covers an
		 * invalid URL, a null response, any VolleyError and an exception thrown by onSuccess
		 * itself.
		 */
		void onSuccess(T bean);

		void onError();
	}

	/**
	 * 功能：正常Http请求Post
	 * 为动态Post请求
	 * 参数：URL：后台数据接口路径
	 * 参数：cls 为返回的数据类型
	 * 参数：keyValueMap : Http请求参数
	 */
	public void loadDataPost(String wholeUrl, Class cls, final Map<String, String> keyValueMap, final OnNetWorkListener listener){
		// The check runs before anything is queued, so for a bad URL onError is called
		// synchronously on the caller's thread and no request is sent.
		if (!StringUtils.isValidUrl(wholeUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// Headers are null here, so VolleyRequest falls back to the superclass headers, and
			// keyValueMap is returned from getParams instead of being encoded into the URL.
			VolleyRequest.newInstance().executeRequest(Method.POST, wholeUrl, cls,null,keyValueMap, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					// A null parsed response is reported as a failure, the same way as a network
					// error.
					if (t != null) {
						try {
							// The try covers the callback itself, so an exception inside onSuccess
							// leads to onError after onSuccess has already partly run.
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					// Every VolleyError, whether a bad status, a timeout or no connection,
					// collapses into the same parameterless onError.
					listener.onError();
				}
			});
		}
	}
	/**
	 * 功能：正常Http请求Get
	 * 参数：URL：后台数据接口路径
	 * 参数：cls 为返回的数据类型
	 * 参数：keyValueMap : Http请求参数
	 */
	public void loadDataGet(String wholeUrl, Class cls, final Map<String, String> keyValueMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(wholeUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			wholeUrl = wholeUrl + "?" + encodedParams(keyValueMap);
			// The query values are already in the URL, so the body parameter map is null.
			VolleyRequest.newInstance().executeRequest(Method.GET, wholeUrl, cls,null,null, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t!= null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}

	public void loadDataGet(String preFixUrl,String wholeUrl, Class cls, final Map<String, String> keyValueMap, final OnNetWorkListener listener){
		// Only the prefix is validated; wholeUrl is appended unchecked.
		if (!StringUtils.isValidUrl(preFixUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			wholeUrl = preFixUrl + wholeUrl + encodedParams(keyValueMap);
			VolleyRequest.newInstance().executeRequest(Method.GET, wholeUrl, cls,null,null, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t!= null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}

	/**
	 * 功能：用Json的方式post数据
	 * 参数：keyMap : Http请求参数
	 */

	public void loadDataJsonByPost(String wholeUrl,Map<String, String> keyMap,final JSONObject jsonObject,
								   final Class cls, Map<String, String> keyHeaderMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(wholeUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// keyMap is encoded into the query string, while jsonObject travels separately as the
			// request body.
			wholeUrl = wholeUrl + "?" + encodedParams(keyMap);
			// This path uses the JSON-object request, so the response arrives as a JSONObject
			// rather than as T and is converted below.
			VolleyRequest.newInstance().executeRequestJsonObject(Method.POST, wholeUrl, jsonObject, keyHeaderMap,
					new Response.Listener<JSONObject>(){
				@RequestResponseAnnotation
				public void onResponse(JSONObject t) {
					if (t != null) {
						try {
							// The JSONObject is turned back into text and parsed by Gson into cls,
							// so the JSON member names must match the fields of cls.
							listener.onSuccess(new Gson().fromJson(t.toString(), cls));	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}
	/**
	 * 功能：用Json的方式post数据
	 */
	public void loadDataJsonByPost(String preFixUrl,String wholeUrl,Map<String, String> keyMap,final JSONObject jsonObject,
								   final Class cls, Map<String, String> keyHeaderMap, final OnNetWorkListener listener){
		// Only the prefix goes through isValidUrl; wholeUrl is joined unchecked.
		if (!StringUtils.isValidUrl(preFixUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// As in the other prefix overloads, the pieces are joined with no '?' added, so
			// wholeUrl must supply it when query values follow.
			wholeUrl = preFixUrl + wholeUrl + encodedParams(keyMap);
			VolleyRequest.newInstance().executeRequestJsonObject(Method.POST, wholeUrl, jsonObject, keyHeaderMap,
					new Response.Listener<JSONObject>(){
						@RequestResponseAnnotation
						public void onResponse(JSONObject t) {
							if (t != null) {
								// As in the other overload, a Gson parse error or an exception
								// thrown by onSuccess is caught and becomes onError.
								try {
									listener.onSuccess(new Gson().fromJson(t.toString(), cls));	//回调请求成功接口
								} catch (Exception e) {
									listener.onError();
								}
							} else {
								listener.onError();
							}
						}
					},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}
	/**
	 * 功能：正常Http请求Post
	 * 为动态Post请求
	 * 参数：URL：后台数据接口路径
	 * 参数：cls 为返回的数据类型
	 * 参数：keyValueMap : Http请求参数
	 */
	public void loadDataByPost(String wholeUrl, Class cls, final Map<String, String> keyHeaderMap, final Map<String, String> keyValueMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(wholeUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// Both maps are passed to VolleyRequest. A non-null keyHeaderMap gets Accept and
			// Content-Type entries put into it there.
			VolleyRequest.newInstance().executeRequest(Method.POST, wholeUrl, cls,keyHeaderMap,keyValueMap, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}


	/**
	 * 功能：正常Http请求PathGet
	 * 参数：URL：后台数据接口路径
	 * 参数：cls 为返回的数据类型
	 * 参数：keyValueMap : Http请求参数
	 */
	public void loadDataByPathGet(String wholeUrl, Class cls,  final Map<String, String> keyPathMap,final Map<String, String> keyHeaderMap, final Map<String, String> keyValueMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(wholeUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			wholeUrl = wholeUrl + convertUrlPath(keyPathMap);
			// keyValueMap is handed to getParams even though this is a GET, instead of being
			// appended to the URL.
			VolleyRequest.newInstance().executeRequest(Method.GET, wholeUrl, cls,keyHeaderMap,keyValueMap, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}

	/**
	 * 功能：正常Http请求Get
	 * 参数：URL：后台数据接口路径
	 * 参数：cls 为返回的数据类型
	 * 参数：keyValueMap : Http请求参数
	 */
	public void loadDataByPathQueryGet(String wholeUrl, Class cls,  final Map<String, String> keyPathMap,final Map<String, String> keyHeaderMap, final Map<String, String> keyValueMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(wholeUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			wholeUrl = wholeUrl + convertUrlPath(keyPathMap)+"?"+ encodedParams(keyValueMap);
			VolleyRequest.newInstance().executeRequest(Method.GET, wholeUrl, cls,keyHeaderMap,null, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}
	/**
	 * 功能：正常Http请求Get
	 */
	public void loadDataByPathQueryGet(String preFixUrl,String wholeUrl, Class cls,  final Map<String, String> keyPathMap,final Map<String, String> keyHeaderMap, final Map<String, String> keyValueMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(preFixUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			wholeUrl = preFixUrl + convertUrlPath(keyPathMap) + wholeUrl + encodedParams(keyValueMap);
			VolleyRequest.newInstance().executeRequest(Method.GET, wholeUrl, cls,keyHeaderMap,null, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}

	/**
	 * 功能：带路径参数的Http请求Post
	 * @param url
	 * @param cls
	 * @param keyMap
	 * @param keyValueMap
	 * @param listener
	 */
	public void loadDataByPathPost(String url, Class cls,  final Map<String, String> keyMap,final Map<String, String> keyHeaderMap, final Map<String, String> keyValueMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(url)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// Only path values go into the URL; keyValueMap goes to getParams as body parameters.
			url = url+convertUrlPath(keyMap);
			VolleyRequest.newInstance().executeRequest(Method.POST, url, cls,keyHeaderMap,keyValueMap, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
			
		}
	}
	/**
	 * 功能：带路径参数和查询参数的Http请求Post
	 * */
	public void loadDataByParamsPost(String url, Class cls,  final Map<String, String> keyMap,Map<String, String> keyValueMap,final Map<String, String> keyHeaderMap, final Map<String, String> keyParamMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(url)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// The two maps have separate roles: keyValueMap is encoded into the URL query, and
			// keyParamMap is returned from getParams.
			url = url+convertUrlPath(keyMap)+"?"+encodedParams(keyValueMap);
			VolleyRequest.newInstance().executeRequest(Method.POST, url, cls,keyHeaderMap,keyParamMap, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}

	public void loadDataByParamsPost(String preFixUrl,String wholeUrl, Class cls,  final Map<String, String> keyMap,Map<String, String> keyValueMap,final Map<String, String> keyHeaderMap, final Map<String, String> keyParamMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(preFixUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// The joining order is the same as the prefix GET overload: prefix, path values,
			// wholeUrl, then query, with no separators added.
			wholeUrl = preFixUrl + convertUrlPath(keyMap) + wholeUrl + encodedParams(keyValueMap);
			VolleyRequest.newInstance().executeRequest(Method.POST, wholeUrl, cls,keyHeaderMap,keyParamMap, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}
	/**
	 * @param url
	 * @param cls
	 * @param Mapkey  二级路径
	 * @param keyValueMap 查询参数
	 * @param headerMap  头部路径
	 * @param keyParamMap  参数路径
	 * @param listener
	 */
	public void  loadDataByDelete(String url, Class cls,  final Map<String, String> Mapkey, Map<String, String> keyValueMap, final Map<String, String> headerMap, final Map<String, String> keyParamMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(url)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// For DELETE, Mapkey values become path segments and keyValueMap the query. headerMap
			// and keyParamMap go to getHeaders and getParams.
			url = url+convertUrlPath(Mapkey)+"?"+encodedParams(keyValueMap);
			VolleyRequest.newInstance().executeRequest(Method.DELETE, url, cls,headerMap,keyParamMap, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}
	public void  loadDataByDelete(String preFixUrl,String wholeUrl, Class cls,  final Map<String, String> Mapkey, Map<String, String> keyValueMap, final Map<String, String> headerMap, final Map<String, String> keyParamMap, final OnNetWorkListener listener){
		if (!StringUtils.isValidUrl(preFixUrl)) {	//判断是否是一个合法的URL
			listener.onError();
			return;
		} else {
			// Only preFixUrl was validated; wholeUrl and both encoded parts are concatenated as
			// given.
			wholeUrl =preFixUrl + convertUrlPath(Mapkey) + wholeUrl + encodedParams(keyValueMap);
			VolleyRequest.newInstance().executeRequest(Method.DELETE, wholeUrl, cls,headerMap,keyParamMap, new Response.Listener<T>(){
				@RequestResponseAnnotation
				public void onResponse(T t) {
					if (t != null) {
						try {
							listener.onSuccess(t);	//回调请求成功接口
						} catch (Exception e) {
							listener.onError();
						}
					} else {
						listener.onError();
					}
				}
			},new Response.ErrorListener(){
				@RequestResponseAnnotation
				public void onErrorResponse(VolleyError volleyError) {
					listener.onError();
				}
			});
		}
	}
	/**
	 * 功能: 将路径参数为Map的格式转换为String的格式
	 * 参数：keyPathMap : Http请求路径参数
	 */
	private static String convertUrlPath(Map<String, String> keyPathMap) {
		// encodedContent is reused on every pass and reset to "" when encoding fails, so a failed
		// value adds an empty segment after its "/".
		String encodedContent = "";
		StringBuilder encodedParams = new StringBuilder();
		if (keyPathMap != null) {
			// Keys are ignored, and each value gets a leading "/". URLEncoder turns '/' into "%2F"
			// and a space into '+', so {"a":"x y","b":"p/q"} gives "/x+y/p%2Fq" and each value
			// stays one segment.
			for (String value : keyPathMap.values()) {
				encodedParams.append("/");
				try {
					encodedContent = URLEncoder.encode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this branch is not
					// expected to run.
					e.printStackTrace();
					encodedContent = "";
				}
				encodedParams.append(encodedContent);
			}
		}
		// A null or empty map yields "", so callers can append the result unconditionally.
		if (!StringUtils.isEmpty(encodedParams.toString())) {
			return encodedParams.toString();
		} else {
			return "";
		}

	}

	/**
	 * 功能: 将Http请求map形式的参数转换为String格式
	 * 参数：keyValueMap : Http请求键值参数
	 */
	private String encodedParams(Map<String, String> keyValueMap) {
		StringBuilder builder = new StringBuilder();	//字符串Builder，用于拼接字符串
		String encodedContent = "";
		if (keyValueMap != null) {
			for (String key : keyValueMap.keySet()) {
				// Entries with a null value are dropped together with their key. For example,
				// {"a":"1","b":null} gives "a=1".
				if (keyValueMap.get(key) != null) {		//只拼接值不为空的参数
					// Keys are appended as they are; only values pass through URLEncoder.
					builder.append(key);	//拼接Key
					builder.append('=');	//拼接相等号
					try {
						encodedContent = URLEncoder.encode(keyValueMap.get(key), "utf-8");	//用UTF-8编码转换为字符串形式
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						encodedContent = "";
					}
					builder.append(encodedContent);	//将内容拼接
					builder.append('&');	//将Value拼接上&符号
				}
			}
		}
		// When any entry was written, the last character is the '&' added after the final value.
		// For example, "a=1&c=x+y&" becomes "a=1&c=x+y". An empty builder gives -1, and "" is
		// returned.
		int lastIndexOf = builder.lastIndexOf("&");	//将最后一个循环拼接的符号&删掉
		if (lastIndexOf != -1) {
			builder.deleteCharAt(lastIndexOf);
		}
		return builder.toString();
	}
}
