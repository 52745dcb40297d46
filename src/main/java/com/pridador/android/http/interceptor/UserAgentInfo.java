/*
 * OkHttp interceptor that sets the User-Agent header on each request from the string given at
 * construction, replacing any existing value. All whitespace is stripped from the string first.
 * When it holds characters wider than one byte in the platform charset, it is also passed through
 * EncodeUtils.encode.
 */
package com.pridador.android.http.interceptor;

import com.pridador.android.http.util.EncodeUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInfo implements Interceptor
{

	private final String userAgent;

	public UserAgentInfo(String userAgent)
	{
		this.userAgent = userAgent;
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		Request originRequest = chain.request();
		Request requestWithUserAgent = originRequest.newBuilder().header("User-Agent", buildUserAgent(userAgent)).build();
		return chain.proceed(requestWithUserAgent);
	}

	/**
	 * 去掉空白字符，含多字节字符时进行编码
	 */
	private String buildUserAgent(String info)
	{
		String oldInfo = removeWhitespace(info);
		// More bytes than chars means at least one character took several bytes, as a Chinese
		// character does.
		if (oldInfo.length() < oldInfo.getBytes().length)
		{
			return EncodeUtils.encode(removeWhitespace(info));
		}
		else
		{
			return oldInfo;
		}
	}

	/**
	 * 去除所有空白字符
	 */
	public String removeWhitespace(String str)
	{

		// A null input yields the empty string.
		String dest = "";
		if (str != null)
		{
			try
			{
				Pattern p = Pattern.compile("\\s*|\t|\r|\n");
				Matcher m = p.matcher(str);
				dest = m.replaceAll("");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return dest;
	}

}
