/*
 * Stand-in for the phone's camera (a device, not rebuilt here): the capture player and its
 * VideoControl. The viewfinder shows nothing; a snapshot is the bytes of the picture file named by
 * the system property camera.picture, read anew each time.
 */
package javax.microedition.media;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

class CameraPlayer extends BasicPlayer implements VideoControl {

    public Control getControl(String type) {
        return "VideoControl".equals(type) ? this : null;
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public String getContentType() {
        return "image/png";
    }

    public void close() {
        setState(CLOSED);
    }

    public Object initDisplayMode(int mode, Object container) {
        return null;
    }

    public void setDisplayFullScreen(boolean fullScreen) throws MediaException {
    }

    public void setVisible(boolean visible) {
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        String picture = System.getProperty("camera.picture");
        try {
            return Files.readAllBytes(Paths.get(picture));
        } catch (Exception ex) {
            throw new MediaException("no picture at " + picture);
        }
    }
}
