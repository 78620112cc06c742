package listener;

import android.view.MenuItem;

import com.kennyc.bottomsheet.BottomSheet;

/**
 * Stand-in for the bottom sheet library's listener (not served): told when the sheet shows, when
 * an item is tapped and when the sheet goes away.
 */
public interface SheetListener {
    void onSheetShown(BottomSheet bs, Object object);

    void onSheetItemSelected(BottomSheet bs, MenuItem item, Object object);

    void onSheetDismissed(BottomSheet bs, Object object, int dismissType);
}
