/*
 * Shows a menu of three unlock choices and routes each button to one handler. The first button
 * calls onPayOption, which is empty here and protected so a subclass can supply it. The second
 * button opens PayTwoActivity for code entry. The third button builds a dialog whose three text
 * lines come from UnlockManager.getStatusText with keys 1, 2 and 3.
 */
package com.android.studyenglish_daxue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * This activity offers the payment and unlock options.
 */
public class PayActivity extends BaseActivity implements android.view.View.OnClickListener
{
    TextView titleView;
    TextView subtitleView;
    TextView optionView;
    
    /**
     * The three option methods are reached only through onClick, one per menu button.
     */
    private void onFirstOption()
    {
    	onPayOption();
    }
    
    private void onSecondOption()
    {
        openPayTwo();
    }

    private void onThirdOption()
    {
        showPayDialog();
    }
    
    /**
     * Obtained on the first showPayDialog call, so it stays null until the third option is chosen.
     */
    UnlockManager manager = null;
    
    private void showPayDialog()
    {
    	manager = UnlockManager.getInstance(this);
        LayoutInflater factory = LayoutInflater.from(this);
        // Inflated without a parent; the view becomes the dialog body through setView.
        final View textEntryView = factory.inflate(R.layout.pay_dialog, null);
        titleView = (TextView)textEntryView.findViewById(R.id.pay_title);
        subtitleView = (TextView)textEntryView.findViewById(R.id.pay_subtitle);
        optionView = (TextView)textEntryView.findViewById(R.id.option);
        // Keys 1, 2 and 3 pick which status line UnlockManager returns for the title, subtitle and
        // option text.
        titleView.setText(manager.getStatusText(this, 1));
        subtitleView.setText(manager.getStatusText(this, 2));
        optionView.setText(manager.getStatusText(this, 3));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_pay_title);
        builder.setIcon(android.R.drawable.ic_menu_more);
        builder.setView(textEntryView);
        // The dialog has only a negative button, handled by PayCancelListener.
        builder.setNegativeButton(R.string.button_quit, new PayCancelListener(this));
        builder.create();
        builder.show();
    }
    
    /**
     * Empty hook, so the first menu button does nothing unless a subclass overrides it.
     */
    protected void onPayOption()
    {
    }

    protected void openPayTwo()
    {
    	Intent i = new Intent().setClass(PayActivity.this, PayTwoActivity.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v)
    {
    	// Any view other than the three buttons falls through to the default case and is ignored.
    	switch (v.getId())
        { 
            case R.id.button1:
                onFirstOption();
                break;
            case R.id.button2:
                onSecondOption();
                break;
            case R.id.button3:
                onThirdOption();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The menu layout must contain button1, button2 and button3, or findViewById returns null
        // and setOnClickListener throws.
        setContentView(R.layout.menu);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
}
