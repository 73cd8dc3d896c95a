// Stand-in for the OAID helper (MSA device-identifier SDK, not served by Maven Central): no OAID is available,
// so AppUtil falls back to its own stored id.
package oaid;

import android.app.Application;
import android.content.Context;

public class OaidHelper {
    public static void init(Application application) {
    }

    public static String getOaid(Context context) {
        return null;
    }
}
