/*
 * Checks the rules in FunctionManager, FunctionBean and DoneAdapter without opening a screen. A
 * function's selected flag follows the time stored under its key. The action list and the selected
 * index follow which functions are selected and the Wi-Fi state. DoneAdapter drops a row only
 * once. Before each test, loadState runs on every function and on the Wi-Fi boost. actionIndexes
 * reduces a built list to its index values so a whole list compares in one assertion, and Posted
 * collects what reset posts on the default EventBus.
 */
package ap.fast.jisuw;

import android.support.v7.widget.RecyclerView;

import com.yzzf.ad.utils.SpUtils;
import com.zennora.library.bean.ActionBean;
import com.zennora.library.bean.FunctionBean;
import com.zennora.library.ui.fragment.DoneAdapter;
import com.zennora.library.ui.fragment.FunctionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the Wi-Fi page: a function's two-hour state, the done screen's action list, the
 * selected index and the removal of a done row.
 */
public class LibraryRulesTest extends AppTestBase {

    public static class Posted {
        public final List<FunctionBean> beans = new ArrayList<>();

        @Subscribe
        public void on(FunctionBean bean) {
            beans.add(bean);
        }
    }

    @Before
    public void allFunctionsDue() {
        // Each test then starts from selected flags read from the stored times, not from flags a
        // previous test left in memory.
        for (FunctionBean bean : FunctionManager.getFunctions()) {
            bean.loadState();
        }
        FunctionManager.getWifiBoost().loadState();
    }

    public static List<Integer> actionIndexes() {
        List<Integer> indexes = new ArrayList<>();
        for (ActionBean action : FunctionManager.buildActionList()) {
            indexes.add(action.index);
        }
        return indexes;
    }

    @Test
    public void functionIsDueTwoHoursAfterItsResetAndResetStoresUnselectsAndPosts() {
        FunctionBean clean = new FunctionBean(0, 0, "clean", "clean_test");
        // The test expects a key with no stored time to count as due, so the bean is selected.
        clean.loadState();
        assertTrue(clean.isSelected());
        // The stored time is now minus RESET_WINDOW plus 60000 ms, one minute inside the window,
        // so the function is not due; the next write puts it one minute past the window, and it is
        // selected again.
        SpUtils.getInstance().putLong("clean_test", System.currentTimeMillis() - FunctionBean.RESET_WINDOW + 60000);
        clean.loadState();
        assertFalse(clean.isSelected());
        SpUtils.getInstance().putLong("clean_test", System.currentTimeMillis() - FunctionBean.RESET_WINDOW - 60000);
        clean.loadState();
        assertTrue(clean.isSelected());

        // A bean built with the three-argument constructor, a level text, stays unselected after
        // loadState, unlike the timed clean bean.
        FunctionBean level = new FunctionBean("0%", "level", "");
        level.loadState();
        assertFalse(level.isSelected());

        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        try {
            long before = System.currentTimeMillis();
            // reset must store a time no earlier than before under the key, clear the selected
            // flag and post the bean itself exactly once.
            clean.reset();
            assertTrue(SpUtils.getInstance().getLong("clean_test", 0) >= before);
            assertFalse(clean.isSelected());
            assertEquals(Arrays.asList(clean), posted.beans);
        } finally {
            // Unregistering in finally stops this subscriber from collecting posts in later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(posted);
        }
    }

    @Test
    public void actionListKeepsTheDueFunctionsInOrderAndTheNetworkOnlyWhenConnectedAndDue() {
        // Connected to a named network, indexes 0, 3, 4 and 5 are due, in that order, and the
        // first of them, 0, becomes the selected index.
        wifi(true, "Home", -60);
        assertEquals(Arrays.asList(0, 3, 4, 5), actionIndexes());
        assertEquals(0, FunctionManager.getSelectedIndex());

        // With no SSID, row 0 drops out and the selected index moves to the first row left, 3.
        wifi(true, null, -127);
        assertEquals(Arrays.asList(3, 4, 5), actionIndexes());
        assertEquals(3, FunctionManager.getSelectedIndex());

        // Disconnected with an SSID also drops 0: that row needs both a connection and a due
        // boost.
        wifi(false, "Home", -60);
        assertEquals(Arrays.asList(3, 4, 5), actionIndexes());

        // Connected again, but resetting the boost and clean (index 3) leaves 4 and 5, and the
        // selected index follows to 4.
        wifi(true, "Home", -60);
        FunctionManager.resetWifiBoost();
        FunctionManager.resetClean();
        assertEquals(Arrays.asList(4, 5), actionIndexes());
        assertEquals(4, FunctionManager.getSelectedIndex());

        FunctionManager.resetBoostPower();
        FunctionManager.resetCpuCooling();
        // With nothing due, the list is empty and the selected index falls back to 0.
        assertEquals(Arrays.asList(), actionIndexes());
        assertEquals(0, FunctionManager.getSelectedIndex());
    }

    @Test
    public void removingADoneRowDropsItOnceAndLeavesTheOthers() {
        DoneAdapter adapter = new DoneAdapter(app());
        new RecyclerView(app()).setAdapter(adapter);
        List<ActionBean> rows = FunctionManager.buildActionList();
        adapter.setData(rows);
        ActionBean boost = rows.get(1);
        // The built list holds three rows here; the second call with the same bean finds nothing,
        // so the count stays at 2.
        adapter.removeItem(boost);
        adapter.removeItem(boost);
        assertEquals(2, adapter.getItemCount());
        assertFalse(adapter.getData().contains(boost));
        // The first row is the same object, so removing a row neither rebuilds nor copies the rows
        // that remain.
        assertSame(rows.get(0), adapter.getData().get(0));
    }
}
