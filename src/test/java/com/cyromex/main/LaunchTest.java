/*
 * Checks start-up and exit: the partner id served by the local HTTP endpoint reaches both banner
 * clients, the id parsing has limits, and the menu's exit command ends the MIDlet after the end
 * ad.
 */
package com.cyromex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LaunchTest {

    @Test
    public void launchGivesServedPartnerIdToBothBannersAndShowsMenu() throws Exception {
        Phone.sPartnerBody = "4321";
        MainMidlet midlet = Phone.launch();
        assertTrue(MainMidlet.getDisplay().getCurrent() instanceof MainMenu);
        Phone.printed();
        midlet.adUpClicked();
        midlet.adDownClicked();
        // Splitting on the phrase yields one more piece than there are matches, so two means each
        // banner printed the served id.
        assertEquals(2, Phone.printed().split("partner id 4321").length - 1);
    }

    @Test
    public void partnerIdIsReadFromAtMostSixBytesAndIsZeroWhenNotANumber() throws Exception {
        Phone.sPartnerBody = "12345678";
        // From the body 12345678, only the first six bytes, 123456, are parsed; a non-numeric body
        // such as id gives 0.
        assertEquals(123456, Phone.launch().mBuzID);
        Phone.sPartnerBody = "id";
        assertEquals(0, Phone.launch().mBuzID);
    }

    @Test
    public void menuExitEndsTheMidletAfterTheEndAd() throws Exception {
        MainMidlet midlet = Phone.launch();
        MainMenu menu = (MainMenu) MainMidlet.getDisplay().getCurrent();
        Phone.printed();
        menu.commandAction(menu.mExit, menu);
        assertTrue(Phone.printed().contains("no end ad"));
        // After the end ad has run, the emulator no longer holds this MIDlet as current.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
