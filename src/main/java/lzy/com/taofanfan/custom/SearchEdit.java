package lzy.com.taofanfan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import lzy.com.taofanfan.R;

/**
 * Search box of the search guide: an EditText in its own layout.
 */
public class SearchEdit extends LinearLayout {
    /**
     * Set in the constructor once the layout is inflated.
     */
    private EditText edit;

    public SearchEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can find the EditText.
        LayoutInflater.from(context).inflate(R.layout.custom_search_edit, this, true);
        edit = (EditText) findViewById(R.id.et_custom_search_edit);
    }

    public EditText getEdit() {
        return edit;
    }

    /**
     * The typed text without leading and trailing blanks.
     */
    public String getText() {
        // Never null; blank-only input gives an empty string.
        return edit.getText().toString().trim();
    }
}
