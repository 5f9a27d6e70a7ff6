/*
 * Shared values: notification identifier 1 and the profile-name intent extra key.
 */
package com.valderel.imbusy.utils;

public class Constants {
    public static final int PROFILE_NOTIF_IDENTIFIER = 1;
    public static final String PROFILE_NAME = "PROFILE_NAME";
}
