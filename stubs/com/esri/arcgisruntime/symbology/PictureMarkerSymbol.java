/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.LoadableBase;
import com.esri.arcgisruntime.internal.Task;

/** A marker drawn from a bitmap; it loads once the bitmap is there. */
public class PictureMarkerSymbol extends Symbol {
    private final BitmapDrawable drawable;
    private float width, height, offsetY;
    private final LoadableBase loadable = new LoadableBase() {
        @Override
        protected void onLoad() {
            checkBitmap(drawable);
        }
    };

    private static void checkBitmap(BitmapDrawable drawable) {
        if (drawable == null || drawable.getBitmap() == null)
            throw new IllegalArgumentException("no bitmap");
    }

    public PictureMarkerSymbol(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable drawable) {
        return Task.now(() -> {
            checkBitmap(drawable);
            return new PictureMarkerSymbol(drawable);
        });
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void loadAsync() {
        loadable.loadAsync();
    }

    public void addDoneLoadingListener(Runnable listener) {
        loadable.addDoneLoadingListener(listener);
    }
}
