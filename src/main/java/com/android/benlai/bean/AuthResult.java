/*
 * Parses the raw auth answer once, in the constructor: first into its three top-level parts, then
 * the two keys inside result. The getters only return those strings, and a key that never appears
 * leaves its field null.
 */
package com.android.benlai.bean;

/**
 * The answer of the Alipay auth SDK, read from its text form
 * resultStatus={...};memo={...};result={key=value&key=value...}.
 * resultStatus "9000" with result_code "200" means the user granted the auth; auth_code is then
 * the code to send to the server.
 */
public class AuthResult {

    private String resultStatus;
    private String memo;
    /**
     * Starts empty so the second split still runs on an answer with no result part, giving no
     * pairs.
     */
    private String result = "";
    private String resultCode;
    private String authCode;

    public AuthResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, because it also starts with "result"; in
            // the other order its value would land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = braceValue(part);
            } else if (part.startsWith("memo")) {
                memo = braceValue(part);
            } else if (part.startsWith("result")) {
                result = braceValue(part);
            }
        }
        // For result={auth_code="A1"&result_code="200"} the pairs give authCode A1 and resultCode
        // 200 once unquote drops the quotes.
        for (String pair : result.split("&")) {
            if (pair.startsWith("auth_code=")) {
                authCode = unquote(pair.substring("auth_code=".length()));
            } else if (pair.startsWith("result_code=")) {
                resultCode = unquote(pair.substring("result_code=".length()));
            }
        }
    }

    /**
     * The text between the first "{" and the last "}" of key={value}.
     */
    private String braceValue(String part) {
        // A part with no braces gives substring(0, -1), which throws. Because the last brace is
        // used, nested braces stay in the value.
        return part.substring(part.indexOf("{") + 1, part.lastIndexOf("}"));
    }

    /**
     * Values inside result may come in double quotes; they are dropped.
     */
    private String unquote(String value) {
        // The length test keeps a lone quote away from substring(1, 0), which would throw; that
        // quote is returned unchanged.
        if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
