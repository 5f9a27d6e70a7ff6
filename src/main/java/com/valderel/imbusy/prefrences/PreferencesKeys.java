package com.valderel.imbusy.prefrences;

/**
 * This class has all the keys that will be used for shared prefrences data storing
 */

public class PreferencesKeys {
    public static final String BUSY_PROFILES = "BUSY_PROFILES";
    public static final String DRIVING = "DRIVING";
    public static final String EATING = "EATING";
    public static final String MEETING = "MEETING";
    public static final String STUDY = "STUDY";
    public static final String ACTIVATED_PROFILE_NAME = "ACTIVATED_PROFILE_NAME";
    /**
     * Stored as the active profile name to mean that no profile is active.
     */
    public static final String NONE = "NONE";
}
