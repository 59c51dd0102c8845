/*
 * Drives MainActivity's tabs and the adapters behind them. Home rows pick their target activity
 * from the ledger's coins and video count. Skin and prop tabs build one list page per category.
 * TaskAdapter rows show progress capped at 100% and store it on tap. The Mine tab shows the user
 * and asks for its native ad when selected. Helpers idle the looper and read the bound rows and
 * the activity started next.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.ellevel.pubg.ui.MainActivityTest.mainWithTabs;
import static com.ellevel.pubg.ui.MainActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevel.pubg.ui.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.ItemSkinBinding;
import app.model.Category;
import app.model.Item;
import app.model.User;
import cache.ItemRepository;
import kotlin.Unit;
import testsupport.AppTest;

public class TabPagesTest extends AppTest {

    /**
     * Two categories, ids 11 and 12 with names A and B, parsed from lenient JSON.
     */
    private final List<Category> categories =
            Arrays.asList(new Gson().fromJson("[{id:'11',name:'A'},{id:'12',name:'B'}]", Category[].class));

    private static Item item(String title, String type, String need) {
        return new Item("1", title, "", need, "7", "0", type, null, null, null, "", null);
    }

    /**
     * Idles so rows are laid out, then joins the title of each bound row; for example, "FH".
     */
    private static String rows(RecyclerView list) {
        idle(100);
        String titles = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles += ItemSkinBinding.bind(list.findViewHolderForAdapterPosition(i).itemView).titleText.getText();
        }
        return titles;
    }

    /**
     * Clicks one row and reports the activity it started by simple class name. If an item extra is
     * present, its stored progress percent is added; for example, "DownloadActivity 100".
     */
    private static String tap(MainActivity main, RecyclerView list, int row) {
        rows(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        var next = shadowOf(main).getNextStartedActivity();
        Item item = next.getParcelableExtra("item");
        // The regex strips everything up to the last dot, leaving the class name.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (item == null ? "" : " " + item.getLocalProgress());
    }

    /**
     * Unchecked cast: fragments are taken by their index in the activity's fragment manager.
     */
    private static <T extends Fragment> T tab(MainActivity main, int position) {
        return (T) main.getSupportFragmentManager().getFragments().get(position);
    }

    /**
     * Expects exactly two child ListFragments, one per category, each with the given type and ids
     * 11 and 12, under an indicator reading AB.
     */
    private void assertListPages(BaseBindingFragment<?> host, View indicator, int type) {
        idle(100);
        var pages = host.getChildFragmentManager().getFragments();
        assertEquals(2, pages.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(type, ((ListFragment) pages.get(i)).getType());
            assertEquals(11 + i, ((ListFragment) pages.get(i)).getIds());
        }
        assertEquals("AB", text(indicator));
    }

    @Test
    public void homeTabShowsItemsCategoriesAndLedgerAndItsTapsFollowTheRewardRule() throws Exception {
        MainActivity main = mainWithTabs();
        HomeFragment home = tab(main, 0);
        var ledger = main.getViewModel().getDownloader();
        // Each addReward adds coins and counts one video. After this call the ledger holds 3000
        // coins and 1 of 20 videos.
        ledger.addReward(3000);
        home.updateItems(Arrays.asList(item("F", "1", "3000"), item("H", "1", "6000")));
        var list = home.getBinding().recommendRecycler;
        assertEquals("FH", rows(list));
        assertEquals("今日剩余（1/20) 3000",
                String.join(" ", home.getBinding().assetsText.getText(), home.getBinding().goldText.getText()));

        // Sets the private category list and calls the private setupViewPager by reflection.
        var tabs = HomeFragment.class.getDeclaredField("tabs");
        tabs.setAccessible(true);
        tabs.set(home, categories);
        var setup = HomeFragment.class.getDeclaredMethod("setupViewPager");
        setup.setAccessible(true);
        setup.invoke(home);
        assertListPages(home, home.getBinding().tabIndicator, 3);

        // F needs 3000 and 3000 are held, so the row is at 100% and opens the download page.
        assertEquals("DownloadActivity 100", tap(main, list, 0));
        for (int video = 2; video < 20; video++) {
            ledger.addReward(0);
        }
        // After 19 videos, H (3000 of 6000) opens the reward loader.
        assertEquals("RewardLoadActivity", tap(main, list, 1));
        ledger.addReward(0);
        // The 20th video switches H to the task page at 50% (3000 / 6000).
        assertEquals("RewardTaskActivity 50", tap(main, list, 1));
    }

    @Test
    public void skinAndPropTabsMakeAListPagePerCategoryShowingItemsOrItsEmptyView() throws Exception {
        MainActivity main = mainWithTabs();
        // Tabs 1 and 2 are SkinFragments whose pages take type 1 and type 2.
        for (int type = 1; type <= 2; type++) {
            SkinFragment skins = tab(main, type);
            skins.setCategories(categories);
            skins.setupTabs();
            assertListPages(skins, skins.getBinding().tabIndicator, type);
        }

        var list = (ListFragment) tab(main, 1).getChildFragmentManager().getFragments().get(0);
        // The first page starts with no items, so it shows its empty view and a toast.
        waitFor(() -> list.getBinding().emptyGroup.getVisibility() == View.VISIBLE);
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        list.setItems(Arrays.asList(item("P", "1", "10"), item("Q", "1", "10")));
        list.refreshItems();
        assertEquals("PQ", rows(list.getBinding().recyclerView));
    }

    @Test
    public void rowsMeasureTodaysCountOrTheCoinsCapAt100AndTapsStoreThePercent() {
        // The adapter holds 1500 coins. Twenty videos counts as complete for the video row.
        var adapter = new TaskAdapter(1500, new ArrayList<>());
        adapter.setVideoCount(20);
        // Expected progress: V is 20/20 = 100%, C is 1500/3000 = 50%, and R is 1500/1000 = 150%,
        // capped at 100%.
        adapter.setItems(Arrays.asList(item("V", "2", "20"), item("C", "1", "3000"), item("R", "1", "1000")));
        var tapped = new ArrayList<Item>();
        adapter.setClickListener(item -> {
            tapped.add(item);
            return Unit.INSTANCE;
        });
        String[] expected = {"20/20 看20个视频领取 100% 去使用", "金币1500/3000  50% 免费领", "金币1500/1000  100% 去使用"};
        for (int i = 0; i < 3; i++) {
            var holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            ItemSkinBinding row = holder.getBinding();
            // A full row reads "去使用", selects its receive layout, and hides the play icon.
            boolean full = expected[i].endsWith("去使用");
            String tips = row.tipsText.getVisibility() == View.VISIBLE ? row.tipsText.getText().toString() : "";
            assertEquals(expected[i], String.join(" ", row.priceText.getText(), tips,
                    row.progressText.getText(), row.receiveText.getText()));
            assertEquals(full, row.receiveLayout.isSelected());
            assertEquals(full ? View.GONE : View.VISIBLE, row.playIcon.getVisibility());
            holder.itemView.performClick();
            assertEquals(adapter.getItems().get(i), tapped.get(i));
            // The tap writes the row's percent into the item's localProgress.
            assertEquals(full ? 100 : 50, (int) tapped.get(i).getLocalProgress());
        }
    }

    @Test
    public void mineTabShowsTheUserCoinsVersionRowToastsAndAsksForItsAd() throws Exception {
        MainActivity main = mainWithTabs();
        MineFragment mine = tab(main, 3);
        var binding = mine.getBinding();
        main.getViewModel().getUser().setValue(new Gson().fromJson("{userid:'u42',nickname:'Nick'}", User.class));
        main.getViewModel().getCoins().setValue(88);
        assertEquals("Nick u42 88 1.1", String.join(" ", binding.nicknameText.getText(),
                binding.idText.getText(), binding.signatureText.getText(), binding.versionText.getText()));
        binding.updateLayout.performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        binding.cleanLayout.performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

        // No "mineNative" entry exists until the Mine page is selected, which starts the native ad
        // request.
        assertFalse(ItemRepository.getInstance().items.containsKey("mineNative"));
        main.getBinding().viewPager.setCurrentItem(3);
        waitFor(() -> ItemRepository.getInstance().items.containsKey("mineNative"));
    }
}
