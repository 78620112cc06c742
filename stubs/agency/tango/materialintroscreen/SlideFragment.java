// Stand-in for material-intro-screen's SlideFragment (not served here): one page of the intro, its
// image, title and description on its background colour. Made by SlideFragmentBuilder.
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(ContextCompat.getColor(getContext(), getArguments().getInt("backgroundColor")));
        final ImageView image = new ImageView(getContext());
        image.setImageResource(getArguments().getInt("image"));
        page.addView(image);
        for (String key : new String[]{"title", "description"}) {
            final TextView text = new TextView(getContext());
            text.setText(getArguments().getString(key));
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            page.addView(text);
        }
        return page;
    }

    /**
     * In this stub this is package-private and has no backgroundColor() beside it, whereas the
     * library's SlideFragment offers both buttonsColor() and backgroundColor() as public methods.
     */
    int buttonsColor() {
        return getArguments().getInt("buttonsColor");
    }
}
