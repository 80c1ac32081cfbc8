package melnodex.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import melnodex.app.R;

/**
 * A search field to tap on: a search icon and the hint. A tap goes to the callback, which opens
 * the search screen.
 */
public class SearchBarView extends LinearLayout implements View.OnClickListener {

    /**
     * The search bar was tapped.
     */
    public interface ISearchBarCallback {
        void onSearchBarClick(View v);
    }

    private ISearchBarCallback mCallback;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_search_bar, this);
        findViewById(R.id.ll_searchbar).setOnClickListener(this);
    }

    public void addCallback(ISearchBarCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onSearchBarClick(this);
        }
    }
}
