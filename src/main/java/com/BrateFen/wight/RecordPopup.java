/*
 * Builds the dropdown shared by the account and phone fields. Entries are mapped to their keys and
 * shown in a ListView using the l_item_record row layout, inside a PopupWindow as wide as the
 * field. The caller keeps the returned window, so it can skip reopening while one is showing and
 * dismiss it from the item listener.
 */
package com.BrateFen.wight;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.BrateFen.user.UserEntry;
import com.BrateFen.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框下方的已保存记录列表，两个弹出输入框共用
 */
final class RecordPopup {

    /**
     * 在 anchor 下方列出各条记录的 key，宽度与 field 相同；列表为空时不弹出，返回 null
     */
    static PopupWindow show(View field, View anchor, List<UserEntry> entries,
                            AdapterView.OnItemClickListener listener) {
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (UserEntry entry : entries) {
            names.add(entry.getKey());
        }
        ListView listView = new ListView(field.getContext());
        listView.setAdapter(new ArrayAdapter<>(field.getContext(),
                ResourceUtils.getLayoutId(field.getContext(), "l_item_record"),
                ResourceUtils.getViewId(field.getContext(), "record_name"), names));
        listView.setOnItemClickListener(listener);

        // The width is the field's current laid-out width, which is 0 before the field has been
        // laid out.
        PopupWindow popup = new PopupWindow(listView, field.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 有背景才能点击外部关闭
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        // With no anchor set, the list drops below the field itself.
        popup.showAsDropDown(anchor != null ? anchor : field);
        return popup;
    }
}
