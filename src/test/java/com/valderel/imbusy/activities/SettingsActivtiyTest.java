/*
 * Opens the eating profile's settings from Home, checks the default values shown, edits every
 * field and saves. It then checks the stored profile and what Home and a reopened settings screen
 * show afterwards. A second test opens settings with no intent and checks that saving then stores
 * nothing.
 */
package com.valderel.imbusy.activities;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.valderel.imbusy.R;
import com.valderel.imbusy.Screens;
import com.valderel.imbusy.models.Eating;
import com.valderel.imbusy.prefrences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivtiyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eatingSettingsShowStoredValuesAndSaveNewOnes() {
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        // The profile card is found by its tag; clicking it starts the settings screen, whose
        // intent is reused below.
        home.getWindow().getDecorView().findViewWithTag("Eating").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Built from the intent Home sent, as a real start would be.
        SettingsActivtiy settings = Robolectric.buildActivity(SettingsActivtiy.class, opened).setup().get();
        assertEquals("Eating", ((EditText) settings.findViewById(R.id.profileNameEt)).getText().toString());
        assertEquals("I am eating meal, please callback later",
                ((EditText) settings.findViewById(R.id.notificationSmsEt)).getText().toString());
        assertTrue(((Switch) settings.findViewById(R.id.sendSmsSW)).isChecked());
        // The timeout list has nine entries, and a new profile's timeout shows as Never.
        assertEquals(9, ((Spinner) settings.findViewById(R.id.timeoutSpinner)).getCount());
        assertEquals("Never", ((Spinner) settings.findViewById(R.id.timeoutSpinner)).getSelectedItem());

        ((EditText) settings.findViewById(R.id.profileNameEt)).setText("Lunch");
        ((EditText) settings.findViewById(R.id.notificationSmsEt)).setText("At lunch");
        ((Switch) settings.findViewById(R.id.sendSmsSW)).setChecked(false);
        ((Spinner) settings.findViewById(R.id.timeoutSpinner)).setSelection(5);
        // Saves the edits made above; timeout position 5 is stored as 3600000 ms, one hour, as
        // checked below.
        Screens.tap(settings, "Save");
        assertTrue(settings.isFinishing());
        Eating eating = AppPreferences.getEatingProfile(app);
        assertEquals("Lunch", eating.getName());
        assertEquals("At lunch", eating.getNotificationSMS());
        assertFalse(eating.isSendSMS());
        // Reject call was not touched, so it keeps its default of true.
        assertTrue(eating.isRejectCall());
        assertEquals(3600000, eating.getTimeout());

        // Pausing and resuming Home makes it read the saved name again.
        homeScreen.pause().resume();
        assertEquals("Lunch", ((TextView) home.findViewById(R.id.eatingTv)).getText().toString());
        // Reopening with the same intent must show the saved values, with the timeout mapped back
        // to its label.
        settings = Robolectric.buildActivity(SettingsActivtiy.class, opened).setup().get();
        assertEquals("Lunch", ((EditText) settings.findViewById(R.id.profileNameEt)).getText().toString());
        assertEquals("At lunch", ((EditText) settings.findViewById(R.id.notificationSmsEt)).getText().toString());
        assertFalse(((Switch) settings.findViewById(R.id.sendSmsSW)).isChecked());
        assertEquals("1 hour", ((Spinner) settings.findViewById(R.id.timeoutSpinner)).getSelectedItem());
    }

    @Test
    public void saveWithoutProfileNameClosesAndStoresNothing() {
        // Started with no intent, unlike the first test; even with a name typed, Save closes the
        // screen and the eating profile keeps its default name.
        SettingsActivtiy settings = Robolectric.buildActivity(SettingsActivtiy.class).setup().get();
        ((EditText) settings.findViewById(R.id.profileNameEt)).setText("Lunch");
        Screens.tap(settings, "Save");
        assertTrue(settings.isFinishing());
        assertEquals("Eating", AppPreferences.getEatingProfile(app).getName());
    }
}
