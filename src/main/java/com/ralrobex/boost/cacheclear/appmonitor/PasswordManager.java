/*
 * Stores and checks pattern and PIN passwords as lowercase hex MD5 digests kept in AppConfig.
 * getInstance creates one shared manager. The set methods hash the new value and save it, and the
 * check methods hash the input and compare it with the saved digest. The have methods report
 * whether a digest is saved.
 */
package com.ralrobex.boost.cacheclear.appmonitor;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.boost.cacheclear.config.AppConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordManager {
    private static PasswordManager mPasswordManager = null;
    private Context mContext;
    private AppConfig mGlobPre;
    
    public synchronized static PasswordManager getInstance(Context ctx) {
        if (mPasswordManager != null) {
            return mPasswordManager;
        }
        // Keeps the application context, so the shared instance holds no reference to the context
        // object the caller passed.
        mPasswordManager = new PasswordManager(ctx.getApplicationContext());
        return mPasswordManager;
    }

    PasswordManager(Context context) {
        mContext = context;
        mGlobPre = AppConfig.getInstance(mContext);
    }

    public static String getMd5(String pwd) {
        String str = null;
        MessageDigest md5Instance = null;
        try {
            md5Instance = MessageDigest.getInstance("MD5");
            md5Instance.reset();
            // getBytes uses the platform default charset. A null pwd throws NullPointerException
            // here, which is not caught, since only NoSuchAlgorithmException is.
            md5Instance.update(pwd.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (md5Instance != null) {
            byte[] bs = md5Instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                // Masking gives 0..255, and single-digit values get a leading zero. For example,
                // byte 0x0a becomes "0a", so the 16-byte digest always yields 32 characters.
                int bt = bs[i] & 0xff;
                if (Integer.toHexString(bt).length() == 1) {
                    stringBuffer.append("0").append(Integer.toHexString(bt));
                } else {
                    stringBuffer.append(Integer.toHexString(bt));
                }
            }
            str = stringBuffer.toString();
        }
        return str;
    }

    public boolean bHavePatternPwd() {
        String md5Pwd = mGlobPre.getPatternPassword();
        return !TextUtils.isEmpty(md5Pwd);
    }

    public boolean checkNinePwd(String pwd) {
        boolean bRet = false;
        // Null or empty input is rejected before hashing, and a missing saved pattern means no
        // match.
        if (!TextUtils.isEmpty(pwd)) {
            String md5Pwd = getMd5(pwd);
            String patternPwd = mGlobPre.getPatternPassword();
            if (!TextUtils.isEmpty(md5Pwd)
                    && !TextUtils.isEmpty(patternPwd)) {
                if (md5Pwd.equals(patternPwd)) {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    public boolean checkPinPwd(String pwd) {
        boolean bRet = false;

        // Unlike checkNinePwd, there is no emptiness check on pwd here; a match still needs a
        // saved PIN digest.
        String md5Pwd = getMd5(pwd);
        String md5AppPwd = mGlobPre.getPinPassword();
        if (!TextUtils.isEmpty(md5Pwd) && !TextUtils.isEmpty(md5AppPwd)) {
            if (md5Pwd.equals(md5AppPwd)) {
                bRet = true;
            }
        }
        return bRet;
    }

    public boolean isHavePinPwd() {
        String md5 = mGlobPre.getPinPassword();
        return !TextUtils.isEmpty(md5);
    }

    public void setNinePwd(String newPwd) {
        String md5Pwd = getMd5(newPwd);
        // newPwd is hashed without an emptiness check, so bHavePatternPwd reports true after any
        // call that returns a digest.
        mGlobPre.setPatternPassword(md5Pwd);
    }

    public void setPinPwd(String pwd) {
        // Empty input leaves the saved PIN unchanged.
        if (!TextUtils.isEmpty(pwd)) {
            String md5 = getMd5(pwd);
            mGlobPre.setPinPassword(md5);
        }
    }
}
