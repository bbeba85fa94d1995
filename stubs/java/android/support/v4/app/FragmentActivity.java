// Stand-in (empty) for the old support library's class that Glide 3.7.0's Glide.with needs to compile; see README.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
