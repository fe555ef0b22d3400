/*
 * Stand-in for Vserv's interstitial ad SDK (an ad service, not rebuilt here): what the stand-in
 * VservManager calls back on the MIDlet.
 */
package vAdEngine;

public interface VservInterface {

    public void resumeMainApp();
}
