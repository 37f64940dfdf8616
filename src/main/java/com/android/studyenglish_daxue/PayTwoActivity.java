/*
 * Sends an activation code and a subject name to a server and reports the reply. onCreate binds
 * seven radio options and restricts the code field to digits. It leaves the submit click to
 * PayConfirmListener. submitCode posts the form; on HTTP 200 it URL-decodes the body, passes it to
 * UnlockManager and shows a dialog for replies "0" to "5". A non-200 status appears as a toast,
 * and any exception shows UnlockManager's activation error message.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * This activity provides operations for unlock.
 */
public class PayTwoActivity extends BaseActivity implements DialogInterface.OnClickListener
{
    RadioGroup typeGroup;
    RadioButton option1;
    RadioButton option2;
    RadioButton option3;
    RadioButton option4;
    RadioButton option5;
    RadioButton option6;
    RadioButton option7;
    Button submitButton;
    /**
     * Sent as the "code" form field. submitCode reads this field rather than codeInput, so it must
     * hold the code before the call.
     */
    String code;
    /**
     * Selects the subject: values 4 to 7 map to honorLevels[0] to honorLevels[3], and any other
     * value uses the index argument instead.
     */
    int subjectIndex = 0;
    EditText codeInput;
    /**
     * Endpoint that receives the form post.
     */
    String serverUrl = "http://www.appserver.example/appnum/doning.asp?";
    
    void submitCode(int index)
    {
        try
        {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(serverUrl);
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            
            // Example: subjectIndex 5 sends honorLevels[1]. subjectIndex 0 with index 2 sends
            // wordLevels[1]. An index of 0 gives wordLevels[-1], which throws and ends in the
            // catch block's error toast.
            if(subjectIndex == 4){
            	valuePairs.add(new BasicNameValuePair("subject", WordStudyManager.honorLevels[0]));
            } else if(subjectIndex == 5){
	            valuePairs.add(new BasicNameValuePair("subject", WordStudyManager.honorLevels[1]));
            } else if(subjectIndex == 6){
            	valuePairs.add(new BasicNameValuePair("subject", WordStudyManager.honorLevels[2]));
            } else if(subjectIndex == 7){
            	valuePairs.add(new BasicNameValuePair("subject", WordStudyManager.honorLevels[3]));
            } else {
            	valuePairs.add(new BasicNameValuePair("subject", WordStudyManager.wordLevels[index - 1]));
            }
            valuePairs.add(new BasicNameValuePair("code", code));
            // Form fields are URL-encoded as UTF-8 in the request body.
            httppost.setEntity(new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            if (response != null)
            {
                if (response.getStatusLine().getStatusCode() == 200)
                {
                    String strRet = EntityUtils.toString(entity);
                    Log.d("studyenglish", "strRet:" + strRet);
                    // The reply body is URL-decoded as UTF-8; for example, a "+" becomes a space
                    // before the code is compared.
                    strRet = URLDecoder.decode(strRet, "utf-8");
                    Log.d("studyenglish", "strRet:" + strRet);
                    // setMode1 and activateGroup run for every 200 reply, before showResult
                    // decides whether a dialog appears.
                    manager.setMode1(this,subjectIndex);
                    manager.activateGroup(this, strRet, subjectIndex);
                    showResult(strRet);
                }
                else
                {
                    // Shows the bare status code, for example "404".
                    this.showToast("" + response.getStatusLine().getStatusCode());
                }
            }
            else
            {
                this.showToast("返回为空！");
            }
        }
        catch (Exception e)
        {
            this.showToast(UnlockManager.activationErrorMessage());
        }
    }
    
    /**
     * Replies "0" to "5" each select the matching getActivationResultText entry in a dialog with
     * the same title and icon. Any other reply shows nothing.
     */
    private void showResult(String strRet)
    {
        if (strRet.equals("0"))
        {
        	UnlockManager.showDialog(this, "提示", UnlockManager.getActivationResultText(0),R.drawable.ic_dialog_email);
        }
        else if (strRet.equals("1"))
        {
        	UnlockManager.showDialog(this, "提示", UnlockManager.getActivationResultText(1),R.drawable.ic_dialog_email);
        }
        else if (strRet.equals("2"))
        {
            UnlockManager.showDialog(this, "提示", UnlockManager.getActivationResultText(2),R.drawable.ic_dialog_email);
        }
        else if (strRet.equals("3"))
        {
            UnlockManager.showDialog(this, "提示", UnlockManager.getActivationResultText(3),R.drawable.ic_dialog_email);
        }
        else if (strRet.equals("4"))
        {
            UnlockManager.showDialog(this, "提示", UnlockManager.getActivationResultText(4),R.drawable.ic_dialog_email);
        }
        else if (strRet.equals("5"))
        {
            UnlockManager.showDialog(this, "提示", UnlockManager.getActivationResultText(5),R.drawable.ic_dialog_email);
        }
    }
    
    UnlockManager manager;
    
    public void showToast(String text)
    {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        // Places the toast near the top of the screen, 220 pixels down.
        toast.setGravity(Gravity.TOP, 0, 220);
        toast.show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_two);
        manager = UnlockManager.getInstance(this);
        submitButton = (Button)findViewById(R.id.submit);
        typeGroup = (RadioGroup)findViewById(R.id.type_group);
        option1 = (RadioButton)findViewById(R.id.type_option_1);
        option2 = (RadioButton)findViewById(R.id.type_option_2);
        option3 = (RadioButton)findViewById(R.id.type_option_3);
        option4 = (RadioButton)findViewById(R.id.type_option_4);
        option5 = (RadioButton)findViewById(R.id.type_option_5);
        option6 = (RadioButton)findViewById(R.id.type_option_6);
        option7 = (RadioButton)findViewById(R.id.type_option_7);
        codeInput = (EditText)this.findViewById(R.id.code);
        submitButton.setOnClickListener(new PayConfirmListener(this));
        // DigitsKeyListener limits codeInput to the digits 0 to 9.
        codeInput.setKeyListener(new DigitsKeyListener());
    }
    
    /**
     * Dialog button clicks are accepted but do nothing here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
