/*
 * Drives the camera flow in the emulator. Each test launches the app, reaches CameraCanvas from
 * the menu, captures or cancels, and checks the stored picture size, the printed ad messages and
 * which screen is current. The ads are unregistered after every test.
 */
package com.cyromex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyromex.app.AppProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CameraTest {

    MainMenu mMenu;

    @Before
    public void launch() throws Exception {
        Phone.launch();
        mMenu = (MainMenu) MainMidlet.getDisplay().getCurrent();
    }

    @After
    public void stopAds() {
        MainMidlet.getMidlet().unregisterAd();
    }

    @Test
    public void narrowPictureIsScaledShownAndBackReturnsToMenu() throws Exception {
        // A 120 by 90 picture is narrower than the screen, so it is expected to be scaled to the
        // full screen width and to the screen height minus 40.
        MyCanvas canvas = Phone.capture(120, 90);
        assertEquals(AppProperty.Screen_Width, CameraCanvas.mCapture_Image.getWidth());
        assertEquals(AppProperty.Screen_Height - 40, CameraCanvas.mCapture_Image.getHeight());
        // Discards earlier output so the next printed() holds only what the back command printed.
        Phone.printed();
        canvas.commandAction(canvas.mBack, canvas);
        // Back must print the mid-ad message before the menu comes back.
        assertTrue(Phone.printed().contains("no mid ad"));
        assertSame(mMenu, Phone.waitFor(MainMenu.class));

        CameraCanvas camera = Phone.openCamera();
        camera.commandAction(camera.mCancel, camera);
        assertSame(mMenu, Phone.waitFor(MainMenu.class));
    }

    @Test
    public void noCameraOrFailedSnapshotLeavesCaptureAndBackWorking() throws Exception {
        // An empty camera.picture makes player creation fail; the camera screen must leave its
        // worker flag off and still accept cancel.
        System.setProperty("camera.picture", "");
        CameraCanvas camera = Phone.openCamera();
        assertFalse(camera.mExecuteThread);
        camera.commandAction(camera.mCancel, camera);
        assertSame(mMenu, Phone.waitFor(MainMenu.class));

        // The property names a file again but the file is deleted, so the player opens and the
        // snapshot fails; the capture thread must end within a second while the camera screen
        // stays current.
        System.setProperty("camera.picture", Phone.sPicture.getPath());
        Phone.sPicture.delete();
        camera = Phone.openCamera();
        camera.commandAction(camera.mCapture, camera);
        camera.mCameraThread.join(1000);
        assertFalse(camera.mCameraThread.isAlive());
        assertSame(camera, MainMidlet.getDisplay().getCurrent());
    }

    @Test
    public void pictureAsWideAsTheScreenIsKeptAsItIs() throws Exception {
        // A picture exactly as wide as the screen keeps its own size, including the height of 50,
        // instead of being stretched.
        Phone.capture(AppProperty.Screen_Width, 50);
        assertEquals(AppProperty.Screen_Width, CameraCanvas.mCapture_Image.getWidth());
        assertEquals(50, CameraCanvas.mCapture_Image.getHeight());
    }
}
