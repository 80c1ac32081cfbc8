package melnodex.libs.popup;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CStructureInfo;

/**
 * A member's menu for a team it does not lead: create a sub-team under it, or leave it. A tap
 * dismisses the window; the two items hand the team given to addStructureInfo to the callback.
 */
public class StructureTeamSubPopupWindow extends BasePopupWindow implements OnClickListener {

	private CStructureInfo mStructureInfo;
	private ITeamCallback mCallback;

	public StructureTeamSubPopupWindow(Context context) {
		super(context);
	}

	@Override
	protected int addLayoutResID() {
		return R.layout.popup_structure_teamsub;
	}

	@Override
	protected void initViews() {
		mViewContent.findViewById(R.id.tv_popup_create).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_popup_exit).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
		mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
	}

	public StructureTeamSubPopupWindow addStructureInfo(CStructureInfo info) {
		this.mStructureInfo = info;
		return this;
	}

	public StructureTeamSubPopupWindow addCallback(ITeamCallback callback) {
		this.mCallback = callback;
		return this;
	}

	@Override
	public void onClick(View v) {
		hidePopupWindow();
		if (mCallback != null) {
			switch (v.getId()) {
			case R.id.tv_popup_create: // 创建子团队
				mCallback.onTeamSubCreate(mStructureInfo);
				break;
			case R.id.tv_popup_exit: // 退出团队
				mCallback.onTeamSubExit(mStructureInfo);
				break;
			}
		}
	}

	/**
	 * What a team's screen does with its menu and its member and sub-team rows.
	 */
	public interface ITeamCallback {
		/** Leave the team. */
		void onTeamSubExit(CStructureInfo info);

		/** Create a sub-team under the team. */
		void onTeamSubCreate(CStructureInfo info);

		/** Look at a sub-team's members. */
		void onTeamSubLook(CStructureInfo.CStructureSubTeam team);

		/** A member's row. */
		void onTeamSubClick(CStructureInfo.CStructureMember member);

		/** Work in a sub-team (its leader's team above may do so). */
		void onTeamSubWork(CStructureInfo.CStructureSubTeam team);
	}
}
