/*
 * Stand-in for Vserv's interstitial ad SDK (an ad service, not rebuilt here). It shows no ad and
 * hands control back at once: "mid" resumes the MIDlet, "end" ends it, "start" does nothing.
 */
package vAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    public VservManager(MIDlet midlet, Hashtable config) {
        String showAt = (String) config.get("showAt");
        System.out.println("Vserv ad stand-in: no " + showAt + " ad for zone " + config.get("zoneId"));
        if ("mid".equals(showAt)) {
            ((VservInterface) midlet).resumeMainApp();
        } else if ("end".equals(showAt)) {
            midlet.notifyDestroyed();
        }
    }
}
