package android.support.v4.app;

import java.util.List;

/**
 * The fragments a support FragmentManager holds, which support-v4 r7 keeps package-private
 * (later releases expose them as FragmentManager.getFragments()).
 */
public class FragmentLists {
    public static List<Fragment> getFragments(FragmentManager fm) {
        return fm instanceof FragmentManagerImpl ? ((FragmentManagerImpl) fm).mActive : null;
    }
}
