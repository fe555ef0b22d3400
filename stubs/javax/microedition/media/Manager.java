/*
 * Stand-in for the phone's camera (a device, not rebuilt here): replaces MicroEmulator's Manager,
 * whose createPlayer(String) returns null. Only "capture://image" is served, and only while the
 * system property camera.picture names a picture; an empty or unset one is a phone with no camera.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!"capture://image".equals(locator) || System.getProperty("camera.picture", "").length() == 0) {
            throw new MediaException("no player for " + locator);
        }
        return new CameraPlayer();
    }
}
