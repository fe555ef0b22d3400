/*
 * Exercises MainMidlet's banner ads and its image scaler, both through the main canvas and by
 * direct calls. Each test launches the app, clears both static banner images so that waits only
 * see new ones, and unregisters the ads afterwards. Waits poll the static slots, and clicks are
 * counted from the output printed between two printed() calls.
 */
package com.cyromex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cyromex.app.AppProperty;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainCanvasAdsTest {

    MainMidlet mMidlet;
    /**
     * A callback that ignores repaint requests, used to register a slot without a canvas.
     */
    MainMidlet.Callback mNoRepaint = new MainMidlet.Callback() {
        public void callRepaint(int x, int y, int w, int h) {
        }
    };

    @Before
    public void launch() throws Exception {
        mMidlet = Phone.launch();
        // Reset so that waitForAd cannot see a banner left over from an earlier launch in the same
        // JVM.
        MainMidlet.mAdUpImage = null;
        MainMidlet.mAdDownImage = null;
    }

    @After
    public void stopAds() {
        mMidlet.unregisterAd();
    }

    static void waitForAd(boolean up, int seconds) throws InterruptedException {
        // Polls every 50 ms, so seconds times 20 passes make up the timeout; on timeout it returns
        // quietly and leaves the assertion to the caller.
        for (int i = 0; i < seconds * 20 && (up ? MainMidlet.mAdUpImage : MainMidlet.mAdDownImage) == null; i++) {
            Thread.sleep(50);
        }
    }

    int clicks(int x, int y) {
        Phone.printed();
        mMidlet.adClicked(x, y);
        // The split gives one more piece than there are matches, so subtracting one counts the
        // printed click lines.
        return Phone.printed().split("ad clicked").length - 1;
    }

    @Test
    public void mainCanvasShowsBannersTopAtOnceBottomLaterAndBackStopsThem() throws Exception {
        MyCanvas canvas = Phone.capture(120, 90);
        int width = AppProperty.Screen_Width;
        int height = AppProperty.Screen_Height;
        // The top banner must arrive within two seconds, scaled to the screen width and to a tenth
        // of the screen height, while the bottom slot is still empty.
        waitForAd(true, 2);
        assertEquals(width, MainMidlet.mAdUpImage.getWidth());
        assertEquals(height / 10, MainMidlet.mAdUpImage.getHeight());
        assertNull(MainMidlet.mAdDownImage);
        Phone.printed();
        // A tap at the top-left corner lands in the top banner; the middle of the screen hits
        // neither banner.
        canvas.pointerPressed(0, 0);
        assertEquals(1, Phone.printed().split("ad clicked, partner id 4321").length - 1);
        assertEquals(0, clicks(width / 2, height / 2));
        // The bottom banner comes later, so the wait allows up to twelve seconds; the bottom-right
        // pixel then counts as a hit.
        waitForAd(false, 12);
        assertEquals(height / 10, MainMidlet.mAdDownImage.getHeight());
        assertEquals(1, clicks(width - 1, height - 1));

        // Back clears the callback and stops clicks from counting; capturing again returns the
        // same canvas, whose showNotify registers it once more.
        canvas.commandAction(canvas.mBack, canvas);
        assertNull(MainMidlet.mCallBack);
        assertEquals(0, clicks(0, 0));
        assertSame(canvas, Phone.capture(120, 90));
        assertSame(canvas, MainMidlet.mCallBack);
        assertEquals(1, clicks(0, 0));
    }

    @Test
    public void scaleImageSamplesNearestPixelsSpreadingTheRemainder() {
        // Pixel i of the 100 by 100 source carries row i/100 in the green byte and column i%100 in
        // the blue byte, so each output pixel shows which source pixel was sampled.
        int[] pixels = new int[100 * 100];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (i / 100) << 8 | (i % 100);
        }
        Image scaled = mMidlet.scaleImage(Image.createRGBImage(pixels, 100, 100, false), 30, 30);
        int[] out = new int[30 * 30];
        scaled.getRGB(out, 0, 30, 0, 0, 30, 30);
        for (int i = 0; i < out.length; i++) {
            // For 30 of 100, output column 7 expects source column 7*10/3 = 23, which is
            // floor(7*100/30); rows follow the same rule.
            assertEquals((i / 30 * 10 / 3) << 8 | (i % 30 * 10 / 3), out[i] & 0xffffff);
        }
    }

    @Test
    public void adClickedBoundsAreInclusiveOnceTheSlotHasAnImage() throws Exception {
        // Registers the top slot at x 10, y 20 with width 30 and height 5; hits at 40 = 10+30 and
        // 25 = 20+5 and misses at 41, 26 and 9 show that both ends are inclusive.
        mMidlet.registerForUP(10, 20, 30, 5, mNoRepaint);
        waitForAd(true, 2);
        assertEquals(1, clicks(10, 20));
        assertEquals(1, clicks(40, 25));
        assertEquals(0, clicks(41, 25));
        assertEquals(0, clicks(40, 26));
        assertEquals(0, clicks(9, 20));
        // With the image cleared, the same corner no longer counts.
        MainMidlet.mAdUpImage = null;
        assertEquals(0, clicks(10, 20));
    }

    @Test
    public void registerForUpIgnoresARepeatWhileRegistered() {
        MainMidlet.Callback other = new MainMidlet.Callback() {
            public void callRepaint(int x, int y, int w, int h) {
            }
        };
        mMidlet.registerForUP(mNoRepaint);
        // While one callback is registered, a second registration is ignored; only after
        // unregisterUp can the other callback take the slot.
        mMidlet.registerForUP(other);
        assertSame(mNoRepaint, MainMidlet.mCallBack);
        mMidlet.unregisterUp();
        mMidlet.registerForUP(other);
        assertSame(other, MainMidlet.mCallBack);
    }
}
