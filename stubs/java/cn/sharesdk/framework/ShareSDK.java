/*
 * Stand-in for ShareSDK (a sharing service; no registry serves it, and it is not rebuilt): the members
 * this app calls. It offers a few share platforms and records what was shared on them instead of
 * sending it anywhere.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    private static final Platform[] PLATFORMS = {new Platform("Wechat"), new Platform("WechatMoments"),
            new Platform("QQ"), new Platform("SinaWeibo")};
    private static final List<Platform.ShareParams> SHARED = new ArrayList<Platform.ShareParams>();

    public static void initSDK(Context context) {
        initSDK(context, true);
    }

    /** Nothing to set up: the platforms are fixed and sharing stays on the device. */
    public static void initSDK(Context context, boolean enableStatistics) {
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }

    /** What was shared so far, oldest first. */
    public static synchronized List<Platform.ShareParams> getShared() {
        return new ArrayList<Platform.ShareParams>(SHARED);
    }

    static synchronized void record(Platform.ShareParams params) {
        SHARED.add(params);
    }
}
