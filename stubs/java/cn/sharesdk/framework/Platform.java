/*
 * Stand-in for ShareSDK's Platform (a sharing service, not rebuilt): sharing records the content with
 * ShareSDK instead of sending it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void share(ShareParams params) {
        params.map.put("platform", name);
        ShareSDK.record(params);
    }

    /** The content of one share (title, text, url, imagePath ...) by key. */
    public static class ShareParams {
        final Map<String, Object> map;

        public ShareParams(Map<String, Object> map) {
            this.map = new HashMap<String, Object>(map);
        }

        public Map<String, Object> toMap() {
            return map;
        }
    }
}
