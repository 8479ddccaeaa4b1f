package com.zenledex.app;

import android.app.Application;

import app.screens.ImageCacheFactoryLambda;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

/**
 * Gives Coil the app's image loader: a memory cache of a quarter of the app's memory and the
 * "vehicle_images" disk cache.
 */
public final class ZenleDexApplication extends Application implements ImageLoaderFactory {
    @Override
    public ImageLoader newImageLoader() {
        return new ImageLoader.Builder(this)
                .memoryCache(new ImageCacheFactoryLambda(this, 0))
                .diskCache(new ImageCacheFactoryLambda(this, 1))
                .build();
    }
}
