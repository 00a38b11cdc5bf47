// Stand-in for the ad SDK's ad request and its builder; not the SDK. It only keeps the test
// device ids that the builder was given.
package c.b.b.a.a;

import java.util.HashSet;

public class f {

    public final HashSet<String> testDevices;

    public f(a_2 builder) {
        testDevices = builder.a.d;
    }

    public static class a_2 {
        public final b a = new b();
    }

    public static class b {
        public final HashSet<String> d = new HashSet<>();
    }
}
