/*
 * Text field that, on each touch release while no list is open, reads the saved account list from
 * PrefStore and opens it through RecordPopup below the anchor view. RecordPopup returns null for
 * an empty or absent list, which leaves popup null, so the next tap reads the list again. Picking
 * a row goes through AccountRecordListener, which reads popup and recordClickListener directly;
 * that is why both fields have package access.
 */
package com.BrateFen.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.BrateFen.user.UserEntry;
import com.BrateFen.util.PrefStore;

import java.util.List;

/**
 * 账号输入框：点击时在锚点下方弹出已保存的账号，选中后回填账号密码
 */
public class AccountPopupEditText2 extends EditText {

    private View anchorView;
    OnRecordClickListener recordClickListener;
    PopupWindow popup;

    public AccountPopupEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        this.recordClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && (popup == null || !popup.isShowing())) {
            List<UserEntry> users = (List<UserEntry>) PrefStore.readObject(getContext(), PrefStore.KEY_SAVE_USERS);
            popup = RecordPopup.show(this, anchorView, users, new AccountRecordListener(this, users));
        }
        return super.onTouchEvent(event);
    }

    public interface OnRecordClickListener {
        void fillAccount(String name, String psw);
    }
}
