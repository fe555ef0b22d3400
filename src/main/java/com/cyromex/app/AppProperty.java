package com.cyromex.app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class AppProperty {

    // Taken from a canvas when this class is first used, so they hold the real screen size.
    private static final Canvas mScreen = new Canvas() {
        protected void paint(Graphics g) {
        }
    };
    public static int Screen_Width = mScreen.getWidth();
    public static int Screen_Height = mScreen.getHeight();
}
