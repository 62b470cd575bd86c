/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the upload pages.
 */
package stub.server;

import java.util.Map;

/**
 * /CailifangAPI/uploadnew (the partner's certification photo) and /uploadnew2 (an order's documents, named
 * <orderId>_<code>00N.jpg), port 8090: each uploaded file is kept and served back at
 * http://cai.service.example/htmlreglog/file/<file name>.
 */
public final class Uploads implements StubServer.Module {
    static final String FILES = "/htmlreglog/file/";

    @Override
    public void register() {
        StubServer.on("uploadnew", c -> keep(c, true));
        StubServer.on("uploadnew2", c -> keep(c, false));
    }

    @Override
    public void reset() {
    }

    private static String keep(Call c, boolean certification) {
        if (c.files().isEmpty()) {
            return "{\"code\":\"1\",\"msg\":\"没有文件\"}";
        }
        for (Map.Entry<String, byte[]> f : c.files().entrySet()) {
            String name = f.getKey().replaceAll(".*[/\\\\]", "");
            StubServer.keepUpload(FILES + name, f.getValue());
            if (certification) {
                Profiles.certificationUploaded(name.replaceFirst("\\.[^.]*$", ""));
            }
        }
        return "{\"code\":\"0\",\"msg\":\"上传成功\"}";
    }
}
