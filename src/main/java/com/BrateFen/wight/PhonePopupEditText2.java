/*
 * Phone-number field that, on each touch release while no list is open, reads the saved phone
 * entries from PrefStore and opens them through RecordPopup below the anchor view, or below the
 * field itself when no anchor was set. An empty or absent list leaves popup null, so the next tap
 * reads the list again. PhoneRecordListener reads popup and the callback directly, which is why
 * both fields have package access.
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
 * 手机号输入框：点击时在锚点下方弹出已保存的手机号，选中后回填手机号和验证码
 */
public class PhonePopupEditText2 extends EditText {

    private View anchorView;
    OnPhoneRecordClickListener phoneRecordClickListener;
    PopupWindow popup;

    public PhonePopupEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setOnPhoneRecordClickListener(OnPhoneRecordClickListener listener) {
        this.phoneRecordClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && (popup == null || !popup.isShowing())) {
            List<UserEntry> phones = (List<UserEntry>) PrefStore.readObject(getContext(), PrefStore.KEY_SAVE_USERS_OF_PHONE);
            popup = RecordPopup.show(this, anchorView, phones, new PhoneRecordListener(this, phones));
        }
        return super.onTouchEvent(event);
    }

    public interface OnPhoneRecordClickListener {
        void fillPhone(String phone, String code);
    }
}
