/*
 * Shows the login state on the mine tab and lets the user log in or out. onCreateView binds the
 * three views, wires the button and calls setData once. setData runs again when the login agent's
 * execute is called, and setMsgBadge is called from outside with an unread count. Logging out
 * clears the login model and the persisted cookies, then broadcasts a logout action; logout()
 * itself does not call setData.
 */
package com.neusoft.gopayzmd.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayzmd.function.account.LoginAgent;
import com.neusoft.gopayzmd.function.account.LoginManager;
import com.neusoft.gopayzmd.function.account.LoginModel;
import com.neusoft.gopayzmd.home.HomeActivity;

import java.text.MessageFormat;

/**
 * 我的：登录信息、未读消息、登录与退出
 */
public class MineFragment extends Fragment {
    /**
     * These are set only in onCreateView, so setData and setMsgBadge depend on the view having
     * been created first.
     */
    private TextView textViewAccount;
    private TextView textViewUnread;
    private Button buttonLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        textViewAccount = (TextView) view.findViewById(R.id.textViewAccount);
        textViewUnread = (TextView) view.findViewById(R.id.textViewUnread);
        buttonLogin = (Button) view.findViewById(R.id.buttonLogin);
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in tap logs out and returns at once; otherwise the login flow starts,
                // and its agent refreshes the labels through setData.
                if (LoginModel.hasLogin()) {
                    logout();
                    return;
                }
                LoginManager.run(getActivity(), new LoginAgent() {
                    @Override
                    public void execute() {
                        setData();
                    }
                });
            }
        });
        setData();
        return view;
    }

    public void setData() {
        if (LoginModel.hasLogin()) {
            // MessageFormat fills the mine_account pattern with the account as {0} and the phone
            // as {1}.
            textViewAccount.setText(MessageFormat.format(getString(R.string.mine_account),
                    LoginModel.getLoginAccount(), LoginModel.getLoginPhone()));
            buttonLogin.setText(R.string.logout);
        } else {
            textViewAccount.setText(R.string.mine_not_login);
            // The unread text is cleared and the tab badge hidden, so no count stays on screen
            // once logged out.
            textViewUnread.setText("");
            ((HomeActivity) getActivity()).toggleTabBadge(HomeActivity.MAIN_TAB_POS_MINE, false);
            buttonLogin.setText(R.string.login_title);
        }
    }

    /**
     * 显示未读消息数，有未读时显示我的页签的角标
     */
    public void setMsgBadge(int unReadMsgCnt) {
        // With a count of 3 the text shows 3 and the badge is on. With 0 the text still shows 0,
        // but the badge is off.
        textViewUnread.setText(MessageFormat.format(getString(R.string.mine_unread), unReadMsgCnt));
        ((HomeActivity) getActivity()).toggleTabBadge(HomeActivity.MAIN_TAB_POS_MINE, unReadMsgCnt > 0);
    }

    private void logout() {
        // The order is local login state, then the stored cookies, then the broadcast to the rest
        // of the app.
        LoginModel.logout();
        new PersistentCookieStore(getActivity()).clear();
        getActivity().sendBroadcast(new Intent("MAINACTIVITY_LOGOUT_ACTION"));
    }
}
