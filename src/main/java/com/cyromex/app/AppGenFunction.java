/*
 * Scales an image to a given width and height by passing it to the running MainMidlet.
 */
package com.cyromex.app;

import com.cyromex.main.MainMidlet;

import javax.microedition.lcdui.Image;

public class AppGenFunction {

    public static Image scaleImage(int width, int height, Image image) {
        return MainMidlet.getMidlet().scaleImage(image, width, height);
    }
}
