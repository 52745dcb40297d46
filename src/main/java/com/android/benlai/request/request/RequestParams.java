/*
 * Exposes the plain and file parameter maps of HttpParams, which BaseRequest reads for "pageid"
 * and for signing.
 */
package com.android.benlai.request.request;

import com.pridador.android.http.params.HttpParams;

import java.util.Map;

/**
 * 描述：该类可以设置普通参数和文件参数
 */
public class RequestParams extends HttpParams {
	
	public Map<String, String> getUrlParams() { return urlParams;}

	public Map<String, HttpParams.FileWrapper> getFiles() {return fileParams;}
}
