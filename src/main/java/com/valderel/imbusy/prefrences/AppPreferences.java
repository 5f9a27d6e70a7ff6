/*
 * Stores the four busy profiles and the name of the active one in one private SharedPreferences
 * file named by PreferencesKeys.BUSY_PROFILES. Gson turns each profile object into JSON, which is
 * kept as a string under that profile's own key. The getters turn it back, or return a freshly
 * constructed default object when the key is absent, so that path never hands callers null. The
 * active-profile setter toggles rather than simply writes, and every write goes through apply(),
 * so the in-memory value changes at once while the disk write happens later.
 */
package com.valderel.imbusy.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.valderel.imbusy.models.Driving;
import com.valderel.imbusy.models.Eating;
import com.valderel.imbusy.models.Meeting;
import com.valderel.imbusy.models.Study;
import com.google.gson.Gson;

public class AppPreferences {

    /**
     * Reads the stored JSON for the driving profile; the eating, meeting and study getters below
     * follow the same steps with their own key and class.
     */
    public static Driving getDrivingProfile(Context context){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(PreferencesKeys.DRIVING,null);
        Driving driving = null;
        // A null string means nothing was saved yet, so a default-constructed Driving is returned;
        // stored text that Gson cannot parse into Driving makes fromJson throw instead.
        if(json != null){
            driving = gson.fromJson(json,Driving.class);
        }else{
            driving = new Driving();
        }
        return driving;

    }

    public static void setDrivingProfile(Context context,Driving driving){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(driving);
        prefsEditor.putString(PreferencesKeys.DRIVING,json);
        // apply() updates the in-memory map right away, so a following get in this process already
        // sees the new JSON even before it reaches disk.
        prefsEditor.apply();
    }


    public static Eating getEatingProfile(Context context){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(PreferencesKeys.EATING,null);
        Eating eating = null;
        if(json != null){
            eating = gson.fromJson(json,Eating.class);
        }else{
            eating = new Eating();
        }
        return eating;

    }

    public static void setEatingProfile(Context context,Eating eating){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(eating);
        prefsEditor.putString(PreferencesKeys.EATING,json);
        prefsEditor.apply();
    }


    public static Meeting getMeetingProfile(Context context){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(PreferencesKeys.MEETING,null);
        Meeting meeting = null;
        if(json != null){
            meeting = gson.fromJson(json,Meeting.class);
        }else{
            meeting = new Meeting();
        }
        return meeting;

    }

    public static void setMeetingProfile(Context context,Meeting meeting){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(meeting);
        prefsEditor.putString(PreferencesKeys.MEETING,json);
        prefsEditor.apply();
    }


    public static Study getStudyProfile(Context context){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(PreferencesKeys.STUDY,null);
        Study study = null;
        if(json != null){
            study = gson.fromJson(json,Study.class);
        }else{
            study = new Study();
        }
        return study;

    }

    public static void setStudyProfile(Context context,Study study){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(study);
        prefsEditor.putString(PreferencesKeys.STUDY,json);
        prefsEditor.apply();
    }

    /**
     * Falls back to PreferencesKeys.NONE when no name was ever stored.
     */
    public static String getActivatedProfieName(Context context){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        return mPrefs.getString(PreferencesKeys.ACTIVATED_PROFILE_NAME,PreferencesKeys.NONE);
    }


    public static void setActivatedProfileName(Context context,String str){
        SharedPreferences mPrefs = context.getSharedPreferences(PreferencesKeys.BUSY_PROFILES,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        // Case-insensitive toggle: naming the profile that is already active turns it off. For
        // example, with DRIVING stored, passing "driving" writes NONE, while passing "STUDY"
        // writes STUDY; passing NONE always ends with NONE stored.
        if(!getActivatedProfieName(context).equalsIgnoreCase(str)){
            prefsEditor.putString(PreferencesKeys.ACTIVATED_PROFILE_NAME,str);
        }else{
            prefsEditor.putString(PreferencesKeys.ACTIVATED_PROFILE_NAME,PreferencesKeys.NONE);
        }

        prefsEditor.apply();
    }
}
