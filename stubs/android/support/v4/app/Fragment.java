// Stand-in for the Android support library's Fragment, which no registry here serves:
// the framework's own Fragment does the work.
package android.support.v4.app;

/**
 * A framework Fragment here, unlike the library's.
 */
public class Fragment extends android.app.Fragment {
}
