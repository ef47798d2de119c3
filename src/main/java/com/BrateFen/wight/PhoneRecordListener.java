/*
 * Item listener for the saved-phone dropdown: it closes the field's popup, then passes the chosen
 * entry's key and value to fillPhone as phone number and code.
 */
package com.BrateFen.wight;

import android.view.View;
import android.widget.AdapterView;

import com.BrateFen.user.UserEntry;

import java.util.List;

/**
 * 选中一条手机号记录：关闭列表并回填手机号和验证码
 */
class PhoneRecordListener implements AdapterView.OnItemClickListener {
    final PhonePopupEditText2 editText;
    final List<UserEntry> phones;

    PhoneRecordListener(PhonePopupEditText2 editText, List<UserEntry> phones) {
        this.editText = editText;
        this.phones = phones;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editText.popup.dismiss();
        if (editText.phoneRecordClickListener != null) {
            // phones is the list the rows were built from, so position picks the matching entry.
            UserEntry entry = phones.get(position);
            editText.phoneRecordClickListener.fillPhone(entry.getKey(), entry.getValue());
        }
    }
}
