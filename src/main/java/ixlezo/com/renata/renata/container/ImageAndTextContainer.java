/*
 * Contract for an item that supplies a Bitmap and a text string.
 */
package ixlezo.com.renata.renata.container;

import android.graphics.Bitmap;

public interface ImageAndTextContainer {
    public Bitmap getImage();

    public String getText();

}
