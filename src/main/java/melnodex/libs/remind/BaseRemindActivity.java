/*
 * Base activity that builds a shared title bar and adds it to the content layout, sending its
 * clicks to hooks that subclasses can override. addTitleBarView inflates the bar, looks up its
 * views and sets their click listeners. It then calls onChangedTitleBar before the bar is
 * attached. The back text goes to onTitleBarClickLeft, which returns mResultCode and finishes the
 * activity. The move text and move icon both go to onTitleBarClickRight, the search icon to
 * onTitleBarClickSearch, and the centre area to onTitleBarClickCenter. The three-argument
 * setContentView shrinks the child height so it fits below the title bar and status bar.
 */
package melnodex.libs.remind;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseViewStubActivity;

public class BaseRemindActivity extends BaseViewStubActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
	}

	/**
	 * 改变viewstub子布局view的宽高
	 * @param layoutResID
	 * @param viewWidth
	 * @param viewHeight
	 */
	@Override
	protected void setContentView(int layoutResID, int viewWidth, int viewHeight)
	{
		// The height handed to the base class loses the title bar height (read from a dimen) and
		// the status bar height. For example, 1920 with a 150 bar and a 75 status bar gives 1695.
		super.setContentView(layoutResID, viewWidth, viewHeight - titlebarHeight(R.dimen.textsize_dp_50) - statusHeight());
	}
	protected ImageView mIvMove;
	protected ImageView mIvSearch;
	protected TextView mTvBack;
	protected TextView mTvSave;
	protected TextView mTvName;
	protected TextView mTvInfo;
	protected View mViewTitleBar;

	/**
	 * 初始化TitleBar View添加到Content
	 */
	@Override
	protected void addTitleBarView()
	{
		mViewTitleBar = View.inflate(this, R.layout.layout_common_titlebar_4, null);

		mTvName = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_name);
		mTvInfo = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_info);
		// mTvSave is bound to the move text id, and its click goes to the same right-hand hook as
		// mIvMove.
		mTvSave = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_move);
		mIvMove = (ImageView) mViewTitleBar.findViewById(R.id.iv_titlebar_move);
		mIvSearch = (ImageView) mViewTitleBar.findViewById(R.id.iv_titlebar_search);

		mTvBack = (TextView) mViewTitleBar.findViewById(R.id.iv_titlebar_back);
		View view = mViewTitleBar.findViewById(R.id.ll_titlebar_click);
		//添加点击监听
		mTvBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onTitleBarClickLeft(v);
			}
		});

		mTvSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onTitleBarClickRight(v);
			}
		});
		mIvMove.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onTitleBarClickRight(v);
			}
		});
		mIvSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onTitleBarClickSearch(v);
			}
		});
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onTitleBarClickCenter(v);
			}
		});
		// onChangedTitleBar runs after every title view field has been set and before the bar is
		// attached, so an override can safely read or change any of them.
		onChangedTitleBar();
		mLayoutContent.addView(mViewTitleBar);
	}

	/**
	 * 左侧按钮点击事件
	 * @param view
	 */
	protected void onTitleBarClickLeft(View view)
	{
		setResult(mResultCode);
		finish();
	}

	/**
	 * 右侧按钮点击事件
	 * @param view
	 */
	protected void onTitleBarClickRight(View view)
	{
	}

	/**
	 * 搜索按钮点击事件
	 * @param view
	 */
	protected void onTitleBarClickSearch(View view)
	{
	}

	/**
	 * 中间区域点击事件
	 * @param view
	 */
	protected void onTitleBarClickCenter(View view)
	{
	}

	/**
	 * 修改title bar view
	 */
	protected void onChangedTitleBar()
	{
		// INVISIBLE keeps the info text's space in the layout, so the other title items do not
		// shift.
		mTvInfo.setVisibility(View.INVISIBLE);
	}
	

}
