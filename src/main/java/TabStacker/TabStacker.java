/*
 * Keeps one list of fragments per tab tag and drives a FragmentManager so that only the current
 * tab's last fragment is visible in the container. switchToTab must run before replaceFragment,
 * because it sets currentTab and creates that tab's list. replaceFragment then swaps the top of
 * that list inside one transaction.
 */
package TabStacker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a stack of fragments for each tab in one container. Only the top fragment of the current
 * tab is shown.
 */
public class TabStacker {
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Maps each tab tag to its fragments, oldest first; the last element is the one shown, and top
     * reads it.
     */
    private final Map<String, List<Fragment>> stacks = new HashMap<>();
    private String currentTab;

    public TabStacker(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** Hides the current tab's top fragment and shows the top fragment of the tab named tag. */
    public void switchToTab(String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old tab's fragment is hidden, not removed, so it comes back unchanged when that tab
        // is chosen again.
        if (currentTab != null && !stacks.get(currentTab).isEmpty())
            transaction.hide(top(currentTab));
        currentTab = tag;
        // A first visit creates an empty list and shows nothing until replaceFragment adds a
        // fragment.
        if (!stacks.containsKey(tag))
            stacks.put(tag, new ArrayList<Fragment>());
        else if (!stacks.get(tag).isEmpty())
            transaction.show(top(tag));
        transaction.commit();
    }

    /**
     * Replaces the current tab's top fragment with the given one.
     *
     * @param animations enter and exit animation resources, or null for none
     */
    public void replaceFragment(Fragment fragment, int[] animations) {
        // This is null before any switchToTab, and the isEmpty call below would then throw.
        List<Fragment> stack = stacks.get(currentTab);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animations != null)
            transaction.setCustomAnimations(animations[0], animations[1]);
        if (!stack.isEmpty())
            transaction.remove(stack.remove(stack.size() - 1));
        stack.add(fragment);
        // The fragment is added with the tab name as its tag, so all fragments of one tab share a
        // tag.
        transaction.add(containerId, fragment, currentTab).commit();
    }

    /**
     * Callers check for an empty list first, since get(-1) on an empty list throws.
     */
    private Fragment top(String tab) {
        List<Fragment> stack = stacks.get(tab);
        return stack.get(stack.size() - 1);
    }
}
