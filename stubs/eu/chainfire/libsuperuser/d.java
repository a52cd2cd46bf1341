// Stand-in for libsuperuser's Shell.SU.available() (eu.chainfire.libsuperuser, not served here),
// under the obfuscated name the app calls: d.a(). It really runs Android's `su` and asks for the
// user id; where there is no su binary or it is refused, as here, it answers false.
package eu.chainfire.libsuperuser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class d {

    /** Where rooted Android systems keep su; the host's own su (under a JVM) is not looked at. */
    private static final String[] SU_PATHS = {"/system/xbin/su", "/system/bin/su", "/sbin/su", "/su/bin/su"};

    /** Returns true only when an Android su runs and reports uid 0 within ten seconds. */
    public static boolean a() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return runsAsRoot(path);
            }
        }
        return false;
    }

    private static boolean runsAsRoot(String su) {
        Process process = null;
        try {
            process = new ProcessBuilder(su).redirectErrorStream(true).start();
            OutputStream in = process.getOutputStream();
            in.write("id\nexit\n".getBytes("UTF-8"));
            in.close();
            if (!process.waitFor(10, TimeUnit.SECONDS)) {
                return false;
            }
            InputStream out = process.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = out.read(buffer)) > 0) {
                text.write(buffer, 0, n);
            }
            return text.toString("UTF-8").contains("uid=0");
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
