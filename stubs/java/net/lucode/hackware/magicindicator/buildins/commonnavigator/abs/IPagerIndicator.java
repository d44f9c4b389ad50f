// Stand-in for MagicIndicator's IPagerIndicator (not served anywhere here): the mark under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    /** the pager stands at position + positionOffset of titleCount equally wide titles */
    void onPageScrolled(int position, float positionOffset, int titleCount);
}
