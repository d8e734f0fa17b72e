/*
 * A composite view for entering an IPv4 address in four octet fields inflated from a layout. A
 * watcher on each field moves focus to the next field once three digits are typed and their value
 * is at most 255. getIp joins the fields with dots, and setIpAddress splits a dotted string back
 * into the four fields.
 */
package com.syralix.teamtalk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syralix.teamtalk.R;

public class IpInputView extends LinearLayout {

    public EditText IP_1;
    public EditText IP_2;
    public EditText IP_3;
    public EditText IP_4;

    public IpInputView(Context context) {
        this(context, null);
    }

    public IpInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.view_ip_input, this);

        IP_1 = findViewById(R.id.IP_1);
        IP_2 = findViewById(R.id.IP_2);
        IP_3 = findViewById(R.id.IP_3);
        IP_4 = findViewById(R.id.IP_4);

        //给4个EditView 设置监听
        EditText[]  ipsInput = new EditText[]{IP_1, IP_2, IP_3, IP_4};
        TextChangeListen[] textChangeListen = new TextChangeListen[4];

        for (int i = 0; i < 4; i++) {
            // Each watcher keeps its own field so that afterTextChanged can tell which field fired
            // and pick the next one.
            textChangeListen[i] = new TextChangeListen(ipsInput[i]);
            ipsInput[i].addTextChangedListener(textChangeListen[i]);
        }

    }

    public class TextChangeListen implements TextWatcher {

        public EditText editText;

        public TextChangeListen(EditText editText) {
            this.editText = editText;
        }

        @Override

        public void afterTextChanged(Editable s) {

            // Only an entry of exactly three characters is checked, so a shorter octet such as
            // "12" leaves focus where it is.
            if (s.length() == 3) {
                if (Integer.parseInt(s.toString()) <= 255) {
                    //进行下一步
                    if (editText == IP_1) {
                        IP_2.requestFocus();
                    }

                    if (editText == IP_2) {
                        IP_3.requestFocus();
                    }

                    // IP_4 has no next field, so a full last octet keeps focus.
                    if (editText == IP_3) {
                        IP_4.requestFocus();
                    }
                } else {
                    // A value above 255, such as "300", is only logged: the text stays and focus
                    // does not move.
                    Log.i("IpInputView", "IP格式不正确！");
                }

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    public String getIp(){
        String ipAddress = "";
        // If any field is empty, an empty string is returned rather than a partial address.
        if(IP_1.getText().length() ==0
                || IP_2.getText().length() ==0
                || IP_3.getText().length() ==0
                || IP_4.getText().length() ==0){
        }else{
            ipAddress = IP_1.getText().toString()+"."+IP_2.getText().toString()
                    +"."+IP_3.getText().toString()+"."+IP_4.getText().toString();
        }
        return ipAddress;
    }

    public void setIpAddress(String ipAddress){
        // A null or empty input clears all four fields.
        if (TextUtils.isEmpty(ipAddress)) {
           IP_1.setText("");
           IP_2.setText("");
           IP_3.setText("");
           IP_4.setText("");
        }else{
            String[] split = ipAddress.replace(".", "\\").split("[^\\d]+");
            if (split.length == 4) {
                IP_1.setText(split[0]);
                IP_2.setText(split[1]);
                IP_3.setText(split[2]);
                IP_4.setText(split[3]);
            }
        }

    }
}
