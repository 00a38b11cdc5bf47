// Stand-in for the ad SDK's banner view; not the SDK. An empty view that keeps the unit id, size
// and request it is given and loads nothing.
package c.b.b.a.a;

import android.content.Context;
import android.view.View;

public class i extends View {

    public String adUnitId;
    public g adSize;
    public f request;

    public i(Context context) {
        super(context);
    }

    /** Nothing is loaded, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g adSize) {
        this.adSize = adSize;
    }

    public void a(f request) {
        this.request = request;
    }
}
