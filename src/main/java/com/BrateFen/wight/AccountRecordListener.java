/*
 * Item listener for the saved-account dropdown: it closes the popup held by the field, then passes
 * the chosen entry's key and value to the field's fill callback as account name and password.
 */
package com.BrateFen.wight;

import android.view.View;
import android.widget.AdapterView;

import com.BrateFen.user.UserEntry;

import java.util.List;

/**
 * 选中一条账号记录：关闭列表并回填账号和密码
 */
class AccountRecordListener implements AdapterView.OnItemClickListener {
    final AccountPopupEditText2 editText;
    final List<UserEntry> users;

    AccountRecordListener(AccountPopupEditText2 editText, List<UserEntry> users) {
        this.editText = editText;
        this.users = users;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editText.popup.dismiss();
        if (editText.recordClickListener != null) {
            // position indexes the same list the popup's rows were built from, so each row lines
            // up with its entry.
            UserEntry entry = users.get(position);
            editText.recordClickListener.fillAccount(entry.getKey(), entry.getValue());
        }
    }
}
