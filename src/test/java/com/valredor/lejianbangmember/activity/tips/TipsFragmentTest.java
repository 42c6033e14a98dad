/*
 * Robolectric tests for the tips tab and its per-category article pages, hosted in a WebActivity.
 * They check the page titles, the article list, what a tapped article opens, a page whose view is
 * detached while it loads, and a page whose request fails. Fragments are added through show, which
 * commits the transaction and runs it at once, so their views exist before a test looks them up.
 * Network results arrive asynchronously, so tests wait with StandIn.idleUntil on a condition
 * instead of asserting straight away.
 */
package com.valredor.lejianbangmember.activity.tips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.WebActivity;
import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipsFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * JUnit creates a new instance of the class for each test method, so each test gets its own
     * host activity with no fragments left over from another test.
     */
    private final FragmentActivity host = Robolectric.buildActivity(WebActivity.class).setup().get();

    /**
     * Assigned as a side effect inside the openTab wait condition, so it stays null until openTab
     * has run.
     */
    private ViewPager pager;

    /** Logs a new user in and opens the tab; the list of its first page once it shows articles. */
    private ListView openTab(String phone) throws Exception {
        StandIn.login(phone);
        TipsFragment tips = TipsFragment.newInstance("tips", 2);
        show(tips);
        // The pager is looked up again on every poll, because its adapter only appears once the
        // categories have loaded.
        StandIn.idleUntil(() -> (pager = (ViewPager) host.findViewById(R.id.tips_viewpager)).getAdapter() != null);
        TipFragment shown = null;
        // Keeps the last child page whose user-visible hint is set. If no page is visible, shown
        // stays null and the next line throws. The cast assumes that every visible child is a
        // TipFragment.
        for (Fragment page : tips.getChildFragmentManager().getFragments()) {
            shown = page.getUserVisibleHint() ? (TipFragment) page : shown;
        }
        ListView list = shown.mListView;
        // The list is copied into a local first because the lambda can only capture effectively
        // final variables.
        StandIn.idleUntil(() -> list.getCount() > 0);
        return list;
    }

    private void show(Fragment fragment) {
        // commit only schedules the transaction. executePendingTransactions runs it now, so the
        // fragment's view is attached before the caller continues.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void tabShowsAPagePerCategoryAndTheFirstCategorysArticles() throws Exception {
        ListView list = openTab("13800010001");
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("饮食", pager.getAdapter().getPageTitle(0));
        assertEquals("运动", pager.getAdapter().getPageTitle(1));
        assertEquals(2, list.getCount());
        assertEquals("糖尿病人怎样吃早餐", ((SCArticleModel) list.getItemAtPosition(0)).getTitle());
        assertEquals("少油少盐的烹饪方法", ((SCArticleModel) list.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void tappingAnArticleOpensItsPage() throws Exception {
        ListView list = openTab("13800010002");
        // getView builds a fresh view for the second row. Position 1 and id 1 point the click at
        // the second article, "少油少盐的烹饪方法", which is why article-2.html is expected below.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is handed to a new ArticleInfoActivity, so its title and URL can
        // only come from that intent's extras.
        ArticleInfoActivity article = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        assertEquals("少油少盐的烹饪方法", ((TextView) article.findViewById(R.id.tv_activity_title_layout_title)).getText().toString());
        String url = shadowOf((WebView) article.findViewById(R.id.article_info_webview)).getLastLoadedUrl();
        assertEquals(StandIn.server(context).url() + "/pages/article-2.html", url);
    }

    @Test
    public void articlesLoadedWhileThePageHasNoViewShowInItsNextView() throws Exception {
        // Only the server is prepared here; no user is logged in for this test.
        StandIn.server(context);
        TipFragment page = new TipFragment();
        Bundle arguments = new Bundle();
        // Category "43" is the one for which the wait below expects exactly one article.
        arguments.putString("cateId", "43");
        page.setArguments(arguments);
        show(page);
        // Detaching destroys the page's view but keeps the fragment, so the load finishes while
        // there is no ListView to fill.
        host.getSupportFragmentManager().beginTransaction().detach(page).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The condition polls the adapter rather than a view, because no view exists while the
        // page is detached.
        StandIn.idleUntil(() -> page.mAdapter != null && page.mAdapter.getCount() == 1);
        host.getSupportFragmentManager().beginTransaction().attach(page).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // Attaching builds a new view. A count of 1 shows that the data loaded earlier was carried
        // into the new ListView.
        assertEquals(1, ((ListView) page.getView().findViewById(R.id.article_lv)).getCount());
    }

    @Test
    public void aPageWhoseArticlesFailToLoadSaysSo() throws Exception {
        StandIn.server(context);
        // Points the SDK at port 1 on the loopback address, where the request is expected to fail.
        // refreshNetUrl makes the API singleton use the new base URL.
        ValredorSDKAgent.init(context, "http://127.0.0.1:1");
        ValredorAPIImpl.getInstance(context).refreshNetUrl();
        TipFragment page = new TipFragment();
        show(page);
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        // After the failure, the loading indicator must be hidden as well as the toast being
        // shown.
        assertEquals(View.GONE, page.getView().findViewById(R.id.detail_loading).getVisibility());
    }
}
