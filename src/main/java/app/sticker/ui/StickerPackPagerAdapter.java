/*
 * Feeds ViewPager2 pages from fragments kept in an in-memory list, one page per fragment in the
 * order addFragment appended them.
 */
package app.sticker.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class StickerPackPagerAdapter extends FragmentStateAdapter {

    /**
     * Page count and createFragment both read this list, so position n returns the exact fragment
     * instance added n-th, counting from zero; a position past the end throws from ArrayList.get.
     */
    private final ArrayList fragments = new ArrayList();

    public StickerPackPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
    }

    @Override
    public Fragment createFragment(int position) {
        Object fragment = fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(fragment, "get(...)");
        return (Fragment) fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public final void addFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragments.add(fragment);
    }
}
