/*
 * Shared data for authentication calls: nested enums for user, password, registration and reset
 * types, public fields that one operation fills and hands to its listener, and static helpers that
 * convert login and password types to and from numeric string codes. The code mapping for login
 * types does not follow declaration order, so both directions must be changed together.
 */
package com.huawei.mcs.api.auth;

import java.util.Map;

/**
 * Auth result node
 *
 */
public class McsAuthNode {

    /**
     * Codes from changeLoginType2Str: account "0", bindMobile "1", bindEmail "2", email "3", so
     * email gets the highest code despite being declared second.
     */
    public static enum UserType {
        account,   // 用户名
        email,      // 邮箱
        bindMobile, // 用户名+"@"+mobile
        bindEmail   // 用户名+"@"+email
    }

    public static enum PwdType {
        encrypted,
        original,
        dynamic,
        thirdParty
    }

    public static enum RegTyp {
        cellPhone,
        email,
        account
    }

    public static enum ResetType {
        cellPhone,
        thirdParty
    }

    public class ClientVersion {

    }

    /**
     * Fields are public and unsynchronised; AuthLogin writes userType, pwdType, captcha and
     * isOffline before passing the node to its listener.
     */
    public UserType userType;
    public PwdType pwdType;
    public RegTyp regTyp;
    public ResetType resetType;
    public ClientVersion clientVersion;
    public byte[] captcha;              // result image
    public boolean isOffline;           // is offline or not
    public int timeout;
    public Map<String, String> fields;  // param needed or result

    /**
     * Only clientVersion is created here, so every other field starts as null, false or 0 until a
     * caller sets it.
     */
    public McsAuthNode() {
        clientVersion = new ClientVersion();
    }

    /**
     * A null type or a constant with no case returns null rather than a code.
     */
    public static String changeLoginType2Str(UserType logintype) {
        String str = null;
        if (logintype != null) {
            switch ((logintype)) {
                case account:
                    str = "0";
                    break;
                case bindMobile:
                    str = "1";
                    break;
                case bindEmail:
                    str = "2";
                    break;
                case email:
                    str = "3";
                    break;
                default:
                    break;
            }
        }
        return str;

    }

    /**
     * Codes follow declaration order here: encrypted "0" through thirdParty "3"; null input
     * returns null.
     */
    public static String changePassType2Str(PwdType passtype) {
        String str = null;
        if (passtype != null) {
            switch (passtype) {
                case encrypted:
                    str = "0";
                    break;
                case original:
                    str = "1";
                    break;
                case dynamic:
                    str = "2";
                    break;
                case thirdParty:
                    str = "3";
                    break;
                default:
                    break;
            }
        }
        return str;

    }

    /**
     * Integer.valueOf throws NumberFormatException for non-numeric text; numbers outside 0 to 3
     * give null. For example, "2" gives bindEmail, and "5" gives null.
     */
    public static UserType changeStr2LoginType(String str) {
        UserType logintype = null;
        if (str != null) {
            int i = Integer.valueOf(str);
            switch (i) {
                case 0:
                    logintype = UserType.account;
                    break;
                case 1:
                    logintype = UserType.bindMobile;
                    break;
                case 2:
                    logintype = UserType.bindEmail;
                    break;
                case 3:
                    logintype = UserType.email;
                    break;
                default:
                    break;
            }
        }
        return logintype;

    }

    /**
     * Reverse of changePassType2Str, for example "2" to dynamic; AuthLogin feeds the stored
     * "user_passtype" config value through it to decide whether to request a verify code.
     */
    public static PwdType changeStr2PassType(String str) {
        PwdType passtype = null;
        if (str != null) {
            int i = Integer.valueOf(str);
            switch (i) {
                case 0:
                    passtype = PwdType.encrypted;
                    break;
                case 1:
                    passtype = PwdType.original;
                    break;
                case 2:
                    passtype = PwdType.dynamic;
                    break;
                case 3:
                    passtype = PwdType.thirdParty;
                    break;
                default:
                    break;
            }
        }
        return passtype;

    }

}
