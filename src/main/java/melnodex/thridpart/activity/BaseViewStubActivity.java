/*
 * Both setContentView variants swap the requested layout for activity_base_titlebar and find its
 * ll_content_view container. They then call addTitleBarView and only after that add the inflated
 * requested layout, so anything a subclass adds in addTitleBarView sits above the content. The
 * base addTitleBarView adds nothing.
 */
package melnodex.thridpart.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import melnodex.app.R;

/**
 * 构造ViewStub（标题栏与内容）
 */
public class BaseViewStubActivity extends BaseActivity {

    /**
     * Null until setContentView runs; the addContentView methods and getLayoutContent depend on
     * it.
     */
    protected LinearLayout mLayoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_titlebar);
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_content_view);
        addTitleBarView();
        addContentView(layoutResID);
    }

    protected void setContentView(int layoutResID, int width, int height) {
        super.setContentView(R.layout.activity_base_titlebar);
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_content_view);
        addTitleBarView();
        addContentView(layoutResID, width, height);
    }

    /**
     * 添加标题栏布局
     */
    protected void addTitleBarView() {
    }

    /**
     * 添加内容布局
     */
    protected void addContentView(int layoutResID) {
        mLayoutContent.addView(View.inflate(BaseViewStubActivity.this, layoutResID, null));
    }

    /**
     * 添加内容布局
     */
    protected void addContentView(int layoutResID, int width, int height) {
        // Width and height become the layout size of the added content view.
        mLayoutContent.addView(View.inflate(BaseViewStubActivity.this, layoutResID, null), width, height);
    }

    /**
     * 获取内容布局
     */
    public View getLayoutContent() {
        return mLayoutContent;
    }
}
