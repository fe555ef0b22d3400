/*
 * Shows the start screen, a white canvas titled Camera with two commands: one asks the running
 * MainMidlet to open the camera, the other asks it to exit.
 */
package com.cyromex.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMenu extends Canvas implements CommandListener {

    Command mCamera = new Command("camera", Command.OK, 0);
    Command mExit = new Command("exit", Command.EXIT, 1);

    public MainMenu() {
        addCommand(mCamera);
        addCommand(mExit);
        setCommandListener(this);
    }

    /**
     * Commands are matched by label rather than by identity, so any command labelled camera or
     * exit takes the same path; a MIDletStateChangeException from exitApp is caught and the menu
     * stays current.
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getLabel().equals("camera")) {
            MainMidlet.getMidlet().callCamera();
        }
        if (c.getLabel().equals("exit")) {
            try {
                MainMidlet.getMidlet().exitApp();
            } catch (MIDletStateChangeException ex) {
            }
        }
    }

    protected void paint(Graphics g) {
        // Clears the whole canvas to white before the black title is drawn, centred at the top
        // edge.
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.drawString("Camera", getWidth() / 2, 10, Graphics.TOP | Graphics.HCENTER);
    }
}
