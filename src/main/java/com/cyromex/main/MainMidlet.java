/*
 * Entry point of the application: it starts the ad flow, switches between the menu, camera and
 * main canvas screens, and runs two banner ad slots. startApp hands a "start" ad configuration to
 * the ad manager and then shows the menu. registerAd must run before any registerFor call, because
 * it creates the two banner clients that the refresh thread reads. Each registerFor call sets a
 * slot's position, size and repaint callback and starts the one shared refresh thread if it is not
 * running. That thread writes the static images that paintAd and adClicked read.
 */
package com.cyromex.main;

import buzzcity.java.mobile.BCAdsClientBanner;
import buzzcity.java.mobile.Banner;

import com.cyromex.app.AppProperty;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import vAdEngine.VservInterface;
import vAdEngine.VservManager;

public class MainMidlet extends MIDlet implements VservInterface {

    private static MainMidlet mMidlet;
    private Display mDisplay;
    private MyCanvas mMyCanvas;
    private MainMenu mMainMenu;
    private CameraCanvas mCameraCanvas;   
    private Displayable vservDisplayable;
    /**
     * Read from the application descriptor while the instance is built, and reused as the zone id
     * in every start, mid and end ad configuration.
     */
    private final String VSERV_APP_ID = getAppProperty("VSERV_APP_ID");
    private BCAdsClientBanner mClientBannerUp;
    private BCAdsClientBanner mClientBannerDown;
    private Banner mBannerUp;
    private Banner mBannerDown;
    /**
     * Static and written by the ad thread; paintAd draws whatever image is here when the screen is
     * repainted.
     */
    public static Image mAdUpImage;
    public static Image mAdDownImage;    
    /**
     * Only one callback is kept; the latest registerFor call replaces the one given by any earlier
     * call, for both slots.
     */
    public static Callback mCallBack;
    /**
     * Slot geometry: position and size of the up and down ads, used for drawing, hit tests and
     * repaint regions.
     */
    private int mDrawUpX;
    private int mDrawUpY;
    private int mDrawDX;
    private int mDrawDY;
    private int mUPWidth;
    private int mUPHeight;
    private int mDWidth;
    private int mDHeight;
    public static MainMidlet mThis;
    private Thread mAdThread;
    private boolean mAdThreadStatus;
    private boolean mUpAdStatus;
    private boolean mDownAdStatus; 
    private String BUZZ_CITY_APP_ID = getAppProperty("BUZZ_CITY_APP_ID");
    int mBuzID;

    public void startApp() {

        // Set before anything else, since getDisplay and getMidlet read this static field.
        mMidlet = this;
        //showing start ad
        Hashtable vservConfigTableAd = new Hashtable();
        vservConfigTableAd.put("zoneId", VSERV_APP_ID);
        vservConfigTableAd.put("showAt", "start");

        // The configuration asks for an ad at the "start" position; the manager object is not
        // kept.
        VservManager vservManager = new VservManager(MainMidlet.this, vservConfigTableAd);
        startMainApp();
    }

    public void constructorMainApp() {
    }

