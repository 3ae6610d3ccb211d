package lzy.com.taofanfan.home.view;

/**
 * Search results for the "search_key" extra: the same screen as SearchListActivity.
 */
public class SearchIndexListActivity extends SearchListActivity {
}
