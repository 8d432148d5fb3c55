// Stand-in for the Ping++ payment screen: answers unpaid ("fail"), "cancel" on back, "success" only after setNextResult.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private static String nextResult = "fail";

    /** The payment service's part: the answer of the next payment (once), "fail" by default. */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No payment channel is opened in this stub: the answer is whatever setNextResult gave,
        // else "fail", whereas Ping++ returns the channel's real outcome.
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        if (charge == null) {
            charge = getIntent().getStringExtra("charge");
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView chargeText = new TextView(this);
        chargeText.setText(charge);
        root.addView(chargeText);
        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String result = nextResult;
                nextResult = "fail";
                answer(result);
            }
        });
        root.addView(pay);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        answer("cancel");
    }

    private void answer(String result) {
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
