// Stand-in for material-intro-screen's SlideFragmentBuilder (not served here): collects one
// slide's colours, image and texts. Only the members the dock's intro calls.
package agency.tango.materialintroscreen;

import android.os.Bundle;

public class SlideFragmentBuilder {
    private final Bundle args = new Bundle();

    public SlideFragmentBuilder backgroundColor(int colorRes) {
        args.putInt("backgroundColor", colorRes);
        return this;
    }

    public SlideFragmentBuilder buttonsColor(int colorRes) {
        args.putInt("buttonsColor", colorRes);
        return this;
    }

    public SlideFragmentBuilder image(int drawableRes) {
        args.putInt("image", drawableRes);
        return this;
    }

    public SlideFragmentBuilder title(String title) {
        args.putString("title", title);
        return this;
    }

    public SlideFragmentBuilder description(String description) {
        args.putString("description", description);
        return this;
    }

    public SlideFragment build() {
        final SlideFragment slide = new SlideFragment();
        slide.setArguments(args);
        return slide;
    }
}
