/*
 * Stand-in for BuzzCity's banner ad client (an ad service, not rebuilt here): one fetched banner.
 */
package buzzcity.java.mobile;

public class Banner {

    private String mType;
    private Object mItem;

    public Banner(String type, Object item) {
        mType = type;
        mItem = item;
    }

    public Object getItem() {
        return mItem;
    }

    public String getType() {
        return mType;
    }
}
