/*
 * Loading dialog that can only be built through its Builder, which holds the context and a theme
 * id; onCreate then sets the layout found by name.
 */
package com.BrateFen.wight.Loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.BrateFen.util.ResourceUtils;

/**
 * 加载中对话框，通过 Builder 创建
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "l_dialog_loading"));
    }

    public static class Builder {
        private final Context context;
        /**
         * If setTheme is never called, the theme stays 0, which the Dialog constructor treats as
         * the default dialog theme.
         */
        private int theme;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public LoadingDialog create() {
            return new LoadingDialog(context, theme);
        }
    }
}
