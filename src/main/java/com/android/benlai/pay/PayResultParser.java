/*
 * Wraps AuthResult to expose the status code of an Alipay pay answer.
 */
package com.android.benlai.pay;

import com.android.benlai.bean.AuthResult;

/**
 * Reads the answer of the Alipay pay SDK, "resultStatus={...};memo={...};result={...}", which has
 * the same text form as the auth answer, so the parsing is left to AuthResult.
 */
public class PayResultParser {

    private AuthResult result;

    public PayResultParser(String rawResult) {
        result = new AuthResult(rawResult);
    }

    /**
     * The resultStatus of the answer: "9000" paid, "6001" cancelled by the user, others failed.
     */
    public String getResultCode() {
        // Returns the status text as AuthResult gives it, so compare it as a String, e.g.
        // "9000".equals(code).
        return result.getResultStatus();
    }
}
