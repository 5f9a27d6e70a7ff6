/*
 * Holds the settings of the Driving busy profile as plain fields with getters and setters.
 * Defaults describe the profile before any edit: a driving reply text, both SMS sending and call
 * rejection on, and zero for every number. The setters store values as given, with no checks.
 * SettingsActivtiy reads and writes the name, reply text, reject and send flags and timeout of
 * this class.
 */
package com.valderel.imbusy.models;

import java.util.List;

public class Driving
{
    /**
     * Default name; the settings screen shows it in the editable name field.
     */
    private String name = "Driving";
    private String notificationSMS = "I am driving, please callback later";
    private String iconName = "driving";
    private boolean sendSMS = true;
    private boolean rejectCall = true;
    private int emergencyCase = 0;
    /**
     * Three timeout fields are kept separately; the settings screen only reads and writes timeout.
     */
    private int timeoutInMinutes = 0;
    /**
     * Zero here shows as the last spinner entry in the settings screen and is saved back as zero.
     */
    private long timeout = 0;
    private long timeoutTimeInMillis = 0;

    public long getTimeoutTimeInMillis() {
        return timeoutTimeInMillis;
    }

    public void setTimeoutTimeInMillis(long timeoutTimeInMillis) {
        this.timeoutTimeInMillis = timeoutTimeInMillis;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotificationSMS() {
        return notificationSMS;
    }

    public void setNotificationSMS(String notificationSMS) {
        this.notificationSMS = notificationSMS;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    public boolean isRejectCall() {
        return rejectCall;
    }

    public void setRejectCall(boolean rejectCall) {
        this.rejectCall = rejectCall;
    }

    public int getEmergencyCase() {
        return emergencyCase;
    }

    public void setEmergencyCase(int emergencyCase) {
        this.emergencyCase = emergencyCase;
    }

    public int getTimeoutInMinutes() {
        return timeoutInMinutes;
    }

    public void setTimeoutInMinutes(int timeoutInMinutes) {
        this.timeoutInMinutes = timeoutInMinutes;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * No initial value, so getWhiteList returns null until setWhiteList is called.
     */
    private List<String> whiteList;
}
