/*
 * Plain Realm record of one handled call: caller name, number and time, each as a string. The call
 * receiver fills one through the setters and copies it into the store.
 */
package com.valderel.imbusy.models;

import io.realm.RealmObject;

/**
 * One incoming call that a busy profile handled, as the call log lists it.
 */
public class RecevedCallsModel extends RealmObject {
    private String callerName;
    private String callerPhoneNumber;
    /**
     * Already formatted for display, so it is shown as is rather than parsed.
     */
    private String dateAndTime;

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public String getCallerPhoneNumber() {
        return callerPhoneNumber;
    }

    public void setCallerPhoneNumber(String callerPhoneNumber) {
        this.callerPhoneNumber = callerPhoneNumber;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
}
