package app.screens;

import com.zenledex.app.ZenleDexApplication;

import java.io.File;

/**
 * caseIndex 0 builds from h0.a_2. Any other value builds from b0.a_2 under the app cache dir's
 * "vehicle_images" folder.
 */
public final class ImageCacheFactoryLambda extends G0.j_2 implements F0.a_2 {
    public final ZenleDexApplication application;
    public final int caseIndex;

    public ImageCacheFactoryLambda(ZenleDexApplication application, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.application = application;
    }

    public final Object a() {
        switch (caseIndex) {
            case 0: {
                h0.a_2 builder = new h0.a_2(application);
                builder.b = 0.25;
                return builder.a();
            }
            default: {
                b0.a_2 builder = new b0.a_2();
                File cacheDir = application.getCacheDir();
                File cacheDirectory = D0.a_2.N(cacheDir, "vehicle_images");
                String root = j1.x_2.b;
                builder.a = I.c_2.t(cacheDirectory);
                builder.c = 0.0;
                // 262144000 = 250 × 1024 × 1024.
                builder.f = 262144000L; // 250 MiB
                return builder.a();
            }
        }
    }
}
