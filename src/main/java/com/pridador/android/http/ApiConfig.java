package com.pridador.android.http;

/**
 * OAuth client credentials sent as Basic auth on the "token" path.
 */
public class ApiConfig {

    /**
     * 客户端id
     */
    public static String platform = "YOUR_PLATFORM";

    /**
     * 客户端密钥
     */
    public static String apiKey = "YOUR_API_KEY";
}
