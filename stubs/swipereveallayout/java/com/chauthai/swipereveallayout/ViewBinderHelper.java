// Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper (the library is not served by any registry
// here): remembers which rows are open by the id they are bound with, so a recycled SwipeRevealLayout shows
// the open or closed state of the row it now holds.
package com.chauthai.swipereveallayout;

import java.util.HashSet;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();

    public void bind(final SwipeRevealLayout layout, final String id) {
        // Cleared first so that restoring the state does not record it under the row's previous id.
        layout.setStateListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout changed, boolean opened) {
                if (opened) {
                    openIds.add(id);
                } else {
                    openIds.remove(id);
                }
            }
        });
    }
}
