// Stand-in for the ad SDK's banner size; not the SDK. It keeps the width in dp it is made with.
package c.b.b.a.a;

import android.content.Context;

public class g {

    public final int widthDp;

    private g(int widthDp) {
        this.widthDp = widthDp;
    }

    public static g a(Context context, int widthDp) {
        return new g(widthDp);
    }
}
