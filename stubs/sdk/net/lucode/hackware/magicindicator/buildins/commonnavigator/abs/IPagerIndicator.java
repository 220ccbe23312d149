// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served by any
// registry): the mark under the selected tab (it must be a View), drawn over the titles' bounds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /** Bounds of each title, in the navigator's coordinates, after each layout. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageSelected(int position);
}
