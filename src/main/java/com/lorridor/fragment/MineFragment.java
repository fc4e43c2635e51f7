/*
 * Shows the signed-in user's profile (name, avatar with a blurred backdrop, description) or
 * login/register buttons, along with Taobao authorization status, image cache size, and
 * data-saving and push switches. onCreate registers a broadcast receiver for login, nickname,
 * description and avatar changes, and onDestroy unregisters it. The receiver redraws the views and
 * writes edits back into the app-wide user object and UserDao. onCreateView reuses one inflated
 * view tree, binds it, and fills the user and Taobao sections. onResume starts a background
 * cache-size check, and clicks lead to navigation helpers, Taobao login/logout dialogs, or a
 * background cache delete.
 */
package com.lorridor.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.igexin.sdk.PushManager;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.FileUtil;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedPreferencesUtils;
import com.lorridor.utils.UIHelper;

import java.io.File;

/**
 * @description 「我的」界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * ButterKnife fills these fields in onCreateView through ButterKnife.bind, so they stay null
	 * until the first view is created, which is why checkUserInfo and reloadUserIcon test some of
	 * them before use.
	 */
	@BindView(R.id.rl_login_register)
	RelativeLayout rlLoginRegister;
	@BindView(R.id.lr_login)
	Button lrLogin;
	@BindView(R.id.lr_register)
	Button lrRegister;
	@BindView(R.id.lr_suggestion)
	TextView lrSuggestion;
	@BindView(R.id.tv_history)
	TextView tvHistory;
	@BindView(R.id.tv_fav)
	TextView tvFav;
	@BindView(R.id.iv_user_icon)
	SimpleDraweeView ivUserIcon;
	@BindView(R.id.sdv_user_icon_bg)
	SimpleDraweeView sdvUserIconBg;
	@BindView(R.id.tv_user_name)
	TextView tvUserName;
	@BindView(R.id.ll_icon_bg)
	LinearLayout llIconBg;
	@BindView(R.id.tv_user_desc)
	TextView tvUserDesc;
	@BindView(R.id.ll_taobao_auth)
	LinearLayout llTaobaoAuth;
	@BindView(R.id.tv_auth_status)
	TextView tvAuthStatus;
	@BindView(R.id.ll_clear_cache)
	LinearLayout llClearCache;
	@BindView(R.id.tv_cache_size)
	TextView tvCacheSize;
	@BindView(R.id.tv_setting)
	TextView tvSetting;
	@BindView(R.id.cb_save_data_setting)
	SwitchCompat cbSaveDataSetting;
	@BindView(R.id.cb_push_setting)
	SwitchCompat cbPushSetting;
	@BindView(R.id.tv_taobao_login)
	TextView tvTaobaoLogin;
	/**
	 * The inflated root is kept in the fragment so later onCreateView calls return the same view
	 * tree instead of inflating a new one.
	 */
	private View view;
	/**
	 * The user last read from the app or UserDao; setAvatarBg reads its avatar, so it must be
	 * assigned before that call.
	 */
	private UserInfo userInfo;
	/**
	 * Set to true in onResume when a size check starts, and reset in
	 * CheckImageCacheTask.onPostExecute only after the label has been written.
	 */
	private boolean isChecking;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts for the
	 * fragment's whole lifetime, including while no view exists.
	 */
	private MineReceiver mineReceiver;

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (view == null)
			view = inflater.inflate(R.layout.fragment_mine_index, container, false);
		// A reused view may still be attached to the previous container, and returning a view that
		// already has a parent makes the framework throw IllegalStateException, so it is detached
		// first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeView(view);
		// Binding must come before checkUserInfo and checkTaoBaoAuth, which both write to bound
		// views.
		ButterKnife.bind(this, view);
		checkUserInfo();
		checkTaoBaoAuth();
		return view;
	}

	/**
	 * Taobao counts as authorized only when a session exists and isLogin is true; any other state
	 * shows the unauthorized texts. The login and logout callbacks call this again to refresh both
	 * labels.
	 */
	private void checkTaoBaoAuth() {
		if (AlibcLogin.getInstance().getSession() != null && AlibcLogin.getInstance().isLogin()) {
			tvTaobaoLogin.setText(R.string.taobao_authed_tip);
			tvAuthStatus.setText(R.string.taobao_logout);
		} else {
			tvAuthStatus.setText(R.string.taobao_no_auth);
			tvTaobaoLogin.setText(R.string.taobao_auth_login_tip);
		}
	}

	/**
	 * One handler serves nine views. The settings entry falls back to the login screen when signed
	 * out, while a tap on the avatar does nothing when signed out.
	 */
	@Override
	@OnClick({ R.id.tv_setting, R.id.lr_suggestion, R.id.iv_user_icon, R.id.lr_login, R.id.lr_register, R.id.tv_fav,
			R.id.tv_history, R.id.ll_taobao_auth, R.id.ll_clear_cache }) public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_setting:
				if (XsjApp.getInstance().isLogin())
					UIHelper.jumpSetting(getActivity());
				else
					UIHelper.jumpToLoginIndex(getActivity());
				break;
			case R.id.lr_suggestion:
				UIHelper.jumpToSuggestion(getActivity());
				break;
			case R.id.iv_user_icon:
				if (XsjApp.getInstance().isLogin())
					UIHelper.jumpSetting(getActivity());
				break;
			case R.id.lr_login:
				UIHelper.jumpToLoginIndex(getActivity());
				break;
			case R.id.lr_register:
				UIHelper.jumpToRegisterIndex(getActivity());
				break;
			case R.id.tv_fav:
				// Favorites is opened through a URI string handed to UIHelper.startActivity, not
				// through a dedicated jump method.
				String uri = "xsj://fav";
				UIHelper.startActivity(context, uri);
				break;
			case R.id.tv_history:
				UIHelper.jumpToHistory(getActivity());
				break;
			case R.id.ll_taobao_auth:
				dealTaobaoAuthClick();
				break;
			case R.id.ll_clear_cache:
				clearCache();
				break;
		}
	}

	/**
	 * The save-data switch takes effect at once in HttpConnection and is stored under "save_data".
	 * Turning push on is also immediate, but turning it off only opens a confirmation dialog; push
	 * stays on until the user confirms.
	 */
	@OnCheckedChanged({ R.id.cb_save_data_setting, R.id.cb_push_setting }) public void onCheckedChanged(
			CompoundButton view, boolean isChecked) {
		switch (view.getId()) {
			case R.id.cb_save_data_setting:
				if (isChecked) {
					HttpConnection.getInstance().setSaveData(true);
					showToast(getString(R.string.mine_save_data_turn_on));
					SharedPreferencesUtils.putBoolean("save_data", true);
				} else {
					showToast(getString(R.string.mine_save_data_turn_off));
					HttpConnection.getInstance().setSaveData(false);
					SharedPreferencesUtils.putBoolean("save_data", false);
				}
				break;
			case R.id.cb_push_setting:
				if (isChecked) {
					PushManager.getInstance().turnOnPush(context);
					SharedPreferencesUtils.putBoolean("push_setting", true);
				} else {
					// The dialog is three quarters of the screen width wide, and its height is
					// three quarters of that width, using integer division. For example, a 1080 px
					// screen gives 1080/4*3 = 810 wide and 810/4*3 = 606 high.
					new TipDialog.Builder(getActivity(), R.style.reportdialog,
							getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
							getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3)
							.cancelable(true) // 是否可以取消
							.setOnCancelListener(new DialogInterface.OnCancelListener() { @Override public void onCancel(
									DialogInterface dialog) {
									// Re-checking the switch fires onCheckedChanged again with
									// isChecked true, which turns push back on and stores true, so
									// cancelling or backing out leaves push enabled.
									cbPushSetting.setChecked(true);
								}
							}).tip(context.getString(R.string.push_close_tip)).tipColor(context.getResources()
							.getColor(R.color.text_color_1))
							.leftText(context.getString(R.string.cancel)).leftTextColor(context.getResources()
							.getColor(R.color.text_color_3)).onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
						@Override public void callback(TipDialog dialog) {
							// The same re-check as on cancel, so the cancel button and the back
							// key end in the same state.
							cbPushSetting.setChecked(true);
							dialog.dismiss();
						}
					}).rightText(context.getString(R.string.confirm)).rightTextColor(
							context.getResources().getColor(R.color.colorPrimary)).onClickRightCallback(
							new TipDialog.OnClickRightCallback() { @Override public void callback(TipDialog dialog) {
								// Only the confirm button actually turns push off and records
								// false.
								PushManager.getInstance().turnOffPush(context);
								SharedPreferencesUtils.putBoolean("push_setting", false);
								dialog.dismiss();
							}
						}).show();
				}
				break;
		}
	}

	/**
	 * A logout confirmation is shown only when a session exists and isLogin is true. A session
	 * that is not logged in, or no session at all, both open the Taobao login.
	 */
	private void dealTaobaoAuthClick() {
		if (AlibcLogin.getInstance().getSession() != null) {
			if (AlibcLogin.getInstance().isLogin()) {
				new TipDialog.Builder(getActivity(), R.style.reportdialog,
						getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
						getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3).cancelable(
						true) // 是否可以取消
						.setOnCancelListener(new DialogInterface.OnCancelListener() { @Override public void onCancel(
								DialogInterface dialog) {
								dialog.dismiss();
							}
						}).tip(context.getString(R.string.taobao_auth_logout_tip)).tipColor(context.getResources()
						.getColor(R.color.text_color_1))
						.leftText(context.getString(R.string.cancel)).leftTextColor(
								context.getResources().getColor(R.color.text_color_3)).onClickLeftCallback(
								new TipDialog.OnClickLeftCallback() {
									@Override public void callback(TipDialog dialog) {
										dialog.dismiss();
									}
								}).rightText(context.getString(R.string.confirm)).rightTextColor(
								context.getResources().getColor(R.color.colorPrimary)).onClickRightCallback(
								new TipDialog.OnClickRightCallback() {
									@Override public void callback(TipDialog dialog) {
										// The logout result arrives later through the callback,
										// and both outcomes refresh the labels through
										// checkTaoBaoAuth. The dialog is dismissed right away
										// without waiting for the result.
										AlibcLogin.getInstance().logout(getActivity(), new LogoutCallback() {
											@Override public void onSuccess() {
												showToast(getString(R.string.logout_success));
												checkTaoBaoAuth();
											}

											@Override public void onFailure(int i, String s) {
												showToast(getString(R.string.taobao_logout_failure));
												checkTaoBaoAuth();
												Logger.error(
														getString(R.string.taobao_logout_failure) + ":" + s);
											}
										});
										dialog.dismiss();
									}
								}).show();
			} else
				showTaobaoLogin();
		} else
			showTaobaoLogin();
	}

	private void showTaobaoLogin() {
		// Success and failure both call checkTaoBaoAuth, so the labels always reflect the SDK
		// state after the attempt; only failure writes the error message to the log.
		AlibcLogin.getInstance().showLogin(getActivity(), new AlibcLoginCallback() {
			@Override public void onSuccess() {
				showToast(getString(R.string.taobao_auth_success));
				checkTaoBaoAuth();
			}

			@Override public void onFailure(int i, String s) {
				showToast(getString(R.string.taobao_auth_failure));
				checkTaoBaoAuth();
				Logger.error("授权登陆失败：" + s);
			}
		});
	}

	/**
	 * Null or empty names are ignored. When the app holds a user, the in-memory name and the
	 * stored nickname are both updated so they stay in step; otherwise only the label changes.
	 */
	private void setNickName(String name) {
		if (!TextUtils.isEmpty(name)) {
			tvUserName.setText(name);
			//user vo 如果存在则替换vo 中的名字
			if (XsjApp.getInstance().userInfo != null) {
				XsjApp.getInstance().userInfo.setName(name);
				UserDao.getInstance().setUserNickName(name);
			}
		}
	}

	/**
	 * Prefers the in-memory user and falls back to UserDao. The avatar and its blurred background
	 * are loaded only when the avatar is non-empty, and the description line is shown only when
	 * the description is non-empty.
	 */
	private void checkUserInfo() {
		// check user Info
		userInfo = XsjApp.getInstance().userInfo;
		if (userInfo == null)
			userInfo = UserDao.getInstance().getUserInfo();
		// Skips all view work if the views are not bound yet, which can happen when a login
		// broadcast arrives before onCreateView.
		if (rlLoginRegister != null && tvUserName != null && ivUserIcon != null)
			if (userInfo != null) {
				rlLoginRegister.setVisibility(View.GONE);
				tvUserName.setVisibility(View.VISIBLE);
				tvUserName.setText(userInfo.getName());
				if (!TextUtils.isEmpty(userInfo.getAvatar())) {
					FrescoUtils.loadSimpleDraweeViewByTag(ivUserIcon, userInfo.getAvatar());
					setAvatarBg();
				}
				if (!TextUtils.isEmpty(userInfo.getDescribe())) {
					tvUserDesc.setText(userInfo.getDescribe());
					tvUserDesc.setVisibility(View.VISIBLE);
				} else {
					tvUserDesc.setVisibility(View.GONE);
				}
			} else {
				// The signed-out state restores the placeholder avatar and the default background
				// and clears both view tags.
				tvUserDesc.setVisibility(View.GONE);
				rlLoginRegister.setVisibility(View.VISIBLE);
				tvUserName.setVisibility(View.GONE);
				ivUserIcon.setImageURI((Uri) null);
				ivUserIcon.getHierarchy().setPlaceholderImage(R.drawable.mom_icon);
				sdvUserIconBg.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.mine_avatar_bg_default));
				sdvUserIconBg.setTag("");
				ivUserIcon.setTag("");
			}
	}

	@Override public void onResume() {
		super.onResume();
		//check Cache size
		if (!isChecking) {
			isChecking = true;
			// The label is passed as the task parameter so onPostExecute can write the result to
			// it.
			new CheckImageCacheTask().execute(tvCacheSize);
		}
	}

	/**
	 * 重新加载头像
	 */
	private void reloadUserIcon() {
		// Unlike checkUserInfo, this reads only the in-memory user, with no UserDao fallback.
		userInfo = XsjApp.getInstance().userInfo;
		if (ivUserIcon != null)
			if (userInfo != null) {
				FrescoUtils.loadSimpleDraweeViewByTag(ivUserIcon, userInfo.getAvatar());
				setAvatarBg();
			} else {
				ivUserIcon.setImageURI((Uri) null);
				ivUserIcon.getHierarchy().setPlaceholderImage(R.drawable.mom_icon);
				// This branch also puts a half-transparent cover over the default background,
				// which checkUserInfo's signed-out branch does not do.
				sdvUserIconBg.getHierarchy()
						.setControllerOverlay(getContext().getResources().getDrawable(R.drawable.ic_image_half_tran_cover));
				sdvUserIconBg.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.mine_avatar_bg_default));
			}
	}

	private void setAvatarBg() {
		// Applies a blur radius of 5.0F, and does nothing when the view is unbound, there is no
		// user, or the avatar is empty.
		if (sdvUserIconBg != null && userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar()))
			FrescoUtils.loadBlurSimpleDraweeView(sdvUserIconBg, 5.0F, userInfo.getAvatar());
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mineReceiver = new MineReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_login_action");
		filter.addAction("change_nick_name_action");
		filter.addAction("change_user_desc_action");
		filter.addAction("user_avatar_change_action");
		filter.addAction("new_message");
		// Registering on the activity ties the receiver to that activity's context, so onDestroy
		// must unregister on the same activity.
		getActivity().registerReceiver(mineReceiver, filter);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		if (mineReceiver != null)
			getActivity().unregisterReceiver(mineReceiver);
	}

	class MineReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			// Actions are matched by string; any action without a branch here only reaches the
			// debug log.
			if (intent == null) return;
			Logger.debug("MineReceiver:" + intent.getAction());
			if ("user_login_action".equals(intent.getAction()))
				checkUserInfo();
			else if ("change_nick_name_action".equals(intent.getAction())) {
				// The nickname comes from the "bundle_nick_name" extra; a missing extra yields
				// null, which setNickName ignores.
				String nickname = intent.getStringExtra("bundle_nick_name");
				setNickName(nickname);

			} else if ("user_avatar_change_action".equals(intent.getAction())) {
				reloadUserIcon();
			} else if ("change_user_desc_action".equals(intent.getAction())) {
				// An empty or missing description hides the label but is still copied into the
				// user object and saved through UserDao together with the current login info. This
				// happens only when the label is bound.
				String userDesc = intent.getStringExtra("bundle_user_desc");
				if (tvUserDesc != null) {
					if (!TextUtils.isEmpty(userDesc)) {
						tvUserDesc.setText(userDesc);
						tvUserDesc.setVisibility(View.VISIBLE);
					} else
						tvUserDesc.setVisibility(View.GONE);
					//替换user中的desc传值
					if (XsjApp.getInstance().getUserInfo() != null) {
						XsjApp.getInstance().getUserInfo().setDescribe(userDesc);
						UserDao.getInstance()
								.saveUserInfo(XsjApp.getInstance().getUserInfo(), UserDao.getInstance().getLoginInfo());
					}
				}
			}
		}

	}

	private void clearCache() {
		new ClearImageCacheTask().execute(tvCacheSize);
	}

	/**
	 * Computes the cache size off the main thread and keeps the TextView from the parameters for
	 * onPostExecute. Only the first parameter is used.
	 */
	class CheckImageCacheTask extends AsyncTask<TextView, Void, String> {
		private TextView textView;

		@Override protected String doInBackground(TextView... params) {
			textView = params[0];
			return FileUtil.getAutoFilesSize(FileUtil.getImageCacheFile(context));
		}

		@Override protected void onPostExecute(String cacheSize) {
			super.onPostExecute(cacheSize);
			try {
				// An empty size string shows "0M". Any exception is caught and printed, for
				// example getString throwing IllegalStateException after the fragment has been
				// detached.
				if (!TextUtils.isEmpty(cacheSize))
					textView.setText(String.format(getString(R.string.cache_used), cacheSize));
				else
					textView.setText("0M");
				isChecking = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, deletes the image cache directory in the background,
	 * and on success shows a toast and resets the label to "0M".
	 */
	class ClearImageCacheTask extends AsyncTask<TextView, Void, Boolean> {
		private ProgressDialog progressDialog;
		private long showTime;
		private TextView textView;

		@Override protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("清理中...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			showTime = System.currentTimeMillis();
		}

		@Override protected Boolean doInBackground(TextView... params) {
			textView = params[0];
			File cache = FileUtil.getImageCacheFile(context);
			return FileUtil.deleteDirectory(cache);
		}

		/**
		 * A false result leaves the label unchanged and shows no toast. For example, if deletion
		 * took 120 ms, the dismiss is posted with a 300 - 120 = 180 ms delay; if it took 400 ms,
		 * the dialog is dismissed at once.
		 */
		@Override protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				if (result) {
					((BaseActivity) getActivity()).showToast(getString(R.string.clear_cache_success));
					textView.setText("0M");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// keep the progress dialog visible for at least 300ms
				if (progressDialog != null)
					if (System.currentTimeMillis() - showTime < 300)
						textView.postDelayed(new Runnable() {
							// Runs on the label's view thread after the remaining delay, so the
							// dialog stays up for the full minimum time.
							@Override public void run() {
								progressDialog.dismiss();
							}
						}, 300 - (System.currentTimeMillis() - showTime));
					else
						progressDialog.dismiss();
			}
		}
	}
}
