/*
 * Displays the last picture captured by CameraCanvas with the ad banners over it, and routes the
 * back command, screen taps and banner repaints through MainMidlet. Each time it is shown it
 * registers itself for both banner slots. Back unregisters the ads before asking for the menu.
 */
package com.cyromex.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class MyCanvas extends Canvas implements CommandListener, MainMidlet.Callback {

    Command mBack = new Command("back", Command.BACK, 0);

    public MyCanvas() {
        addCommand(mBack);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getLabel().equals("back")) {
            MainMidlet.getMidlet().unregisterAd();
            MainMidlet.getMidlet().callMainMenu();
        }
    }

    protected void showNotify() {
        // Registering on every showNotify does no harm on a return visit, because registerForUP
        // ignores a repeat while a callback is still registered.
        MainMidlet.getMidlet().registerForUP(this);
        MainMidlet.getMidlet().registerForDown(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        // The picture is drawn only after a capture has set the static image; before that, only
        // the white fill and the ads appear.
        if (CameraCanvas.mCapture_Image != null) {
            g.drawImage(CameraCanvas.mCapture_Image, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        MainMidlet.getMidlet().paintAd(g);
    }

    protected void pointerPressed(int x, int y) {
        // Every tap goes to adClicked, which counts it only when it falls inside a banner slot
        // that holds an image.
        MainMidlet.getMidlet().adClicked(x, y);
    }

    /**
     * Called by MainMidlet through its Callback interface so that only the given rectangle is
     * repainted.
     */
    public void callRepaint(int x, int y, int w, int h) {
        repaint(x, y, w, h);
    }
}
