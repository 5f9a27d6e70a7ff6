/*
 * Walks from Home's menu to the general screen and taps each of its buttons in turn, checking the
 * intent each one starts. Every getNextStartedActivity call takes the oldest unread started
 * intent, so each assertion must follow its own tap.
 */
package com.valderel.imbusy.activities;

import android.content.Intent;
import android.net.Uri;

import com.valderel.imbusy.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralActivityTest {

    @Test
    public void menuOpensGeneralScreenWhoseButtonsOpenTheirTargets() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops intents Home started while being set up, so the next read is the one from the Menu
        // tap.
        shadowOf(home).clearNextStartedActivities();
        Screens.tap(home, "Menu");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the intent Home actually sent, so any extras it carried reach the screen.
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class, opened).setup().get();
        ShadowActivity screen = shadowOf(general);
        Screens.tap(general, "Call logs");
        assertEquals(ReceievedCallsActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        Screens.tap(general, "Share app");
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser; the real share intent is the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.valderel.imbusy"));
        Screens.tap(general, "Privacy policy");
        assertEquals(Uri.parse("http://developer.example/privacy"), screen.getNextStartedActivity().getData());
        Screens.tap(general, "Rate us");
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.valderel.imbusy"),
                screen.getNextStartedActivity().getData());
        Screens.tap(general, "More apps");
        assertEquals(Intent.ACTION_VIEW, screen.getNextStartedActivity().getAction());
        Screens.tap(general, "Back");
        assertEquals(HomeActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        // Back both starts Home and finishes the general screen.
        assertTrue(general.isFinishing());
    }
}