    public void startMainApp() {

        mDisplay = Display.getDisplay(this);
        registerAd();
        callMainMenu();    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void callMainCanvas() {
        if (mMyCanvas == null) {
            mMyCanvas = new MyCanvas();
        }
        // The main canvas is built once and reused on later calls.
        getDisplay().setCurrent(mMyCanvas);
    }

    public void callMainMenu() {
        // The first call shows the menu directly; later calls go through showMiddleAd, which
        // stores the menu for resumeMainApp to show again.
        if (mMainMenu == null) {
            mMainMenu = new MainMenu();
            getDisplay().setCurrent(mMainMenu);
        } else {
            showMiddleAd(mMainMenu);
        }
    }


    public void callCamera() {
        if (mCameraCanvas == null) {
            mCameraCanvas = new CameraCanvas();
        }
        getDisplay().setCurrent(mCameraCanvas);
        // Called after setCurrent so the preview binds to the canvas now on screen.
        mCameraCanvas.startCamera();
    }

    public static Display getDisplay() {
        return Display.getDisplay(mMidlet);
    }

    public static MainMidlet getMidlet() {
        return mMidlet;
    }

    /**
     * Shows the screen stored by the last showMiddleAd call.
     */
    public void resumeMainApp() {
        Display.getDisplay(MainMidlet.this).setCurrent(this.vservDisplayable);
    }

    public void exitApp() throws MIDletStateChangeException {
        destroyApp(true);
        // Builds the same configuration as startApp, but with the "end" position.
        Hashtable vservConfigTableAd = new Hashtable();
        vservConfigTableAd.put("zoneId", VSERV_APP_ID);
        vservConfigTableAd.put("showAt", "end");
        VservManager vservManager = new VservManager(MainMidlet.this, vservConfigTableAd);
    }

    /**
     * Stores the screen to return to, then asks for an ad at the "mid" position.
     */
    public void showMiddleAd(Displayable mAfDisplayable) {
        vservDisplayable = mAfDisplayable;
        Hashtable vservConfigTableAd = new Hashtable();
        vservConfigTableAd.put("zoneId", VSERV_APP_ID);
        vservConfigTableAd.put("showAt", "mid");
        VservManager vservManager = new VservManager(MainMidlet.this, vservConfigTableAd);
    }

   
    /***************application specific code for cam game************************/
    
    public void registerAd() //registering ad
    {
        mThis=this;
        HttpConnection connection = null;
        InputStream mInputStream = null;
        try
        {
        // The descriptor property is opened as an HTTP URL, and the response holds the banner id.
        connection = (HttpConnection)Connector.open(BUZZ_CITY_APP_ID);
        mInputStream= connection.openInputStream();
        // At most six bytes are read. Any bytes not filled stay zero, and trim strips them along
        // with spaces, so "1234" followed by two zero bytes parses as 1234.
        byte[] b=new byte[6];
        mInputStream.read(b);
        // On any failure the exception is dropped and mBuzID keeps its earlier value, which is 0
        // on the first call.
        mBuzID=Integer.parseInt(new String(b).trim());
        }
        catch(Exception ex){
        }
        finally
        {
            try
            {
            if (mInputStream != null) {
                mInputStream.close();
            }
            if (connection != null) {
                connection.close();
            }
            }
            catch(Exception ex){
            }
        }
        // Both slots use the same id and the same fixed second argument.
        mClientBannerUp = new BCAdsClientBanner(mBuzID, 4, this);
        mClientBannerDown = new BCAdsClientBanner(mBuzID, 4, this);
        // Places both slots far off screen, so nothing visible is drawn and no on-screen tap hits
        // them until a registerFor call sets real positions.
        mDrawDY=-4000;
        mDrawDX=-4000;
        mDrawUpY=-4000;
        mDrawUpX=-4000;
    }

    private void startAdThread() {
        // Each pass refreshes the up slot, sleeps 10 seconds, refreshes the down slot and sleeps
        // again, so each slot changes about every 20 seconds. The loop ends when mAdThreadStatus
        // is false at the top of a pass.
        mAdThread = new Thread(new Runnable() {
            public void run() {
                while (mAdThreadStatus) {
                    // The up slot casts any banner straight to Image; an exception from that is
                    // only printed.
                    if (mUpAdStatus) {
                        if (mClientBannerUp != null) {
                            mBannerUp = mClientBannerUp.getBanner();
                            if (mBannerUp != null) {
                                try {
                                        mAdUpImage = (Image) mBannerUp.getItem();
                                        mAdUpImage = scaleImage(mAdUpImage, mUPWidth, mUPHeight);
                                        mCallBack.callRepaint(mDrawUpX, mDrawUpY, mUPWidth, mUPHeight);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                    }
                    if (mDownAdStatus) {
                        if (mClientBannerDown != null) {
                            mBannerDown = mClientBannerDown.getBanner();
                            if (mBannerDown != null) {
                                try {
                                    // A non-image down banner leaves the previous image in place,
                                    // but the repaint below still runs.
                                    if (mBannerDown.getType().equals("image")) {
                                        mAdDownImage = (Image) mBannerDown.getItem();
                                        mAdDownImage = scaleImage(mAdDownImage, mDWidth, mDHeight);
                                    } else {
                                        System.out.println("hello  textual Ads");
                                       
                                    }
                                    // Asks the registered screen to redraw only the down slot's
                                    // rectangle.
                                    mCallBack.callRepaint(mDrawDX, mDrawDY, mDWidth, mDHeight);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                    }
                }

            }
        });
        mAdThread.start();

    }
    /**
     * call this method to stop sheduled time for change of ad
     */
    public void unregisterAd() {
        mDrawUpY=-2000;
        mDrawUpX=-2000;
        mDrawDY=-2000;
        mDrawDX=-2000;        
        // Clearing the flag ends the loop; the interrupt below cuts short any 10-second sleep so
        // it ends sooner.
        mAdThreadStatus = false;
        mDownAdStatus=false;
        mUpAdStatus=false;
        mCallBack=null;
        try{
        mAdThread.interrupt();
        System.out.println("mAdthreadis dead ="+mAdThread.isAlive());
        }
        catch(Exception e){}
    }

    /**
     * Anchor 0 draws each image with its top-left corner at the slot position.
     */
    public void paintAd(Graphics g) {
        if (mAdUpImage != null) {
            g.drawImage(mAdUpImage, mDrawUpX, mDrawUpY, 0);
        }
        if (mAdDownImage != null) {
            g.drawImage(mAdDownImage, mDrawDX, mDrawDY, 0);
        }
    }
    /*
     * registers for the ads for Up Position with default location 0,0, screen width and 10% of screen height
     */
    public void registerForUP(Callback callback) {
          // Only this overload skips a repeat call while the up slot is active; the other
          // registerFor methods always overwrite the slot.
          if (!mUpAdStatus) {
              mUpAdStatus = true;
              mCallBack = callback;
              mDrawUpX = 0;
              mDrawUpY = 0;
              mUPWidth = AppProperty.Screen_Width;
              // Multiplies before dividing, so a 320-pixel-high screen gives 3200 / 100 = 32
              // pixels.
              mUPHeight = AppProperty.Screen_Height * 10 / 100;
              mAdThreadStatus = true;
              if (mAdThread != null) {
                  if (!mAdThread.isAlive()) {
                      startAdThread();
                  }
              } else {
                  startAdThread();
              }
          }
    }
    /*
     * registers for the ads for down Position with default location 0, screen height minus ad height, screen width and 10% of screen height
     */
    public void registerForDown(Callback callback) {
            mDownAdStatus = true;
            mCallBack = callback;
            mDrawDX = 0;
            mDWidth = AppProperty.Screen_Width;
            mDHeight = AppProperty.Screen_Height * 10 / 100;
            // Puts the slot at the bottom edge: with a 320-pixel screen, 320 - 32 = 288.
            mDrawDY = AppProperty.Screen_Height - mDHeight;
            mAdThreadStatus = true;
            if (mAdThread != null) {
                if (!mAdThread.isAlive()) {
                    startAdThread();
                }
            } else {
                startAdThread();
            }
    }

    /**
     * Same as the default up registration, but with a caller-chosen rectangle and no guard against
     * repeat calls.
     */
    public void registerForUP(int initialX, int initialY, int width, int height, Callback callback) {
        mUpAdStatus = true;
        mCallBack = callback;
        mDrawUpX = initialX;
        mDrawUpY = initialY;
        mUPWidth = width;
        mUPHeight = height;
        mAdThreadStatus = true;
        if (mAdThread != null) {
            if (!mAdThread.isAlive()) {
                startAdThread();
            }
        } else {
            startAdThread();
        }

    }

    /**
     * Lets the caller place and size the down slot; the thread starts only if none is alive.
     */
    public void registerForDown(int initialX, int initialY, int width, int height, Callback callback) {
        mCallBack = callback;
        mDrawDX = initialX;
        mDrawDY = initialY;
        mDWidth = width;
        mDHeight = height;
        mDownAdStatus = true;
        mAdThreadStatus = true;
        if (mAdThread != null) {
            if (!mAdThread.isAlive()) {
                startAdThread();
            }
        } else {
            startAdThread();
        }
    }

    public void adClicked(int x, int y) {
        if (mAdUpImage != null) {
            // Bounds are inclusive on both ends, so a slot at x 0 with width 240 takes taps from 0
            // to 240. The two checks are independent, and a tap in an overlap of both slots fires
            // both clicks.
            if (x >= (mDrawUpX) && x <= (mDrawUpX + mUPWidth)) {
                if (y >= mDrawUpY && y <= (mDrawUpY + mUPHeight)) {
                    adUpClicked();
                }
            }
        }
        if (mAdDownImage != null) {
            if (x >= mDrawDX && x <= (mDrawDX + mDWidth)) {
                if (y >= mDrawDY && y <= (mDrawDY + mDHeight)) {
                    adDownClicked();
                }
            }
        }
    }

    public void adUpClicked() {
        mClientBannerUp.clickAd();
    }

    public void adDownClicked() {
        mClientBannerDown.clickAd();
    }

    public void unregisterUp() {
        mDrawUpY=-2000;
        mDrawUpX=-2000;
        mUpAdStatus=false;
    }

    public void unregisterDown() {
        mDrawDY=-2000;
        mDrawDX=-2000;
        mDownAdStatus=false;
    }
    public interface Callback {

        public void callRepaint(int x, int y, int w, int h);
    }

    /**
     * Nearest-neighbour resize that steps through the source with an error term, so no division
     * happens inside the loops. newWidth and newHeight must be positive, or the divisions below
     * throw ArithmeticException.
     */
    public Image scaleImage(Image original, int newWidth, int newHeight) {
        int[] rawInput = new int[original.getHeight() * original.getWidth()];
        original.getRGB(rawInput, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
        int[] rawOutput = new int[newWidth * newHeight];
        // YD compensates for the x loop by subtracting the width back out
        int YD = (original.getHeight() / newHeight) * original.getWidth() - original.getWidth();
        int YR = original.getHeight() % newHeight;
        // Width 100 to 40 gives XD = 2 and XR = 20. XE grows by 20 each pixel and adds one extra
        // step every second pixel, so steps go 2, 3, 2, 3 and each row advances exactly 100 source
        // pixels.
        int XD = original.getWidth() / newWidth;
        int XR = original.getWidth() % newWidth;
        int outOffset = 0;
        int inOffset = 0;

        // Height 50 to 20 gives YD = 2*100 - 100 = 100 and YR = 10. After each row's 100-pixel
        // advance, the next row starts 2 source rows down, with one extra row added every second
        // time.
        for (int y = newHeight, YE = 0; y > 0; y--) {
            for (int x = newWidth, XE = 0; x > 0; x--) {
                rawOutput[outOffset++] = rawInput[inOffset];
                inOffset += XD;
                XE += XR;
                if (XE >= newWidth) {
                    XE -= newWidth;
                    inOffset++;
                }
            }
            inOffset += YD;
            YE += YR;
            if (YE >= newHeight) {
                YE -= newHeight;
                inOffset += original.getWidth();
            }
        }

        // The alpha flag is false, so any transparency in the source is not kept.
        return Image.createRGBImage(rawOutput, newWidth, newHeight, false);

    }

    public void drawAdUpRect(Graphics g) {
            int color = g.getColor();
            g.setColor(0xff0000);
            // Draws a red outline 5 pixels larger than the up slot and restores the caller's
            // colour afterwards.
            g.drawRect(this.mDrawUpX, this.mDrawUpY, this.mUPWidth + 5, this.mUPHeight + 5);
            g.setColor(color);
        
    }

    public void drawAdDownRect(Graphics g) {
        
            int color = g.getColor();
            g.setColor(0xff0000);
            // Outlines the down slot at its exact size, with no extra margin.
            g.drawRect(this.mDrawDX, this.mDrawDY, this.mDWidth, this.mDHeight);
            g.setColor(color);
        
    }   
}
