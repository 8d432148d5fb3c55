// Stand-in for Pgyer's feedback screen: a bar in the app's colours, a text field, buttons that close it (no feedback service here).
package com.pgyersdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedbackActivity extends Activity {

    private static String barBackgroundColor = "#2E2D2D";
    private static String barButtonPressedColor = "#383737";
    // No drawing on screenshots in this stand-in, so the colour picker's colour is only kept.
    private static String colorPickerBackgroundColor = "#272828";

    public static void setBarBackgroundColor(String color) {
        barBackgroundColor = color;
    }

    public static void setBarButtonPressedColor(String color) {
        barButtonPressedColor = color;
    }

    public static void setColorPickerBackgroundColor(String color) {
        colorPickerBackgroundColor = color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor(barBackgroundColor));
        Button close = barButton("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bar.addView(close);
        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextColor(Color.WHITE);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = barButton("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is never sent in this stub: the button only shows a toast and
                // closes, whereas Pgyer's screen submits the feedback to its service.
                Toast.makeText(FeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        bar.addView(send);
        root.addView(bar);
        EditText content = new EditText(this);
        content.setHint("请输入反馈内容");
        root.addView(content);
        setContentView(root);
    }

    private Button barButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] { android.R.attr.state_pressed },
                new ColorDrawable(Color.parseColor(barButtonPressedColor)));
        background.addState(new int[0], new ColorDrawable(Color.parseColor(barBackgroundColor)));
        button.setBackground(background);
        return button;
    }
}
