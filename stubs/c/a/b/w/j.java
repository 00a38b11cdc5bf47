// Stand-in for an outside check that decides whether a banner is requested; not that library.
// It always answers yes.
package c.a.b.w;

public class j {
    public static boolean m() {
        return true;
    }
}
