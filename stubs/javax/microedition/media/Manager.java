/*
 * Stand-in for the phone's camera (a device, not rebuilt here): replaces MicroEmulator's Manager,
 * whose createPlayer(String) returns null. Only "capture://image" is served.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!"capture://image".equals(locator)) {
            throw new MediaException("no player for " + locator);
        }
        return new CameraPlayer();
    }
}
