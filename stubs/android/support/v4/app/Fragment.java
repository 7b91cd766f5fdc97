// Stand-in for the Android Support Library v4 (com.android.support:support-v4, not served) android.support.v4.app.Fragment: only named by Facebook SDK 3.x signatures (Session.OpenRequest(Fragment), ...); the app passes activities. It is the AndroidX fragment under its old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
