package lzy.com.taofanfan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached list of one home section.
 */
public class HistoryData<T> {
    /**
     * Starts as an empty list.
     */
    public List<T> list = new ArrayList<>();
}
