/*
 * Stand-in for BuzzCity's banner ad client (an ad service, not rebuilt here). It fetches nothing:
 * each banner is a small image drawn here that shows the partner id, and a click is printed.
 */
package buzzcity.java.mobile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BCAdsClientBanner {

    private int mPartnerId;

    public BCAdsClientBanner(int partnerId, int option, MIDlet midlet) {
        mPartnerId = partnerId;
    }

    public Banner getBanner() {
        Image image = Image.createImage(120, 20);
        Graphics g = image.getGraphics();
        g.setColor(0xffff00);
        g.fillRect(0, 0, 120, 20);
        g.setColor(0x000000);
        g.drawString("Ad " + mPartnerId, 2, 2, Graphics.TOP | Graphics.LEFT);
        return new Banner("image", image);
    }

    public void clickAd() {
        System.out.println("BuzzCity ad clicked, partner id " + mPartnerId);
    }
}
