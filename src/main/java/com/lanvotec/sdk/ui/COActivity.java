/*
 * Cash-out form screen: it shows the amount passed in its Intent, collects a PayPal account, name
 * and email, and asks COConfirmActivity for confirmation. A confirmed result (request 0, result 1)
 * sends the entered data and counters through LanvotecApplication.EventActive as a query-style
 * string. It then opens a success screen as request 1 and closes this activity when that screen
 * returns. The shared LanvotecApplication.mCashoutListener is told true on success, or false if
 * the screen is destroyed first, and is cleared after either report so it fires at most once.
 */
package com.lanvotec.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.R;

public class COActivity extends AppCompatActivity {
    /**
     * These are filled from the launching Intent, and each one stays 0 when its extra is missing.
     */
    private double amount = 0;
    private int gold = 0;
    private int days = 0;
    private int watch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co);
        ImageView img = findViewById(R.id.imgClose);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        amount = intent.getDoubleExtra("amount", 0);
        gold = intent.getIntExtra("gold", 0);
        days = intent.getIntExtra("days", 0);
        watch = intent.getIntExtra("watch", 0);
        TextView txt = findViewById(R.id.txtAmount);
        txt.setText(String.valueOf(amount));



        Button btn = findViewById(R.id.btnCashOut);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field that is blank after trimming silently stops here: no message is shown
                // and the confirmation screen is not opened.
                EditText editAccount = findViewById(R.id.editAccount);
                if(editAccount.getText().toString().trim().equals(""))
                    return;
                EditText editName = findViewById(R.id.editName);
                if(editName.getText().toString().trim().equals(""))
                    return;
                EditText editEmail = findViewById(R.id.editEmail);
                if(editEmail.getText().toString().trim().equals(""))
                    return;

                // The summary text uses the untrimmed field contents, while the report built in
                // onActivityResult uses trimmed values.
                Intent intent = new Intent(COActivity.this, COConfirmActivity.class);
                StringBuffer sb = new StringBuffer();
                sb.append("Withdrawal Amount: $");
                sb.append(amount);
                sb.append("\n");
                sb.append("Paypal Account: ");
                sb.append(editAccount.getText());
                sb.append("\n");
                sb.append("Name: ");
                sb.append(editName.getText());
                sb.append("\n");
                sb.append("Email: ");
                sb.append(editEmail.getText());
                intent.putExtra("content", sb.toString());
                startActivityForResult(intent, 0);
            }
        });

        ActionBar bar = getSupportActionBar();
        if(null != bar){
            bar.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The fields are read again here rather than carried over from the click, so the report
        // uses whatever the form holds when the confirmation returns, and any blank field still
        // aborts it.
        if(requestCode == 0 && resultCode == 1){
            EditText edit = findViewById(R.id.editAccount);
            String account = edit.getText().toString().trim();
            if(account.equals(""))
                return;
            edit = findViewById(R.id.editName);
            String name = edit.getText().toString().trim();
            if(name.equals(""))
                return;
            edit = findViewById(R.id.editEmail);
            String email = edit.getText().toString().trim();
            if(email.equals(""))
                return;


            StringBuffer sb = new StringBuffer();
            sb.append("ac=cashout");

            sb.append("&account=");
            sb.append(account);
            sb.append("&name=");
            sb.append(name);
            sb.append("&email=");
            sb.append(email);

            sb.append("&amount=");
            // String.valueOf on the double gives text such as "5.0" for an amount of 5, unlike the
            // int counters that follow.
            sb.append(String.valueOf(amount));
            sb.append("&gold=");
            sb.append(String.valueOf(gold));
            sb.append("&days=");
            sb.append(String.valueOf(days));
            sb.append("&watch=");
            sb.append(String.valueOf(watch));
            LanvotecApplication.EventActive(sb.toString());

            Intent intent = new Intent(this, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out success");
            intent.putExtra("content", "");
            startActivityForResult(intent, 1);

            // Clearing the listener after reporting true stops onDestroy from later reporting
            // false for the same cash-out.
            if(LanvotecApplication.mCashoutListener != null){
                LanvotecApplication.mCashoutListener.onLanvotecCashout(true);
                LanvotecApplication.mCashoutListener = null;
            }
        }


        if(requestCode == 1){
            finish();
        }

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // A listener that is still set here means this screen never reported a confirmed cash-out,
        // so leaving the screen is reported as a failed cash-out.
        if(LanvotecApplication.mCashoutListener != null){
            LanvotecApplication.mCashoutListener.onLanvotecCashout(false);
            LanvotecApplication.mCashoutListener = null;
        }
    }
}
