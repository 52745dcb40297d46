/*
 * Validates login form input, shows one toast for the first problem found and returns whether the
 * input passed.
 */
package com.android.benlai.util;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.view.toast.ToastFactory;

import java.util.regex.Pattern;

public class Validator {

    /**
     * Requires 8 to 16 letters or digits, not all digits and not all letters: "abc12345" matches,
     * while "12345678" and "abcdefgh" do not.
     */
    private static Pattern passwordPattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");


    public static void showToast(int id) {
        ToastFactory.make(BasicApplication.getThis(), id, 0).show();
    }

    public static boolean checkPhone(String phone) {
        boolean ret = false;

        if (StringUtils.isEmpty(phone)) {
            showToast(R.string.bl_phoneNum_not_null);
        } else if (!StringUtils.isPhoneNumber(phone)) {
            showToast(R.string.bl_input_right_phone_num);
        } else {
            ret = true;
        }

        return ret;
    }

    public static boolean checkPhoneAndCode(String phone, String code) {
        boolean ret = false;

        // The code is checked only after the phone passes, so at most one toast appears.
        if (checkPhone(phone)) {
            if (StringUtils.isEmpty(code)) {
                showToast(R.string.bl_verification_code_not_empty);
            } else {
                ret = true;
            }
        }

        return ret;
    }

    public static boolean checkPassword(String pass) {
        boolean ret = false;

        if (StringUtils.isEmpty(pass)) {
            showToast(R.string.bl_pwd_not_null);
        } else if (pass.length() < 8 || pass.length() > 16 || !passwordPattern.matcher(pass).find()) {
            showToast(R.string.bl_input_phonePwd_rightful);
        } else {
            ret = true;
        }

        return ret;
    }
}
