/*
 * Shows a live camera preview full-screen on this canvas, captures one still image when the user
 * picks "capture", and switches to the main canvas; "back" closes the camera and returns to the
 * menu. MainMidlet.callCamera shows the canvas and then calls startCamera, which builds and starts
 * the player. The capture command starts a background thread that takes the snapshot, stores it in
 * the static mCapture_Image and calls stopCamera. The volatile mExecuteThread flag is shared
 * between the UI thread and that capture thread and decides whether the capture loop runs.
 */
package com.cyromex.main;

import com.cyromex.app.AppGenFunction;
import com.cyromex.app.AppProperty;
import com.cyromex.utill.PlayAudioFille;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraCanvas extends Canvas implements CommandListener {

    /**
     * Commands are told apart in commandAction by these label strings, so a label change must be
     * mirrored there.
     */
    Command mCapture = new Command("capture", Command.OK, 0);
    Command mCancel = new Command("back", Command.CANCEL, 1);
    Thread mCameraThread = null;
    Player mCameraPlayer;
    VideoControl mVideoControl;
    byte[] mImageByte;
    /**
     * Static, so the captured picture stays reachable after this canvas stops the camera and
     * another screen is shown.
     */
    static Image mCapture_Image;
    /**
     * Written by the UI thread and read by the capture thread; volatile makes a change seen by the
     * loop on its next check.
     */
    volatile boolean mExecuteThread = false;
    private String mSupportsVideoCapture;
    PlayAudioFille mPlayAudioFille;

    public CameraCanvas() {

        addCommand(mCapture);
        addCommand(mCancel);
        setCommandListener(this);
        mSupportsVideoCapture = System.getProperty("supports.video.capture");

    }

    public void commandAction(Command c, Displayable d) {
        // Matches on the label text, not on the Command object.
        if (c.getLabel().equals("capture")) {
            captureImage();
        }
        if (c.getLabel().equals("back")) {
            stopCamera();
            MainMidlet.getMidlet().callMainMenu();
        }
    }

    /**
     * Empty on purpose: the preview is drawn by the VideoControl in USE_DIRECT_VIDEO mode, not by
     * this method.
     */
    protected void paint(Graphics g) {
    }

    public void showCamera() {
        try {
            // Player realization and prefetch are blocking calls on the caller's thread, and must
            // be done before the VideoControl can be fetched and bound to this canvas.
            mCameraPlayer = Manager.createPlayer("capture://image");
            System.out.println("camera player");
            mCameraPlayer.realize();
            mCameraPlayer.prefetch();

            mVideoControl = (VideoControl) mCameraPlayer.getControl("VideoControl");
            // Binds the preview to this canvas, which callCamera makes current before calling
            // startCamera.
            mVideoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
            try {
                // If the device refuses full screen, the exception is ignored and the preview
                // keeps its default size.
                mVideoControl.setDisplayFullScreen(true);
            } catch (MediaException ex) {
            }
            mVideoControl.setVisible(true);
            mCameraPlayer.start();
        } catch (IOException ex) {
            System.err.println("IOException " + ex.toString());
        } catch (MediaException ex) {
            System.err.println("MediaException " + ex.toString());
        }
    }

    public void startCamera() {
        showCamera();
        // showCamera builds a new player on every call; stopCamera closes it again. Capture runs
        // only once the player has started.
        mExecuteThread = mCameraPlayer != null && mCameraPlayer.getState() == Player.STARTED;
    }

    private void stopCamera() {
        // Cleared before close so a running capture loop stops at its next check rather than
        // snapshotting a closed player.
        mExecuteThread = false;
        if (mCameraPlayer != null) {
            mCameraPlayer.close();
        }
    }

    /**
     * Each call starts a new thread unless the last one still runs; the loop only runs while
     * mExecuteThread is true, so capture does nothing before startCamera.
     */
    private void captureImage() {
        if (mCameraThread != null && mCameraThread.isAlive()) {
            return;
        }
        mCameraThread = new Thread(new Runnable() {

            public void run() {
                // A failed snapshot is logged and ends this thread, so capture can be pressed
                // again; a successful capture leads to stopCamera, which ends the loop.
                while (mExecuteThread) {
                    try {
                        
                        // A null encoding asks the device for its default image format.
                        mImageByte = mVideoControl.getSnapshot(null);
                        Image temp = Image.createImage(mImageByte, 0, mImageByte.length);
                        // A snapshot narrower than the screen is scaled to the full screen width
                        // and the screen height minus 40; a wider or equal one is kept as is.
                        if (temp.getWidth() < AppProperty.Screen_Width) {
                            mCapture_Image = AppGenFunction.scaleImage(AppProperty.Screen_Width, AppProperty.Screen_Height - 40, temp);
                        } else {
                            mCapture_Image = temp;
                        }
                        // Closes the camera first, which also ends this loop, then shows the main
                        // canvas with the new image.
                        stopCamera();
                        MainMidlet.getMidlet().callMainCanvas();
                        
                    } catch (MediaException mx) {
                        System.err.println("MediaException " + mx.toString());
                        return;
                    } catch (SecurityException sx) {
                        System.err.println("SecurityException " + sx.toString());
                        return;
                    } catch (NullPointerException nx) {
                        System.err.println("NullPointerException " + nx.toString());
                        return;
                    }
                }
            }
        });
        mCameraThread.start();
    }
}
