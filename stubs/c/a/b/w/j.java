// Stand-in for the ad SDK's check that ads may be requested; not the SDK. It always answers yes.
package c.a.b.w;

public class j {
    public static boolean m() {
        return true;
    }
}
