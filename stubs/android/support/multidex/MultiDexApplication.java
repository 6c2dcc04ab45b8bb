// Stand-in for the support library's MultiDexApplication, which no reachable registry serves:
// a plain Application, since the host here loads the whole app from one class path.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
