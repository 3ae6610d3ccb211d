package lzy.com.taofanfan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history, newest first; stored as JSON.
 */
public class SearchHistoryBean {
    /**
     * Starts as an empty list.
     */
    public List<String> list = new ArrayList<>();
}
