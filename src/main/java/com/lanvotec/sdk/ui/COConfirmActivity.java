/*
 * A dialog that shows the title and content from the intent that started it. The caller learns the
 * choice only from the result code. Confirm gives 1, while cancel finishes without setting a
 * result, so the caller gets Android's default, RESULT_CANCELED.
 */
package com.lanvotec.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.R;

/**
 * A dialog with the extras title and content. btntype 1 gives one button that closes it;
 * otherwise confirm sets result 1 and cancel closes without it.
 */
public class COConfirmActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_confirm);

        Intent intent = getIntent();
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(intent.getStringExtra("title"));
        TextView txtContent = findViewById(R.id.txtContent);
        txtContent.setText(intent.getStringExtra("content"));

        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnConfirm = findViewById(R.id.btnConfirm);
        // Any other btntype keeps both buttons, including a missing extra, which reads as 0.
        if(intent.getIntExtra("btntype", 0) == 1){
            btnCancel.setVisibility(View.GONE);
            btnConfirm.setText("OK");
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CashOutTest sends this code back to COActivity, which then sends the cash-out;
                // finishing without it counts as not confirmed.
                setResult(1);
                finish();
            }
        });
    }
}
