// Stand-in for MagicIndicator's IPagerIndicator (not served anywhere here): the mark under the selected title.
// titleBounds are the titles' bounds in the navigator's (and the indicator view's) coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPositionDataProvide(List<Rect> titleBounds);
}
