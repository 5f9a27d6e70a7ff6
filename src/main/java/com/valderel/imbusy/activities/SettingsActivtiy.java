/*
 * Shows and edits one busy profile (Meeting, Eating, Driving or Study) chosen by a name passed in
 * the launching intent. On creation the stored profile is copied into a shared General object and
 * shown in two text fields, two switches and a timeout spinner. Tapping save reads the widgets
 * back into General, copies it into a new object of the chosen profile's class, stores it through
 * AppPreferences and closes the screen. The spinner position and the stored timeout are converted
 * by two mirrored switch tables, which must be kept in step.
 */
package com.valderel.imbusy.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.valderel.imbusy.R;
import com.valderel.imbusy.models.Driving;
import com.valderel.imbusy.models.Eating;
import com.valderel.imbusy.models.General;
import com.valderel.imbusy.models.Meeting;
import com.valderel.imbusy.models.Study;
import com.valderel.imbusy.prefrences.AppPreferences;
import com.valderel.imbusy.utils.Constants;

public class SettingsActivtiy extends AppCompatActivity {

    public EditText profileNameEt;
    public EditText notificationSmsEt;
    public Switch rejectCallSW;
    public Switch sendSmsSW;
    public Spinner spinner;
    /**
     * Working copy shared by loading, display and saving, so the profile-specific classes are only
     * touched at the edges.
     */
    public General general;
    /**
     * Profile key read from the intent; it stays empty when there are no extras, and it alone
     * decides which store save writes to.
     */
    public String profile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView creates general and finds the views, getIntentValus fills
        // general, and only then can setValues copy it into the widgets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_activtiy);
        initView();
        getIntentValus();
        setValues();
    }

    private void initView() {
        general = new General();
        profileNameEt = findViewById(R.id.profileNameEt);
        notificationSmsEt = findViewById(R.id.notificationSmsEt);
        rejectCallSW = findViewById(R.id.rejectCallSW);
        sendSmsSW = findViewById(R.id.sendSmsSW);
        spinner = findViewById(R.id.timeoutSpinner);
        // Keeps the keyboard closed when the screen opens, even though it holds editable text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Pushes every field of general into its widget; the timeout goes through setSpinnerPosition
     * because the spinner holds positions, not values.
     */
    private void setValues() {
        profileNameEt.setText(general.getName());
        notificationSmsEt.setText(general.getNotificationSMS());
        rejectCallSW.setChecked(general.isRejectCall());
        sendSmsSW.setChecked(general.isSendSMS());
        setSpinnerPosition();
    }

    /**
     * Loads the stored profile named in the intent and copies its five edited fields (name, SMS
     * text, reject, send, timeout) into general.
     */
    private void getIntentValus() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            profile = bundle.getString(Constants.PROFILE_NAME, "");
            // Matching is exact and case-sensitive; a missing or unknown name leaves general at
            // its own defaults, which are the Driving texts.
            switch (profile) {
                case "Meeting":
                    Meeting meeting = AppPreferences.getMeetingProfile(this);
                    general.setName(meeting.getName());
                    general.setNotificationSMS(meeting.getNotificationSMS());
                    general.setRejectCall(meeting.isRejectCall());
                    general.setSendSMS(meeting.isSendSMS());
                    general.setTimeout(meeting.getTimeout());
                    break;
                case "Eating":
                    Eating eating = AppPreferences.getEatingProfile(this);
                    general.setName(eating.getName());
                    general.setNotificationSMS(eating.getNotificationSMS());
                    general.setRejectCall(eating.isRejectCall());
                    general.setSendSMS(eating.isSendSMS());
                    general.setTimeout(eating.getTimeout());
                    break;
                case "Driving":
                    Driving driving = AppPreferences.getDrivingProfile(this);
                    general.setName(driving.getName());
                    general.setNotificationSMS(driving.getNotificationSMS());
                    general.setRejectCall(driving.isRejectCall());
                    general.setSendSMS(driving.isSendSMS());
                    general.setTimeout(driving.getTimeout());

                    break;
                case "Study":
                    Study study = AppPreferences.getStudyProfile(this);
                    general.setName(study.getName());
                    general.setNotificationSMS(study.getNotificationSMS());
                    general.setRejectCall(study.isRejectCall());
                    general.setSendSMS(study.isSendSMS());
                    general.setTimeout(study.getTimeout());
                    break;
            }
        }
    }

    /**
     * Click handler: takes the widget state as the new profile values, whether or not anything
     * changed.
     */
    public void save(View view) {
        general.setName(profileNameEt.getText().toString());
        general.setNotificationSMS(notificationSmsEt.getText().toString());
        general.setRejectCall(rejectCallSW.isChecked());
        general.setSendSMS(sendSmsSW.isChecked());
        general.setTimeout(getTimeOutValue());
        // With an empty or unknown profile no case matches, so nothing is stored but the screen
        // still closes.
        switch (profile) {
            case "Meeting":
                Meeting meeting = new Meeting();
                meeting.setName(general.getName());
                meeting.setNotificationSMS(general.getNotificationSMS());
                meeting.setRejectCall(general.isRejectCall());
                meeting.setSendSMS(general.isSendSMS());
                meeting.setTimeout(general.getTimeout());
                AppPreferences.setMeetingProfile(this, meeting);

                break;
            case "Eating":
                Eating eating = new Eating();
                eating.setName(general.getName());
                eating.setNotificationSMS(general.getNotificationSMS());
                eating.setRejectCall(general.isRejectCall());
                eating.setSendSMS(general.isSendSMS());
                eating.setTimeout(general.getTimeout());

                AppPreferences.setEatingProfile(this, eating);
                break;
            case "Driving":
                Driving driving = new Driving();
                driving.setName(general.getName());
                driving.setNotificationSMS(general.getNotificationSMS());
                driving.setRejectCall(general.isRejectCall());
                driving.setSendSMS(general.isSendSMS());
                driving.setTimeout(general.getTimeout());

                AppPreferences.setDrivingProfile(this, driving);

                break;
            case "Study":
                Study study = new Study();
                study.setName(general.getName());
                study.setNotificationSMS(general.getNotificationSMS());
                study.setRejectCall(general.isRejectCall());
                study.setSendSMS(general.isSendSMS());
                study.setTimeout(general.getTimeout());

                AppPreferences.setStudyProfile(this, study);

                break;
        }
        // Closes the screen without setting a result.
        finish();
    }

    /**
     * Turns the spinner position into a stored timeout; for example position 3 gives 1800000.
     */
    private long getTimeOutValue(){
        long timeout = 0;
        // Position 8, or any position past the table, matches no case and returns 0.
        switch (spinner.getSelectedItemPosition()) {
            case 0:
                timeout = 300000;
                break;
            case 1:
                timeout = 600000;
                break;
            case 2:
                timeout = 900000;
                break;
            case 3:
                timeout = 1800000;
                break;
            case 4:
                timeout = 2700000;
                break;
            case 5:
                timeout = 3600000;
                break;
            case 6:
                timeout = 7200000;
                break;
            case 7:
                timeout = 18000000;
                break;
        }
        return timeout;

    }

    /**
     * Inverse of getTimeOutValue: for example 900000 selects position 2, and getTimeOutValue turns
     * position 2 back into 900000.
     */
    private void setSpinnerPosition(){
        switch ((int)general.getTimeout()) {
            // A timeout of 0 selects position 8, which getTimeOutValue maps back to 0, so that
            // choice round-trips.
            case 0:
                spinner.setSelection(8);
                break;
            case 300000:
                spinner.setSelection(0);
                break;
            case 600000:
                spinner.setSelection(1);
                break;
            case 900000:
                spinner.setSelection(2);
                break;
            case 1800000:
                spinner.setSelection(3);
                break;
            case 2700000:
                spinner.setSelection(4);
                break;
            case 3600000:
                spinner.setSelection(5);
                break;
            case 7200000:
                spinner.setSelection(6);
                break;
            case 18000000:
                spinner.setSelection(7);
                break;
            // Any value outside the table is shown as position 8, so saving without touching the
            // spinner stores 0.
            default:
                spinner.setSelection(8);
                break;
        }
    }
}
